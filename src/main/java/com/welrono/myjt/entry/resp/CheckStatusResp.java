/*
 * Response carrying one check_status int inside data.
 */
package com.welrono.myjt.entry.resp;

//查询当日是否签到
public class CheckStatusResp extends BaseResponse {

    public Data data;

    public static class Data {
        public int check_status;
    }
}

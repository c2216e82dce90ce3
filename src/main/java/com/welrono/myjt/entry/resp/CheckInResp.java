/*
 * Check-in response carrying one checkin_record_id int inside data.
 */
package com.welrono.myjt.entry.resp;

//签到打卡后服务端返回数据
public class CheckInResp extends BaseResponse {

    public Data data;

    public static class Data {
        public int checkin_record_id;
    }
}

/*
 * Response whose data carries one params string; toString prints data in default Object form,
 * since Data defines none.
 */
package com.welrono.myjt.entry.resp;

public class AliParamsResp extends BaseResponse {

    public Data data;

    @Override
    public String toString() {
        return "WXParamsResp{" +
                "data=" + data +
                '}';
    }

    public static class Data {
        public String params;

    }
}

/*
 * Response whose data.params holds a WXParams; toString prints data in default Object form,
 * because Data defines no toString of its own.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.WXParams;

public class WXParamsResp extends BaseResponse {

    public Data data;

    @Override
    public String toString() {
        return "WXParamsResp{" +
                "data=" + data +
                '}';
    }

    public static class Data {
        public WXParams params;

    }
}

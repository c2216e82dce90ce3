/*
 * Response wrapping a single Active record at data.activity.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.Active;

public class ActiveResp extends BaseResponse {

    public Data data;

    public static class Data {
        public Active activity;
    }
}

/*
 * Response whose data.version holds the VersionEntry record.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.VersionEntry;

//获取是不是最新的版本
public class VersionResp extends BaseResponse {

    public Data data;

    public static class Data {
        public VersionEntry version;

    }
}

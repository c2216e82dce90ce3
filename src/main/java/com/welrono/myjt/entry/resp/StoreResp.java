/*
 * Response whose data.store_list holds the Store records.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.Store;

import java.util.List;

public class StoreResp extends BaseResponse {

    public Data data;

    public static class Data {
        public List<Store> store_list;

    }
}

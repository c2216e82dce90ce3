/*
 * Response listing HistoryOrder items under record_list, the same item type HistoryOrderResp lists
 * under order_list.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.HistoryOrder;

import java.util.List;

public class HistoryChargeResp extends BaseResponse {


    public Data data;

    public static class Data {
        public List<HistoryOrder> record_list;
    }
}

/*
 * Response listing HistoryOrder items under order_list; HistoryChargeResp reuses that item type
 * under record_list.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.HistoryOrder;

import java.util.List;

//历史订单列表data 数据
public class HistoryOrderResp extends BaseResponse {


    public Data data;

    public static class Data {
        public List<HistoryOrder> order_list;
    }
}

/*
 * Order record used by the HistoryOrderResp and HistoryChargeResp lists, with money and times as
 * text and the mode and type codes as ints.
 */
package com.welrono.myjt.entry.item;

//历史订单列表
public class HistoryOrder {

    public String name;
    public String order_money;
    public String order_no;
    public int pay_mode;
    public String pay_order_time;
    public int order_type;
    public String card_name;
    public int card_type;

}

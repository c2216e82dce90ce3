/*
 * Payment request parameters preset with pay_mode 2, the mode HistoryOrderAdapter labels 微信.
 */
package com.welrono.myjt.entry.resq;

public class WXPayResq extends PayResq {
    public WXPayResq() {
        super(2);
    }
}

/*
 * Payment request parameters preset with pay_mode 3; money and card type are set afterwards.
 */
package com.welrono.myjt.entry.resq;

public class AliPayResq extends PayResq {
    public AliPayResq() {
        super(3);
    }
}

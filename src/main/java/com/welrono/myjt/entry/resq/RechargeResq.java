/*
 * Recharge request parameters with the same token and client_os fields as PayResq, but pay mode
 * and amount are both passed to the constructor.
 */
package com.welrono.myjt.entry.resq;

import com.welrono.myjt.UserSession;
import com.welrono.myjt.dao.callback.RequestParams;

public class RechargeResq extends RequestParams {
    public RechargeResq(int payMode, int money) {
        put("pay_mode", payMode + "");
        put("money", money + "");
        put("token", UserSession.isLoggedIn() ? UserSession.user.token : "");
        put("client_os", "2");
    }
}

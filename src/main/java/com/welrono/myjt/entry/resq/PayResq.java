/*
 * Builds form parameters for a payment request. The constructor sets the pay mode, the session
 * token (empty when logged out) and client_os 2. Money and card type are added by the setters
 * before sending.
 */
package com.welrono.myjt.entry.resq;

import com.welrono.myjt.UserSession;
import com.welrono.myjt.dao.callback.RequestParams;

public class PayResq extends RequestParams {
    public PayResq(int payMode) {
        put("pay_mode",payMode+"");
        put("token", UserSession.isLoggedIn() ? UserSession.user.token : "");
        put("client_os","2");
    }
    public void setPayMoney(int money){
        put("money",money+"");
    }
    public void setBuyCardType(int cardType){ put("card_type",cardType+"");}
}

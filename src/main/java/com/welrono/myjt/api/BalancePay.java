/*
 * Requests made when paying from balance: the card list, buying a card and joining an activity.
 * Each builds an HttpHelper task and passes the reply to the caller's callback.
 */
package com.welrono.myjt.api;

import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.ResultCallback;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resp.CardResp;
import com.welrono.myjt.entry.resq.PayResq;

public class BalancePay implements ApiService {

    public void fetchCards(String token, ResultCallback<CardResp> callback) {
        // Unlike the two order calls below, the token is sent here as an explicit parameter.
        HttpHelper.createTask(CardResp.class)
                .setUrl("http://www.app-server.example/api/card/list")
                .addParam("token", token)
                .setCallback(callback).start();
    }

    public void buyCard(int cardType, ResultCallback<BaseResponse> callback) {
        // Sends to the same order endpoint as AliPay.buyCard, but with a PayResq built with 1 in
        // place of an AliPayResq.
        PayResq payResq = new PayResq(1);
        payResq.setBuyCardType(cardType);

        HttpHelper.createTask(BaseResponse.class)
                .setUrl("http://www.app-server.example/api/order/card")
                .setParams(payResq)
                .setCallback(callback).start();
    }

    public void joinActivity(int activityId, ResultCallback<BaseResponse> callback) {
        PayResq payResq = new PayResq(1);
        // The activity id is sent as a decimal string under "activity_id".
        payResq.put("activity_id", String.valueOf(activityId));

        HttpHelper.createTask(BaseResponse.class)
                .setUrl("http://www.app-server.example/api/order/activity")
                .setParams(payResq)
                .setCallback(callback).start();
    }
}

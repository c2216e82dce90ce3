package com.welrono.myjt.api;

import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.welrono.myjt.activity.BaseActivity;
import com.welrono.myjt.activity.MotifySuccessActivity;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.RequestParams;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.AliParamsResp;
import com.welrono.myjt.entry.resq.PayResq;
import com.welrono.myjt.entry.resq.AliPayResq;

import java.util.Map;

/**
 * Alipay counterpart of WxPayService: asks the server for the signed order string and pays it with
 * the Alipay SDK.
 */
public class AliPay {

    private BaseActivity activity;
    private PayResultListener payResultListener;
    /**
     * Results are handed on (to the listener or the result page) only while enabled.
     */
    private boolean enabled = true;

    public AliPay(BaseActivity activity) {
        this.activity = activity;
    }

    public void release() {
        activity = null;
        payResultListener = null;
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void recharge(int money) {
        PayResq payResq = new AliPayResq();
        payResq.setPayMoney(money);
        requestPayParams("http://www.app-server.example/api/order/charge", payResq);
    }

    public void deposit() {
        requestPayParams("http://www.app-server.example/api/order/deposit", new AliPayResq());
    }

    public void buyCard(int cardType) {
        PayResq payResq = new AliPayResq();
        payResq.setBuyCardType(cardType);
        requestPayParams("http://www.app-server.example/api/order/card", payResq);
    }

    public void joinActivity(int activityId) {
        PayResq payResq = new AliPayResq();
        payResq.put("activity_id", String.valueOf(activityId));
        requestPayParams("http://www.app-server.example/api/order/activity", payResq);
    }

    private void requestPayParams(String url, RequestParams requestParams) {
        if (activity != null) {
            activity.showMessage("请求支付中..");

            HttpHelper.createTask(AliParamsResp.class)
                    .setUrl(url)
                    .setParams(requestParams)
                    .setCallback(new SimpleCallback<AliParamsResp>() {

                        @Override
                        public void onResult(AliParamsResp resp) {
                            if (activity != null) {
                                activity.hideLoading();
                                if (resp.code == 0) {
                                    launchAliPay(activity, resp.data.params);
                                } else {
                                    activity.showError(resp.msg);
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (activity != null) {
                                activity.hideLoading();
                                activity.showNetworkError();
                            }
                        }
                    }).start();
        }
    }

    /**
     * The SDK call blocks, so it runs off the main thread. The paying activity is kept for the
     * result, because the pay screens release this helper in onStop while the Alipay UI covers them.
     */
    private void launchAliPay(final BaseActivity payActivity, final String orderInfo) {
        HttpHelper.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(payActivity).payV2(orderInfo, true);
                final String resultStatus = result == null ? null : result.get("resultStatus");
                HttpHelper.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(payActivity, resultStatus);
                    }
                });
            }
        });
    }

    /**
     * The listener gets the status first; unless it returns true, the result page is shown as for
     * the other ways of paying. Without a listener a successful payment also closes the pay screen.
     */
    private void onPayResult(BaseActivity payActivity, String resultStatus) {
        if (!enabled) return;
        if (payResultListener != null && payResultListener.onResult(resultStatus)) return;

        boolean success = TextUtils.equals(resultStatus, "9000");
        Intent intent = new Intent(payActivity, MotifySuccessActivity.class);
        intent.putExtra("title", "支付宝支付");
        intent.putExtra("tips", success ? "支付成功" : "支付失败");
        intent.putExtra("successed", success);
        payActivity.startActivity(intent);

        if (success && payResultListener == null && !payActivity.isFinishing()) {
            payActivity.finish();
        }
    }
}

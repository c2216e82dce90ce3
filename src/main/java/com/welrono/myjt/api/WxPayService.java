/*
 * Runs WeChat payments for a host activity. requestPayParams asks the server for signed payment
 * parameters. On code 0, launchWxPay sends a PayReq through the WeChat SDK on a new thread. The
 * result comes back as a "myjt_wx_pay_result" broadcast, which the receiver from
 * registerResultReceiver turns into a callback. release unregisters that receiver and drops the
 * activity. After release, every method that checks activity does nothing.
 */
package com.welrono.myjt.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welrono.myjt.activity.BaseActivity;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.RequestParams;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.item.WXParams;
import com.welrono.myjt.entry.resp.WXParamsResp;
import com.welrono.myjt.entry.resq.PayResq;
import com.welrono.myjt.entry.resq.WXPayResq;
import com.welrono.myjt.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayService {

    /**
     * The API object is created lazily on the first launch and reused for every later payment from
     * this instance.
     */
    private IWXAPI wxApi;

    private BroadcastReceiver resultReceiver;
    private BaseActivity activity;
    private static final String logTag = WxPayService.class.getSimpleName();

    public WxPayService(BaseActivity activity){
        this.activity = activity;
    }

    /**
     * Call this before the host activity is destroyed so the receiver is unregistered; the
     * activity reference is cleared whether or not a receiver exists.
     */
    public void release(){
        if(activity != null && resultReceiver != null){
            activity.unregisterReceiver(resultReceiver);
        }
        resultReceiver = null;
        activity = null;

    }

    public void finishOnPayResult(){
        // Either outcome finishes the host, unless it is already finishing or release has run.
        registerResultReceiver(new SimpleCallback<String>() {
            @Override
            public void onResult(String data) {
                if(activity != null && !activity.isFinishing()){
                    activity.finish();
                }
            }

            @Override
            public void onFailure() {
                if(activity != null && !activity.isFinishing()){
                    activity.finish();
                }
            }
        });
    }

    public void registerResultReceiver(final SimpleCallback<String> callback){
        if(activity != null){
            // Any earlier receiver is removed first so only one is ever registered; errors from
            // that removal are ignored.
            if(resultReceiver != null){
                try {
                    activity.unregisterReceiver(resultReceiver);
                }catch (Exception e){

                }
            }
            resultReceiver = new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent) {
                    if("myjt_wx_pay_result".equals(intent.getAction())){
                        LogUtils.logWithTag(logTag,"registNotify");
                        // A missing "result" extra defaults to false and is reported as a failure.
                        if( intent.getBooleanExtra("result",false)){
                            callback.onResult("");
                        }else {
                            callback.onFailure();
                        }
                    }
                }
            };
            activity.registerReceiver(resultReceiver,new IntentFilter("myjt_wx_pay_result"));
        }
    }

    public void recharge(int amount){
        // Each order type fills its request differently: recharge sets an amount, buyCard a card
        // type and joinActivity an activity id, while deposit sends no extra fields.
        PayResq payResq = new WXPayResq();
        payResq.setPayMoney(amount);
        requestPayParams("http://www.app-server.example/api/order/charge",payResq);
    }

    public void deposit(){
        requestPayParams("http://www.app-server.example/api/order/deposit",new WXPayResq());
    }

    public void buyCard(int typeId){
        PayResq payResq = new WXPayResq();
        payResq.setBuyCardType(typeId);

        requestPayParams("http://www.app-server.example/api/order/card",payResq);
    }

    public void joinActivity(int activityId){
        PayResq payResq = new WXPayResq();
        payResq.put("activity_id",String.valueOf(activityId));

        requestPayParams("http://www.app-server.example/api/order/activity",payResq);
    }

    public void requestPayParams(String url, RequestParams requestParams){
        if(activity != null){
            activity.showMessage("请求支付中..");

            HttpHelper.createTask(WXParamsResp.class)
                    .setUrl(url)
                    .setParams(requestParams)
                    .setCallback(new SimpleCallback<WXParamsResp>() {

                        @Override
                        public void onResult(WXParamsResp resp) {
                            if(activity != null){
                                activity.hideLoading();
                                // Code 0 starts the payment; any other code shows the server
                                // message. A network failure only hides the loading indicator.
                                if(resp.code == 0){
                                    launchWxPay(resp.data.params);
                                }else {
                                    activity.showError(resp.msg);
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            if(activity != null) activity.hideLoading();
                        }
                    }).start();
        }
    }

    private void launchWxPay(final WXParams params ){

        // The app is registered only once, with the appid from the first response; later payments
        // reuse that API object.
        if(wxApi == null){
            wxApi = WXAPIFactory.createWXAPI(activity,"YOUR_WX_APP_ID");
            wxApi.registerApp(params.appid);
        }

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // activity is checked again on the worker thread because release may have run in
                // the meantime.
                if(activity != null){
                    PayReq request = new PayReq();
                    request.appId = params.appid;
                    request.partnerId = params.partnerid;
                    request.prepayId= params.prepayid;
                    request.packageValue = params.pkg;
                    request.nonceStr= params.noncestr;
                    request.timeStamp= params.timestamp;
                    request.sign= params.sign;
                    wxApi.sendReq(request);
                }
            }
        };
        new Thread(payRunnable).start();
    }
}

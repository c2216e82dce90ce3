/*
 * Receives the WeChat SDK's payment callback, shows success or failure on the shared result
 * layout, and broadcasts the outcome. onCreate passes the launching intent to the SDK, which calls
 * onResp. Only pay-type responses that pass the one-second repeat filter reach showPayResult. The
 * activity then stays open until the confirm button is pressed.
 */
package com.welrono.myjt.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.activity.BaseTitleActivity;
import com.welrono.myjt.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseTitleActivity implements IWXAPIEventHandler {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.exit_iv)
    ImageView exitIv;
    @BindView(R.id.success_tips_icon)
    ImageView successTipsIcon;
    @BindView(R.id.success_tips_tv)
    TextView successTipsTv;
    @BindView(R.id.motify_confirm)
    Button motifyConfirm;
    @BindView(R.id.user_root_view)
    LinearLayout userRootView;

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motify_success);
        ButterKnife.bind(this);
        userRootView.setVisibility(View.GONE);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        boolean handled = wxApi.handleIntent(getIntent(), this);
        LogUtils.logWithTag("savedInstanceState", " sacvsa"+handled);
    }

    @Override
    protected String getTitleText() {
        return "微信支付";
    }

    @OnClick(R.id.motify_confirm)
    public void onClickExit(View view) {
        finish();
    }

    /**
     * Sets the icon, text colour and text for the outcome, then reveals the panel. It then
     * broadcasts the "myjt_wx_pay_result" action with a boolean "result" extra; receivers must
     * register for that exact action string.
     */
    public void showPayResult(boolean isSuccess) {
        if (isSuccess) {
            successTipsIcon.setImageResource(R.drawable.buy_successed_icon);
            successTipsTv.setTextColor(getColorRes(R.color.colorPrimary));
            successTipsTv.setText("支付成功");
        } else {
            successTipsIcon.setImageResource(R.drawable.faild_icon);
            successTipsTv.setTextColor(getColorRes(R.color.red_faild));
            successTipsTv.setText("支付失败");
        }
        userRootView.setVisibility(View.VISIBLE);

        // 发送广播
        Intent intent = new Intent("myjt_wx_pay_result");
        intent.putExtra("result", isSuccess);
        sendBroadcast(intent);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.logWithTag(pageName, "wx resq:" + baseReq.openId);
    }

    /**
     * Set only by the first response, so later ones are timed against it. For example, a repeat
     * 300 ms after the first is dropped, while one at 1200 ms is handled.
     */
    long lastRespTime = -1;

    @Override
    public void onResp(BaseResp baseResp) {
        if (lastRespTime <= 0) { // 第一次
            lastRespTime = System.currentTimeMillis();
        } else {
            long thisRespTime = System.currentTimeMillis();
            LogUtils.logWithTag(pageName, "gap time:" + (thisRespTime - lastRespTime) + " ms");
            if (thisRespTime - lastRespTime < 1000) { // 1s 内的重复回调忽略
                return ;
            }
        }

        LogUtils.logWithTag(pageName, "wx resp:" + baseResp.errStr);
        // Responses of any other type are logged and ignored, leaving the result panel hidden.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Every code other than ERR_OK, user cancel included, is shown and broadcast as a
            // failure.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                showPayResult(true);
            } else {
                showPayResult(false);
            }
        }
    }
}

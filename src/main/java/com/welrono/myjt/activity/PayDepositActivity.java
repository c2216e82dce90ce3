/*
 * Deposit payment screen. It shows the amount and freeze days from the SystemDeposit passed in the
 * intent, and lets the user pick Alipay or WeChat, with WeChat selected by default. The pay button
 * starts the deposit through the matching helper. The helpers are rebuilt in every onResume and
 * released in onStop. A shared StaticVar flag marks that a WeChat deposit was launched, so that
 * when the screen resumes after WeChat it closes itself.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.AliPay;
import com.welrono.myjt.api.WxPayService;
import com.welrono.myjt.entry.item.StaticVar;
import com.welrono.myjt.entry.item.SystemDeposit;
import com.welrono.myjt.ui.view.TipsDialog;
import com.welrono.myjt.util.WeChatUtil;

public class PayDepositActivity extends BaseTitleActivity {

    @BindView(R.id.ali_pay_ck)
    CheckBox aliPayCk;
    @BindView(R.id.wx_pay_ck)
    CheckBox wxPayCk;
    @BindView(R.id.buy_money_tv)
    TextView buyMoneyTv;
    @BindView(R.id.buy_type_tv)
    TextView buyTypeTv;

    AliPay aliPayHelper;
    WxPayService wxPayHelper;

    int payType = 2;//支付方式 1.支付宝，2微信
    SystemDeposit deposit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_depoist);

        // Reset here because onResume always follows onCreate; a flag left over from an earlier
        // deposit would otherwise close this fresh screen at once.
        StaticVar.isByDepostWX = false;
        // If the extra is missing, both labels keep their layout text.
        deposit = (SystemDeposit) getIntent().getSerializableExtra("deposit");
        if (deposit != null) {
            buyMoneyTv.setText(deposit.money);
            String strTips = getContext().getResources().getString(R.string.pay_depoist_tips);
            // replace swaps every literal x in the resource text; with freeze_days 7, each x
            // becomes 7.
            strTips = strTips.replace("x", "" + deposit.freeze_days);
            buyTypeTv.setText(strTips);
        }
        // Applies the default choice, so WeChat is checked before any tap.
        onClickWXPay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new pair of helpers is built on every resume to match the release calls in onStop; the
        // pay handler uses whichever pair was built last.
        aliPayHelper = new AliPay(this);
        wxPayHelper = new WxPayService(this);
        wxPayHelper.finishOnPayResult();
        // The flag is true only after onClickPay launched a WeChat deposit. Coming back then
        // clears it and closes the screen.
        if (StaticVar.isByDepostWX) {
            StaticVar.isByDepostWX = false;
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        aliPayHelper.release();
        wxPayHelper.release();
    }

    @OnClick(R.id.ali_pay_rl)
    public void onClickAliPay() {
        aliPayCk.setChecked(true);
        wxPayCk.setChecked(false);
        payType = 1;
    }

    @OnClick(R.id.wx_pay_rl)
    public void onClickWXPay() {
        aliPayCk.setChecked(false);
        wxPayCk.setChecked(true);
        payType = 2;
    }

    @Override
    protected String getTitleText() {
        return "押金";
    }

    @OnClick(R.id.confirm_pay)
    public void onClickPay() {
        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
            return;
        }

        // The WeChat checkbox decides the channel; any other state goes to Alipay.
        if (wxPayCk.isChecked()) {

            // When WeChat is missing, only an error dialog appears and the flag stays false.
            if (!WeChatUtil.isWeChatInstalled()) {
                TipsDialog dialog = new TipsDialog(this);
                dialog.setTitle("错误");
                dialog.setContent("您还没有安装微信，不能进行微信支付");
                dialog.setConfirmText("好吧");
                dialog.show();
            } else {
                wxPayHelper.deposit();
                // Set after the launch, so the next onResume, on return from WeChat, finishes this
                // screen.
                StaticVar.isByDepostWX = true;
            }
        } else {
            aliPayHelper.deposit();
        }
    }

    @OnClick(R.id.check_agreement_tv)
    public void onClickAgrenment(View v) {
        // Opens the deposit agreement in WebAgreementActivity, with the page title and address
        // passed as extras.
        Intent intent = new Intent(getContext(), WebAgreementActivity.class);
        intent.putExtra("title", "押金协议");
        intent.putExtra("url", "http://www.app.example/api/protocol/deposit");
        getContext().startActivity(intent);
    }
}

/*
 * Recharge screen. The user types a whole amount in yuan and picks Alipay or WeChat, with WeChat
 * preselected; the amount then goes to the matching payment helper. onClickPay validates in a
 * fixed order and stops at the first failure with a prompt dialog. The helpers are recreated in
 * each onResume and released in onStop.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.api.AliPay;
import com.welrono.myjt.api.WxPayService;
import com.welrono.myjt.ui.view.TipsDialog;
import com.welrono.myjt.util.WeChatUtil;

public class RechargeActivity extends BaseTitleActivity {

    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.buy_type_tv)
    TextView buyTypeTv;
    @BindView(R.id.buy_money_tv)
    EditText buyMoneyTv;
    @BindView(R.id.buy_money_rl)
    RelativeLayout buyMoneyRl;
    @BindView(R.id.ali_pay_ck)
    CheckBox aliPayCk;
    @BindView(R.id.ali_pay_rl)
    RelativeLayout aliPayRl;
    @BindView(R.id.wx_pay_ck)
    CheckBox wxPayCk;
    @BindView(R.id.wx_pay_rl)
    RelativeLayout wxPayRl;
    @BindView(R.id.buy_way_ll)
    LinearLayout buyWayLl;
    @BindView(R.id.confirm_pay)
    Button confirmPay;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;
    private AliPay aliPayHelper;
    private WxPayService wxPayHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        // Preselects WeChat, so one checkbox is always checked before the first tap.
        onClickWXPay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume to match the release calls in onStop; onClickPay uses the latest
        // pair.
        wxPayHelper = new WxPayService(this);
        aliPayHelper = new AliPay(this);
        wxPayHelper.finishOnPayResult();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wxPayHelper.release();
        aliPayHelper.release();
    }

    @Override
    protected String getTitleText() {
        return "充值";
    }

    @OnClick(R.id.ali_pay_rl)
    public void onClickAliPay() {
        // Only the checkboxes record the choice; onClickPay reads the WeChat one.
        aliPayCk.setChecked(true);
        wxPayCk.setChecked(false);
    }

    @OnClick(R.id.wx_pay_rl)
    public void onClickWXPay() {
        aliPayCk.setChecked(false);
        wxPayCk.setChecked(true);
    }

    @OnClick(R.id.confirm_pay)
    public void onClickPay() {
        // One dialog carries every validation message; only the missing-WeChat case builds its own
        // dialog.
        TipsDialog dialog = new TipsDialog(this);
        dialog.setTitle("提示");
        int money;
        try {
            String moneyStr = buyMoneyTv.getText().toString();
            // Empty input stops here, before any parsing.
            if (TextUtils.isEmpty(moneyStr)) {
                dialog.setContent("请输入充值金额");
                dialog.show();
                return;
            }
            // A decimal such as 10.5 gets its own whole-yuan message instead of the generic format
            // error.
            if (moneyStr.contains(".")) {
                dialog.setContent("请您输入整数，充值单位为：元");
                dialog.show();
                return;
            }
            // parseInt throws on text like 12a and on values beyond int range like 3000000000, and
            // the catch reports both as a bad format. A leading minus parses, so -5 reaches the
            // next check.
            money = Integer.parseInt(moneyStr);
        } catch (Exception e) {
            dialog.setContent("您填写的金额格式不对");
            dialog.show();
            return;
        }
        // Zero and negative amounts are refused, so 1 is the smallest amount accepted.
        if (money <= 0) {
            dialog.setContent("抱歉，充值金额至少为1元");
            dialog.show();
            return;
        }
        // The WeChat checkbox picks the channel; otherwise the amount goes to Alipay.
        if (wxPayCk.isChecked()) {
            if (!WeChatUtil.isWeChatInstalled()) {
                dialog = new TipsDialog(this);
                dialog.setTitle("错误");
                dialog.setContent("您还没有安装微信，不能进行微信支付");
                dialog.setConfirmText("好吧");
                dialog.show();
            } else {
                // The amount passed on is the parsed whole number, in yuan.
                wxPayHelper.recharge(money);
            }
        } else {
            aliPayHelper.recharge(money);
        }
    }

    @OnClick(R.id.check_agreement_tv)
    public void onClickAgrenment(View v) {
        // Opens the recharge agreement in WebAgreementActivity, with its title and page address as
        // extras.
        Intent intent = new Intent(getContext(), WebAgreementActivity.class);
        intent.putExtra("title", "充值协议");
        intent.putExtra("url", "http://www.app.example/api/protocol/charge");
        getContext().startActivity(intent);
    }
}

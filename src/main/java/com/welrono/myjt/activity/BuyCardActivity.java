/*
 * Buys a membership card, or joins an activity when one is given, with one of three payment
 * methods chosen by mutually exclusive rows. The card and activity id come from the starting
 * intent; each resume creates fresh WeChat and Alipay payers, redraws the card details and resets
 * the choice to balance. Confirming requires a login, then asks for confirmation before a balance
 * purchase, checks that WeChat is installed before a WeChat payment, or hands off to Alipay
 * directly. A balance result opens the result screen with the outcome and closes this one.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.AliPay;
import com.welrono.myjt.api.BalancePay;
import com.welrono.myjt.api.WxPayService;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.item.MemberCard;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.ui.view.ConfirmDialog;
import com.welrono.myjt.ui.view.TipsDialog;
import com.welrono.myjt.util.WeChatUtil;

public class BuyCardActivity extends BaseTitleActivity {
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;
    @BindView(R.id.buy_type_tv)
    TextView buyTypeTv;
    @BindView(R.id.buy_money_tv)
    TextView buyMoneyTv;
    @BindView(R.id.buy_money_rl)
    RelativeLayout buyMoneyRl;
    @BindView(R.id.balance_pay_rl)
    RelativeLayout balancePayRl;
    @BindView(R.id.balance_pay_ck)
    CheckBox balancePayCk;
    @BindView(R.id.ali_pay_rl)
    RelativeLayout aliPayRl;
    @BindView(R.id.ali_pay_ck)
    CheckBox aliPayCk;
    @BindView(R.id.wx_pay_rl)
    RelativeLayout wxPayRl;
    @BindView(R.id.confirm_pay)
    Button confirmPay;
    @BindView(R.id.exit_iv)
    ImageView exitIv;
    @BindView(R.id.buy_way_ll)
    LinearLayout buyWayLl;
    @BindView(R.id.wx_pay_ck)
    CheckBox wxPayCk;

    MemberCard memberCard;
    /**
     * 1 means balance, 2 Alipay and 3 WeChat, as set by the three row handlers and read in
     * onClickPay.
     */
    int payType = 1;
    BalancePay balancePay = new BalancePay();
    WxPayService wxPay;

    /**
     * -1 means buy the card itself; any other value makes every payment path join that activity
     * instead.
     */
    int activityId = -1;
    AliPay aliPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_card);
        // The "card" extra must hold a MemberCard, since showCardInfo reads its fields on every
        // resume.
        memberCard = (MemberCard) getIntent().getSerializableExtra("card");
        activityId = getIntent().getIntExtra("activitiyId", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created on each resume and released on each stop, so the payers exist only while the
        // screen is between those calls.
        wxPay = new WxPayService(this);
        aliPay = new AliPay(this);
        showCardInfo();
        // Any method picked before the screen left is reset to balance when it returns.
        onClickBalancePay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wxPay.release();
        aliPay.release();
    }

    private void showCardInfo(){
        buyMoneyTv.setText(memberCard.price);
        // For a card named "X" lasting 30 days, the line reads 购买X（30）天.
        buyTypeTv.setText("购买" + memberCard.card_name + "（" + memberCard.days + "）天");
    }

    @Override
    protected String getTitleText() {
        return "购买会员卡";
    }

    @OnClick(R.id.balance_pay_rl)
    public void onClickBalancePay() {
        aliPayCk.setChecked(false);
        wxPayCk.setChecked(false);
        balancePayCk.setChecked(true);
        payType = 1;
    }

    @OnClick(R.id.ali_pay_rl)
    public void onClickAliPay() {
        aliPayCk.setChecked(true);
        wxPayCk.setChecked(false);
        balancePayCk.setChecked(false);
        payType = 2;
    }

    @OnClick(R.id.wx_pay_rl)
    public void onClickWXPay() {
        aliPayCk.setChecked(false);
        wxPayCk.setChecked(true);
        balancePayCk.setChecked(false);
        payType = 3;
    }

    @OnClick(R.id.confirm_pay)
    public void onClickPay() {
        // Without a login only the login popup is shown, and the chosen method is kept for the
        // next tap.
        if (!UserSession.isLoggedIn()) {
            //登录
            showLoginPopup();
        } else {
            if (payType == 1) {
                //先确认提示
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitle("提示");
                dialog.setContentText("您确定要购买该会员卡吗？");
                dialog.setCancelText("我点错了");
                dialog.setConfirmText("确定");
                dialog.setOnClickConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buyCard();
                    }
                });
                dialog.show();
            } else if (payType == 3) {
                // Only a WeChat-installed check is made here; Alipay runs with no such check.
                if (!WeChatUtil.isWeChatInstalled()){
                    TipsDialog dialog = new TipsDialog(this);
                    dialog.setTitle("错误");
                    dialog.setContent("您还没有安装微信，不能进行微信支付");
                    dialog.setConfirmText("好吧");
                    dialog.show();
                }else {
                    // The WeChat and Alipay branches choose the same way as the balance path: the
                    // card type when there is no activity, the activity id otherwise.
                    if (activityId==-1){
                        wxPay.buyCard(memberCard.card_type);
                    }else {
                        wxPay.joinActivity(activityId);
                    }
                }
            } else if( payType == 2 ){
                if( activityId == -1 ) {
                    aliPay.buyCard(memberCard.card_type);
                }else {
                    aliPay.joinActivity(activityId);
                }
            }
        }
    }


    private void buyCard() {
        showLoadingDialog("购买中..");
        // Success and failure both open the result screen with the "successed" flag and a tip, the
        // server's message on failure, and then close this screen; only a network failure keeps it
        // open with a toast.
        SimpleCallback callback = new SimpleCallback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse baseResponse) {
                hideLoading();
                if (baseResponse.code == 0) {
                    Intent intent = new Intent(getContext(), MotifySuccessActivity.class);
                    intent.putExtra("title", "余额支付");
                    intent.putExtra("tips", "购买会员卡成功");
                    intent.putExtra("successed", true);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getContext(), MotifySuccessActivity.class);
                    intent.putExtra("title", "余额支付");
                    intent.putExtra("tips", baseResponse.msg);
                    intent.putExtra("successed", false);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                showNetworkError();
            }
        };

        // The same callback serves both calls, so joining an activity reports through the same
        // result screen.
        if (activityId==-1){
            balancePay.buyCard(memberCard.card_type, callback);
        }else {
            balancePay.joinActivity(activityId,callback);
        }

    }
}

/*
 * Shows a full-screen popup for paying a deposit with Alipay or WeChat Pay, filled from a
 * SystemDeposit. The private constructor inflates and binds the layout, creates both pay services
 * on the hosting activity and registers their result callbacks; the public constructor then fills
 * in the amount and the tip text. Tapping a pay row sets payType, and the confirm button starts
 * the deposit on the chosen service. A successful result dismisses the popup and, after
 * setFinishOnPay(true), also finishes the activity. The BaseView methods show and hide a loading
 * dialog and show toasts.
 */
package com.welrono.myjt.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.activity.BaseActivity;
import com.welrono.myjt.activity.WebAgreementActivity;
import com.welrono.myjt.api.AliPay;
import com.welrono.myjt.api.PayResultListener;
import com.welrono.myjt.api.WxPayService;
import com.welrono.myjt.view.BaseView;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.item.SystemDeposit;

/**
 * 保证金
 */
public class DepositPopupWindow extends PopupWindow implements BaseView
{

    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.buy_type_tv)
    TextView buyTypeTv;
    @BindView(R.id.buy_money_tv)
    TextView buyMoneyTv;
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
    @BindView(R.id.deposit_canel_tv)
    TextView depositCanelTv;

    /**
     * When true, a successful payment on either service also finishes the activity that hosts the
     * popup.
     */
    private boolean finishOnPay;

    /**
     * The only loading dialog hideLoading can close; showMessage replaces it with a new one on
     * each call.
     */
    private LoadingDialog loadingDialog;
    SystemDeposit deposit;


    /**
     * Caller hooks that run before the popup's own handling: cancelListener before dismiss on a
     * cancel tap, and dismissListener from the popup's own dismiss listener.
     */
    private View.OnClickListener cancelListener;
    private OnDismissListener dismissListener;


    WxPayService wxPayTask = null;
    AliPay aliPayTask = null;

    private View contentView;

    private DepositPopupWindow(Context context)
    {

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_pay_depoist, null);
        ButterKnife.bind(this, contentView);

        // Both casts require the context to be a BaseActivity; any other context makes
        // construction throw a ClassCastException.
        wxPayTask = new WxPayService((BaseActivity) context);
        aliPayTask = new AliPay((BaseActivity) context);

        aliPayTask.setPayResultListener(new PayResultListener()
        {
            @Override
            public boolean onResult(String status)
            {
                //成功
                if (TextUtils.equals(status, "9000"))
                {
                    // Only status 9000 dismisses the popup; any other status leaves it open and
                    // only hides the loading dialog below.
                    dismiss();
                    // As on the WeChat path, finishOnPay finishes the hosting activity; the Alipay
                    // task is disabled too.
                    if (finishOnPay)
                    {
                        aliPayTask.setEnabled(false);
                        if (getContext() instanceof Activity)
                            ((Activity) getContext()).finish();
                    }
                }
                hideLoading();
                return false;
            }
        });

        aliPayTask.setEnabled(true);

        wxPayTask.registerResultReceiver(new SimpleCallback<String>()
        {
            @Override
            public void onResult(String type)
            {
                // Any result type counts as done, so the loading dialog closes and the popup
                // dismisses. onFailure only closes the loading dialog and leaves the popup open.
                hideLoading();
                dismiss();

                if (finishOnPay && getContext() != null && getContext() instanceof Activity)
                {
                    ((Activity) getContext()).finish();
                }
            }

            @Override
            public void onFailure()
            {
                hideLoading();
            }
        });

        // Setting the content view is what makes getContext return non-null, and the result
        // listeners above use getContext later.
        setContentView(contentView);
        // MATCH_PARENT both ways, so the popup covers the whole screen.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // PopupWindow keeps a single OnDismissListener, so this one is installed here and callers
        // hook in through setOnMyDismissListener instead.
        setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                if (dismissListener != null)
                    dismissListener.onDismiss();
                dismiss();
            }
        });

        depositCanelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (cancelListener != null)
                    cancelListener.onClick(view);

                dismiss();
            }
        });

    }

    /**
     * Runs the private constructor first, so the views are bound and the content view is set
     * before bindDeposit reads them.
     */
    public DepositPopupWindow(Context context, SystemDeposit deposit)
    {
        this(context);
        this.deposit = deposit;
        bindDeposit();


    }

    public void setFinishOnPay(boolean finishOnPay)
    {
        this.finishOnPay = finishOnPay;
    }

    public void setOnClickCanelListener(View.OnClickListener cancelListener)
    {
        this.cancelListener = cancelListener;
    }

    public void setOnMyDismissListener(OnDismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    private void bindDeposit()
    {
        // Replaces the cancel handler installed by the private constructor; a tap still runs the
        // caller's cancel listener before dismissing the popup.
        depositCanelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (cancelListener != null)
                    cancelListener.onClick(view);

                dismiss();
            }
        });
        // With a null deposit, both text views keep whatever the layout holds.
        if (deposit != null)
        {
            // replace swaps every letter x in the template for freeze_days; with freeze_days 7,
            // each x becomes 7, so the template must not use x for anything else.
            String msg = getContext().getResources().getString(R.string.pay_depoist_tips).replace("x", "" + deposit.freeze_days);
            buyTypeTv.setText(msg);
            buyMoneyTv.setText(deposit.money);
        }
    }

    public Context getContext()
    {
        // Null until the constructor has set the content view.
        return getContentView() != null ? getContentView().getContext() : null;
    }


    /**
     * 显示进度对话框
     *
     * @param message
     */
    @Override
    public void showMessage(String message)
    {
        // Without a context, nothing is shown and loadingDialog is left unchanged.
        if (getContext() != null)
        {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }
    }

    /**
     * 隐藏进度对话框
     */
    @Override
    public void hideLoading()
    {
        if (getContext() != null)
        {
            if (loadingDialog != null)
            {
                loadingDialog.dismiss();
                // Cleared so that a repeated hideLoading does nothing.
                loadingDialog = null;
            }
        }
    }

    /**
     * 显示提示消息
     *
     * @param id 消息id
     */
    @Override
    public void showMessageRes(int id)
    {

        // Shown as a toast through showError, not as a loading dialog.
        showError(getContext().getResources().getString(id));
    }

    /**
     * 展示错误信息
     *
     * @param message 错误消息
     */
    @Override
    public void showError(String message)
    {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }


    @OnClick({R.id.ali_pay_rl})
    public void onClickAliPay()
    {
        // Keeps the two check boxes mutually exclusive, and payType tells onClickPay which service
        // to use.
        aliPayCk.setChecked(true);
        wxPayCk.setChecked(false);
        payType = 1;

    }


    @OnClick({R.id.wx_pay_rl})
    public void onClickWXPay()
    {

        aliPayCk.setChecked(false);
        wxPayCk.setChecked(true);
        payType = 2;
    }


    // 1: Alipay, 2: WeChat Pay
    int payType = 2;

    /**
     * Starts the deposit with WeChat Pay for payType 2, which is the default, and with Alipay for
     * any other value. The outcome arrives through the result listeners registered in the
     * constructor.
     */
    @OnClick({R.id.confirm_pay})
    public void onClickPay(View view)
    {
        if (payType == 2)
        {
            wxPayTask.deposit();
        } else
        {
            aliPayTask.deposit();
        }
    }

    @OnClick(R.id.check_agreement_tv)
    public void onClickAgrenment(View view)
    {
        // Opens the deposit agreement page in WebAgreementActivity, passing the page title and
        // address as extras.
        Intent intent = new Intent(getContext(), WebAgreementActivity.class);
        intent.putExtra("title", "押金协议");
        intent.putExtra("url", "http://www.app.example/api/protocol/deposit");
        getContext().startActivity(intent);
    }


}

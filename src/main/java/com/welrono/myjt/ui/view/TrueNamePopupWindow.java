/*
 * A full-screen popup that collects a real name and an ID card number, checks them locally, and
 * sends them as GET parameters to a real-name authentication endpoint through HttpHelper. Each
 * network step shows a LoadingDialog via showMessage and removes it via hideLoading, and outcomes
 * appear as toasts. A successful result saves the user through UserService and chains into
 * loadAccount. loadAccount fetches the account through WalletService and, when no deposit is
 * recorded, opens a DepositPopupWindow before closing this one. Dismissal clears both service
 * fields, and the authentication callback checks them to ignore late results.
 */
package com.welrono.myjt.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.api.UserService;
import com.welrono.myjt.api.WalletService;
import com.welrono.myjt.util.IdCardUtils;
import com.welrono.myjt.util.ViewUtils;
import com.welrono.myjt.view.BaseView;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.ResultCallback;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.AccountResp;
import com.welrono.myjt.entry.resp.UserResp;

public class TrueNamePopupWindow extends PopupWindow implements BaseView {

    private View contentView;

    @BindView(R.id.name_et)
    EditText nameEt;

    @BindView(R.id.card_et)
    EditText cardEt;

    /**
     * Nulled when the window is dismissed; the authentication callback reads null as a sign that
     * the window is gone.
     */
    UserService userManager = new UserService();

    WalletService accountLoader = new WalletService();

    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;

    @BindView(R.id.login_canel_tv)
    TextView loginCanelTv;

    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;

    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;

    @BindView(R.id.yzm_ll)
    LinearLayout yzmLl;

    @BindView(R.id.motify_confirm)
    Button motifyConfirm;

    /**
     * Refers to the dialog from the latest showMessage call; hideLoading dismisses only that one
     * and then clears the field.
     */
    private LoadingDialog loadingDialog;


    private OnDismissListener dismissListener;

    private boolean checkDeposit;

    private OnDismissListener depositDismissListener;

    private View.OnClickListener cancelClickListener;

    public TrueNamePopupWindow(Context context) {
        // Inflated without a parent, so the root's layout params are not applied; the window size
        // comes from setHeight and setWidth below.
        View view =  LayoutInflater.from(context).inflate(R.layout.window_true_name, null);
        // Binding fills the @BindView fields and wires the confirm button to onClickAuth. It must
        // come before the cancel listener below, which reads loginCanelTv.
        ButterKnife.bind(this, view);
        this.contentView = view;


        setContentView(view);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        // A focusable popup takes key input, which the two EditTexts need for typing.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.take_photo_anim);

        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // The caller's cancel listener runs before dismiss, so it still sees the window showing.
        loginCanelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cancelClickListener!=null){
                    cancelClickListener.onClick(v);
                }
                dismiss();
            }
        });

        // Runs on each dismissal of the window. It clears the services first so that pending
        // callbacks can tell the window is gone, then notifies dismissListener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                userManager = null;
                accountLoader = null;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            }
        });
    }

    public void setOnClickCanelListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }


    /**
     * Returns null when no content view is set, and in that case showMessage and hideLoading do
     * nothing.
     */
    public Context getContext() {
        return getContentView() != null ? getContentView().getContext() : null;
    }

    @Override
    public void showMessage(String msg) {
        if (getContext() != null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }


    @Override
    public void hideLoading() {
        if (getContext() != null && loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showMessageRes(int resId) {
        showError(getContext().getResources().getString(resId));
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The card number is checked before the name, so a form with both fields invalid shows only
     * the card error. A name must be non-empty and at least two characters long: one character is
     * rejected and two pass.
     */
    @OnClick(R.id.motify_confirm)
    public void onClickAuth(View view) {
        String name = nameEt.getText().toString();
        String cardNo = cardEt.getText().toString();
        if (!IdCardUtils.isValid(cardNo)) {
            showError("您输入的身份证号码不合法");
            return;
        }
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            showError("请输入有效的姓名");
            return;
        }
        showMessage("认证中...");
        HttpHelper.createTask(UserResp.class)
                .setUrl("https://www.app.example/api/user/real_name_auth")
                .addParam("real_name", name)
                .addParam("id_card_no", cardNo)
                .setUseGet(true)
                .setCallback(new ResultCallback<UserResp>() {
                    @Override
                    public void onResult(UserResp result) {
                        hideLoading();
                        // A window dismissed meanwhile has dropped its services and takes no
                        // result.
                        if (userManager == null) return;
                        // Code 0 means success, and the user record is saved before loadAccount
                        // starts, which shows its own loading dialog. Any other code shows the
                        // server's msg and leaves the window open.
                        if (result.code == 0) {
                            showError("恭喜你 认证成功");
                            userManager.saveUser(result.data.user);
                            loadAccount();
                        } else {
                            showError(result.msg);
                        }
                    }

                    // This onFailure hides the loading dialog and shows the network error message.
                    @Override
                    public void onFailure() {
                        hideLoading();
                        showMessageRes(R.string.error_network);
                    }
                })
                .start();
    }

    public void setOnDepoistDismissListener(OnDismissListener listener){
        this.depositDismissListener = listener;
    }

    /**
     * Notified from this window's own dismiss handler, after the services are cleared.
     */
    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setCheckDeposit(boolean check) {
        this.checkDeposit = check;
    }

    // After a successful authentication, shows the deposit window if no deposit has been paid yet.
    private void loadAccount() {
        showMessage("加载中..");
        accountLoader.fetchAccount(new SimpleCallback<AccountResp>() {
            @Override
            public void onResult(AccountResp result) {
                hideLoading();
                if (result.code == 0) {
                    // A null user_deposit means no deposit is on record, so the deposit window is
                    // built from result.data.deposit.
                    if (result.data.user_deposit == null) {
                        DepositPopupWindow depositWindow = new DepositPopupWindow(getContext(), result.data.deposit);
                        // The context is cast to Activity, so this window must have been inflated
                        // with an Activity context.
                        ViewUtils.showPopupWindow((Activity) getContext(), depositWindow);
                        depositWindow.setFinishOnPay(checkDeposit);
                        depositWindow.setOnMyDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (depositDismissListener!=null){
                                    depositDismissListener.onDismiss();
                                }
                            }
                        });
                        // This window closes right after the deposit window opens, so
                        // dismissListener fires while the deposit window is still on screen.
                        dismiss();
                    } else {
                        dismiss();
                    }
                }
            }

            // On failure the window closes without a deposit check. A non-zero code in onResult
            // leaves it open.
            @Override
            public void onFailure() {
                hideLoading();
                dismiss();
            }
        });
    }


}

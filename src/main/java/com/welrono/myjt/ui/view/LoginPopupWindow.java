/*
 * A full-screen popup that collects a phone number and either an SMS code or a password, checks
 * them locally and hands them to LoginPresenter, or starts WeChat authorization instead. The
 * presenter reports back through the CommandView methods at the bottom: showSuccess closes the
 * window and may open the real-name form, showFailure warns of a disabled account, showRetry
 * starts the code button's countdown, and messages go to the host activity. Dismissing the window
 * in any way detaches the presenter.
 */
package com.welrono.myjt.ui.view;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.activity.BaseActivity;
import com.welrono.myjt.presenter.LoginPresenter;
import com.welrono.myjt.util.CommonUtils;
import com.welrono.myjt.util.ViewUtils;
import com.welrono.myjt.util.WeChatUtil;
import com.welrono.myjt.view.CommandView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Full-screen login sheet: phone + SMS code, phone + password, or WeChat. The WeChat answer is
 * handled by WXEntryActivity.
 */
public class LoginPopupWindow extends PopupWindow implements CommandView {

    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;
    @BindView(R.id.login_canel_tv)
    TextView loginCanelTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.yzm_ll)
    LinearLayout yzmLl;
    @BindView(R.id.yzm_et)
    EditText yzmEt;
    @BindView(R.id.request_yzm_bt)
    YzmButton requestYzmBt;
    @BindView(R.id.pwd_ll)
    LinearLayout pwdLl;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_type_tv)
    TextView loginTypeTv;
    @BindView(R.id.wx_login_tv)
    TextView wxLoginTv;

    /**
     * Host activity; dialogs are built on it and all messages and loading state go through it.
     */
    private final BaseActivity activity;
    private LoginPresenter presenter;
    /**
     * Starts false, so onClickLogin reads the code field until the login-type link is first
     * tapped.
     */
    private boolean passwordMode;

    public LoginPopupWindow(BaseActivity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.window_login, null);
        // Binding must happen before the listener setup below, since loginCanelTv and the other
        // fields are null until then.
        ButterKnife.bind(this, view);
        setContentView(view);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A translucent black background dims everything behind the full-screen sheet.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.take_photo_anim);

        presenter = new LoginPresenter(this);

        loginCanelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Every dismiss, whether from cancel, a successful login or handing off to WeChat,
        // detaches the presenter from this view.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                presenter.detachView();
            }
        });
    }

    @OnClick(R.id.request_yzm_bt)
    public void onClickSmsCode(View v) {
        String phone = phoneEt.getText().toString();
        // The number is checked before any request, so an invalid number never reaches the
        // presenter.
        if (!CommonUtils.isMobileNumber(phone)) {
            showError("请输入有效的手机号码");
            return;
        }
        showMessage("请求验证码...");
        presenter.sendVerifyCode(phone);
    }

    @OnClick(R.id.login_btn)
    public void onClickLogin(View v) {
        String phone = phoneEt.getText().toString();
        // Same phone check as for the code request; then the mode decides which second field is
        // required and which presenter call is made.
        if (!CommonUtils.isMobileNumber(phone)) {
            showError("请输入有效的手机号码");
            return;
        }
        if (passwordMode) {
            String password = pwdEt.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showError("请输入密码");
                return;
            }
            presenter.loginWithPassword(phone, password);
        } else {
            String code = yzmEt.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showError("请输入验证码");
                return;
            }
            presenter.login(phone, code);
        }
    }

    /**
     * Switches between the SMS-code row and the password row.
     */
    @OnClick(R.id.login_type_tv)
    public void onClickLoginType(View v) {
        // Each tap flips the mode and swaps which row is visible; the link text names the other
        // mode, the one a further tap would switch to.
        passwordMode = !passwordMode;
        yzmLl.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        pwdLl.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        loginTypeTv.setText(passwordMode ? "使用验证码登录" : "使用密码登录");
    }

    /**
     * Asks WeChat for an auth code; WXEntryActivity receives it and logs in with it.
     */
    @OnClick(R.id.wx_login_tv)
    public void onClickWeChat(View v) {
        // Without WeChat installed the user gets an explanatory dialog and the popup stays open.
        if (!WeChatUtil.isWeChatInstalled()) {
            TipsDialog dialog = new TipsDialog(activity);
            dialog.setTitle("错误");
            dialog.setContent("您还没有安装微信，不能使用微信登录");
            dialog.setConfirmText("好吧");
            dialog.show();
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value is sent with the request and comes back with WeChat's answer.
        req.state = "myjt_login";
        // sendReq reports whether the request was handed to WeChat; only then is the popup closed,
        // because the login finishes outside this window.
        if (api.sendReq(req)) {
            dismiss();
        } else {
            showError("微信登录失败，请重试");
        }
    }

    /**
     * Logged in. Like the other login paths, an unverified user is offered the real-name form.
     */
    @Override
    public void showSuccess() {
        // The window is dismissed first, so the real-name popup opens over the activity rather
        // than over this sheet.
        dismiss();
        if (UserSession.user != null && UserSession.user.is_auth == 0) {
            ViewUtils.showPopupWindow(activity, new TrueNamePopupWindow(activity));
        }
    }

    /**
     * The account exists but is disabled.
     */
    @Override
    public void showFailure() {
        // The window stays open here, so the user can still try another account.
        TipsDialog dialog = new TipsDialog(activity);
        dialog.setTitle("提醒");
        dialog.setContent(R.string.user_no_active);
        dialog.show();
    }

    @Override
    public void showRetry() {
        // Called by the presenter; it only starts the countdown on the code button.
        requestYzmBt.startCountdown();
    }

    @Override
    public void showError(String err) {
        activity.showError(err);
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    @Override
    public void showMessage(String msg) {
        activity.showMessage(msg);
    }

    @Override
    public void showMessageRes(int resId) {
        activity.showMessageRes(resId);
    }
}

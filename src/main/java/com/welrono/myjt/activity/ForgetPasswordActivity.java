/*
 * Lets a logged-in user confirm their phone with an SMS code and then opens SetPasswordActivity
 * carrying that code. onCreate shows the session's phone number, or the login popup when there is
 * no session; both button handlers check the session again before sending any request. Requesting
 * a code calls UserApi and starts the YzmButton countdown once the server accepts. The next-step
 * button checks the typed code locally, asks UserApi to verify it, and on success replaces this
 * screen with the password screen, passing the code under "sms".
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.UserApi;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.ui.view.YzmButton;

public class ForgetPasswordActivity extends BaseTitleActivity {
    /**
     * Taken from the "noPassword" intent extra, false when the extra is absent; it only selects
     * which of the two titles getTitleText returns.
     */
    private boolean noPasswordMode;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;
    @BindView(R.id.yzm_et)
    EditText yzmEt;
    @BindView(R.id.yzm_ll)
    LinearLayout yzmLl;
    @BindView(R.id.request_yzm_bt)
    YzmButton requestYzmBt;
    @BindView(R.id.next_step_confirm)
    Button nextStepConfirm;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.yzm_tips)
    TextView yzmTips;


    /**
     * A single UserApi instance serves both the send and the verify requests.
     */
    UserApi smsService = new UserApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // Has to follow setContentView, because binding looks up the views in the layout that call
        // inflated.
        ButterKnife.bind(this);
        if(!UserSession.isLoggedIn()) {
            showLoginPopup();
        } else {
            phoneTv.setText(UserSession.getPhone());
            yzmTips.setText(getStringRes(R.string.request_send_smscode_tips));
        }
        noPasswordMode = getIntent().getBooleanExtra("noPassword", false);
    }

    @Override
    protected String getTitleText() {
        if(noPasswordMode) return "设置密码";
        return  "忘记密码";
    }

    @OnClick(R.id.request_yzm_bt)
    public void onClicRequestSms(View v) {
        if(!UserSession.isLoggedIn()) {
            showLoginPopup();
        } else {
            // The number sent comes from the session's user object, not from the text shown in
            // phoneTv.
            smsService.sendSmsCode(UserSession.user.mobile, new SimpleCallback<BaseResponse>() {
                @Override
                public void onResult(BaseResponse response) {
                    hideLoading();
                    // Code 0 means the SMS was sent; a non-zero code with an empty msg shows
                    // nothing.
                    if(response.code == 0) {
                        showError("已经发送验证码到您的手机,请注意查收");
                        yzmTips.setText(getStringRes(R.string.already_send_smscode));
                        // The countdown starts only after the server accepts, so a rejected or
                        // failed request leaves the button usable.
                        requestYzmBt.startCountdown();

                    } else if(!TextUtils.isEmpty(response.msg)) {
                        showError(response.msg);
                    }
                }

                @Override
                public void onFailure() {
                    hideLoading();
                    showMessageRes(R.string.error_network);
                }
            });
        }
    }

    @OnClick(R.id.next_step_confirm)
    public void onClickNext(View v) {
        if(!UserSession.isLoggedIn()) {
            showLoginPopup();
        } else {
            String yzm = yzmEt.getText().toString();
            // For example "123" is rejected while "1234" or anything longer passes; there is no
            // upper bound or digit check.
            if(TextUtils.isEmpty(yzm) || yzm.length() < 4) {
                showError( "请输入有效的验证码");
                return;
            }
            showLoadingDialog("校验中...");
            // The field is read again here, giving the same text that was just checked as yzm.
            smsService.verifySmsCode(UserSession.user.mobile, yzmEt.getText().toString(), new SimpleCallback<BaseResponse>() {
                @Override
                public void onResult(BaseResponse response) {
                    hideLoading();
                    if(response.code == 0) {
                        showError("校验成功");
                        // Finishing before starting the next screen keeps this screen out of the
                        // back stack, so Back from the password screen does not return here.
                        finish();
                        Intent intent = new Intent(ForgetPasswordActivity.this, SetPasswordActivity.class);
                        intent.putExtra("sms", yzmEt.getText().toString());
                        startActivity(intent);
                    } else if(!TextUtils.isEmpty(response.msg)) {
                        showError(response.msg);
                    }
                }

                @Override
                public void onFailure() {
                    // Transport failures dismiss the loading dialog and show the generic network
                    // error instead of a server message.
                    hideLoading();
                    showMessageRes(R.string.error_network);
                }
            });
        }
    }
}

/*
 * Changes the session user's phone number in two server steps. onClickSmsCode asks UserApi to send
 * a verification code to the number typed in, and onClickMotify sends that number with the entered
 * code. On a zero response the returned user replaces UserSession.user and is saved through the
 * app's user service. This screen is then replaced by MotifyPhoneCompleteActivity. Both steps
 * first require a login and show a progress dialog until the callback arrives; network failures
 * and non-zero codes surface as messages.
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
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.api.UserApi;
import com.welrono.myjt.MyApp;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.util.CommonUtils;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resp.UserResp;

public class MotifyPhoneActivity extends BaseTitleActivity {


    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;
    @BindView(R.id.yzm_et)
    EditText yzmEt;
    @BindView(R.id.yzm_ll)
    LinearLayout yzmLl;
    @BindView(R.id.request_yzm_bt)
    Button requestYzmBt;
    @BindView(R.id.motify_confirm)
    Button motifyConfirm;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;

    /**
     * Assigned in onCreate, before any click handler can run.
     */
    UserApi api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motify_phone);
        api = new UserApi();

        //刷新手机号码
        if (UserSession.isLoggedIn()) {
            phoneTv.setText(UserSession.getPhone());
        }



    }

    @Override
    protected String getTitleText() {
        return "手机号码";
    }

    @OnClick(R.id.request_yzm_bt)
    public void onClickSmsCode(View view) {

        // Both handlers check the login themselves, so no request goes out without a session user.
        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
            return;
        }
        showLoadingDialog("请求验证码...");
        // Sent to the number in the input field, not the session's current number.
        api.sendSmsCode(phoneEt.getText().toString(), new SimpleCallback<BaseResponse>() {

            @Override
            public void onFailure() {
                hideLoading();
                showMessageRes(R.string.error_network);
            }

            @Override
            public void onResult(BaseResponse response) {
                hideLoading();
                if (response.code == 0) {
                    showError("已经发送验证码到您的手机,请注意查收");
                    // Disabled after one successful send; nothing in this class enables it again.
                    requestYzmBt.setEnabled(false);
                } else {
                    if (!TextUtils.isEmpty(response.msg)) {
                        showError(response.msg);
                    }
                }

            }

        });

    }

    @OnClick(R.id.motify_confirm)
    public void onClickMotify(View view) {

        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
            return;
        }


        //手机号码合法
        if (!CommonUtils.isMobileNumber(phoneEt.getText().toString())) {
            showError("请输入有效的手机号码");
            return;
        }


        showLoadingDialog("校验中...");

        api.changePhone(phoneEt.getText().toString(), yzmEt.getText().toString(), new SimpleCallback<UserResp>() {

            @Override
            public void onFailure() {
                hideLoading();
                showMessageRes(R.string.error_network);
            }

            @Override
            public void onResult(UserResp resp) {
                hideLoading();
                // On success resp.data must be non-null. The session user is replaced and saved
                // before the completion screen opens.
                if (resp.code == 0) {
                    showError("校验成功");
                    UserSession.user = resp.data.user;
                    MyApp.app.userService.saveCurrentUser();
                    // Finishing before starting the completion screen keeps back navigation from
                    // returning to this form.
                    finish();
                    startActivity(new Intent(MotifyPhoneActivity.this, MotifyPhoneCompleteActivity.class));
                } else {
                    if (!TextUtils.isEmpty(resp.msg)) {
                        showError(resp.msg);
                    }
                }


            }

        });

    }


}

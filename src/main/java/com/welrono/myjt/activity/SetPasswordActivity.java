/*
 * Sets a new password for the logged-in user, using an SMS code received as the "sms" extra.
 * onClickNext checks the login and that both fields match. It then calls UserApi.resetPassword
 * with the session mobile, the code and the new password. On a zero response code it replaces and
 * saves the session user, then opens the success screen and finishes.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.MyApp;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.UserApi;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.UserResp;

public class SetPasswordActivity extends BaseTitleActivity {
    @BindView(R.id.new_pwd2_et)
    EditText newPwd2Et;
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt;
    String smsCode;
    UserApi userRepository = new UserApi();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_password);
        this.smsCode = getIntent().getStringExtra("sms");
    }

    @Override
    protected String getTitleText() {
        return "设置密码";
    }

    /* 点击设置密码页面下一步活动 */
    @OnClick(R.id.next_step_confirm)
    public void onClickNext(View view) {
        // Checked first because the request below reads UserSession.user.mobile; a user who is not
        // logged in gets the login popup instead.
        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
            return;
        }
        String newPassword = this.newPwdEt.getText().toString();
        String confirmPassword = this.newPwd2Et.getText().toString();
        // Only equality is checked here; no length or content rule is applied before the request.
        if (newPassword == null || !newPassword.equals(confirmPassword)) {
            showError("您两次输入的密码不一致");
            return;
        }
        showLoadingDialog("修改中");
        this.userRepository.resetPassword(UserSession.user.mobile, this.smsCode, newPassword, new SimpleCallback<UserResp>() {
            @Override
            public void onResult(UserResp userResp) {
                dismissLoadingDialog();
                if (userResp.code == 0) {
                    // The session user is replaced with the server's copy and saved, so later
                    // screens see the updated account.
                    UserSession.user = userResp.data.user;
                    MyApp.app.userService.saveCurrentUser();
                    // The success screen is given a title, a tip and the successed flag. This
                    // activity then finishes, so Back does not return to the form.
                    Intent intent = new Intent(getContext(), MotifySuccessActivity.class);
                    intent.putExtra("title", "设置密码");
                    intent.putExtra("tips", "设置密码成功");
                    intent.putExtra("successed", true);
                    startActivity(intent);
                    finish();
                    return;
                }
                showError(userResp.msg);
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                showNetworkError();
            }
        });
    }
}

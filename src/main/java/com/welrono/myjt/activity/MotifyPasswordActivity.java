/*
 * Lets a logged-in user change the login password. It checks that the two new-password entries
 * match, then sends the old and new values through UserApi. On a zero response code it closes
 * itself and opens MotifySuccessActivity with a title, tip text and success flag. The forget
 * button's label reflects whether the session user has a password, and tapping it swaps this
 * screen for ForgetPasswordActivity. Without a login, opening the screen or confirming shows the
 * login popup instead.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.api.UserApi;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.UserResp;

/**
 * 几个场景
 * 1 已经有密码的
 * 2 没设置密码的
 */
public class MotifyPasswordActivity extends BaseTitleActivity {


    @BindView(R.id._original_pwd_et)
    EditText OriginalPwdEt;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt;
    @BindView(R.id.new_pwd_ll)
    LinearLayout newPwdLl;
    @BindView(R.id.new_pwd2_et)
    EditText newPwd2Et;
    @BindView(R.id.new_pwd2_ll)
    LinearLayout newPwd2Ll;
    @BindView(R.id.motify_confirm)
    Button motifyConfirm;
    @BindView(R.id.forget_btn)
    Button forgetBtn;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;

    /**
     * Created with the activity and reused for every change request.
     */
    UserApi api  = new UserApi();


    @Override
    protected String getTitleText() {
        return "密码修改";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motify_password);
        // The forget button's label depends on the current user's password; without a
        // logged-in user it offers to create one.
        updateForgetButton();

        //检查登录
        if(!UserSession.isLoggedIn()){
            showLoginPopup();
        }
    }

    private void updateForgetButton() {
        // No user, or a null or empty password, counts as not set: the button then offers to
        // create one, otherwise it offers recovery of the old one.
        if(!UserSession.isLoggedIn() || TextUtils.isEmpty(UserSession.user.password)){
            //没设置密码的
            forgetBtn.setText("还没有密码？");
        }else{
            forgetBtn.setText("忘记原登录密码");
        }
    }

    @OnClick(R.id.motify_confirm)
    public void onClickConifrm(View view) {

        // The onCreate check only shows a popup; this one also stops the request from going out.
        if(!UserSession.isLoggedIn()){
            showLoginPopup();
            return;
        }

        //对比新密码
        //确认密码
        String oriPass = OriginalPwdEt.getText().toString();
        String newPass = newPwdEt.getText().toString();
        String newPass2 = newPwd2Et.getText().toString();

        //验证新密码2次
        if(newPass ==null || !newPass.equals(newPass2)){
            showError("您输入的密码不一致");
            return;
        }

        //上传
        showLoadingDialog("修改中..");
        api.changePassword(oriPass, newPass, new SimpleCallback<UserResp>() {
            @Override
            public void onFailure() {
                hideLoading();
                showMessageRes(R.string.error_network);
            }

            @Override
            public void onResult(UserResp resp) {
                dismissLoadingDialog();
                // A zero code is success; the screen finishes before the result screen starts, so
                // going back from there does not return here.
                if (resp.code == 0) {
                    finish();
                    Intent it = new Intent(getContext(), MotifySuccessActivity.class);
                    it.putExtra("title", "修改密码");
                    it.putExtra("tips", "修改密码成功");
                    it.putExtra("successed", true);
                    startActivity(it);
                } else {
                    // A failure code with an empty message closes the dialog and shows nothing.
                    if (!TextUtils.isEmpty(resp.msg)) {
                        showError(resp.msg);
                    }
                }

            }

        });


    }



    @OnClick(R.id.forget_btn)
    public void onClickForget(View view) {
        // Finishing first removes this screen from the back stack, so leaving the recovery screen
        // does not return here.
        finish();
       startActivity(new Intent(this, ForgetPasswordActivity.class));
    }
}

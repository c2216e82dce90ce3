/*
 * Checks the logged-in user's phone number with an SMS code before the number is changed. The
 * request button asks UserApi to send a code to the session's mobile number and starts the
 * button's countdown on success. The confirm button sends the typed code to be checked and, on
 * success, closes this screen and opens MotifyPhoneActivity with the code as the "sms" extra. Each
 * action first checks the session and shows the login popup when no user is logged in.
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

public class CheckPhoneActivity extends BaseTitleActivity {
    @BindView(R.id.yzm_et)
    EditText yzmEt;
    @BindView(R.id.request_yzm_bt)
    YzmButton requestYzmBt;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.yzm_ll)
    LinearLayout yzmLl;
    @BindView(R.id.next_step_confirm)
    Button nextStepConfirm;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;
    @BindView(R.id.yzm_tips)
    TextView yzmTips;
    /**
     * One UserApi instance handles both sending and verifying the code.
     */
    UserApi smsApi;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // BaseActivity.setContentView has already bound the views; this binds them a second time.
        ButterKnife.bind(this);
        smsApi = new UserApi();
        // When logged out, the phone label keeps its layout text and the login popup is shown
        // instead.
        if(!UserSession.isLoggedIn()){
            showLoginPopup();
        }else{
            phoneTv.setText(UserSession.getPhone());
        }
        // The tip starts as the request text and changes to the already-sent text only after a
        // send succeeds.
        yzmTips.setText(getStringRes(R.string.request_send_smscode_tips));
    }
    @Override
    protected String getTitleText(){
        return "验证手机号码";
    }
    @OnClick(R.id.request_yzm_bt)
    public void onClicRequestSms(View view){
        if(!UserSession.isLoggedIn()){
            showLoginPopup();
        }else{
            // The code goes to UserSession.user.mobile, the same number later passed to
            // verifySmsCode.
            smsApi.sendSmsCode(UserSession.user.mobile, new SimpleCallback<BaseResponse>() {
                @Override
                public void onResult(BaseResponse response) {
                    CheckPhoneActivity.this.hideLoading();
                    if(response.code == 0){
                        CheckPhoneActivity.this.showError("已经发送验证码到您的手机,请注意查收");
                        yzmTips.setText(getStringRes(R.string.already_send_smscode));
                        // The countdown starts only on code 0; an error response leaves the button
                        // free for another try.
                        requestYzmBt.startCountdown();
                    }else{
                        // An error response with an empty msg shows nothing.
                        if(!TextUtils.isEmpty(response.msg)){
                            CheckPhoneActivity.this.showError(response.msg);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    CheckPhoneActivity.this.hideLoading();
                    CheckPhoneActivity.this.showMessageRes(R.string.error_network);
                }
            });
        }
    }
    @OnClick(R.id.next_step_confirm)
    public void onClickMotify(View view){
        if(!UserSession.isLoggedIn()){
            showLoginPopup();
        }else{
            showLoadingDialog("校验中...");
            // The typed text is sent as it is; this method does not check it for empty input and
            // leaves that to the response.
            smsApi.verifySmsCode(UserSession.user.mobile,yzmEt.getText().toString(), new SimpleCallback<BaseResponse>() {
                @Override
                public void onResult(BaseResponse response) {
                    CheckPhoneActivity.this.hideLoading();
                    if(response.code == 0){
                        CheckPhoneActivity.this.showError("校验成功");
                        // Because this screen finishes before MotifyPhoneActivity starts, going
                        // back from there does not return here; yzmEt is still readable for the
                        // extra at this point.
                        CheckPhoneActivity.this.finish();
                        Intent intent = new Intent(CheckPhoneActivity.this,MotifyPhoneActivity.class);
                        intent.putExtra("sms",yzmEt.getText().toString());
                        CheckPhoneActivity.this.startActivity(intent);
                    }else{
                        if(!TextUtils.isEmpty(response.msg)){
                            CheckPhoneActivity.this.showError(response.msg);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    CheckPhoneActivity.this.hideLoading();
                    CheckPhoneActivity.this.showMessageRes(R.string.error_network);
                }
            });
        }
    }
}

/*
 * Verifies a phone number by SMS code and binds it to the account identified by the "unionid"
 * extra. A tap on the code button checks the number, asks the server to send a code and starts the
 * button's countdown on success. A tap on confirm sends the number, code and union id; on success
 * it stores and saves the returned user, then either closes or, for a user whose is_auth is 0,
 * shows the real-name popup and closes when that is cancelled or dismissed.
 */
package com.welrono.myjt.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.MyApp;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.UserApi;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resp.UserResp;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;
import com.welrono.myjt.ui.view.YzmButton;
import com.welrono.myjt.util.CommonUtils;
import com.welrono.myjt.util.ViewUtils;

public class BindPhoneActivity extends BaseTitleActivity {
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.yzm_ll)
    LinearLayout yzmLl;
    @BindView(R.id.yzm_et)
    EditText yzmEt;
    @BindView(R.id.request_yzm_bt)
    YzmButton requestYzmBt;
    @BindView(R.id.motify_confirm)
    Button motifyConfirm;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;

    UserApi userApi;

    private boolean trueNameShown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        userApi = new UserApi();
        // Null when the starting intent carries no "unionid" extra, and then passed to bindPhone
        // as null.
        unionId = getIntent().getStringExtra("unionid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if( trueNameShown ) {
        }
    }

    @Override
    protected String getTitleText() {
        return "验证手机";
    }

    @OnClick(R.id.request_yzm_bt)
    public void onClickSmsCode(View v){
        // Stops before any network call when the number fails the mobile-number check, so no
        // loading dialog is shown.
        if (!CommonUtils.isMobileNumber(phoneEt.getText().toString())) {
            showError("请输入有效的手机号码");
            return;
        }
        showLoadingDialog("请求验证码...");
        userApi.sendSmsCode(phoneEt.getText().toString(), new SimpleCallback<BaseResponse>(){
            @Override
            public void onResult(BaseResponse response) {
                hideLoading();
                // Code 0 means sent; any other code shows the server's message only when it is
                // non-empty, otherwise the tap ends silently.
                if( response.code == 0 ) {
                    showError("已经发送验证码到您的手机,请注意查收");
                    requestYzmBt.startCountdown();
                } else if( !TextUtils.isEmpty(response.msg)){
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

    @OnClick(R.id.motify_confirm)
    public void onClickMotify(View v){
        if (!CommonUtils.isMobileNumber(phoneEt.getText().toString())) {
            showError("请输入有效的手机号码");
            return;
        }
        showLoadingDialog("绑定中...");

        // The code field is sent as typed, without a local check, so the server decides whether it
        // matches.
        userApi.bindPhone(phoneEt.getText().toString(), yzmEt.getText().toString(), unionId,new SimpleCallback<UserResp>(){

            @Override
            public void onResult(UserResp resp) {
                hideLoading();
                if(resp.code == 0){
                    showError("登录成功");
                    // The user data must be set before it is saved and before is_auth is read.
                    UserSession.user = resp.data.user;
                    MyApp.app.userService.saveCurrentUser();
                    // An is_auth of 0 keeps this screen open under the real-name popup; any other
                    // value closes the screen at once.
                    if(UserSession.user.is_auth == 0){
                        //进行实名认证
                        trueNameShown = true;
                        final TrueNamePopupWindow window = new TrueNamePopupWindow(getContext());
                        ViewUtils.showPopupWindow(getActivity(), window);
                        window.setCheckDeposit(true);
                        // Both cancelling and dismissing the popup close this screen, so it never
                        // stays open after the popup goes away.
                        window.setOnClickCanelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        window.setOnDepoistDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }else {
                        finish();
                    }
                }else if(!TextUtils.isEmpty(resp.msg)){
                    showError(resp.msg);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                showMessageRes(R.string.error_network);
            }
        });
    }

    String unionId;
}

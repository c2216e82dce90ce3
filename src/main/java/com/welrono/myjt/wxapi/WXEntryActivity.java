/*
 * Receives WeChat SDK callbacks in an activity. It routes an auth response to one of three flows
 * and reports share results for every other response type. onCreate hands the launching intent to
 * the SDK, which calls back onResp. For an auth response, the shared StaticVar flags set elsewhere
 * choose the refund, account binding or login flow, and each flag is cleared as it is consumed.
 * Binding and login send the auth code to the server through HttpHelper. Most paths end in
 * finish(), but a successful share keeps the success panel open until the confirm button is
 * pressed.
 */
package com.welrono.myjt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.activity.BaseTitleActivity;
import com.welrono.myjt.activity.BindPhoneActivity;
import com.welrono.myjt.activity.RefundDepositActivity;
import com.welrono.myjt.api.UserService;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.item.StaticVar;
import com.welrono.myjt.entry.resp.UserResp;
import com.welrono.myjt.entry.resp.WXLoginResp;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;
import com.welrono.myjt.util.LogUtils;
import com.welrono.myjt.util.ViewUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXEntryActivity extends BaseTitleActivity implements IWXAPIEventHandler {

    @BindView(R.id.motify_confirm)
    Button motifyConfirm;
    @BindView(R.id.success_tips_tv)
    TextView successTipsTv;
    @BindView(R.id.user_root_view)
    LinearLayout userRootView;


    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motify_success);
        ButterKnife.bind(this);
        // The success panel stays hidden unless a share reports ERR_OK; the auth flows finish
        // without ever showing it.
        userRootView.setVisibility(View.GONE);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent reads the intent and, when it carries an SDK message, calls onReq or onResp
        // on this activity; its boolean result is only logged.
        boolean handled = wxApi.handleIntent(getIntent(), this);
        LogUtils.logWithTag(pageName, " handleIntent:"+handled);
    }

    @Override
    protected String getTitleText() {
        return "微信";
    }

    @OnClick(R.id.motify_confirm)
    public void onclick() {
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Set only by the first response, so each later response is timed against that first one. With
     * the first at 0 ms, a repeat at 400 ms is dropped and one at 1500 ms is handled. -1 means
     * nothing has arrived yet.
     */
    long lastRespTime = -1;
    @Override
    public void onResp(BaseResp baseResp) {
        if (lastRespTime <= 0) { // 第一次
            lastRespTime = System.currentTimeMillis();
        } else {
            long thisRespTime = System.currentTimeMillis();
            LogUtils.logWithTag(pageName, "gap time:" + (thisRespTime - lastRespTime) + " ms");
            if (thisRespTime - lastRespTime < 1000) { // 1s 内的重复回调忽略
                return ;
            }
        }

        LogUtils.logWithTag(pageName, "type:" + baseResp.getType());
        // Refund is checked before binding, so if both flags are set, only the refund flow runs
        // and isBindWX stays set for the next auth response. A response with neither flag set
        // falls through to login.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (StaticVar.isRefund) {
                StaticVar.isRefund = false;
                handleRefundResp(baseResp);
            } else if (StaticVar.isBindWX) {
                StaticVar.isBindWX = false;
                handleBindResp(baseResp);
            } else {
                handleLoginResp(baseResp);
            }
        } else {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showError("认证失败");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    showError("分享过程发生了错误");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    showError("分享失败");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showError("您取消了分享");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    showError("分享过程发生了错误");
                    break;
                // Returns instead of breaking so the activity stays open on the success panel;
                // every other code shows a message and falls through to finish().
                case BaseResp.ErrCode.ERR_OK:
                    userRootView.setVisibility(View.VISIBLE);
                    successTipsTv.setText("分享成功");
                    return;
                default:
                    showError("分享过程发生了错误");
                    break;
            }
            finish();
        }
    }

    private void handleBindResp(BaseResp resp) {
        // The cast to SendAuth.Resp holds because onResp sends only COMMAND_SENDAUTH responses
        // here.
        if ( resp.errCode == BaseResp.ErrCode.ERR_OK){
            String code = ((SendAuth.Resp)resp).code;
            bindWechat(code);
        }else{
            finish();
        }
    }


    /**
     * Passes the auth code to RefundDepositActivity as the "code" extra; this activity finishes
     * whether authorization succeeded or not.
     */
    private void handleRefundResp(BaseResp resp) {
        if ( resp.errCode == BaseResp.ErrCode.ERR_OK){
            String code = ((SendAuth.Resp)resp).code;
            Intent intent = new Intent(getContext(), RefundDepositActivity.class);
            intent.putExtra("code",code);
            startActivity(intent);
        }
        finish();
    }

    private void handleLoginResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = ((SendAuth.Resp)resp).code;
                // Only whether a code arrived is logged; the code itself is masked.
                LogUtils.logWithTag(pageName, "code:" + (code == null ? null : "***"));
                loginByWechat(code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            default:
                finish();
                break;
        }
    }

    /**
     * Sends the auth code to the bind endpoint. On code 0 it stores the returned user through
     * UserService; otherwise it shows the server message. Network failure shows a network error,
     * and the activity finishes in all three cases.
     */
    private void bindWechat(String code) {
        showLoadingDialog("微信绑定中..");
        HttpHelper.createTask(UserResp.class)
                .setUrl("https://www.app-server.example/api/user/bind_wechat")
                .addParam("code", code)
                .setCallback(new SimpleCallback<UserResp>() {
                    @Override
                    public void onResult(UserResp userResp) {
                        dismissLoadingDialog();
                        if (userResp.code == 0) {
                            new UserService().saveUser(userResp.data.user);
                            showError("微信绑定成功");
                            finish();
                        } else {
                            showError(userResp.msg);
                            finish();
                        }
                    }
                    @Override
                    public void onFailure() {
                        dismissLoadingDialog();
                        showNetworkError();
                        finish();
                    }
                })
                .start();
    }

    /**
     * The reply is parsed by hand first because data.login picks the path. A value of 0 means no
     * account is linked, so the unionid goes to BindPhoneActivity. Any other value is parsed again
     * as WXLoginResp and the user is saved.
     */
    private void loginByWechat(String code) {
        showLoadingDialog("微信登录中..");
        HttpHelper.createTask(String.class)
                .setUrl("https://www.app-server.example/api/user/login_by_wechat")
                .addParam("code", code)
                .setCallback(new SimpleCallback<String>() {
                    @Override
                    public void onResult(String json) {
                        dismissLoadingDialog();
                        try {
                            JSONObject dataJson = new JSONObject(json);
                            if (dataJson.getJSONObject("data").getInt("login") == 0) {
                                String unionid = dataJson.getJSONObject("data").getString("unionid");
                                Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                                intent.putExtra("unionid", unionid);
                                startActivity(intent);
                                finish();
                            } else {
                                WXLoginResp loginResp = new Gson().fromJson(json, WXLoginResp.class);
                                // 微信登录成功
                                new UserService().saveUser(loginResp.data.user);
                                showError("登录成功");
                                // When is_auth is 0, the activity stays open behind
                                // TrueNamePopupWindow, which is set to check the deposit.
                                // Cancelling or dismissing the popup is what finishes the
                                // activity.
                                if (UserSession.user.is_auth == 0) {
                                    final TrueNamePopupWindow popupWindow = new TrueNamePopupWindow(getContext());
                                    ViewUtils.showPopupWindow((Activity) getContext(), popupWindow);
                                    popupWindow.setCheckDeposit(true);
                                    popupWindow.setOnClickCanelListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finish();
                                        }
                                    });
                                    popupWindow.setOnDepoistDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            finish();
                                        }
                                    });
                                } else {
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            showError("登录失败，请重试");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure() {
                        dismissLoadingDialog();
                        showNetworkError();
                        finish();
                    }
                })
                .start();
    }

    @Override
    protected String getPageName() {
        return super.getPageName()+"_myjt";
    }
}

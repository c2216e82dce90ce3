/*
 * Handles phone login for a CommandView through UserApi: sending an SMS code, logging in with that
 * code, or logging in with a password. Both login paths share one flow. Each shows a progress
 * message and sends the request. On success it either reports an inactive account, or stores the
 * returned user in UserSession, persists it through the app's user service and tells the view it
 * succeeded.
 */
package com.welrono.myjt.presenter;

import android.text.TextUtils;

import com.welrono.myjt.R;
import com.welrono.myjt.MyApp;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.UserApi;
import com.welrono.myjt.view.CommandView;
import com.welrono.myjt.dao.callback.ResultCallback;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resp.UserResp;

public class LoginPresenter extends BasePresenter<CommandView, UserApi> {

    public LoginPresenter(CommandView view) {
        // super(view) attaches the view; the model is set right after, before any request can be
        // made.
        super(view);
        setModel(new UserApi());
    }

    public void sendVerifyCode(final String phone) {
        getModel().sendSmsCode(phone, new ResultCallback<BaseResponse>() {
            @Override
            public void onFailure() {
                hideLoading();
                showMessageRes(R.string.error_network);
            }

            @Override
            public void onResult(BaseResponse resp) {
                if (isViewDetached()) return;

                hideLoading();
                if (resp.code == 0) {
                    // The code-sent notice goes through showError, the same channel as server
                    // messages; showRetry then lets the view offer resending.
                    showError("已经发送验证码到您的手机,请注意查收");
                    getView().showRetry();
                } else if (!TextUtils.isEmpty(resp.msg)) {
                    showError(resp.msg);
                }
            }
        });
    }

    public void login(final String phone, String code) {
        // Progress message; each callback path ends it with hideLoading, and on a result the view
        // is checked first.
        showMessage("登录中..");

        getModel().login(phone,
                code,
                new ResultCallback<UserResp>() {
                    @Override
                    public void onFailure() {
                        hideLoading();
                        showMessageRes(R.string.error_network);
                    }

                    @Override
                    public void onResult(UserResp resp) {
                        if (isViewDetached()) return;

                        hideLoading();

                        if (resp.code == 0) {
                            // Accounts with active == 0 get showFailure and are not stored in the
                            // session.
                            if (resp.data.user.active == 0) {
                                getView().showFailure();
                            } else {
                                // The session user is assigned before saveCurrentUser runs and
                                // before the view learns of success.
                                UserSession.user = resp.data.user;
                                MyApp.app.userService.saveCurrentUser();
                                showError("登录成功");
                                getView().showSuccess();
                            }
                        } else {
                            showError(resp.msg);
                        }
                    }
                }
        );
    }

    public void loginWithPassword(final String phone, String password) {
        showMessage("登录中..");

        getModel().loginWithPassword(phone,
                password,
                new ResultCallback<UserResp>() {
                    @Override
                    public void onFailure() {
                        hideLoading();
                        showMessageRes(R.string.error_network);
                    }

                    @Override
                    public void onResult(UserResp resp) {
                        if (isViewDetached()) return;

                        hideLoading();

                        if (resp.code == 0) {
                            if (resp.data.user.active == 0) {
                                getView().showFailure();
                            } else {
                                // Same result as login, except that the success notice is shown
                                // before the session is updated.
                                showError("登录成功");
                                UserSession.user = resp.data.user;
                                MyApp.app.userService.saveCurrentUser();
                                getView().showSuccess();
                            }
                        } else {
                            showError(resp.msg);
                        }
                    }
                }
        );
    }
}

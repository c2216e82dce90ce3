/*
 * User account requests. Each method builds an HttpHelper task with one endpoint and its form
 * parameters and passes the reply to the caller's callback. Code login, phone binding, code
 * checks, phone changes and password resets all take an SMS code, which sendSmsCode asks the
 * server to send. logout alone sends no callback of its own, reads no reply and clears the saved
 * user itself.
 */
package com.welrono.myjt.api;

import com.welrono.myjt.MyApp;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.ResultCallback;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resp.UserResp;

public class UserApi implements ApiService {

    public void sendSmsCode(String mobile, ResultCallback<BaseResponse> callback) {
        HttpHelper.createTask(BaseResponse.class)
                .setUrl("http://www.app-server.example/api/user/send_code")
                .addParam("mobile", mobile)
                .setCallback(callback).start();
    }

    /**
     * Signs in with an SMS code; loginWithPassword below is the password form.
     */
    public void login(String mobile, String code, ResultCallback<UserResp> callback) {
        HttpHelper.createTask(UserResp.class)
                .setUrl("http://www.app-server.example/api/user/login")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .setCallback(callback).start();
    }

    public void loginWithPassword(String mobile, String password, ResultCallback<UserResp> callback) {
        HttpHelper.createTask(UserResp.class)
                .setUrl("http://www.app-server.example/api/user/login_by_password")
                .addParam("mobile", mobile)
                .addParam("password", password)
                .setCallback(callback).start();
    }

    /**
     * Binds a mobile number to the account given by unionid, and the reply is a UserResp.
     */
    public void bindPhone(String mobile, String code, String unionid, ResultCallback<UserResp> callback) {
        HttpHelper.createTask(UserResp.class)
                .setUrl("http://www.app-server.example/api/user/bind_mobile")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .addParam("unionid", unionid)
                .setCallback(callback).start();
    }

    /**
     * Only checks the code; the reply is a BaseResponse, not a user.
     */
    public void verifySmsCode(String mobile, String code, ResultCallback<BaseResponse> callback) {
        HttpHelper.createTask(BaseResponse.class)
                .setUrl("http://www.app-server.example/api/user/check_code")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .setCallback(callback).start();
    }

    /**
     * Sends no token parameter of its own; only the old and new passwords are added here.
     */
    public void changePassword(String oldPassword, String password, ResultCallback<UserResp> callback) {
        HttpHelper.createTask(UserResp.class)
                .setUrl("http://www.app-server.example/api/user/change_password")
                .addParam("old_password", oldPassword)
                .addParam("password", password)
                .setCallback(callback).start();
    }

    public void changePhone(String mobile, String code, ResultCallback<UserResp> callback) {
        HttpHelper.createTask(UserResp.class)
                .setUrl("http://www.app-server.example/api/user/change_mobile")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .setCallback(callback).start();
    }

    public void resetPassword(String mobile, String code, String password, ResultCallback<UserResp> callback) {
        HttpHelper.createTask(UserResp.class)
                .setUrl("http://www.app-server.example/api/user/set_password")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .addParam("password", password)
                .setCallback(callback).start();
    }

    /**
     * Tells the server to drop the token and removes the saved user. The token is put now because
     * the caller clears the session before the request runs. The reply is not read.
     */
    public void logout() {
        // When no one is logged in no request is sent, but the saved user is still cleared below.
        if (UserSession.isLoggedIn()) {
            HttpHelper.createTask(BaseResponse.class)
                    .setUrl("http://www.app-server.example/api/user/logout")
                    .addParam("token", UserSession.user.token)
                    // HttpHelper calls onFailure without a null check when there is no network.
                    .setCallback(new ResultCallback<BaseResponse>() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onResult(BaseResponse result) {
                        }
                    }).start();
        }
        // Runs whether or not a request was sent; MyApp.app is set in MyApp.onCreate.
        MyApp.app.userService.clearUser();
    }
}

package com.welrono.myjt;

import android.text.TextUtils;

import com.welrono.myjt.entry.item.User;

/**
 * 当前登录用户。user is assigned by UserService.saveUser and restored by MyApp.onCreate.
 */
public class UserSession {

    public static User user;

    private UserSession() {
    }

    /**
     * Logged in means a user with a token; RequestParams only sends the token when this is true.
     */
    public static boolean isLoggedIn() {
        return user != null && !TextUtils.isEmpty(user.token);
    }

    public static String getPhone() {
        return user == null ? null : user.mobile;
    }

    /**
     * Drops the session user and the saved copy of it (prefs key "login_user").
     */
    public static void clear() {
        user = null;
        if (MyApp.app != null && MyApp.app.userService != null) {
            MyApp.app.userService.clearUser();
        }
    }
}

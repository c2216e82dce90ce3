/*
 * Static helpers for checking a mobile number and converting dp to pixels.
 */
package com.welrono.myjt.util;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * 11 位手机号：1 开头，第二位 3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private CommonUtils() {
    }

    public static boolean isMobileNumber(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * Uses the system density, since callers pass no Context.
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, cast to
        // 28.
        return (int) (dp * density + 0.5f);
    }
}

package com.welrono.myjt.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void logWithTag(String tag, String msg) {
        // Log.d throws on a null message; an empty tag is allowed.
        Log.d(tag == null ? "" : tag, msg == null ? "null" : msg);
    }
}

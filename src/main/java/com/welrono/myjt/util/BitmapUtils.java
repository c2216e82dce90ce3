package com.welrono.myjt.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 图片压缩为 JPEG 后转成 Base64 字符串（不换行）。
     * JPEG keeps a photo small enough to travel as a query parameter; the bitmap is not recycled.
     */
    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
    }
}

package com.welrono.myjt.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 压缩bitmap为指定格式的byte[]（质量 100），needRecycle 为 true 时压缩后回收原图
     */
    public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat format, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(format, 100, output);

        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 缩放到 width x height（不保持宽高比）
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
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

package com.welrono.myjt.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils2 {

    private BitmapUtils2() {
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
}

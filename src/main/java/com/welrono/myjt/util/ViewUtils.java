/*
 * Static view helpers: appending colored HTML text to a TextView, showing a popup at the bottom of
 * an activity, running a centered scale animation, and building a drawable that switches between
 * pressed and normal images.
 */
package com.welrono.myjt.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrono.myjt.MyApp;

public class ViewUtils {

    private static final String tag = ViewUtils.class.getSimpleName();

    /**
     * Appends content as HTML in the given color. getColor returns ARGB, so 0xFFFF0000 becomes
     * "ffff0000" here and "#ff0000" after trimming.
     */
    public static void appendColoredText(TextView textView, int resId, String content) {
        // 将颜色资源转换为#开头的十六进制字符串，用于Html的font标签
        String color = Integer.toHexString(textView.getResources().getColor(resId));
        if (color != null) {
            // Eight hex digits means an alpha byte leads and is dropped, e.g. 0xFF00FF00 gives
            // ff00ff00 and then 00ff00. A fully transparent color such as 0x00FF0000 already
            // prints as ff0000 and is kept as is.
            if (color.length() == 8) {
                color = color.substring(2);
            }
            color = "#" + color;
            LogUtils.logWithTag(tag, "col:" + color);
            // content goes into the markup unescaped, so any tags inside it are rendered as HTML
            // too.
            textView.append(Html.fromHtml("<font color='" + color + "'>" + content + "</font>"));
        }

    }

    /**
     * Anchors the popup to the decor view's root at bottom center with no offset; a finishing
     * activity is skipped, and any exception from showing is ignored.
     */
    public static void showPopupWindow(Activity activity, PopupWindow popupWindow) {
        try {
            if (!activity.isFinishing()) {
                popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 开始Scale动画
     */
    public static void startScaleAnimation(View view, float scale, int duration) {
        // Zero does nothing. A positive scale animates from full size to scale, e.g. 1.2 grows
        // from 1 to 1.2; a negative one animates from its absolute value back to 1, e.g. -0.8
        // grows from 0.8 to 1. The pivot is the view's center.
        if (scale == 0) {
            return;
        }

        ScaleAnimation scale2center;
        if (scale > 0) {
            scale2center = new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            scale2center = new ScaleAnimation(-1 * scale, 1, -1 * scale, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }

        scale2center.setDuration(duration);
        scale2center.setInterpolator(new AccelerateDecelerateInterpolator());
        // With fill-after off, the view returns to its normal size when the animation ends.
        scale2center.setFillAfter(false);
        view.startAnimation(scale2center);
    }

    /**
     * Shows the pressed resource while the view is pressed and the normal one otherwise; the
     * pressed state is added first, so it is the one matched first.
     */
    public static StateListDrawable createPressedDrawable(int normal, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable pressDrawable = MyApp.context.getResources().getDrawable(pressed);
        Drawable normalDrawable = MyApp.context.getResources().getDrawable(normal);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        return drawable;
    }
}

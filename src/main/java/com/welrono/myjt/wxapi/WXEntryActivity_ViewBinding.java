/*
 * Connects WXEntryActivity's annotated fields to views in its layout, sends confirm-button clicks
 * to onclick(), and undoes all of it on unbind. The constructor fails fast through Utils when a
 * required view is missing or has the wrong type. unbind works once; a second call finds target
 * null and throws.
 */
package com.welrono.myjt.wxapi;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;
import com.welrono.myjt.activity.BaseTitleActivity_ViewBinding;

public class WXEntryActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private WXEntryActivity target;

    private View motifyConfirmView;

    @UiThread
    public WXEntryActivity_ViewBinding(final WXEntryActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.successTipsTv = Utils.findRequiredViewAsType(source, R.id.success_tips_tv, "field 'successTipsTv'", TextView.class);
        // The view is kept in motifyConfirmView so unbind can remove its listener after the
        // activity's fields are cleared.
        view = Utils.findRequiredView(source, R.id.motify_confirm, "field 'motifyConfirm' and method 'onclick'");
        target.motifyConfirm = Utils.castView(view, R.id.motify_confirm, "field 'motifyConfirm'", Button.class);
        motifyConfirmView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
        // onclick() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick();
            }
        });
        target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WXEntryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.successTipsTv = null;
        target.motifyConfirm = null;
        target.userRootView = null;

        // Removing the listener drops the reference the anonymous listener holds to the activity.
        motifyConfirmView.setOnClickListener(null);
        motifyConfirmView = null;

        super.unbind();
    }
}

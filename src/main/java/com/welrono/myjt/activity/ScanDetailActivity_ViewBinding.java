/*
 * Binds ScanDetailActivity's four view fields under source and sends back-button clicks to its
 * no-argument onClickBack. unbind clears the fields and the listener and may run only once. All
 * lookups are required, so a layout that lacks any of these ids throws during construction.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class ScanDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private ScanDetailActivity target;
    private View backView;

    @UiThread
    public ScanDetailActivity_ViewBinding(ScanDetailActivity target, View source) {
        // Parent bindings are set up before this activity's own fields.
        super(target, source);
        this.target = target;

        target.noCardLl = Utils.findRequiredViewAsType(source, R.id.no_card_ll, "field 'noCardLl'",
                LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClickBack'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", Button.class);
        backView = view;
        // The clicked view passed in is dropped, because onClickBack takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanDetailActivity target = this.target;
        // A second unbind throws here, since target was set to null by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.noCardLl = null;
        target.backBtn = null;
        target.userRootView = null;
        target.resultTv = null;

        // Detaching the listener ends the view's hold on the activity through the anonymous class.
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}

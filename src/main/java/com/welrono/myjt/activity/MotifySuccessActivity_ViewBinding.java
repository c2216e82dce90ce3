/*
 * Binds MotifySuccessActivity's result icon, tip text, root layout and confirm button after the
 * base title binding; the button's debounced listener calls onClickExit.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class MotifySuccessActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MotifySuccessActivity target;

  private View viewMotifyConfirm;

  @UiThread
  public MotifySuccessActivity_ViewBinding(final MotifySuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.motify_confirm, "field 'motifyConfirm' and method 'onClickExit'");
    // castView throws if the view under this id is not a Button, naming the field in the message.
    target.motifyConfirm = Utils.castView(view, R.id.motify_confirm, "field 'motifyConfirm'", Button.class);
    viewMotifyConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExit(v);
      }
    });
    // Typed LinearLayout here, so the layout's user_root_view must be one, while the other screens
    // bind the same id as RelativeLayout.
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", LinearLayout.class);
    target.successTipsIcon = Utils.findRequiredViewAsType(source, R.id.success_tips_icon, "field 'successTipsIcon'", ImageView.class);
    target.successTipsTv = Utils.findRequiredViewAsType(source, R.id.success_tips_tv, "field 'successTipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MotifySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind fail here instead of reaching fields already
    // cleared.
    this.target = null;

    target.motifyConfirm = null;
    target.userRootView = null;
    target.successTipsIcon = null;
    target.successTipsTv = null;

    // The listener is removed before super.unbind, so base bindings are released last.
    viewMotifyConfirm.setOnClickListener(null);
    viewMotifyConfirm = null;

    super.unbind();
  }
}

/*
 * Binds BuySucccessedActivity's two text views and sends the confirm button's click to
 * onClickExit, then undoes both in unbind. The base bindings are bound first in the constructor
 * and released last in unbind.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class BuySucccessedActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BuySucccessedActivity target;

  private View motifyConfirmView;

  @UiThread
  public BuySucccessedActivity_ViewBinding(final BuySucccessedActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    // The confirm button is only a click target, not a field, so only its view is kept here so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.motify_confirm, "method 'onClickExit'");
    motifyConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, matching onClickExit's parameter.
        target.onClickExit(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuySucccessedActivity target = this.target;
    // Throws on a second unbind because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tipsTv = null;

    motifyConfirmView.setOnClickListener(null);
    motifyConfirmView = null;

    super.unbind();
  }
}

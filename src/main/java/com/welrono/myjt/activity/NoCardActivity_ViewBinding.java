/*
 * Binds NoCardActivity's hint text view and routes debounced clicks on no_card_btn to onCick. The
 * button has no field; only its view is kept, so that unbind can remove the listener.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class NoCardActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private NoCardActivity target;

  private View viewNoCardBtn;

  @UiThread
  public NoCardActivity_ViewBinding(final NoCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup: a missing id or a non-TextView stops binding with an exception naming the
    // field.
    target.noCardTv = Utils.findRequiredViewAsType(source, R.id.no_card_tv, "field 'noCardTv'", TextView.class);
    // Looked up only as a click source; the message names the handler rather than a field.
    view = Utils.findRequiredView(source, R.id.no_card_btn, "method 'onCick'");
    viewNoCardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCick();
      }
    });
  }

  @Override
  public void unbind() {
    NoCardActivity target = this.target;
    // The first call nulls target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noCardTv = null;

    // Clears the field, then detaches the listener that captures the activity, then lets the base
    // binding clean up.
    viewNoCardBtn.setOnClickListener(null);
    viewNoCardBtn = null;

    super.unbind();
  }
}

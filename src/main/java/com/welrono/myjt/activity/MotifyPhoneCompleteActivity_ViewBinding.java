/*
 * Attaches a debounced click listener to the confirm button that calls onClickExit, after the base
 * title binding. No field is assigned, because the activity declares none for that button.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class MotifyPhoneCompleteActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MotifyPhoneCompleteActivity target;

  private View viewMotifyConfirm;

  @UiThread
  public MotifyPhoneCompleteActivity_ViewBinding(final MotifyPhoneCompleteActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.motify_confirm, "method 'onClickExit'");
    viewMotifyConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExit(v);
      }
    });
  }

  @Override
  public void unbind() {
    MotifyPhoneCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching before the base unbind drops the listener's reference to the activity; a second
    // unbind fails at the null check.
    viewMotifyConfirm.setOnClickListener(null);
    viewMotifyConfirm = null;

    super.unbind();
  }
}

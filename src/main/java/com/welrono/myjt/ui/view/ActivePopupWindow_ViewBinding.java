/*
 * Connects an ActivePopupWindow to the views under a source view. The constructor fills its two
 * view fields and routes taps on the exit view to onClickExit, and unbind clears those fields and
 * that listener. A binding can be unbound only once.
 */
package com.welrono.myjt.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class ActivePopupWindow_ViewBinding implements Unbinder {
  private ActivePopupWindow target;

  /**
   * Held only so unbind can detach the exit listener.
   */
  private View exitView;

  @UiThread
  public ActivePopupWindow_ViewBinding(final ActivePopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout must hold both ids.
    target.signHistoryTimesTv = Utils.findRequiredViewAsType(source, R.id.sign_history_times_tv, "field 'signHistoryTimesTv'", TextView.class);
    target.signRv = Utils.findRequiredViewAsType(source, R.id.sign_rv, "field 'signRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.exit_iv, "method 'onClickExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signHistoryTimesTv = null;
    target.signRv = null;

    exitView.setOnClickListener(null);
    exitView = null;
  }
}

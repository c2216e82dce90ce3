/*
 * Binds a SignHistoryPopupWindow to its layout. It stores the four views in the window's fields
 * and routes clicks on exit_iv to onClickExit through a debouncing listener. unbind clears the
 * fields and detaches that listener, and it can run only once per binding object.
 */
package com.welrono.myjt.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class SignHistoryPopupWindow_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are gone, and a second unbind throws.
   */
  private SignHistoryPopupWindow target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View exitView;

  @UiThread
  public SignHistoryPopupWindow_ViewBinding(final SignHistoryPopupWindow target, View source) {
    this.target = target;

    View view;
    target.signHistoryTimesTv = Utils.findRequiredViewAsType(source, R.id.sign_history_times_tv, "field 'signHistoryTimesTv'", TextView.class);
    target.signRv = Utils.findRequiredViewAsType(source, R.id.sign_rv, "field 'signRv'", RecyclerView.class);
    target.signHistoryNoTv = Utils.findRequiredViewAsType(source, R.id.sign_history_no_tv, "field 'signHistoryNoTv'", TextView.class);
    target.signHistoryRl = Utils.findRequiredViewAsType(source, R.id.sign_history_rl, "field 'signHistoryRl'", RelativeLayout.class);
    // The quoted text names the target method in the error thrown when exit_iv is absent.
    view = Utils.findRequiredView(source, R.id.exit_iv, "method 'onClickExit'");
    exitView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handled, so a quick double tap calls onClickExit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignHistoryPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signHistoryTimesTv = null;
    target.signRv = null;
    target.signHistoryNoTv = null;
    target.signHistoryRl = null;

    // Removing the listener drops the anonymous class's hold on the final target captured in the
    // constructor.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}

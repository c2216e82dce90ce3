/*
 * Wires a MainActivity's views and click handlers from a root view, and undoes that wiring on
 * unbind. The constructor looks up each required view by id and stores the typed ones in the
 * activity's fields. It also keeps five clickable views in its own fields so unbind can detach
 * their listeners later. unbind may run once; clearing the target marks the bindings as gone.
 */
package com.welrono.myjt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored as ivScan on the
   * activity.
   */
  private View viewIvScan;

  private View viewTvPushText;

  private View viewIvSuser;

  private View viewIvLocation;

  private View viewIvHistory;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description, naming both the field and the handler, when
    // the id is absent from the layout, so a layout change fails at bind time rather than as a
    // null later.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onCLickScan'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    viewIvScan = view;
    // The debouncing listener drops rapid repeat clicks before the activity's handler sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickScan(v);
      }
    });
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.authTv = Utils.findRequiredViewAsType(source, R.id.auth_tv, "field 'authTv'", TextView.class);
    target.ivPushClose = Utils.findRequiredViewAsType(source, R.id.iv_push_close, "field 'ivPushClose'", ImageView.class);
    target.ivPushOpen = Utils.findRequiredViewAsType(source, R.id.iv_push_open, "field 'ivPushOpen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_push_text, "field 'tvPushText' and method 'onCLickActive'");
    target.tvPushText = Utils.castView(view, R.id.tv_push_text, "field 'tvPushText'", TextView.class);
    viewTvPushText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickActive(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_suser, "field 'ivSuser' and method 'onCLickUser'");
    target.ivSuser = Utils.castView(view, R.id.iv_suser, "field 'ivSuser'", ImageView.class);
    viewIvSuser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickUser(v);
      }
    });
    // Location and history are bound for clicks only: no activity field holds them, and the
    // location handler takes no view argument.
    view = Utils.findRequiredView(source, R.id.iv_loaction, "method 'onClickLocation'");
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "method 'onCLickHistory'");
    viewIvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickHistory(v);
      }
    });
  }

  /**
   * Marked CallSuper, so any override must still call this to release these bindings.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail at the check above instead of touching
    // fields already cleared.
    this.target = null;

    target.ivScan = null;
    target.userPhone = null;
    target.authTv = null;
    target.ivPushClose = null;
    target.ivPushOpen = null;
    target.tvPushText = null;
    target.ivSuser = null;

    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewTvPushText.setOnClickListener(null);
    viewTvPushText = null;
    viewIvSuser.setOnClickListener(null);
    viewIvSuser = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewIvHistory.setOnClickListener(null);
    viewIvHistory = null;
  }
}

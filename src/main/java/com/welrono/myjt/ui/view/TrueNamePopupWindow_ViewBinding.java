/*
 * Binds the popup's annotated fields by looking up each view ID in the inflated layout and
 * assigning it to the matching package-visible field. It also routes clicks on the confirm button
 * to onClickAuth. ButterKnife.bind in the popup's constructor creates it, and a single unbind
 * reverses every assignment.
 */
package com.welrono.myjt.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class TrueNamePopupWindow_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private TrueNamePopupWindow target;

  /**
   * Kept so that unbind can detach the click listener after the field on the target is cleared.
   */
  private View viewMotifyConfirm;

  @UiThread
  public TrueNamePopupWindow_ViewBinding(final TrueNamePopupWindow target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing from the layout or the view has another type, and
    // the message names the field.
    target.loginCanelTv = Utils.findRequiredViewAsType(source, R.id.login_canel_tv, "field 'loginCanelTv'", TextView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneLl = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
    target.cardEt = Utils.findRequiredViewAsType(source, R.id.card_et, "field 'cardEt'", EditText.class);
    target.yzmLl = Utils.findRequiredViewAsType(source, R.id.yzm_ll, "field 'yzmLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.motify_confirm, "field 'motifyConfirm' and method 'onClickAuth'");
    target.motifyConfirm = Utils.castView(view, R.id.motify_confirm, "field 'motifyConfirm'", Button.class);
    viewMotifyConfirm = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not start two
    // authentication requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAuth(p0);
      }
    });
    target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrueNamePopupWindow target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginCanelTv = null;
    target.rlBar = null;
    target.nameEt = null;
    target.phoneLl = null;
    target.cardEt = null;
    target.yzmLl = null;
    target.motifyConfirm = null;
    target.userRootView = null;

    viewMotifyConfirm.setOnClickListener(null);
    viewMotifyConfirm = null;
  }
}

/*
 * Binds a SexSelectPopupWindow to its inflated layout. The constructor stores the two option
 * views, the cancel view and the panel in the window's fields, and unbind clears them. Calling
 * unbind a second time throws.
 */
package com.welrono.myjt.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class SexSelectPopupWindow_ViewBinding implements Unbinder {
  /**
   * Null after unbind, marking the binding as cleared.
   */
  private SexSelectPopupWindow target;

  @UiThread
  public SexSelectPopupWindow_ViewBinding(SexSelectPopupWindow target, View source) {
    this.target = target;

    // Throws with the quoted field name if the view is absent or not a TextView.
    target.manTv = Utils.findRequiredViewAsType(source, R.id.man_tv, "field 'manTv'", TextView.class);
    target.womanTv = Utils.findRequiredViewAsType(source, R.id.woman_tv, "field 'womanTv'", TextView.class);
    target.canelTv = Utils.findRequiredViewAsType(source, R.id.canel_tv, "field 'canelTv'", TextView.class);
    target.sexLl = Utils.findRequiredViewAsType(source, R.id.sex_ll, "field 'sexLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SexSelectPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manTv = null;
    target.womanTv = null;
    target.canelTv = null;
    target.sexLl = null;
  }
}

/*
 * Binds a SelectSharePopupWindow to its inflated layout. The man_tv and woman_tv views go into the
 * friendTv and talkTv fields, along with the cancel and panel views, and unbind nulls all four
 * fields again. Each binding object can be unbound once.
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

public class SelectSharePopupWindow_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind finds it null and throws.
   */
  private SelectSharePopupWindow target;

  @UiThread
  public SelectSharePopupWindow_ViewBinding(SelectSharePopupWindow target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view
    // has another class.
    target.friendTv = Utils.findRequiredViewAsType(source, R.id.man_tv, "field 'friendTv'", TextView.class);
    target.talkTv = Utils.findRequiredViewAsType(source, R.id.woman_tv, "field 'talkTv'", TextView.class);
    target.canelTv = Utils.findRequiredViewAsType(source, R.id.canel_tv, "field 'canelTv'", TextView.class);
    target.sexLl = Utils.findRequiredViewAsType(source, R.id.sex_ll, "field 'sexLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSharePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendTv = null;
    target.talkTv = null;
    target.canelTv = null;
    target.sexLl = null;
  }
}

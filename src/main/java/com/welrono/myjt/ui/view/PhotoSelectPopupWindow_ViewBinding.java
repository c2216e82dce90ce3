/*
 * Binds a PhotoSelectPopupWindow to an inflated layout. The constructor looks up four views by id
 * and stores them in the window's fields, and unbind sets those fields back to null. Each binding
 * object can be unbound once.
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

public class PhotoSelectPopupWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private PhotoSelectPopupWindow target;

  @UiThread
  public PhotoSelectPopupWindow_ViewBinding(PhotoSelectPopupWindow target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given class;
    // the quoted text names the field in that error.
    target.aphotoTv = Utils.findRequiredViewAsType(source, R.id.aphoto_tv, "field 'aphotoTv'", TextView.class);
    target.albumTv = Utils.findRequiredViewAsType(source, R.id.album_tv, "field 'albumTv'", TextView.class);
    target.canelTv = Utils.findRequiredViewAsType(source, R.id.canel_tv, "field 'canelTv'", TextView.class);
    target.sexLl = Utils.findRequiredViewAsType(source, R.id.sex_ll, "field 'sexLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSelectPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aphotoTv = null;
    target.albumTv = null;
    target.canelTv = null;
    target.sexLl = null;
  }
}

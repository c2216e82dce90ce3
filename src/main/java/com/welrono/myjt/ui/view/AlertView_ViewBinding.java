/*
 * Fills an AlertView's four text fields from a source view and sets them back to null on unbind.
 * Each lookup throws if an id is missing or its view has another type.
 */
package com.welrono.myjt.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class AlertView_ViewBinding implements Unbinder {
  private AlertView target;

  @UiThread
  public AlertView_ViewBinding(AlertView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.canel = Utils.findRequiredViewAsType(source, R.id.canel, "field 'canel'", TextView.class);
    target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertView target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.canel = null;
    target.comfirm = null;
  }
}

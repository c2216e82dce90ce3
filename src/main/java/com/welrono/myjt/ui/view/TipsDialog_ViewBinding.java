/*
 * Binds a TipsDialog to its views. The constructor looks up the title, content, divider, confirm
 * and button-row views by id and stores them in the dialog's fields, and unbind nulls them again.
 * A second unbind throws.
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

public class TipsDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private TipsDialog target;

  @UiThread
  public TipsDialog_ViewBinding(TipsDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // line1 is a plain View, so it needs no type check; it still throws if the id is absent.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    // Throws with the quoted field name if comfirm is missing or not a TextView.
    target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", TextView.class);
    target.btnLl = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'btnLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.line1 = null;
    target.comfirm = null;
    target.btnLl = null;
  }
}

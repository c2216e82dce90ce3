/*
 * Binds WebAgreementActivity's webview field to the required R.id.webview view after the base
 * title bindings; unbind clears the field and then the base bindings.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class WebAgreementActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private WebAgreementActivity target;

  @UiThread
  public WebAgreementActivity_ViewBinding(WebAgreementActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    WebAgreementActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    super.unbind();
  }
}

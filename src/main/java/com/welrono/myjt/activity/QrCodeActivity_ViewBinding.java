/*
 * Binds QrCodeActivity's image view after the base title bindings. It sets no click listeners, so
 * unbind only nulls that field before deferring to the base. A missing or mistyped qr_code_iv
 * throws during binding, and a second unbind throws too.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class QrCodeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private QrCodeActivity target;

  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeIv = null;

    super.unbind();
  }
}

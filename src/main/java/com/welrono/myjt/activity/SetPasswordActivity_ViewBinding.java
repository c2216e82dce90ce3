/*
 * Binds SetPasswordActivity's two password fields and forwards clicks on the next-step view to
 * onClickNext. unbind clears them and throws on a second call. The next-step view has no field in
 * the activity; only this class keeps it, so unbind can remove its listener.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;

public class SetPasswordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private SetPasswordActivity target;
    private View nextStepView;

    @UiThread
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
        super(target, source);
        this.target = target;

        target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et,
                "field 'newPwdEt'", EditText.class);
        target.newPwd2Et = Utils.findRequiredViewAsType(source, R.id.new_pwd2_et,
                "field 'newPwd2Et'", EditText.class);
        // The description names only the method, because no field holds this view; a missing id
        // throws here with that text.
        View view = Utils.findRequiredView(source, R.id.next_step_confirm, "method 'onClickNext'");
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through unchanged to the activity's handler.
                target.onClickNext(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.newPwdEt = null;
        target.newPwd2Et = null;

        nextStepView.setOnClickListener(null);
        nextStepView = null;

        super.unbind();
    }
}

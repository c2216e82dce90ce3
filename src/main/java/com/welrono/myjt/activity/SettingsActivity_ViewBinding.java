/*
 * Binds SettingsActivity's twelve view fields and attaches click listeners to five rows: user
 * info, message, change password, about and logout. Each listener calls the matching activity
 * handler. A row that is both a field and a click source is found once and cast. Its raw view is
 * also kept in a field here, so unbind can remove the listener after the activity's fields are
 * nulled. unbind checks target, clears all fields, detaches all five listeners and then calls the
 * parent; a second call throws.
 */
package com.welrono.myjt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrono.myjt.R;
import com.suke.widget.SwitchButton;

public class SettingsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private SettingsActivity target;
    /**
     * One saved view per clickable row; each is used only to clear its listener in unbind.
     */
    private View userInfoClickView;
    private View msgClickView;
    private View motifyPwdClickView;
    private View aboutClickView;
    private View logoutClickView;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        // The parent binding runs first, so the base class's views are bound before this class's
        // lookups.
        super(target, source);
        this.target = target;

        target.exitIv = Utils.findRequiredViewAsType(source, R.id.exit_iv, "field 'exitIv'", ImageView.class);
        target.userRootView = Utils.findRequiredViewAsType(source, R.id.user_root_view, "field 'userRootView'", RelativeLayout.class);
        // The description names both the field and the method, so a missing row id reports both
        // uses in the exception.
        View userInfoView = Utils.findRequiredView(source, R.id.user_user_info_rl,
                "field 'userUserInfoRl' and method 'onClickUserMessage'");
        target.userUserInfoRl = Utils.castView(userInfoView, R.id.user_user_info_rl, "field 'userUserInfoRl'", RelativeLayout.class);
        userInfoClickView = userInfoView;
        // Debounced, so a fast double tap on this row calls onClickUserMessage once rather than
        // opening two screens.
        userInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickUserMessage(view);
            }
        });
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
        // The message row's handler flips switchButton, which is bound just above, so the field is
        // set before this listener can fire.
        View msgView = Utils.findRequiredView(source, R.id.user_msg_rl, "field 'userMsgRl' and method 'onCLickMessage'");
        target.userMsgRl = Utils.castView(msgView, R.id.user_msg_rl, "field 'userMsgRl'", RelativeLayout.class);
        msgClickView = msgView;
        msgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCLickMessage(view);
            }
        });

        View motifyPwdView = Utils.findRequiredView(source, R.id.user_motify_pwd_rl, "field 'userMotifyPwdRl' and method 'onClickMotifyPwd'");
        target.userMotifyPwdRl = Utils.castView(motifyPwdView, R.id.user_motify_pwd_rl, "field 'userMotifyPwdRl'",
                RelativeLayout.class);
        motifyPwdClickView = motifyPwdView;
        motifyPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickMotifyPwd(view);
            }
        });
        target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'userPhoneTv'", TextView.class);
        target.userClearCacheRl = Utils.findRequiredViewAsType(source, R.id.user_clear_cache_rl, "field 'userClearCacheRl'",
                RelativeLayout.class);
        // These two fields are plain Views, so findRequiredView is used without a type cast.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        View aboutView = Utils.findRequiredView(source, R.id.user_about_rl, "field 'userAboutRl' and method 'onClickAbout'");
        target.userAboutRl = Utils.castView(aboutView, R.id.user_about_rl, "field 'userAboutRl'", RelativeLayout.class);
        aboutClickView = aboutView;
        aboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAbout(view);
            }
        });
        // The logout row is bound last; its debounced listener keeps a double tap from calling
        // onClickLogout twice in a row.
        View logoutView = Utils.findRequiredView(source, R.id.user_logout_rl, "field 'userLogoutRl' and method 'onClickLogout'");
        target.userLogoutRl = Utils.castView(logoutView, R.id.user_logout_rl, "field 'userLogoutRl'", RelativeLayout.class);
        logoutClickView = logoutView;
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLogout(view);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A null target means the bindings were already cleared; calling again throws instead of
        // dereferencing null views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field stops the activity from referring to views of a layout that may be
        // torn down.
        target.exitIv = null;
        target.userRootView = null;
        target.userUserInfoRl = null;
        target.switchButton = null;
        target.userMsgRl = null;
        target.userMotifyPwdRl = null;
        target.userPhoneTv = null;
        target.userClearCacheRl = null;
        target.view = null;
        target.view2 = null;
        target.userAboutRl = null;
        target.userLogoutRl = null;

        // Each anonymous listener holds target; clearing all five lets the activity be released
        // once it is finished.
        userInfoClickView.setOnClickListener(null);
        userInfoClickView = null;
        msgClickView.setOnClickListener(null);
        msgClickView = null;
        motifyPwdClickView.setOnClickListener(null);
        motifyPwdClickView = null;
        aboutClickView.setOnClickListener(null);
        aboutClickView = null;
        logoutClickView.setOnClickListener(null);
        logoutClickView = null;

        // Parent cleanup runs last, after this class's own fields and listeners.
        super.unbind();
    }
}

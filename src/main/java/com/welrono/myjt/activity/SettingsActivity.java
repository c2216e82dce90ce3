/*
 * Settings screen that sends each row to its own screen or action. onCreate sets the layout,
 * decodes the default avatar and hides the message and clear-cache rows. The change-password row
 * depends on session state: with no user it opens the login popup, with an empty password it goes
 * to ForgetPasswordActivity with "noPassword", and otherwise it opens MotifyPasswordActivity.
 * Logout clears the session and restarts MainActivity in a fresh task.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.UserApi;
import com.suke.widget.SwitchButton;

public class SettingsActivity extends BaseTitleActivity {
    @BindView(R.id.exit_iv)
    ImageView exitIv;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.user_about_rl)
    RelativeLayout userAboutRl;
    @BindView(R.id.user_clear_cache_rl)
    RelativeLayout userClearCacheRl;
    @BindView(R.id.user_logout_rl)
    RelativeLayout userLogoutRl;
    @BindView(R.id.user_motify_pwd_rl)
    RelativeLayout userMotifyPwdRl;
    @BindView(R.id.user_msg_rl)
    RelativeLayout userMsgRl;
    @BindView(R.id.user_phone_tv)
    TextView userPhoneTv;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;
    @BindView(R.id.user_user_info_rl)
    RelativeLayout userUserInfoRl;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view2)
    View view2;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        loadDefaultAvatar();
        // GONE rather than INVISIBLE, so the two hidden rows take no space in the layout.
        this.userMsgRl.setVisibility(View.GONE);
        this.userClearCacheRl.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }

    private void loadDefaultAvatar() {
        BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar_img);
    }

    @OnClick(R.id.user_msg_rl)
    public void onCLickMessage(View view) {
        // The tap flips the switch's current state, so the whole row acts as the toggle.
        this.switchButton.setChecked(!this.switchButton.isChecked());
    }

    @OnClick(R.id.user_user_info_rl)
    public void onClickUserMessage(View view) {
        startActivity(new Intent(this, UserMessageActivity.class));
    }

    @OnClick(R.id.user_motify_pwd_rl)
    public void onClickMotifyPwd(View view) {
        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
        } else if (TextUtils.isEmpty(UserSession.user.password)) {
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            intent.putExtra("noPassword", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MotifyPasswordActivity.class));
        }
    }

    @OnClick(R.id.user_about_rl)
    public void onClickAbout(View view) {
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

    /* 消除用户账号信息跳转首页 */
    @OnClick(R.id.user_logout_rl)
    public void onClickLogout(View view) {
        // logout takes no callback, so the session user is cleared locally straight after the
        // call, without waiting for any result.
        new UserApi().logout();
        UserSession.user = null;
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task. Back from
        // MainActivity therefore cannot return to screens of the logged-out user.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}

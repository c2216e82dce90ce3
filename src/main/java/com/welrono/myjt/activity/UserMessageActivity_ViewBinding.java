/*
 * Binds each of UserMessageActivity's five rows and its value view from the given view, and sends
 * each row's clicks to the matching handler. The rows are kept in fields so unbind can remove
 * their listeners. unbind can run once only: it sets every bound field to null and then calls the
 * parent unbind.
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

/**
 * Binds UserMessageActivity's rows and their value views, and wires each row to its click handler.
 */
public class UserMessageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private UserMessageActivity target;
  /**
   * The clickable rows, kept only so unbind can remove their listeners.
   */
  private View viewUserAvatarRl;
  private View viewUserNicknameRl;
  private View viewUserSexRl;
  private View viewUserBirthdayRl;
  private View viewUserPhoneRl;

  @UiThread
  public UserMessageActivity_ViewBinding(final UserMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with this description, naming the field and method, when the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.user_avatar_rl, "field 'userAvatarRl' and method 'onClickAvatar'");
    // Throws when the view is not a RelativeLayout.
    target.userAvatarRl = Utils.castView(view, R.id.user_avatar_rl, "field 'userAvatarRl'", RelativeLayout.class);
    viewUserAvatarRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as the handler's View argument.
        target.onClickAvatar(p0);
      }
    });
    // Value views are only looked up and cast; they get no listener.
    target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'userAvatarIv'", ImageView.class);
    // The nickname, gender, birthday and phone rows follow the same pattern as the avatar row.
    view = Utils.findRequiredView(source, R.id.user_nickname_rl, "field 'userNicknameRl' and method 'onClickNickname'");
    target.userNicknameRl = Utils.castView(view, R.id.user_nickname_rl, "field 'userNicknameRl'", RelativeLayout.class);
    viewUserNicknameRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNickname(p0);
      }
    });
    target.userNicknameTv = Utils.findRequiredViewAsType(source, R.id.user_nickname_tv, "field 'userNicknameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_sex_rl, "field 'userSexRl' and method 'onClickSex'");
    target.userSexRl = Utils.castView(view, R.id.user_sex_rl, "field 'userSexRl'", RelativeLayout.class);
    viewUserSexRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSex(p0);
      }
    });
    target.userSexTv = Utils.findRequiredViewAsType(source, R.id.user_sex_tv, "field 'userSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_birthday_rl, "field 'userBirthdayRl' and method 'onClickBirthday'");
    target.userBirthdayRl = Utils.castView(view, R.id.user_birthday_rl, "field 'userBirthdayRl'", RelativeLayout.class);
    viewUserBirthdayRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirthday(p0);
      }
    });
    target.userBirthdayTv = Utils.findRequiredViewAsType(source, R.id.user_birthday_tv, "field 'userBirthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_phone_rl, "field 'userPhoneRl' and method 'onClickPhone'");
    target.userPhoneRl = Utils.castView(view, R.id.user_phone_rl, "field 'userPhoneRl'", RelativeLayout.class);
    viewUserPhoneRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone(p0);
      }
    });
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'userPhoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserMessageActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null lets the views be freed with the activity.
    target.userAvatarRl = null;
    target.userAvatarIv = null;
    target.userNicknameRl = null;
    target.userNicknameTv = null;
    target.userSexRl = null;
    target.userSexTv = null;
    target.userBirthdayRl = null;
    target.userBirthdayTv = null;
    target.userPhoneRl = null;
    target.userPhoneTv = null;

    // Removing each listener stops the rows from holding a reference to the activity.
    viewUserAvatarRl.setOnClickListener(null);
    viewUserAvatarRl = null;
    viewUserNicknameRl.setOnClickListener(null);
    viewUserNicknameRl = null;
    viewUserSexRl.setOnClickListener(null);
    viewUserSexRl = null;
    viewUserBirthdayRl.setOnClickListener(null);
    viewUserBirthdayRl = null;
    viewUserPhoneRl.setOnClickListener(null);
    viewUserPhoneRl = null;

    // The parent's bindings are cleared last.
    super.unbind();
  }
}

/*
 * Shows the profile from UserSession.user each time the screen resumes and lets the user change
 * it. The avatar, gender and birthday rows need a login and pass the new value to
 * ProfilePresenter. The nickname and phone rows open other screens, and showUser picks up their
 * changes on the next resume. A new avatar comes from the camera or the album through
 * onActivityResult, is scaled down, shown at once and then uploaded.
 */
package com.welrono.myjt.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.entry.item.User;
import com.welrono.myjt.presenter.ProfilePresenter;
import com.welrono.myjt.ui.view.DatePickerPopup;
import com.welrono.myjt.ui.view.PhotoSelectPopupWindow;
import com.welrono.myjt.ui.view.SexSelectPopupWindow;
import com.welrono.myjt.util.ImageLoader;
import com.welrono.myjt.util.ViewUtils;
import com.welrono.myjt.view.NoticeView;

import java.io.InputStream;

/**
 * The logged-in user's profile: avatar, nickname, gender, birthday and phone. Gender, birthday and
 * avatar are changed here through ProfilePresenter; nickname and phone open their own pages.
 */
public class UserMessageActivity extends BaseTitleActivity implements NoticeView {

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a camera
     * result from an album result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    @BindView(R.id.user_avatar_rl)
    RelativeLayout userAvatarRl;
    @BindView(R.id.user_avatar_iv)
    ImageView userAvatarIv;
    @BindView(R.id.user_nickname_rl)
    RelativeLayout userNicknameRl;
    @BindView(R.id.user_nickname_tv)
    TextView userNicknameTv;
    @BindView(R.id.user_sex_rl)
    RelativeLayout userSexRl;
    @BindView(R.id.user_sex_tv)
    TextView userSexTv;
    @BindView(R.id.user_birthday_rl)
    RelativeLayout userBirthdayRl;
    @BindView(R.id.user_birthday_tv)
    TextView userBirthdayTv;
    @BindView(R.id.user_phone_rl)
    RelativeLayout userPhoneRl;
    @BindView(R.id.user_phone_tv)
    TextView userPhoneTv;

    /**
     * Created in onCreate and detached in onDestroy.
     */
    ProfilePresenter presenter;

    /**
     * The avatar URL last handed to the image loader, so a resume does not reload it or replace a
     * picture just uploaded.
     */
    private String shownAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        presenter = new ProfilePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so edits made on the nickname or phone screens show when the user
        // comes back.
        showUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected String getTitleText() {
        return "个人信息";
    }

    private void showUser() {
        User user = UserSession.user;
        if (user == null) {
            // With no user, the views keep whatever they showed before.
            return;
        }
        userNicknameTv.setText(user.nickname);
        userPhoneTv.setText(user.mobile);
        showGender(user.male);
        showBirthday(user.birthday);
        // Example: if user.avatar equals shownAvatar, nothing is reloaded, so the bitmap just set
        // by onActivityResult stays until the user's avatar URL changes.
        if (!TextUtils.isEmpty(user.avatar) && !user.avatar.equals(shownAvatar)) {
            shownAvatar = user.avatar;
            ImageLoader.displayImage(user.avatar, userAvatarIv, null);
        }
    }

    /**
     * The birthday, "yyyy-MM-dd".
     */
    @Override
    public void showBirthday(String birthday) {
        userBirthdayTv.setText(TextUtils.isEmpty(birthday) ? "未设置" : birthday);
    }

    /**
     * The gender: 1 man, 2 woman, 0 not set.
     */
    @Override
    public void showGender(int gender) {
        // As a NoticeView method it can also be called by the presenter; showUser calls it with
        // user.male.
        userSexTv.setText(gender == 1 ? "男" : gender == 2 ? "女" : "未设置");
    }

    @OnClick(R.id.user_avatar_rl)
    public void onClickAvatar(View view) {
        // Avatar, gender and birthday changes need a token; the nickname and phone rows do not
        // check this.
        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
            return;
        }
        // Each choice closes the popup before it starts the picking screen.
        final PhotoSelectPopupWindow window = new PhotoSelectPopupWindow(this);
        window.aphotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                startForImage(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });
        window.albumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                startForImage(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
            }
        });
        ViewUtils.showPopupWindow(this, window);
    }

    private void startForImage(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            showError("没有可用的应用");
        }
    }

    /**
     * The camera returns its small preview bitmap in the "data" extra; the album returns the
     * picture's URI. Either way the avatar is scaled to 200x200 before upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result ends here with no message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                try {
                    // Gives null for data it cannot decode, which leads to the error below.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            showError("无法读取图片");
            return;
        }
        // Always 200x200, whatever the shape: a 400x300 picture is stretched to a square.
        // Filtering is on for a smoother result.
        Bitmap avatar = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        // Shown before the upload finishes, and shownAvatar is not changed, so the next showUser
        // does not replace it.
        userAvatarIv.setImageBitmap(avatar);
        presenter.uploadAvatar(avatar);
    }

    @OnClick(R.id.user_nickname_rl)
    public void onClickNickname(View view) {
        startActivity(new Intent(this, NikeNameActivity.class));
    }

    @OnClick(R.id.user_sex_rl)
    public void onClickSex(View view) {
        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
            return;
        }
        // The man and woman choices send 1 and 2, the same codes showGender reads.
        ViewUtils.showPopupWindow(this, new SexSelectPopupWindow(this) {
            @Override
            protected void onManSelected(View v) {
                presenter.updateGender(1);
            }

            @Override
            protected void onWomanSelected(View v) {
                presenter.updateGender(2);
            }
        });
    }

    @OnClick(R.id.user_birthday_rl)
    public void onClickBirthday(View view) {
        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
            return;
        }
        DatePickerPopup.Builder builder = new DatePickerPopup.Builder(this, new DatePickerPopup.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day, String dateDesc) {
                // The picker's dateDesc is sent unchanged as the new birthday.
                presenter.updateBirthday(dateDesc);
            }
        }).setCancelText("取消").setConfirmText("确定");
        // UserSession.user is not null here, because the login check above passed.
        if (!TextUtils.isEmpty(UserSession.user.birthday)) {
            // Opens the picker at the saved birthday when there is one.
            builder.setDate(UserSession.user.birthday);
        }
        ViewUtils.showPopupWindow(this, builder.build());
    }

    @OnClick(R.id.user_phone_rl)
    public void onClickPhone(View view) {
        startActivity(new Intent(this, CheckPhoneActivity.class));
    }
}

/*
 * Edits the signed-in user's profile through UserService for a NoticeView. updateGender and
 * updateBirthday both go through updateProfile, which sends one base-info request and uses a type
 * code to pick the success notice and the view field to refresh. uploadAvatar sends a bitmap
 * separately. On a successful profile update, the returned user replaces the session user and is
 * saved.
 */
package com.welrono.myjt.presenter;

import android.graphics.Bitmap;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.UserService;
import com.welrono.myjt.view.NoticeView;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.UserResp;

public class ProfilePresenter extends BasePresenter<NoticeView, UserService> {

    public ProfilePresenter(NoticeView view) {
        super(view);
        setModel(new UserService());
    }

    public void updateGender(int gender) {
        updateProfile(1, gender, null, null);
    }

    public void updateBirthday(String date) {
        updateProfile(2, 0, date, null);
    }

    /**
     * type is 1 for gender and 2 for birthday; any other value sends the request but shows no
     * notice or field. Example: updateBirthday passes type 2, gender 0 and a null nickname, and on
     * success shows UserSession.user.birthday.
     */
    private void updateProfile(final int type,
                               int gender,
                               String birthday,
                               String nickname) {
        showMessage("修改中..");
        getModel().updateBaseInfo(gender, birthday, nickname, new SimpleCallback<UserResp>() {
            @Override
            public void onFailure() {
                hideLoading();
                showMessageRes(R.string.error_network);
            }

            @Override
            public void onResult(UserResp resp) {
                if (isViewDetached()) return;

                hideLoading();
                if (resp.code == 0) {

                    if (type == 1)
                        showError("修改性别成功");
                    else if (type == 2)
                        showError("修改生日成功");

                    // The view is refreshed from the saved session user, not from the values that
                    // were sent.
                    UserSession.user = resp.data.user;
                    getModel().saveCurrentUser();

                    if (type == 1)
                        getView().showGender(UserSession.user.male);
                    else if (type == 2)
                        getView().showBirthday(UserSession.user.birthday);

                } else {
                    showError(resp.msg);
                }
            }
        });
    }

    public void uploadAvatar(Bitmap bmp) {
        showMessage("上传中..");

        getModel().uploadAvatarBitmap(bmp, new SimpleCallback<UserResp>() {
            @Override
            public void onFailure() {
                hideLoading();
                showMessageRes(R.string.error_network);
            }

            @Override
            public void onResult(UserResp resp) {
                if (isViewDetached()) return;

                hideLoading();
                // Only a notice is shown; the session user is not updated from this response.
                if (resp.code == 0)
                    showError("上传成功");
                else
                    showError(resp.msg);

            }
        });
    }

}

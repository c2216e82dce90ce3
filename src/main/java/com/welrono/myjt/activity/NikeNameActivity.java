/*
 * Lets a logged-in user change their nickname. The field is prefilled from UserSession, and the
 * confirm click validates the text and sends it through UserService. A successful reply is stored
 * locally before this screen is replaced by a success screen. The loading dialog opened before the
 * request is closed on every reply path.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.UserService;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.UserResp;

public class NikeNameActivity extends BaseTitleActivity {

    /**
     * Created in onCreate and used twice: once for the network update and once to store the
     * returned user.
     */
    UserService userRepository;

    @BindView(R.id.exit_iv)
    ImageView exitIv;
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;
    @BindView(R.id.nikename_et)
    EditText nikenameEt;
    @BindView(R.id.motify_confirm)
    Button motifyConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nikename);
        userRepository = new UserService();
        // Prefilled only when a session exists; otherwise the field keeps its layout text.
        if (UserSession.isLoggedIn()) {
            nikenameEt.setText(UserSession.user.nickname);
        }
    }

    @Override
    protected String getTitleText() {
        return "修改昵称";
    }

    @OnClick(R.id.motify_confirm)
    public void onClickConfirm(View v) {
        // Login is checked before any validation, so a logged-out user gets the login popup even
        // when the field is empty.
        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
            return;
        }
        String nickName = nikenameEt.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            showError("请输入昵称");
            return;
        }
        // length() counts UTF-16 units, so 15 Chinese characters pass and 16 are refused.
        if (nickName.length() > 15) {
            showError("昵称只能在15个字以内");
            return;
        }
        showLoadingDialog("修改中..");
        // Only the nickname argument carries a value; the first two are passed as 0 and null.
        userRepository.updateBaseInfo(0, null, nickName, new SimpleCallback<UserResp>() {
            @Override
            public void onResult(UserResp result) {
                dismissLoadingDialog();
                // Code 0 is success: the returned user is saved, this screen finishes, and the
                // success screen opens with a title, a tip and a success flag as extras. Any other
                // code shows the server's message and leaves the typed text in place for another
                // try.
                if (result.code == 0) {
                    userRepository.saveUser(result.data.user);
                    finish();
                    Intent intent = new Intent(NikeNameActivity.this, MotifySuccessActivity.class);
                    intent.putExtra("title", "修改昵称");
                    intent.putExtra("tips", "修改昵称成功");
                    intent.putExtra("successed", true);
                    startActivity(intent);
                } else {
                    showError(result.msg);
                }
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                showNetworkError();
            }
        });
    }
}

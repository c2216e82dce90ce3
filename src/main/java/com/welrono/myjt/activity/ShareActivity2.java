/*
 * Invite-friends screen that reloads invitation data into invante on each onResume. When the share
 * button is tapped, it checks two things in order: that data has arrived, and that WeChat is
 * installed. Only when both hold does it open SelectSharePopupWindow; if WeChat is missing it
 * shows a TipsDialog instead.
 */
package com.welrono.myjt.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrono.myjt.R;
import com.welrono.myjt.api.UserService;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.item.Invante;
import com.welrono.myjt.entry.resp.InvanteResp;
import com.welrono.myjt.ui.view.SelectSharePopupWindow;
import com.welrono.myjt.ui.view.TipsDialog;
import com.welrono.myjt.util.ViewUtils;
import com.welrono.myjt.util.WeChatUtil;

public class ShareActivity2 extends BaseTitleActivity {
    /**
     * Null until a response with code 0; failed fetches leave the previous value in place.
     */
    Invante invante;
    @BindView(R.id.share_btn)
    Button shareBtn;
    UserService shareHelper = new UserService();
    @BindView(R.id.user_root_view)
    RelativeLayout userRootView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen sends a new request, and the result replaces invante only on
        // success.
        loadInvante();
    }

    private void loadInvante() {
        HttpHelper.createTask(InvanteResp.class)
            .setUrl("http://www.app.example/api/user/share")
            .setCallback(new SimpleCallback<InvanteResp>() {
                @Override
                public void onResult(InvanteResp invanteResp) {
                    if (invanteResp.code == 0) {
                        // Only params is kept from the response; a non-zero code shows the
                        // server's msg instead.
                        invante = invanteResp.data.params;
                    } else {
                        showError(invanteResp.msg);
                    }
                }

                @Override
                public void onFailure() {
                    showNetworkError();
                }
            })
            .start();
    }

    @Override
    protected String getTitleText() {
        return "邀请好友";
    }

    @OnClick(R.id.share_btn)
    public void onClickInvante() {
        // Data is checked before WeChat, so with neither in place the user sees the network error
        // first.
        if (invante == null) {
            showError("网络连接出错，请退出页面后重试");
        } else if (!WeChatUtil.isWeChatInstalled()) {
            // The dialog gets its title, content and confirm text before show, so it opens
            // complete.
            TipsDialog tipsDialog = new TipsDialog(this);
            tipsDialog.setTitle("错误");
            tipsDialog.setContent("您还没有安装微信，不能进行微信分享");
            tipsDialog.setConfirmText("好吧");
            tipsDialog.show();
        } else {
            // Reached only with loaded data and WeChat installed; the popup gets this activity and
            // the cached invante.
            ViewUtils.showPopupWindow(getActivity(), new SelectSharePopupWindow(this, invante));
        }
    }
}

/*
 * Shows the installed version name, asks the server for the latest version, and reveals an update
 * row only when the server's version code is higher than the installed one. Tapping that row opens
 * a confirm dialog. The update is mandatory when the server's force flag is 1 and optional
 * otherwise. Confirming hands the APK address to FileDownloader and shows a tip. Three agreement
 * rows each open WebAgreementActivity with a page title and URL. ButterKnife binds the views in
 * onCreate before checkVersion runs, because both checkVersion and its callback write to the bound
 * views.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrono.myjt.MyApp;
import com.welrono.myjt.R;
import com.welrono.myjt.api.HomeApi;
import com.welrono.myjt.util.WeChatUtil;
import com.welrono.myjt.util.FileDownloader;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.VersionResp;
import com.welrono.myjt.ui.view.ConfirmDialog;
import com.welrono.myjt.ui.view.TipsDialog;

public class AboutActivity extends BaseTitleActivity {

    /**
     * These fields are filled by ButterKnife.bind and are null until it runs.
     */
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.version_btn_rl)
    RelativeLayout versionBtnRl;
    @BindView(R.id.version_btn_tv)
    TextView versionBtnTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to come first: checkVersion sets versionTv at once, and its callback later
        // uses versionBtnRl and versionBtnTv.
        ButterKnife.bind(this);

        checkVersion();
    }

    private void checkVersion() {
        // Only the numeric versionCode decides whether an update is offered; versionName is just
        // displayed. For example, installed 12 and server 13 reveals the row, while installed 13
        // and server 13 changes nothing.
        final int versionCode = WeChatUtil.getPackageInfo(getContext()).versionCode;
        final String versionName = WeChatUtil.getPackageInfo(getContext()).versionName;
        versionTv.setText(versionName);

        new HomeApi().fetchVersion(new SimpleCallback<VersionResp>() {
            @Override
            public void onResult(final VersionResp resp) {
                // Only code 0 counts as success; any other code, like onFailure, leaves the screen
                // as it is, with no message to the user.
                if (resp.code == 0) {
                    if (resp.data.version.code > versionCode) {
                        versionBtnRl.setVisibility(View.VISIBLE);
                        versionBtnTv.setText("去更新（最新版本：" + resp.data.version.name + ")");
                        // The whole response is captured so the click can pass the server's force
                        // flag, name and URL to showUpdateDialog.
                        versionBtnRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showUpdateDialog(resp);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    protected String getTitleText() {
        return "关于";
    }

    @OnClick(R.id.user_agree_rl)
    public void onClickUser() {
        // Each agreement handler builds the same kind of intent; only the "title" and "url" extras
        // differ between the three.
        Intent i = new Intent(getContext(), WebAgreementActivity.class);
        i.putExtra("title", "用户协议");
        i.putExtra("url", "http://www.app-server.example/api/protocol/user");

        getContext().startActivity(i);
    }

    @OnClick(R.id.depoist_agree_rl)
    public void onClickDepoist() {
        Intent i = new Intent(getContext(), WebAgreementActivity.class);
        i.putExtra("title", "押金协议");
        i.putExtra("url", "http://www.app-server.example/api/protocol/deposit");

        getContext().startActivity(i);
    }

    @OnClick(R.id.charge_agree_rl)
    public void onClickCharge() {
        Intent i = new Intent(getContext(), WebAgreementActivity.class);
        i.putExtra("title", "充值协议");
        i.putExtra("url", "http://www.app-server.example/api/protocol/charge");

        getContext().startActivity(i);
    }


    /**
     * A force value of 1 gives a mandatory dialog; any other value gives an optional one. In the
     * mandatory case, declining dismisses the dialog, finishes this screen and removes the stored
     * login.
     */
    public void showUpdateDialog(final VersionResp versionResp) {

        if (versionResp.data.version.force == 1) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setConfirmText("更新");
            confirmDialog.setTitle("提示");
            confirmDialog.setContentText("检测到有新版本：" + versionResp.data.version.name +",您需要更新完后才能继续使用。");
            confirmDialog.setConfirmText("更新");
            confirmDialog.setCancelText("退出应用");
            confirmDialog.setOnClickConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The saved file name is the app name, an underscore, the server version name
                    // and ".apk"; a version name of "2.1.0" gives "<app_name>_2.1.0.apk".
                    FileDownloader.downloadApk(getContext(), versionResp.data.version.url, getStringRes(R.string.app_name) + "_" + versionResp.data.version.name + ".apk", "正在下载");
                    showDownloadTip();
                }
            });
            confirmDialog.setOnClickCanelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    finish();
                    // clearUser deletes the "login_user" preference, so loadUser returns null
                    // afterwards and the stored session is gone.
                    MyApp.app.userService.clearUser();
                }
            });
            confirmDialog.show();
        }else {

            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setConfirmText("更新");
            confirmDialog.setTitle("提示");
            confirmDialog.setContentText("检测到有新版本：" + versionResp.data.version.name +",您要更新到最新版本吗？");
            confirmDialog.setConfirmText("更新");
            confirmDialog.setCancelText("取消");
            confirmDialog.setOnClickConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileDownloader.downloadApk(getContext(), versionResp.data.version.url, getStringRes(R.string.app_name) + "_" + versionResp.data.version.name + ".apk", "正在下载");
                    showDownloadTip();
                }
            });
            confirmDialog.show();
        }

    }


    /**
     * The tip is informational only; nothing here tracks download progress or the install.
     */
    private void showDownloadTip() {
        TipsDialog tipDialog = new TipsDialog(this);
        tipDialog.setContent("已经开始下载，请查看通知栏!\n下载完成后将会开始安装更新");
        tipDialog.setTitle("提示");
        tipDialog.show();
    }
}

/*
 * Loads the current promotion from the server and shows its title, up to three optional text rows
 * and an image. A purchase button appears only when the promotion carries a nonzero card type. A
 * tap on that button runs a chain of checks: a user who is not logged in gets a login popup, and
 * an unverified user gets a real-name popup. Otherwise the wallet account is fetched. A user with
 * no deposit gets the deposit popup, and any other user goes to BuyCardActivity with a MemberCard
 * built from the promotion. activeInfo is the shared state: the load callback sets it, and both
 * showActivity and the button handler read it.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.welrono.myjt.R;
import com.welrono.myjt.api.WalletService;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.util.ImageLoader;
import com.welrono.myjt.util.ViewUtils;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.entry.item.Active;
import com.welrono.myjt.entry.item.MemberCard;
import com.welrono.myjt.entry.resp.AccountResp;
import com.welrono.myjt.entry.resp.ActiveResp;
import com.welrono.myjt.ui.view.DepositPopupWindow;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;

public class ActiveActivity extends BaseTitleActivity {

    @BindView(R.id.active_title)
    TextView activeTitle;
    @BindView(R.id.active_btn)
    Button activeBtn;
    @BindView(R.id.active_pic)
    ImageView activePic;
    @BindView(R.id.active_tv1)
    TextView activeTv1;
    @BindView(R.id.active_tv2)
    TextView activeTv2;
    @BindView(R.id.active_tv3)
    TextView activeTv3;
    @BindView(R.id.active_ll1)
    LinearLayout activeLl1;
    @BindView(R.id.active_ll2)
    LinearLayout activeLl2;
    @BindView(R.id.active_ll3)
    LinearLayout activeLl3;
    @BindView(R.id.active_ll)
    LinearLayout activeLl;

    /**
     * activeInfo stays null until a load succeeds; the click handler treats null as "no
     * promotion".
     */
    Active activeInfo;
    @BindView(R.id.userRootView)
    RelativeLayout userRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        ButterKnife.bind(this);

        // The button is hidden until showActivity decides, so it cannot be tapped before
        // activeInfo exists.
        activeBtn.setVisibility(View.GONE);
        loadActivity();
    }

    private void loadActivity() {
        showLoadingDialog("请求活动中...");
        HttpHelper.createTask(ActiveResp.class).setUrl("http://www.app-server.example/api/store/activity").setCallback(new SimpleCallback<ActiveResp>() {
            @Override
            public void onResult(ActiveResp resp) {
                // The loading dialog is dismissed before branching, so it closes on both server
                // success and server error.
                dismissLoadingDialog();
                if (resp.code == 0) {
                    activeInfo = resp.data.activity;
                    showActivity();
                } else {
                    showError(resp.msg);
                }
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                showMessageRes(R.string.error_network);
            }
        }).start();
    }

    private void showActivity() {
        if (activeInfo != null) {
            activeTitle.setText(activeInfo.title);
            // A row is made visible only for non-empty text; null or empty content leaves that row
            // as the layout defines it.
            if (!TextUtils.isEmpty(activeInfo.content1)) {
                activeLl1.setVisibility(View.VISIBLE);
                activeTv1.setText(activeInfo.content1);
            }

            if (!TextUtils.isEmpty(activeInfo.content2)) {
                activeLl2.setVisibility(View.VISIBLE);
                activeTv2.setText(activeInfo.content2);
            }

            if (!TextUtils.isEmpty(activeInfo.content3)) {
                activeLl3.setVisibility(View.VISIBLE);
                activeTv3.setText(activeInfo.content3);
            }

            // 图片加载失败或为空时显示默认活动图
            ImageLoader.displayImage(activeInfo.img, activePic, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);

                    activePic.setImageResource(R.drawable.active);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A completed load with no bitmap gets the same default image as a failed
                    // load.
                    if (loadedImage == null) {
                        activePic.setImageResource(R.drawable.active);
                    } else {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                }
            });

            // card_type 0 means there is nothing to buy, so the button stays hidden; any other
            // value, for example 3, shows it.
            if (activeInfo.card_type == 0) {
                activeBtn.setVisibility(View.GONE);
            } else {
                activeBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "活动详情";
    }

    @OnClick(R.id.active_btn)
    public void onClickBtn(View v) {
        // The checks run in a fixed order: login, then a loaded promotion, then real-name status,
        // and only after those the purchase.
        if (!UserSession.isLoggedIn()) {
            showLoginPopup();
        } else {
            if (activeInfo == null) {
                showError("暂无活动");
            } else {
                // is_auth 0 sends the user to real-name verification instead of the purchase.
                if (UserSession.user.is_auth == 0) {
                    TrueNamePopupWindow window = new TrueNamePopupWindow(getContext());
                    ViewUtils.showPopupWindow(getActivity(), window);
                } else {
                    purchaseCard();
                }
            }
        }
    }

    private void purchaseCard() {
        showMessage("加载中..");
        new WalletService().fetchAccount(new SimpleCallback<AccountResp>() {
            @Override
            public void onResult(AccountResp resp) {
                hideLoading();
                if (resp.code == 0) {
                    // A null user_deposit means no deposit has been paid; the popup receives the
                    // deposit info from the same response.
                    if (resp.data.user_deposit == null) {
                        DepositPopupWindow window = new DepositPopupWindow(getContext(), resp.data.deposit);
                        ViewUtils.showPopupWindow(getActivity(), window);
                    } else {

                        // The card is built from the promotion, with sale_price as its price and
                        // the promotion id as its card_type. A promotion with id 7 therefore gives
                        // card_type 7, and 7 is also sent as the separate id extra.
                        MemberCard memberCard = new MemberCard();
                        memberCard.card_name = activeInfo.card_name;
                        memberCard.days = activeInfo.days;
                        memberCard.price = activeInfo.sale_price;
                        memberCard.card_type = activeInfo.id;


                        Intent i = new Intent(getContext(), BuyCardActivity.class);
                        i.putExtra("activitiyId",activeInfo.id);
                        i.putExtra("card", memberCard);
                        startActivity(i);
                        // This screen is finished so that Back from the purchase does not return
                        // to the promotion.
                        finish();
                    }
                } else {
                    showError(resp.msg);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                showNetworkError();
            }
        });
    }
}

/*
 * Shows a full-screen share sheet over a dimmed backdrop and shares an Invante record as a web
 * page, either to moments or to a single chat. It reuses the user_sex_select layout and relabels
 * its two option views as share targets. Picking a target calls shareTo with a scene number and
 * then dismisses the window. shareTo loads the record's icon through ImageLoader. Its listener
 * builds the page content from the record's title, content and url, plus either the loaded bitmap
 * or a bundled logo, and hands it to WXShareHelper.
 */
package com.welrono.myjt.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrono.myjt.R;
import com.welrono.myjt.entry.item.Invante;
import com.welrono.myjt.util.ImageLoader;
import com.welrono.myjt.wxapi.WXShareHelper;

public class SelectSharePopupWindow extends PopupWindow {
    @BindView(R.id.man_tv)
    TextView friendTv;
    @BindView(R.id.woman_tv)
    TextView talkTv;
    @BindView(R.id.canel_tv)
    TextView canelTv;
    @BindView(R.id.sex_ll)
    LinearLayout sexLl;
    private View rootView;
    /**
     * Assigned only after the delegating constructor has wired every listener, so it is null
     * during setup. It is read only when a target is tapped.
     */
    Invante invante;

    /**
     * invante must be non-null, since shareTo reads its icon, title, content and url without
     * checks.
     */
    public SelectSharePopupWindow(Context context, Invante invante) {
        this(context);
        this.invante = invante;
    }

    private SelectSharePopupWindow(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.user_sex_select, null);
        ButterKnife.bind(this,rootView);
        // The ids man_tv and woman_tv come from the reused layout; here they carry the moments and
        // friend labels.
        friendTv.setText("分享到朋友圈");
        talkTv.setText("分享给好友");
        setContentView(rootView);
        // Filling the screen lets the root touch listener receive taps on the dimmed area outside
        // the option panel.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setAnimationStyle(R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(0x90000000));

        // A finger lifting at a y above sex_ll's top offset closes the window. For example, with a
        // top of 1200, a release at y 800 dismisses and one at 1300 does not. Returning true
        // consumes every touch on the root.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int sexLlTop = rootView.findViewById(R.id.sex_ll).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<sexLlTop){
                        dismiss();
                    }
                }
                return true;
            }
        });

        canelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 1 shares to moments, 0 to a chat
        friendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(1);
                dismiss();
            }
        });

        talkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(0);
                dismiss();
            }
        });
    }

    /**
     * The share happens inside the image listener, not here, and the scene value is passed
     * unchanged to WXShareHelper.share. The popup is dismissed right after this call, so the
     * listener reaches the context through getContentView rather than through a stored field.
     */
    private void shareTo(final int scene) {
        ImageLoader.clearCache(invante.icon);
        ImageLoader.loadImage(invante.icon,new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                // Failure and cancellation both reuse the success path with a null bitmap, so a
                // share is still sent, using the bundled logo.
                onLoadingComplete(imageUri,view, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                WXShareHelper wxHelper = WXShareHelper.getInstance(getContentView().getContext());
                WXShareHelper.WebpageContent content;
                // A recycled bitmap can't be drawn, so it is handled like a missing one and
                // R.drawable.logo2 is sent instead.
                if(bitmap!=null&&!bitmap.isRecycled()){
                    content = (WXShareHelper.WebpageContent) wxHelper.newWebpageContent(invante.title, invante.content, invante.url, bitmap);
                } else{
                    content = (WXShareHelper.WebpageContent) wxHelper.newWebpageContent(invante.title, invante.content, invante.url, R.drawable.logo2);
                }
                wxHelper.share(content, scene);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                onLoadingComplete(imageUri,view, null);
            }
        });
    }
}

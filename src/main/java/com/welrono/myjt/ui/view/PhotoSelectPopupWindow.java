/*
 * Shows a full-screen dimmed popup with a cancel button and two public option views, aphotoTv and
 * albumTv, whose click handling is left to callers. The constructor inflates the layout, binds the
 * views via ButterKnife, and sets size, focus, animation and backdrop. A tap released above the
 * sexLl panel dismisses the popup, and so does the cancel button. Each instance also builds a
 * directory path and a file.jpg path under external storage.
 */
package com.welrono.myjt.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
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

import java.io.File;

public class PhotoSelectPopupWindow extends PopupWindow {

    /**
     * Field initializers run before the constructor body, so these paths exist from the start of
     * each instance. They are File objects only; nothing is created on disk.
     */
    String storageRootPath = Environment.getExternalStorageDirectory().getPath() ;
    File myCameraDir = new File(storageRootPath+"/my_camera") ;
    File photoFile = new File(storageRootPath+"/my_camera/file.jpg") ;

    private View rootView;
    @BindView(R.id.canel_tv)
    TextView canelTv ;
    @BindView(R.id.sex_ll)
    LinearLayout sexLl ;
    /**
     * Public, and given no listener here, so the code that owns the popup can attach its own
     * handler.
     */
    @BindView(R.id.aphoto_tv)
    public TextView aphotoTv ;
    @BindView(R.id.album_tv)
    public TextView albumTv ;

    public PhotoSelectPopupWindow(Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        rootView = inflater.inflate(R.layout.user_photo_select, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(colorDrawable);
        setAnimationStyle(R.style.take_photo_anim);
        // Same color as the drawable set just above, so the backdrop stays ARGB 0xb0000000.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes on a release above sexLl's top: y=150 with the top at 500 dismisses, and
                // y=520 does not.
                int sexLlTop = rootView.findViewById(R.id.sex_ll).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < sexLlTop) {
                        dismiss();
                    }
                }
                // Consumes every touch on the root, so events never reach views behind the popup.
                return true;
            }
        });

        canelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoSelectPopupWindow.this.dismiss();
            }
        });
    }
}

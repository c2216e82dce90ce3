/*
 * Shows a full-screen two-choice popup built from the user_sex_select layout and reports the pick
 * through overridable hooks. Tapping either option first dismisses the window, then calls
 * onManSelected or onWomanSelected. Both hooks are empty here, so a subclass supplies what
 * happens. Cancel, or lifting a finger above the option panel, only dismisses.
 */
package com.welrono.myjt.ui.view;

import android.content.Context;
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

public class SexSelectPopupWindow extends PopupWindow {
    @BindView(R.id.man_tv)
    TextView manTv;
    @BindView(R.id.woman_tv)
    TextView womanTv;
    @BindView(R.id.canel_tv)
    TextView canelTv;
    @BindView(R.id.sex_ll)
    LinearLayout sexLl;
    private View rootView;

    public SexSelectPopupWindow(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.user_sex_select, null);
        ButterKnife.bind(this,rootView);

        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setAnimationStyle(R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(0x90000000));

        rootView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // sex_ll's top is read on every touch, so it reflects the current layout. A
                // release at y 800 with a top of 1200 closes the window; true consumes the event.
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

        manTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the hook, so a subclass reacts with the window already
                // closing.
                dismiss();
                onManSelected(v);
            }
        });

        womanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onWomanSelected(v);
            }
        });
    }

    /**
     * Empty hook for subclasses; v is the tapped man_tv view.
     */
    protected void onManSelected(View v){

    }

    /**
     * Empty hook for subclasses; v is the tapped woman_tv view.
     */
    protected void onWomanSelected(View v){

    }

}

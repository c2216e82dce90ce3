/*
 * A RelativeLayout that slides its first child, the menu, down from above and its second child up
 * from below, while an attached UserContentLayout animates its own children on open. open and
 * close set the start and end translations, rebuild both animators and start them. When the 400 ms
 * bottom animation ends, expanded is derived from the menu's end position, the layout's visibility
 * follows it, and MenuStatusListener is told. While any animation runs, touches are intercepted so
 * children receive none.
 */
package com.welrono.myjt.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class UserMenuLayout extends RelativeLayout {


    private View menuView;
    private View bottomView;
    private UserContentLayout contentLayout;

    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public UserMenuLayout(Context context) {
        super(context);
    }

    public UserMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public UserMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Children are taken by position: index 0 is the menu and index 1 the bottom view. open
        // and close need both, so a size change must have happened first.
        menuView = getChildAt(0);
        bottomView = getChildAt(1);
    }

    private ObjectAnimator bottomAnimator;
    private ObjectAnimator menuAnimator;
    private int menuStartY;
    private int menuEndY;
    private int bottomStartY;
    private int bottomEndY;
    private boolean menuAnimating;
    private boolean bottomAnimating;


    /**
     * Builds fresh animators from the current start and end fields, so those must be set before
     * each call. The bottom animator lasts twice as long as the menu's and ends last, which is why
     * its end listener settles the state.
     */
    private void setupAnimators() {

        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationY", menuStartY, menuEndY);
        menuAnimator = ObjectAnimator.ofPropertyValuesHolder(menuView, holder);
        menuAnimator.setDuration(200);

        bottomAnimator = ObjectAnimator.ofFloat(bottomView, "translationY", bottomStartY, bottomEndY);
        bottomAnimator.setDuration(400);


        menuAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                menuAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuAnimating = false;
            }
        });


        bottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                bottomAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomAnimating = false;
                // The state follows the latest open or close: only open ends the menu at 0.
                expanded = menuEndY == 0;
                // INVISIBLE rather than GONE keeps the layout's size, so getHeight stays valid for
                // the next open.
                UserMenuLayout.this.setVisibility(expanded ? VISIBLE : INVISIBLE);

                if (expanded) {
                    if (menuStatusListener != null) {
                        menuStatusListener.onMenuOpened();
                    }
                } else {
                    if (menuStatusListener != null) {
                        menuStatusListener.onMenuClosed();
                    }
                }
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Requires setUserContentLayout to have been called, since contentLayout is read on every
        // intercepted event.
        return menuAnimating || bottomAnimating || contentLayout.isAnimating();
    }

    public void open() {


        // Uses the declared layout height, so the menu needs a fixed pixel height; with a height
        // of 300 it moves from -300 to 0.
        menuStartY = -menuView.getLayoutParams().height;
        menuEndY = 0;
        // Starts below the screen: with a layout height of 1920 and a bottom view height of 200,
        // it moves from 2120 to 0.
        bottomStartY = getHeight() +bottomView.getHeight();
        bottomEndY = 0;

        setupAnimators();
        menuAnimator.start();
        bottomAnimator.start();
        // Only open animates the content children; close leaves them in place.
        contentLayout.animateChildren();
    }


    public void close() {
        int menuHeight = menuView.getLayoutParams().height;
        menuStartY = 0;
        menuEndY = -menuHeight;
        bottomStartY = 0;
        bottomEndY = getHeight() + bottomView.getHeight();

        setupAnimators();
        menuAnimator.start();
        bottomAnimator.start();
    }


    public interface MenuStatusListener {
        void onMenuOpened();

        void onMenuClosed();
    }

    private MenuStatusListener menuStatusListener;

    public void setOfoMenuStatusListener(MenuStatusListener listener) {
        this.menuStatusListener = listener;
    }

    public void setUserContentLayout(UserContentLayout layout) {

        this.contentLayout = layout;
    }
}

/*
 * A LinearLayout whose children slide up into place. After each size change, once each child has
 * been laid out, it records a start offset for that child: the child's top plus 15 dp times its
 * index. animateChildren then moves every child's translationY from its offset to 0 over 700 ms,
 * and isAnimating reports whether a run is in progress.
 */
package com.welrono.myjt.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class UserContentLayout extends LinearLayout {

    private static final String TAG = UserContentLayout.class.getSimpleName();


    private static final float CHILD_OFFSET_DP = 15; //dip
    private boolean listenerAdded;
    private boolean animating;

    /**
     * One offset per child, in pixels, filled asynchronously by the layout listeners.
     */
    List<Float> childOffsets = new ArrayList<>();


    public UserContentLayout(Context context) {
        super(context);
    }

    public UserContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() {

        return animating;
    }

    /**
     * Needs an offset for every child, so it must run after the layout that follows a size change;
     * with fewer offsets, get(i) throws IndexOutOfBoundsException.
     */
    public void animateChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            // A positive offset puts the child below its laid-out position, so it slides up to
            // rest.
            ObjectAnimator animator = ObjectAnimator.ofFloat(getChildAt(i), "translationY", childOffsets.get(i), 0);
            animator.setDuration(700);

            // only one animator per run tracks the animating state
            if (!listenerAdded) {
                listenerAdded = true;
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                        listenerAdded = false;
                    }
                });
            }
            animator.start();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Offsets of an earlier size are dropped; the listeners below record the new ones.
        childOffsets.clear();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // The tag carries the index into the listener, which uses it as the offset multiplier.
            child.setTag(i);
            ViewTreeObserver observer = child.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing itself first limits each listener to a single run. Example at
                    // density 2, for the child at index 2 with a top of 100 px: 15 dp is 30 px, so
                    // the offset is 100 + 30 × 2 = 160 px.
                    child.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // start offset grows with the child's index
                    childOffsets.add(child.getTop() + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, CHILD_OFFSET_DP, getContext().getResources().getDisplayMetrics()) * (Integer) child.getTag());
                }
            });
        }
    }


}

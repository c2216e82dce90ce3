// Small stand-in for the wheel-picker library (not served here): a vertical text wheel.
package com.bruce.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final float itemHeight;
    private List<String> dataList = new ArrayList<>();
    private LoopScrollListener listener;
    private int selected;
    private float scrollY;
    private float lastY;
    private VelocityTracker velocityTracker;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2.2f;
    }

    public void setLoopListener(LoopScrollListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<String> list) {
        dataList = list;
        setInitPosition(selected);
    }

    public void setInitPosition(int position) {
        scroller.forceFinished(true);
        selected = Math.max(0, Math.min(position, dataList.size() - 1));
        scrollY = selected * itemHeight;
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        int center = Math.round(scrollY / itemHeight);
        for (int i = center - VISIBLE_ITEMS / 2; i <= center + VISIBLE_ITEMS / 2; i++) {
            if (i < 0 || i >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollY;
            paint.setColor(i == center ? Color.BLACK : Color.GRAY);
            canvas.drawText(dataList.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollY = Math.max(0, Math.min(scrollY + lastY - event.getY(), maxScroll()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                scroller.fling(0, (int) scrollY, 0, (int) -velocityTracker.getYVelocity(), 0, 0, 0, (int) maxScroll());
                velocityTracker.recycle();
                velocityTracker = null;
                settle();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    private void settle() {
        if (!scroller.isFinished()) {
            invalidate();
            return;
        }
        int target = Math.round(scrollY / itemHeight);
        if (Math.abs(target * itemHeight - scrollY) >= 1) {
            scroller.startScroll(0, (int) scrollY, 0, (int) (target * itemHeight - scrollY), 200);
            invalidate();
            return;
        }
        scrollY = target * itemHeight;
        if (target != selected && target < dataList.size()) {
            selected = target;
            if (listener != null) {
                listener.onItemSelect(selected);
            }
        }
        invalidate();
    }

    private float maxScroll() {
        return Math.max(0, dataList.size() - 1) * itemHeight;
    }
}

/*
 * Draws a white shape whose top edge is an arc or a wave, places a circular avatar bitmap on that
 * edge, and reports taps on the circle. onBoundsChange rebuilds the shape path for the new bounds.
 * Once a bitmap exists, it also scales the bitmap, finds the point circleOffset along the path,
 * builds the circle path and touch region there, and installs a touch listener on the host view.
 * draw fills the shape, then paints the bitmap on a separate layer, clipped to the circle.
 * setBitmap scales a new bitmap and reruns the bounds setup so that the circle appears.
 */
package com.welrono.myjt.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class PathAvatarDrawable extends Drawable {
    
    private float[]position;
    private Paint maskPaint;
    private Bitmap bitmap;
    private Path clipPath;
    private int shape = 2;//2为弧形，其他为波浪形
    private Paint fillPaint;
    private Path circlePath;
    /**
     * Holds a distance along clipPath, measured from its start, not an x or y coordinate.
     */
    private int circleOffset;
    private int arcHeight;
    private int margin;
    private int circleSize;
    private View hostView;
    private Region touchRegion;//记录头像圆形的Region，点击这个Region才触发回调
    private OnBitmapClickListener clickListener;
    private Path wavePath;
    private Path arcPath;
    public interface OnBitmapClickListener{
        void onBitmapClick();
    }
    
    public PathAvatarDrawable(Bitmap bitmap, Context context, View hostView,int shape) {
        this.bitmap = bitmap;
        this.hostView = hostView;
        this.shape = shape;
        //默认的一些属性
        arcHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        circleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        circleOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        // An empty path, so draw paints nothing white until onBoundsChange builds the real shape.
        clipPath = new Path();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        touchRegion = new Region();
    }
    
    
    @Override
    public void draw(Canvas canvas) {
        //先绘制底层白色路径作为背景
        canvas.drawPath(clipPath, fillPaint);
        // Until a bitmap is set there is no circle to draw.
        if (circlePath == null) return;
        //创建一个图层，在图层上使用混合模式
        int sc = canvas.saveLayer(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom,
                null, Canvas.ALL_SAVE_FLAG);
    
        /**** 绘制形状 ****/
        canvas.drawPath(circlePath, maskPaint);
        /**** 绘制图案 ****/
        // 设置混合模式为SRC_IN
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The bitmap is scaled so that its shorter side equals circleSize. Offsetting by half of
        // circleSize lines that side up with the circle; any extra along the longer side falls
        // outside the circle and SRC_IN drops it.
        canvas.drawBitmap(bitmap, position[0] - circleSize / 2, position[1] - circleSize / 2, maskPaint);
        // 最后将混合模式置空
        maskPaint.setXfermode(null);
        
        // Restoring the layer merges the masked bitmap onto the canvas above the white shape.
        canvas.restoreToCount(sc);
    
    }
    
    public void setBitmap(Bitmap bitmap) {
        // Scales the shorter side to circleSize. For example, a 400x300 bitmap with a circleSize
        // of 240 gets the ratio 0.8 and becomes 320x240.
        int len = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float ratio =(float)(circleSize * 1.0/len);
        Matrix matrix = new Matrix();
        matrix.setScale(ratio,ratio);
        this.bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        // Sets up the mask, circle and touch area, which a drawable without a bitmap skipped.
        onBoundsChange(getBounds());
        // Requests a redraw so that the newly placed circle is shown.
        invalidateSelf();
    }
    
    @Override
    public void setAlpha(int alpha) {
        //不实现
    }
    
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // 不实现
    }
    
    @Override
    public int getOpacity() {
        // Reports translucent because the shape and the circle leave transparent areas.
        return PixelFormat.TRANSLUCENT;
    }
    
    public void setOnBitmapClickListener(OnBitmapClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // 初始化路径, for the new bounds
        arcPath = null;
        wavePath = null;
        if (shape ==2){
            clipPath = createArcPath(bounds);
        }else{
            clipPath = createWavePath(bounds);
        }
        
        
        if (bitmap != null) {
            // maskPaint, position and circlePath are only set up in this branch. draw checks
            // circlePath for null before it uses any of them.
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.WHITE);
            //按圆形大小缩放图片
            int len = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float ratio =(float)(circleSize * 1.0/len);
            Matrix matrix = new Matrix();
            matrix.setScale(ratio,ratio);
            this.bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
            //取出路径上的某点坐标
            PathMeasure measure = new PathMeasure();
            measure.setPath(clipPath, false);
            position = new float[2];
            // Takes the point at distance circleOffset along clipPath. PathMeasure limits the
            // distance to the path length, so a short path yields its end point.
            measure.getPosTan(circleOffset, position, null);
            //通过这个坐标获取绘制的圆形路径
            circlePath = new Path();
            circlePath.addCircle(position[0], position[1], circleSize / 2, Path.Direction.CCW);
            // Clips the tap area to the circle's pixels within the bounds.
            touchRegion.setPath(circlePath, new Region(bounds));
            // Each bounds change with a bitmap installs a new listener and replaces any earlier
            // touch listener on the host view.
            hostView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        //判断落点
                        if (touchRegion.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                            if (clickListener!=null){
                                clickListener.onBitmapClick();
                            }
                        }
                    }
                    // Returning true consumes every touch on the host view, including touches
                    // outside the circle. Only an ACTION_UP inside touchRegion fires the callback.
                    return true;
                }
            });
        }
    }
    
    /**
     * Builds a shape that starts with a curve across the width and then runs down to the bottom
     * corners. The result is cached in wavePath until onBoundsChange clears it.
     */
    private Path createWavePath(Rect bounds) {
        if (wavePath==null){
            float[] position = new float[2];
            Path bubble;
            Path path = new Path();
            path.moveTo(bounds.left,bounds.top);
            path.quadTo(bounds.centerX(),bounds.top+arcHeight,bounds.right,bounds.top);
            path.lineTo(bounds.left,bounds.top);
            PathMeasure measure = new PathMeasure();
            measure.setPath(path, false);
            // Samples the point at a distance along the helper curve equal to bounds.centerX().
            // That distance is a length along the path, not an x position.
            measure.getPosTan(bounds.centerX(), position, null);
            float bubbleY=bounds.top+arcHeight;
            // Subtracts the sampled y from top + arcHeight to get the y where the wave's curve
            // starts and ends.
            bubbleY=-position[1]+bubbleY;
            bubble = new Path();
            bubble.reset();
            bubble.moveTo(bounds.left, bubbleY);
            // The control point lies arcHeight below bubbleY, so the wave's edge sags down toward
            // the middle before the sides close down to the bottom.
            bubble.quadTo(bounds.centerX(),bubbleY+arcHeight,bounds.right,bubbleY);
            bubble.lineTo(bounds.right, bounds.bottom);
            bubble.lineTo(bounds.left, bounds.bottom);
            bubble.lineTo(bounds.left,bubbleY);
            this.wavePath = bubble;
        }
        return wavePath;
    }
    
    /**
     * Builds a shape whose top edge is a curve between the two side points at top + arcHeight,
     * with the rest filled down to the bottom. The result is cached in arcPath until
     * onBoundsChange clears it.
     */
    private Path createArcPath(Rect bounds) {
        if (arcPath==null){
            Path path = new Path();
            path.reset();
            path.moveTo(bounds.left, bounds.top + arcHeight);
            // The control point's y is an absolute 0, not bounds.top, so the curve bulges upward
            // from top + arcHeight toward the drawable's origin.
            path.quadTo(bounds.centerX(), 0, bounds.right, bounds.top + arcHeight);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.lineTo(bounds.left, bounds.top + arcHeight);
            arcPath = path;
        }
        return arcPath;
    }
}

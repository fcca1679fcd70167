/*
 * Draws a decoded bitmap whose center circles the view's center at a radius of 2.5 dp. The angle
 * advances 15 degrees at most once every 30 ms, so one turn takes 24 steps. Attaching to a window
 * turns the loop on, each animating onDraw schedules the next frame, and detaching turns it off.
 * Once isAnimating is false, onDraw draws nothing and posts no more frames.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;

@NBSInstrumented
public class ExamStockAminView extends View {

    private Bitmap bitmap;
    private float radius;
    private Paint paint;
    private Point center;
    private boolean hasDrawn;
    private int angle;

    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private boolean isAnimating;
    private long lastFrameTime;


    public ExamStockAminView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamStockAminView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_zg);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
        paint = new Paint();
        center = new Point();
    }

    private double angleToRadians(int angle) {
        // Converts degrees to radians: 90 gives 0.5, which becomes π/2.
        double v = angle * 1.0f / 180;
        return v * Math.PI;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The center is recomputed only when the bounds changed and both sizes are positive.
        if (changed) {
            if (getWidth() > 0 && getHeight() > 0) {
                center.x = getWidth() / 2;
                center.y = getHeight() / 2;
            }
        }
    }

    public void stopAnimation() {
        if (isAnimating) {
            isAnimating = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the frame loop while the view is in a window.
        isAnimating = true;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() != 0 && getHeight() != 0) {
            hasDrawn = true;
            if (isAnimating) {
                // 两帧之间至少间隔30毫秒
                if (System.currentTimeMillis() - lastFrameTime >= 30) {
                    // The angle runs 0, 15, …, 345. Since 360 is a multiple of 15, the equality
                    // test is enough to wrap it to 0.
                    angle += 15;
                    lastFrameTime = System.currentTimeMillis();
                    if (angle == 360) {
                        angle = 0;
                    }
                }
                // 图片中心沿以radius为半径的圆周移动
                int x = (int) (radius * Math.sin(angleToRadians(angle)) + center.x - bitmap.getWidth() / 2);
                int y = (int) (center.y - radius * Math.cos(angleToRadians(angle)) - bitmap.getHeight() / 2);

                // The source is the whole bitmap and the destination has the same size, so the
                // bitmap is drawn unscaled.
                srcRect.top = 0;
                srcRect.left = 0;
                srcRect.right = bitmap.getWidth();
                srcRect.bottom = bitmap.getHeight();

                dstRect.left = x;
                dstRect.top = y;
                dstRect.right = x + bitmap.getWidth();
                dstRect.bottom = y + bitmap.getHeight();

                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                // Asks for the next frame in 30 ms. Redraws that come sooner for other reasons do
                // not speed up the motion, because of the time check above.
                postInvalidateDelayed(30);
            }
        }
    }


}

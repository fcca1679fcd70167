package com.soltetec.newstar.module.contact.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row background that flashes when a price changes: red when it rose, green when it fell, then
 * fades out. setGradientColor picks the colour, start runs the fade, stop cancels it.
 */
public class GradientView extends View {

    private static final long DURATION = 1000L;

    private int color = Color.RED;
    private float fraction;
    private ValueAnimator animator;

    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param rise true for a rise (red), false for a fall (green)
     */
    public void setGradientColor(boolean rise) {
        color = rise ? Color.RED : Color.GREEN;
    }

    public void start() {
        stop();
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fraction > 0f) {
            // At most a quarter opaque, so the row's text stays readable during the flash.
            int alpha = (int) (0x40 * fraction);
            canvas.drawColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }
}

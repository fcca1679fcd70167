/*
 * Fits a square into the view's padded content area and draws both the ring and the progress arc
 * on one oval inside it, each with a 6 dp stroke. The setters only store values and trigger a
 * redraw; progress above maxProgress shows as a full ring.
 */
package com.soltetec.newstar.base.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring chart of one share: a grey full ring with an arc over it for progress / maxProgress,
 * starting at 12 o'clock and running clockwise.
 */
public class YtxRingProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxProgress = 100f;
    private float progress;

    public YtxRingProgressBar(Context context) {
        this(context, null);
    }

    public YtxRingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#E63535"));
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        // For example, a 200 by 120 px view with no padding gives size 120, left 40 and top 0; a
        // 12 px stroke then gives an oval of 46, 6, 154, 114, so the stroke stays inside the view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Skips the arc when maxProgress is 0 or below, which avoids dividing by zero.
        if (maxProgress > 0) {
            // The arc starts at -90 degrees, the top of the ring; for example, 25 of 100 sweeps 90
            // degrees.
            canvas.drawArc(oval, -90, 360 * Math.min(progress, maxProgress) / maxProgress, false, progressPaint);
        }
    }
}

package com.nortevio.stock.chart.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;
import android.view.View;

/**
 * Background of the mark views: the area of the content view filled with the fill colour and
 * outlined with the border colour, the border strokeWidth pixels wide. The content view's bounds
 * are read on every draw, so the frame follows it as it is laid out again.
 */
public class EventCache extends Shape {

    private final View contentView;
    private final int fillColor;
    private final int borderColor;
    private final float strokeWidth;
    private final RectF rect = new RectF();

    public EventCache(View contentView, int fillColor, int borderColor, float strokeWidth) {
        this.contentView = contentView;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (contentView == null) return;
        // The stroke is kept inside the content bounds so that no half of it is clipped.
        float half = strokeWidth / 2f;
        rect.set(contentView.getLeft() + half, contentView.getTop() + half,
                contentView.getRight() - half, contentView.getBottom() - half);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(borderColor);
        canvas.drawRect(rect, paint);
    }
}

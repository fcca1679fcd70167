/*
 * Keeps a fixed area size and a paint that is set up once in the constructor; each draw call
 * writes the text centred in that area.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Paints a faint "WIN" watermark in the middle of the index chart's content area; the chart is
 * drawn on top of it.
 */
public class WinOverlayRenderer {
    private final float width;
    private final float height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WinOverlayRenderer(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        paint.setColor(Color.parseColor("#14666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        float maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, context.getResources().getDisplayMetrics());
        // The text is 40 sp but at most half the height; e.g. a 60 px high area gives 30 px when
        // 40 sp is larger than that.
        paint.setTextSize(Math.min(maxTextSize, height * 0.5f));
    }

    public void draw(Canvas canvas) {
        // A zero or negative area draws nothing.
        if (width <= 0 || height <= 0) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean centres the glyph box
        // on height/2; e.g. ascent -30 and descent 8 put the baseline at height/2 + 11.
        float baseline = height / 2 - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText("WIN", width / 2, baseline, paint);
    }
}

/*
 * Text span that replaces its characters with the same text drawn on a filled, rounded background,
 * optionally at its own text size.
 */
package com.soltetec.newstar.base.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundedBadgeSpan extends ReplacementSpan {
    /**
     * A value of -1 keeps the text size of the paint passed in by the layout.
     */
    private int textSize = -1;
    private int padding;
    private int radius;
    private int textColor;
    private int backgroundColor;

    public RoundedBadgeSpan(int textSize,int padding, int radius, int textColor, int backgroundColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.radius = radius;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    private TextPaint createTextPaint(@NonNull Paint oldPaint) {
        TextPaint textPaint = new TextPaint(oldPaint);
        if (textSize != -1) {
            textPaint.setTextSize(textSize);
        }
        return textPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint textPaint = createTextPaint(paint);
        int textWidth = (int) textPaint.measureText(text, start, end);
        RectF rectF = new RectF();
        rectF.top = top + padding;
        rectF.bottom = bottom - padding;
        rectF.left = (int)(x+padding);
        // The box spans the text width plus one padding and starts one padding in from x; e.g.
        // x=0, padding=8 and width=40 give left 8, right 56.
        rectF.right = rectF.left + textWidth + padding;

        //这里设置背景色
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        textPaint.setColor(textColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centers the text in the box: with padding 8 the offset is 8/2 + 8 = 12, so text from 12
        // to 52 sits in the middle of the 8 to 56 box.
        int offset = (int) ((rectF.right - rectF.left - textWidth) / 2f);
        offset += padding;
        // The baseline reduces to (top+bottom)/2 - (ascent+descent)/2, which centers the glyph
        // height on the middle of the line.
        canvas.drawText(text, start, end, x+offset, y - (int)((fm.ascent + y + y + fm.descent)/2 - ((top + bottom)/2)), textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        TextPaint textPaint = createTextPaint(paint);
        // Reserves the text width plus padding on both sides; fm is left untouched, so the line
        // keeps the surrounding text's height.
        return (int) textPaint.measureText(text, start, end) + padding*2;
    }
}

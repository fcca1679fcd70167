// Stand-in for MPAndroidChart's Utils (obfuscated g.j_2): dp conversion, text measuring, number
// rounding and the text drawing helper used by axis renderers.
package com.github.mikephil.charting.g;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class j_2 {
    public static float density() {
        float d = Resources.getSystem().getDisplayMetrics().density;
        return d <= 0 ? 1f : d;
    }
    public static float convertDpToPixel(float dp) { return dp * density(); }
    public static float convertPixelsToDp(float px) { return px / density(); }
    public static int calcTextWidth(Paint paint, String text) { return text == null ? 0 : (int) paint.measureText(text); }
    public static int calcTextHeight(Paint paint, String text) {
        if (text == null) return 0;
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) return 0;
        float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        float magnitude = (float) Math.pow(10, pw);
        long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }
    public static double nextUp(double d) { return d == Double.POSITIVE_INFINITY ? d : Math.nextUp(d); }
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, e_2 anchor, float angleDegrees) {
        if (text == null) return;
        Paint.Align saved = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        float w = paint.measureText(text);
        float h = calcTextHeight(paint, text);
        float ax = anchor == null ? 0f : anchor.getX();
        float ay = anchor == null ? 0f : anchor.getY();
        // Rotates by the negative angle about (x, y) and offsets by the bounds height; the library
        // rotates by the positive angle about the text's center and offsets by font ascent and
        // line height.
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(-angleDegrees, x, y);
            c.drawText(text, x - w * ax, y - h * ay + h, paint);
            c.restore();
        } else {
            c.drawText(text, x - w * ax, y - h * ay + h, paint);
        }
        paint.setTextAlign(saved);
    }

    public static float z(double number) { return roundToNextSignificant(number); }
    public static double x(double d) { return nextUp(d); }
}

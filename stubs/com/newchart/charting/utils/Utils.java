// Stand-in for the newchart fork's Utils: dp to pixels, text sizes.
package com.newchart.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Sizes come back as whole pixels cut to int, and null text measures 0.
 */
public class Utils {
    public static float convertDpToPixel(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return dp * (density <= 0 ? 1f : density);
    }
    public static int calcTextHeight(Paint paint, String text) {
        if (text == null) return 0;
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }
    public static int calcTextWidth(Paint paint, String text) { return text == null ? 0 : (int) paint.measureText(text); }
}

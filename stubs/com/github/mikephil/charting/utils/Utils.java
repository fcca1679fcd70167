// Stand-in for MPAndroidChart's Utils (utils.Utils); the work is in g.j_2.
package com.github.mikephil.charting.utils;

import android.graphics.Paint;

public class Utils {
    public static void init(android.content.Context context) {}
    public static float convertDpToPixel(float dp) { return com.github.mikephil.charting.g.j_2.convertDpToPixel(dp); }
    public static float convertPixelsToDp(float px) { return com.github.mikephil.charting.g.j_2.convertPixelsToDp(px); }
    public static int calcTextWidth(Paint p, String t) { return com.github.mikephil.charting.g.j_2.calcTextWidth(p, t); }
    public static int calcTextHeight(Paint p, String t) { return com.github.mikephil.charting.g.j_2.calcTextHeight(p, t); }
    public static float f(float dp) { return convertDpToPixel(dp); }
    public static int e(Paint p, String t) { return calcTextWidth(p, t); }
    public static int b(Paint p, String t) { return calcTextHeight(p, t); }
}

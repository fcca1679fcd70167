// Stand-in for MPAndroidChart's Utils (g.Utils); the work is in g.j_2.
package com.github.mikephil.charting.g;

import android.graphics.Paint;

public class Utils {
    /**
     * Does nothing: conversions here read the system display density without it, whereas the
     * library returns dp values unconverted until init is called.
     */
    public static void init(android.content.Context context) {}
    public static float convertDpToPixel(float dp) { return com.github.mikephil.charting.g.j_2.convertDpToPixel(dp); }
    public static float convertPixelsToDp(float px) { return com.github.mikephil.charting.g.j_2.convertPixelsToDp(px); }
    public static int calcTextWidth(Paint p, String t) { return com.github.mikephil.charting.g.j_2.calcTextWidth(p, t); }
    public static int calcTextHeight(Paint p, String t) { return com.github.mikephil.charting.g.j_2.calcTextHeight(p, t); }
    /** point at distance and angle (degrees) from center */
    public static void getPosition(com.github.mikephil.charting.g.e_2 center, float dist, float angle, com.github.mikephil.charting.g.e_2 outputPoint) {
        outputPoint.e = (float) (center.getX() + dist * Math.cos(Math.toRadians(angle)));
        outputPoint.f = (float) (center.getY() + dist * Math.sin(Math.toRadians(angle)));
        if (outputPoint instanceof com.github.mikephil.charting.g.MPPointF) {
            ((com.github.mikephil.charting.g.MPPointF) outputPoint).x = outputPoint.e;
            ((com.github.mikephil.charting.g.MPPointF) outputPoint).y = outputPoint.f;
        }
    }
    public static void drawXAxisValue(android.graphics.Canvas c, String text, float x, float y, Paint paint, com.github.mikephil.charting.g.e_2 anchor, float angleDegrees) {
        com.github.mikephil.charting.g.j_2.drawXAxisValue(c, text, x, y, paint, anchor, angleDegrees);
    }
}

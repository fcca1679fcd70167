/*
 * Converts between dp and pixels using the density of the context's display metrics, rounding to
 * the nearest whole value. It also reads the screen size in pixels. dip2px and dpToPx are other
 * names for dp2px.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative results
        // instead of truncating. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Index 0 holds the width and index 1 the height.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}

/*
 * Converts between dp and px with the system display density. dpToPx rounds positive results by
 * adding 0.5 before truncating.
 */
package com.soltetec.newstar.base.format;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return (int) ((dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    public static float pxToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}

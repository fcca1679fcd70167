/*
 * Converts between dp and px using the system display density; dp2px rounds to the nearest int and
 * px2dp returns the unrounded float.
 */
package com.soltetec.newstar.base.utils;

import android.content.res.Resources;

/**
 * 像素密度工具类
 */

public class DensityUtils {
    /**
     * dp转px
     */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10.3 dp at density 2.0 gives 21.1, which
        // truncates to 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     */
    public static float px2dp(float pxValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return pxValue / scale;
    }

}

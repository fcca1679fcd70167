/*
 * dp values are converted with the display metrics of the given resources. The int forms round to
 * the nearest pixel by adding 0.5 before truncating. Screen size is passed on to ScreenUtils.
 */
package com.nortevio.support.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp to pixels with the density of the given context or resources, and the screen size.
 */
public class DensityUtils {

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 then casting rounds a positive value; e.g. 10 dp at density 2.75 is 27.5 px,
        // which gives 28.
        return (int) (dp2px(context.getResources(), dp) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Resources resources, float dp) {
        return (int) (dp2px(resources, dp) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}

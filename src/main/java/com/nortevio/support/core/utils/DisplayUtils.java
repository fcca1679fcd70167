/*
 * Both methods pass through to ScreenUtils and return the pixel size from the context's display
 * metrics.
 */
package com.nortevio.support.core.utils;

import android.content.Context;

/**
 * Size of the screen in pixels.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}

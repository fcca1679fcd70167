/*
 * Gives the screen width without a Context argument by using the one AppContextHolder holds.
 */
package com.soltetec.newstar.base.utils.screen;

import com.soltetec.newstar.base.utils.AppContextHolder;

public class ScreenUtils2 {

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}

// Stand-in for PictureSelector 2.x (com.luck.picture.lib): tools.DoubleUtils.isFastDoubleClick, true for a second click within the interval
// (800 ms by default).
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public final class DoubleUtils {
    private static final long TIME = 800;
    private static long lastClickTime;

    private DoubleUtils() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(TIME);
    }

    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) return true;
        lastClickTime = now;
        return false;
    }
}

/*
 * Throttles clicks with one static timestamp shared by both methods: a call within the interval
 * after the last accepted click returns true and leaves the timestamp unchanged.
 */
package com.soltetec.newstar.base.utils;

/**
 * 快速点击
 */

public class FastClickUtils {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Accepted at 1000 ms, a call at 1500 returns true; one at 1900 is 900 ms later, returns
        // false and records 1900.
        if ( time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastClick(int timeInterval) {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < timeInterval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

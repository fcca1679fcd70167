/*
 * Reads screen size and navigation bar facts from the display metrics, the system dimension table
 * and the window. isNavigationBarShown combines a layout check with hasNavigationBar, which
 * compares the display's real size with the size apps are given.
 */
package com.soltetec.newstar.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class NavigationBarUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and then the height is 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** Whether the display is taller than the area apps get, i.e. a navigation bar takes room. */
    public static boolean hasNavigationBar(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // Without a window manager, no bar is assumed.
            return false;
        }
        Display display = wm.getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Either axis counts, so a bar at the side in landscape is found too.
        return realSize.y > metrics.heightPixels || realSize.x > metrics.widthPixels;
    }

    /** Whether the navigation bar of the activity's window is showing now. */
    public static boolean isNavigationBarShown(Activity activity) {
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        Point realSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
        // True only if the content view stops above the real bottom of the display and the display
        // is larger than the app area.
        return content.getBottom() < realSize.y && hasNavigationBar(activity);
    }
}

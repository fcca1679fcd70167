/*
 * Android screen helpers that convert dp to pixels, read the default display width, and read or
 * set an activity's requested orientation. The orientation helpers ignore a null or finishing
 * activity.
 */
package com.nortevio.stock.chart.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * The result stays a float, so a caller must truncate it to get the rounded pixel count; e.g.
     * density 1.5 and dp 3 give 4.5 + 0.5 = 5.0.
     */
    public static float dpToPx(Resources resources, float dp) {
        // 0.5f 增加的操作，为了四舍五入
        return resources.getDisplayMetrics().density * dp + 0.5f;
    }

    /**
     * 取得屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(dm);
        return dm.widthPixels;
    }

    public static boolean isLandscape(Activity activity) {
        // Compares the requested orientation, not the actual one, so other landscape constants
        // such as sensor landscape give false.
        return activity != null && !activity.isFinishing() && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Activity activity) {
        return activity != null && !activity.isFinishing() && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static void setPortrait(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}

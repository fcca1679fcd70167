/*
 * Static helpers that measure the display: screen size, status bar and navigation bar heights, and
 * whether a navigation bar is present or its setting is on. Sizes come from the WindowManager's
 * default display, from system dimension resources looked up by name, or through reflection on a
 * hidden dimension class. getNavigationBarHeight depends on hasNavigationBar, and
 * getFullScreenHeight adds that height to the height of the default display.
 */
package com.nortevio.ytxemotionkeyboard.systemui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class DisplayUtils2 {

    public static int getScreenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Returns -1 when the window service is not available.
        if (wm == null) {
            return -1;
        }

        Point point = new Point();
        // getSize reports the size apps can use, which can leave out system decorations such as a
        // navigation bar.
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    public static int getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        // statusBarHeight stays at -1 and is returned if any reflective step throws.
        int x = 0, statusBarHeight = -1;
        try {
            // Reads the field's integer resource id from a hidden class, then turns that id into
            // pixels using the caller's resources.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public static boolean isNavigationBarSettingOn(Context context) {
        // The settings key depends on the device brand. A setting that is missing reads as 0 and
        // so counts as off.
        if (Settings.Global.getInt(context.getContentResolver(), getNavigationBarKey(), 0) == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 真实屏幕高度与显示区域高度之差
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRealHeightDiff(Activity activity) {
        // dm is reused: the first read gives the usable height and the second gives the full
        // physical height.
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int height = dm.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int realHeight = dm.heightPixels;
        // Example: a real height of 2400 and a usable height of 2280 give 120. A usable height at
        // or above the real height gives 0.
        if (realHeight > height) {
            return realHeight - height;
        } else {
            return 0;
        }
    }

    /**
     * Brand matching ignores case. A null or empty brand, or any brand not listed, gets the same
     * key as the first listed brand.
     */
    public static String getNavigationBarKey() {
        String BRAND = Build.BRAND;
        if (StringUtils.isEmpty(BRAND)) {
            return "navigationbar_is_min";
        } else if (BRAND.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (BRAND.equalsIgnoreCase("XIAOMI") || BRAND.equalsIgnoreCase("REDMI")) {
            return "force_fsg_nav_bar";
        } else if (BRAND.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (BRAND.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }

    /**
     * 获取虚拟导航栏高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Activity context) {
        boolean isHaveNavigationBar = hasNavigationBar(context);
        if (!isHaveNavigationBar) {
            return 0;
        }

        // The platform dimension is held by the system resources, not by the app's own resources.
        final Resources resources = Resources.getSystem();
        final int resourceId =
                resources.getIdentifier("navigation_bar_height",
                        "dimen", "android");
        int height = 0;
        // An id of 0 means the name was not found, and the height stays 0.
        if (resourceId != 0) {
            //获取NavigationBar的高度
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 判断手机是否有导航栏
     *
     * @param activity
     * @return
     */
    public static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        // From API 17, a bar is reported when the real and usable heights differ, so 2400 against
        // 2280 gives true. Only the vertical sizes are compared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display dm = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            Point realPoint = new Point();
            dm.getSize(point);
            dm.getRealSize(realPoint);

            if (realPoint.y == point.y) {
                hasNavigationBar = false;
            } else {
                hasNavigationBar = true;
            }
        } else {
            // Before API 17, a bar is assumed only when the device has neither a permanent menu
            // key nor a hardware back key.
            hasNavigationBar =
                    !(ViewConfiguration.get(activity).hasPermanentMenuKey() || KeyCharacterMap
                            .deviceHasKey(KeyEvent.KEYCODE_BACK));
        }
        return hasNavigationBar;
    }

    /**
     * 获取屏幕的高度
     *
     * @param activity
     * @return
     */
    public static int getFullScreenHeight(Activity activity) {
        // Adds the navigation bar height to the height reported by the default display; that bar
        // height is 0 when hasNavigationBar finds no bar.
        return activity.getWindowManager().getDefaultDisplay().getHeight() + getNavigationBarHeight(activity);
    }

}

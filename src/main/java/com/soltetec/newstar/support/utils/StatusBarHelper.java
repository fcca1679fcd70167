/*
 * Sets up an activity window's status bar: transparency, colour, icon darkness and full screen,
 * and reports the status and navigation bar heights. Most methods delegate to StatusBarUtils, and
 * several are aliases of the same call: the three two-flag dark-icon variants, and
 * setStatusBarLightMode with setStatusBarTextColor. initStatusBar combines transparency, dark
 * icons and top padding, and should run once per view because the padding accumulates.
 */
package com.soltetec.newstar.support.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.soltetec.newstar.base.format.StatusBarUtils;

/**
 * Status bar helpers for screens: transparent bar, bar colour, dark or light icons, heights.
 * The platform work is done by {@link StatusBarUtils}.
 */
public class StatusBarHelper {

    public static boolean isLollipopOrAbove() {
        return StatusBarUtils.isAboveLollipop();
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the platform dimen by name. getIdentifier returns 0 when no such resource
        // exists, and that is mapped to a height of 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setTransparentStatusBar(Activity activity) {
        StatusBarUtils.setTransparentStatusBar(activity);
    }

    /** Transparent status bar with dark icons, as the light screens use it. */
    public static void initStatusBar(Activity activity) {
        initStatusBar(activity, null);
    }

    /** As {@link #initStatusBar(Activity)}; a given top view is padded by the status bar height. */
    public static void initStatusBar(Activity activity, View topView) {
        // The bar is made transparent first so content draws under it. The top view's padding then
        // keeps that content clear of the bar.
        setTransparentStatusBar(activity);
        setStatusBarDarkMode(true, activity);
        if (topView != null) {
            // Adds to the existing top padding rather than replacing it, so a second call on the
            // same view moves it down by another bar height.
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + getStatusBarHeight(activity),
                    topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // colorRes is a colour resource id, resolved here. Below Lollipop the call does nothing.
        if (isLollipopOrAbove()) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /** Solid status bar colour, content laid out below the bar. */
    public static void setStatusBarColor2(Activity activity, int colorRes) {
        if (isLollipopOrAbove()) {
            Window window = activity.getWindow();
            // Per the Window API, setStatusBarColor only takes effect with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared. That is
            // why both flags are changed before the colour is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static void setStatusBarDarkMode(boolean dark, Activity activity) {
        StatusBarUtils.setStatusBarDarkMode(dark, activity);
    }

    public static void setStatusBarDarkMode(boolean isTransparent, boolean darkIcon, Activity activity) {
        // Both flags pass straight through; the two methods below make the identical call.
        StatusBarUtils.setDarkIconsIfSupported(isTransparent, darkIcon, activity);
    }

    public static void setStatusBarDarkModeAuto(boolean isTransparent, boolean darkIcon, Activity activity) {
        StatusBarUtils.setDarkIconsIfSupported(isTransparent, darkIcon, activity);
    }

    public static void setLegacyStatusBarDarkMode(boolean isTransparent, boolean darkIcon, Activity activity) {
        StatusBarUtils.setDarkIconsIfSupported(isTransparent, darkIcon, activity);
    }

    /** A light status bar carries dark icons. */
    public static void setStatusBarLightMode(boolean light, Activity activity) {
        // light is passed as the dark flag, because a light bar carries dark icons. So true here
        // behaves exactly like setStatusBarDarkMode(true, activity).
        StatusBarUtils.setStatusBarDarkMode(light, activity);
    }

    public static void setStatusBarTextColor(boolean blackText, Activity activity) {
        // As with setStatusBarLightMode, black text means the dark-icon mode.
        StatusBarUtils.setStatusBarDarkMode(blackText, activity);
    }

    public static void clearStatusBarDarkMode(Activity activity) {
        StatusBarUtils.clearImmersiveFlags(activity);
    }

    public static void hideStatusBar(Activity activity) {
        // FLAG_FULLSCREEN hides the bar for as long as the flag stays on the window.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setImmersiveMode(Window window) {
        StatusBarUtils.setImmersiveWindow(window);
    }
}

package com.soltetec.newstar.module.splash;

import android.content.Context;

import com.soltetec.newstar.base.format.KvStore;

/**
 * Start-up gates: the app initialises its services only once the privacy terms are accepted, and
 * the main screen's first-start prompt is shown once.
 */
public final class SplashUtils {

    private static final String KEY_SPLASH_SHOWN = "key_splash_shown";

    private SplashUtils() {
    }

    public static boolean isInitAllowed(Context context) {
        return LaunchHelper.loadFloatViewEnabled(context);
    }

    public static boolean shouldShowSplash(Context context) {
        return !KvStore.getBooleanOrDefault(context.getPackageName(), KEY_SPLASH_SHOWN, false);
    }

    public static void markSplashShown(Context context) {
        KvStore.putBoolean(context.getPackageName(), KEY_SPLASH_SHOWN, true);
    }
}

package com.soltetec.newstar.module.splash;

import com.soltetec.newstar.base.format.KvStore;

/**
 * Written by the guide when it ends; LaunchHelper.isGuideRequired reads the same flag.
 */
public final class SplashHelper {

    private SplashHelper() {
    }

    public static void setGuideShown(boolean show) {
        KvStore.putBoolean(LaunchHelper.FILE, LaunchHelper.KEY_SHOW_GUIDE, show);
    }
}

package com.soltetec.newstar.module.splash;

import android.content.Context;

import com.soltetec.newstar.base.format.KvStore;

/**
 * Launch state kept across starts: whether the first-run guide is still due, and whether the
 * privacy terms were accepted (a stored privacy version other than 0).
 */
public final class LaunchHelper {

    static final String FILE = "com.nortevio.silve";
    static final String KEY_SHOW_GUIDE = "key_show_guide";
    private static final String KEY_PRIVACY_VERSION = "key_privacy_version";

    private LaunchHelper() {
    }

    public static boolean isGuideRequired() {
        return KvStore.getBooleanOrDefault(FILE, KEY_SHOW_GUIDE, true);
    }

    /**
     * PrivacyDialogActivity stores the online version on agreeing; when that lookup failed,
     * version 1 is stored so the acceptance is kept.
     */
    public static void markPrivacyAccepted(Context context) {
        if (KvStore.getFloat2(context.getPackageName(), KEY_PRIVACY_VERSION, 0) == 0) {
            KvStore.putFloat(context.getPackageName(), KEY_PRIVACY_VERSION, 1f);
        }
    }

    public static boolean loadFloatViewEnabled(Context context) {
        return KvStore.getFloat2(context.getPackageName(), KEY_PRIVACY_VERSION, 0) != 0;
    }
}

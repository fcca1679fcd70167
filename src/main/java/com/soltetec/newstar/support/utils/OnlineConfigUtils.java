/*
 * Reads named values from the online config through OnlineConfigManager and returns them as
 * switches, a privacy version number or raw strings. Each getter reads one fixed key. The boolean
 * getters share isOn, which falls back to a per-switch default when the key has no value.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.library.onlineconfig.OnlineConfigManager;

/**
 * Switches and values of the online config (bundled defaults, refreshed from the server). A
 * switch is on when its value is "1" or "true".
 */
public class OnlineConfigUtils {

    private static String get(Context context, String key) {
        return OnlineConfigManager.getInstance().getConfig(context, key);
    }

    private static boolean isOn(Context context, String key, boolean defValue) {
        String value = get(context, key);
        // The literal string "null" is treated like a missing value, so it yields defValue rather
        // than false.
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return defValue;
        }
        // "1" must match exactly while "true" ignores case. So "TRUE" is on, but "0", "yes" or "
        // 1" are off whatever defValue is.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static float getPrivacyVersion(Context context) {
        String value = get(context, "key_privacy_version");
        try {
            // "2.1" gives 2.1f. An empty value, or one that does not parse such as "null", gives
            // version 1.
            return TextUtils.isEmpty(value) ? 1f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 1f;
        }
    }

    public static void getPrivacyVersionWithCallback(Context context, OnlineConfigManager.Callback callback) {
        // Unlike getPrivacyVersion, the value reaches the caller through callback, unparsed and
        // without the fallback to 1.
        OnlineConfigManager.getInstance().getConfigOrFetch(context, "key_privacy_version", callback);
    }

    /** Simple class names of the screens that show the float ad. */
    public static String getFloatAdLocation(Context context) {
        return get(context, "key_float_ad_location");
    }

    public static boolean getAiSwitch(Context context) {
        // The only switch here that is on when unset; every other switch defaults to off.
        return isOn(context, "key_ai_switch", true);
    }

    /** JSON list of the news tabs. */
    public static String getNewsTabs(Context context) {
        return get(context, "key_news_tabs");
    }

    public static boolean isVivoHideTab(Context context) {
        return isOn(context, "key_vivo_hide_tab", false);
    }

    public static boolean isVivoHideHkUs(Context context) {
        return isOn(context, "key_vivo_hide_hk_us", false);
    }

    public static boolean isFriendSmartMessage(Context context) {
        return isOn(context, "key_friend_smart_message", false);
    }

    public static boolean isShowQuoteKcIndex(Context context) {
        return isOn(context, "key_show_quote_kc_index", false);
    }

    public static boolean isPersonalOpenAccount(Context context) {
        return isOn(context, "key_personal_open_account", false);
    }

    public static boolean isPasswordFreeEnabled(Context context) {
        return isOn(context, "key_password_free", false);
    }
}

/*
 * Reads the device's ANDROID_ID from secure settings and falls back to a caller-given value when
 * the id is empty.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        return getDeviceId(context, null);
    }

    /** The Android id of this device, else the given fallback. */
    public static String getDeviceId(Context context, String fallback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Both null and "" count as empty, so the one-argument form returns null when no id is
        // available.
        return TextUtils.isEmpty(id) ? fallback : id;
    }
}

/*
 * Detects the device's system build from Build.MANUFACTURER, Build.DISPLAY and one system
 * property, and holds the shared steps the vendor permission helpers call. checkOp reads the
 * overlay app op, componentIntent builds an explicit intent, and openSettings starts a vendor
 * screen and falls back to the app's details page. Each detection method stands alone, except
 * isMiuiOverlay, which matches on manufacturer only when isMiui finds no version property.
 */
package com.soltetec.newstar.support.window.rom;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Tells which vendor system the device runs, for the overlay (float window) permission, which
 * some vendors kept under their own switch before Android 6.
 */
public class RomTypeChecker {
    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW
     */
    static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean isMiui() {
        // A null result from the reflective lookup, including one caused by a failure, counts the
        // same as an empty property.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * A Xiaomi device without the MIUI version property.
     */
    public static boolean isMiuiOverlay() {
        return manufacturerContains("xiaomi") && !isMiui();
    }

    public static boolean isMeizu() {
        String display = Build.DISPLAY;
        // Either the manufacturer name or a lower-cased Build.DISPLAY containing the keyword is
        // enough; a null display is skipped.
        return manufacturerContains("meizu") || (display != null && display.toLowerCase(Locale.ROOT).contains("flyme"));
    }

    public static boolean isHuawei() {
        return manufacturerContains("huawei");
    }

    public static boolean isQihoo() {
        return manufacturerContains("qiku") || manufacturerContains("360");
    }

    private static boolean manufacturerContains(String name) {
        String manufacturer = Build.MANUFACTURER;
        // Locale.ROOT keeps lower-casing independent of the device language, and a null
        // manufacturer never matches.
        return manufacturer != null && manufacturer.toLowerCase(Locale.ROOT).contains(name);
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is not part of the public SDK, so it is reached by reflection, and
            // any exception along the way yields null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether the app op is allowed for this app; true where app ops cannot be read.
     */
    static boolean checkOp(Context context, int op) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside an incoming binder call, Binder.getCallingUid returns this process's own
            // uid, so the op is checked for this app.
            Object mode = checkOp.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED passes; any other mode or a non-Integer result is false, while an
            // exception in the lookup above returns true.
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Opens the vendor screen; where it is missing, the app's system settings page.
     */
    static void openSettings(Context context, Intent vendorIntent) {
        // NEW_TASK lets the call start an activity from a non-Activity context, such as the
        // application context.
        vendorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(vendorIntent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // Used when the vendor screen does not exist or refuses the launch; an exception from
            // this second start is not caught.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    static Intent componentIntent(String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }
}

package com.soltetec.newstar.support.window.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on Flyme (Meizu).
 */
public class MeizuPermissionHelper {

    public static boolean checkPermission(Context context) {
        return RomTypeChecker.checkOp(context, RomTypeChecker.OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * Opens the system screen where the user allows the float window.
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        RomTypeChecker.openSettings(context, intent);
    }
}

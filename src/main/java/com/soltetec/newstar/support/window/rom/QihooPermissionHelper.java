package com.soltetec.newstar.support.window.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on 360 (Qiku).
 */
public class QihooPermissionHelper {

    public static boolean checkPermission(Context context) {
        return RomTypeChecker.checkOp(context, RomTypeChecker.OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * Opens the system screen where the user allows the float window.
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.parse("package:" + context.getPackageName()));
        RomTypeChecker.openSettings(context, intent);
    }
}

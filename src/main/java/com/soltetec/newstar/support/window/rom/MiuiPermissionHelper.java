package com.soltetec.newstar.support.window.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on MIUI.
 */
public class MiuiPermissionHelper {

    public static boolean checkPermission(Context context) {
        return RomTypeChecker.checkOp(context, RomTypeChecker.OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * Opens the system screen where the user allows the float window.
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        RomTypeChecker.openSettings(context, intent);
    }
}

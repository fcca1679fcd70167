package com.soltetec.newstar.support.window.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on Xiaomi devices without MIUI.
 */
public class MiuiOverlayHelper {

    public static boolean checkPermission(Context context) {
        return RomTypeChecker.checkOp(context, RomTypeChecker.OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * Opens the system screen where the user allows the float window.
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", android.net.Uri.parse("package:" + context.getPackageName()));
        RomTypeChecker.openSettings(context, intent);
    }
}

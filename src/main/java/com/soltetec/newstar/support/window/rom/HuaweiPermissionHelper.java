package com.soltetec.newstar.support.window.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on EMUI (Huawei).
 */
public class HuaweiPermissionHelper {

    public static boolean checkPermission(Context context) {
        return RomTypeChecker.checkOp(context, RomTypeChecker.OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * Opens the system screen where the user allows the float window.
     */
    public static void applyPermission(Context context) {
        Intent intent = RomTypeChecker.componentIntent("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
        RomTypeChecker.openSettings(context, intent);
    }
}

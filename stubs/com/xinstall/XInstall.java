// Stand-in for the Xinstall attribution SDK (com.xinstall, not served by any reachable registry).
// Written from the callers in src/main/java: there is never any install or wake-up data, so the
// adapters are never called; nothing is sent anywhere.
package com.xinstall;

import android.app.Activity;
import android.content.Intent;
import com.xinstall.listener.XInstallAdapter;
import com.xinstall.listener.XWakeUpAdapter;

public final class XInstall {
    private XInstall() {
    }

    /** No install data: the adapter is not called. */
    public static void getInstallParam(XInstallAdapter adapter) {
    }

    /** No wake-up data: the adapter is not called. */
    public static void getWakeUpParam(Activity activity, Intent intent, XWakeUpAdapter adapter) {
    }

    public static void saveInfoAndByLauncherActivityAndIntent(Activity activity, Intent intent) {
    }
}

// Stand-in for Tencent TBS / X5 (com.tencent.smtt.sdk, not served by any reachable registry).
// Written from the callers in src/main/java. There is no X5 core: pages stay on the platform's
// WebView, and the X5 document reader is absent, so files are offered to other apps instead.
package com.tencent.smtt.sdk;

import android.content.Context;
import java.util.HashMap;

public class QbSdk {
    private QbSdk() {
    }

    /** Init result: the core step finishes at once; the X5 view is never in use (false). */
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    /** Nothing to load: reports core init finished, then view init finished without X5. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    /** No X5 file reader: returns -1 and never calls the callback. */
    public static int openFileReader(Context context, String filePath, HashMap<String, String> params,
            ValueCallback<String> callback) {
        return -1;
    }

    public static void closeFileReader(Context context) {
    }
}

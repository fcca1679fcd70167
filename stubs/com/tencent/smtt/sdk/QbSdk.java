// Stand-in for Tencent TBS / X5 (com.tencent.smtt.sdk, not served by any reachable registry).
// Written from the callers in src/main/java. There is no X5 core: pages stay on the platform's
// WebView, and the X5 document reader is absent, so files are offered to other apps instead.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.util.HashMap;
import java.util.Locale;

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

    /**
     * No X5 file reader: offers the file to another app (ACTION_VIEW, type from its extension) and
     * returns 0, or -1 when no app takes it; the callback is never called.
     */
    public static int openFileReader(Context context, String filePath, HashMap<String, String> params,
            ValueCallback<String> callback) {
        File file = new File(filePath);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return 0;
        } catch (RuntimeException e) {
            Log.w("QbSdk", "no app opens " + file, e);
            return -1;
        }
    }

    public static void closeFileReader(Context context) {
    }
}

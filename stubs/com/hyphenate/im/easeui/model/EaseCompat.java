// Stand-in for the EaseUI helpers of the Easemob IM kit (com.hyphenate.im.easeui; not served by any
// registry), written from the callers in src/main/java (the tree holds only utils/DownloadUtils).
package com.hyphenate.im.easeui.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.util.Locale;

public class EaseCompat {
    private EaseCompat() {
    }

    /** Offers the file to another app (ACTION_VIEW); does nothing if no app can take it. */
    public static void openFile(File file, Activity activity) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("EaseCompat", "no app opens " + file, e);
        }
    }
}

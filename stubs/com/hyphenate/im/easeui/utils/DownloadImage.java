// Stand-in for the EaseUI helpers of the Easemob IM kit (com.hyphenate.im.easeui; not served by any
// registry), written from the callers in src/main/java (the tree holds only utils/DownloadUtils).
package com.hyphenate.im.easeui.utils;

import android.content.Context;
import android.util.Log;

/** Saving a previewed image to the gallery: not available in this stand-in; only logged. */
public class DownloadImage {
    private DownloadImage() {
    }

    public static void donwloadImg(Context context, String url) {
        Log.w("DownloadImage", "saving images is not available: " + url);
    }
}

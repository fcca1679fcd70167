// Stand-in for Tencent TBS / X5 (com.tencent.smtt.sdk, not served by any reachable registry).
// Written from the callers in src/main/java. There is no X5 core: pages stay on the platform's
// WebView, and the X5 document reader is absent, so files are offered to other apps instead.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The X5 document view: an empty frame that opens no file type. */
public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** No reader core: no file type can be opened here (callers then hand the file to QbSdk.openFileReader). */
    public boolean preOpen(String fileType, boolean download) {
        return false;
    }

    public void openFile(Bundle params) {
    }

    public void onStop() {
    }
}

// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served by any reachable registry).
// Written from the callers in src/main/java: players that keep their settings but decode, show and
// fetch nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The video surface: an empty frame. */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A seek bar with marked points; the callers only build its points. */
public class TCPointSeekBar extends View {
    public TCPointSeekBar(Context context) {
        super(context);
    }

    public TCPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A marked point: its progress on the bar and its colour. */
    public static class PointParams {
        public int progress;
        public int color;

        public PointParams(int progress, int color) {
            this.progress = progress;
            this.color = color;
        }
    }
}

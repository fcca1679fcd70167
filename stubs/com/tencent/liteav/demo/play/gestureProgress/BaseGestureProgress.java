// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play.gestureProgress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The progress shown while seeking by a horizontal swipe. */
public abstract class BaseGestureProgress extends RelativeLayout {
    /** Hides this view; posted after a gesture ends. */
    protected Runnable mHideRunnable;

    public BaseGestureProgress(Context context) {
        super(context);
    }

    public BaseGestureProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setDisplayTime(long current, long duration);

    public abstract void setProgress(int progress);

    public abstract void setProgressVisibility(boolean enable);

    protected class HideRunnable implements Runnable {
        public HideRunnable() {
        }

        @Override
        public void run() {
            setVisibility(GONE);
        }
    }
}

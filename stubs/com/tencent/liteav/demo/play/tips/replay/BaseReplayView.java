// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play.tips.replay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The tip shown when playback has completed; offers to play again. */
public class BaseReplayView extends FrameLayout {
    protected OnReplayClickListener mOnReplayClickListener;

    public BaseReplayView(Context context) {
        super(context);
    }

    public BaseReplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReplayClickListener(OnReplayClickListener listener) {
        mOnReplayClickListener = listener;
    }

    public interface OnReplayClickListener {
        void onReplay();
    }
}

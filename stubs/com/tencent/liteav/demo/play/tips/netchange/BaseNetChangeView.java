// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play.tips.netchange;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The tip shown when the network changes to mobile data; offers to continue playing. */
public abstract class BaseNetChangeView extends FrameLayout {
    private OnNetChangeClickListener onNetChangeClickListener;

    public BaseNetChangeView(Context context) {
        super(context);
    }

    public BaseNetChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setMessage(CharSequence message);

    public OnNetChangeClickListener getOnNetChangeClickListener() {
        return onNetChangeClickListener;
    }

    public void setOnNetChangeClickListener(OnNetChangeClickListener listener) {
        onNetChangeClickListener = listener;
    }

    public interface OnNetChangeClickListener {
        void onContinuePlay();
    }
}

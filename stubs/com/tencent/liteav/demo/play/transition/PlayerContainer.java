// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play.transition;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame a player view is moved into for full screen. */
public class PlayerContainer extends FrameLayout {
    public PlayerContainer(Context context) {
        super(context);
    }

    public PlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

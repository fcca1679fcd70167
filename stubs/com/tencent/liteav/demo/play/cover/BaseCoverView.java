// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play.cover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The cover shown over the player before and between playback. */
public class BaseCoverView extends FrameLayout {
    public BaseCoverView(Context context) {
        super(context);
    }

    public BaseCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Cover image by URL; subclasses load it. */
    public void setBackground(String coverUrl) {
    }

    /** The cover as a drawable: the view's background, if any. */
    public Drawable getCoverDrawable() {
        return getBackground();
    }

    public void setCanShowPlayBtn(boolean canShow) {
    }

    public void showPlayBtn() {
    }

    public void hidePlayBtn() {
    }
}

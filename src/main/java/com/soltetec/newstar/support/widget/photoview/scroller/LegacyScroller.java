/*
 * Adapts the plain android.widget.Scroller to the ScrollerCompat API for devices below
 * Gingerbread, forwarding each call unchanged to one wrapped Scroller.
 */
package com.soltetec.newstar.support.widget.photoview.scroller;

import android.content.Context;
import android.widget.Scroller;

public class LegacyScroller extends ScrollerCompat {
    private final Scroller scroller;

    public LegacyScroller(Context context) {
        this.scroller = new Scroller(context);
    }

    /**
     * overX and overY are dropped because Scroller.fling has no overscroll range, so on this path
     * a fling is clamped to the min/max bounds.
     */
    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                      int maxY, int overX, int overY) {
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public boolean computeScrollOffset() {
        return this.scroller.computeScrollOffset();
    }

    @Override
    public int getCurrX() {
        return this.scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return this.scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return this.scroller.isFinished();
    }

    @Override
    public void forceFinished(boolean finished) {
        this.scroller.forceFinished(finished);
    }
}

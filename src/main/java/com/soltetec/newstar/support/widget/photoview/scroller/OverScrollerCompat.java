/*
 * Backs ScrollerCompat with android.widget.OverScroller, selected by the factory from Gingerbread
 * up to Ice Cream Sandwich and extended by IcsScroller. Each method forwards directly to the one
 * OverScroller created in the constructor.
 */
package com.soltetec.newstar.support.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerCompat extends ScrollerCompat {
    /**
     * Protected so IcsScroller works on the same OverScroller instance.
     */
    protected final OverScroller scroller;

    public OverScrollerCompat(Context context) {
        this.scroller = new OverScroller(context);
    }

    /**
     * overX and overY are passed through, so the fling may travel that many pixels past the
     * min/max range before settling back.
     */
    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                      int maxY, int overX, int overY) {
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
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

/*
 * Abstract fling API whose static factory picks an implementation from the running SDK level. As
 * with Android scrollers, computeScrollOffset advances the animation and returns false once it is
 * done, after which getCurrX/getCurrY give the latest position.
 */
package com.soltetec.newstar.support.widget.photoview.scroller;

import android.content.Context;
import android.os.Build;

public abstract class ScrollerCompat {
    /**
     * Gingerbread is SDK 9 and Ice Cream Sandwich SDK 14: SDK 8 gets LegacyScroller, SDK 10 gets
     * OverScrollerCompat, SDK 14 and above get IcsScroller.
     */
    public static ScrollerCompat create(Context context) {
        int i = Build.VERSION.SDK_INT;
        if (i < Build.VERSION_CODES.GINGERBREAD) {
            return new LegacyScroller(context);
        }
        if (i < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new OverScrollerCompat(context);
        }
        return new IcsScroller(context);
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                               int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();
}

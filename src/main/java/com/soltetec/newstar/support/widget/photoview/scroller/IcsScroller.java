/*
 * Scroller chosen from Ice Cream Sandwich on; it reuses the OverScroller-backed parent and
 * restates computeScrollOffset as a direct pass-through.
 */
package com.soltetec.newstar.support.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IcsScroller extends OverScrollerCompat {
    public IcsScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return this.scroller.computeScrollOffset();
    }
}

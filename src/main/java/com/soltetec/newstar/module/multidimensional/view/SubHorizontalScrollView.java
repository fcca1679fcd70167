/*
 * A HorizontalScrollView that reports each horizontal scroll change to at most one listener. The
 * framework's onScrollChanged runs first. Then the new left offset and this view are passed on, so
 * one listener can tell which of several views moved.
 */
package com.soltetec.newstar.module.multidimensional.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SubHorizontalScrollView extends HorizontalScrollView {

    OnScrollListener scrollListener;

    public SubHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        OnScrollListener myScrollListener = scrollListener;
        if (myScrollListener != null) {
            // Only l is forwarded; the vertical and old offsets are dropped.
            myScrollListener.onScroll(l, this);
        }
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int l, View sender);
    }
}

package com.soltetec.newstar.module.quote.quote.quotelist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 支持滑动距离监听的HorizontalScrollView
 *
 */
public class NewHorizontalScrollView extends HorizontalScrollView {

    /**
     * Reports scroll changes to one optional listener.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int leftH, int topH, int oldLeftH, int oldTopH);
    }

    private OnScrollChangedListener scrollListener;

    public NewHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The shared offset is read before layout and reapplied after it, so every instance ends
        // up at the same stored horizontal position.
        int x = ScrollOffsetHolder.getInstance().getOffset();
        super.onLayout(changed, l, t, r, b);
        if (x != getScrollX()) {
            scrollTo(x, 0);
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scroll changes are not reported.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setScrollListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}

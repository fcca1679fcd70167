/*
 * A ViewPager whose paging can be vetoed, event by event, by a ScrollPermission callback. When a
 * callback is set, both interception and touch handling ask canScroll() first and skip the
 * ViewPager logic when it returns false. With no callback, it behaves as a plain ViewPager.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomScrollHorizontalViewPager extends ViewPager {

    //是否允许滑动的判断
    ScrollPermission scrollListener;

    public CustomScrollHorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (scrollListener != null) {
            // && short-circuits, so the ViewPager never sees the event while canScroll() is false.
            return scrollListener.canScroll() && super.onInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (scrollListener != null) {
            return scrollListener.canScroll() && super.onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setCanScrollHorizontalListener(ScrollPermission scrollPermission) {
        this.scrollListener = scrollPermission;
    }

    public interface ScrollPermission {
        boolean canScroll();
    }

}

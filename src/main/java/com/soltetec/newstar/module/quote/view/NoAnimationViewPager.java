/*
 * ViewPager whose touch paging is off by default and whose one-argument setCurrentItem changes
 * page without animation. While scrollDisabled is true, both touch handlers return false, so the
 * pager neither intercepts nor consumes gestures and its child views get them instead. Page
 * changes then happen only through setCurrentItem.
 */
package com.soltetec.newstar.module.quote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 本类控制ViewPager的滑动事件
 */
public class NoAnimationViewPager extends ViewPager {

    /**
     * Starts true, so swiping stays off until setDisEnableScroll(false) is called.
     */
    private boolean scrollDisabled = true;

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollDisabled) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollDisabled) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    //设置是否禁用了ViewPager的滑动事件
    public void setDisEnableScroll(boolean isDisScroll) {
        this.scrollDisabled = isDisScroll;
    }

    //ViewPager设置当前Item的时候是否有动画
    @Override
    public void setCurrentItem(int item) {
        // Calls without an explicit flag jump straight to the page; the two-argument overload
        // below still lets callers request an animated change.
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

}

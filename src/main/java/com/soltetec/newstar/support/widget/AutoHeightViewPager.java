/*
 * A ViewPager that takes its height from one stored page view and can have touch paging switched
 * off. onMeasure looks up childViews at currentPosition, measures that view with unlimited height
 * and passes the result to the pager as an exact height. onTouchEvent swallows touches unless
 * setScrollble(true) has been called.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * 内部View宽高根据其本身大小而定
 */
public class AutoHeightViewPager extends ViewPager {
    private HashMap<Integer, View> childViews = new HashMap<>();
    private boolean scrollable;
    private int measuredHeight;
    private int currentPosition;

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (childViews.size() > currentPosition) {
            View view = childViews.get(currentPosition);
            if (null != view) {
                // 以不限高度测量当前页，取其测得的高度
                view.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                measuredHeight = view.getMeasuredHeight();
            }

        }
        // If no view is stored for currentPosition, measuredHeight keeps its last value, which
        // starts at 0, and the pager is measured at that height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                measuredHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // scrollable starts false, so touches are consumed without paging until setScrollble(true)
        // is called.
        if (!scrollable) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollble(boolean isScrollable) {
        this.scrollable = isScrollable;
    }

}

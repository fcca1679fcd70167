/*
 * A ViewPager that reports a leftward drag on its last page to a listener.
 */
package com.soltetec.newstar.module.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPage 向左滑动 监听
 */
public class SideViewPager extends ViewPager {

    /**
     * Recorded in dispatchTouchEvent, which sees every event, including those a child consumes.
     */
    private int downX;
    /**
     * In pixels, as getX is. For example, a press at 700 moved to 450 gives 250, which is above
     * 200.
     */
    private int criticalValue = 200;

    private OnSideListener sideListener;

    public SideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Checked on every move, so one long drag past the threshold can call the listener
                // many times.
                if (downX - ev.getX() > criticalValue) {
                    // Needs an adapter to be set before touch events arrive.
                    if (getCurrentItem() == getAdapter().getCount() - 1 && sideListener != null) {
                        sideListener.onSideSwiped();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setCriticalValue(int criticalValue) {
        this.criticalValue = criticalValue;
    }

    public void setOnSideListener(OnSideListener sideListener) {
        this.sideListener = sideListener;
    }

    public interface OnSideListener {

        void onSideSwiped();
    }
}

/*
 * ViewPager that wraps any adapter set on it in a LoopPagerAdapter and shows callers only real
 * positions. An internal listener translates virtual positions before passing them to the user's
 * listener. When scrolling settles on a boundary copy, it jumps without animation to the matching
 * real page, so the loop looks seamless. Swiping can be switched off.
 */
package com.nortevio.loop.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopViewPager extends ViewPager {
    private LoopPagerAdapter loopAdapter;
    private boolean boundaryCaching = false;
    /**
     * Receives the translated callbacks; it is never registered with the superclass itself.
     */
    OnPageChangeListener userPageListener;
    private boolean swipeEnabled = true;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageListener();
    }

    private void initPageListener() {
        // Registers through super because this class's own setOnPageChangeListener only stores the
        // user listener.
        super.setOnPageChangeListener(pageListener);
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter != null ? loopAdapter.getWrappedAdapter() : loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        // Translates the virtual index to a real one; before an adapter is set it reports 0.
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is disabled, touches are neither intercepted nor consumed by either touch
        // method.
        if (!swipeEnabled) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopPagerAdapter(adapter);
        // The flag is kept on this view so that each new wrapper receives the current setting.
        loopAdapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(loopAdapter);
        // Real page 0 is virtual page 1, leaving a boundary copy on each side.
        setCurrentItem(0, false);
    }


    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        if (loopAdapter != null) {
            loopAdapter.setBoundaryCaching(flag);
        }
    }


    @Override
    public void setCurrentItem(int item) {
        // Compares real positions, so it does nothing when already on that page and otherwise
        // scrolls with animation.
        if (getCurrentItem() != item)
            setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Expects a real index and adds the one-page offset; an adapter must already be set.
        super.setCurrentItem(loopAdapter.toVirtualPosition(item), smoothScroll);
    }

    private OnPageChangeListener pageListener = new OnPageChangeListener() {


        private float mPreviousOffset  = -1;
        // Starting at -1 makes the first selection always reported, while repeat selections of the
        // same real page, such as after a silent boundary jump, are suppressed.
        private float mPreviousPosition  = -1;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (loopAdapter != null) {
                position = loopAdapter.toRealPosition(position);
            }
            mPreviousOffset = positionOffset;
            if (userPageListener != null) {
                // Dragging from the last real page toward the copy of the first sends no offsets.
                // With 3 pages, position 2 at offset 0.7 reports (0, 0, 0), and at 0.3 it reports
                // (2, 0, 0).
                if (position != loopAdapter.getRealCount()-1) {
                    userPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }else {
                    if (positionOffset > .5) {
                        userPageListener.onPageScrolled(0, 0, 0);
                    }else {
                        userPageListener.onPageScrolled(position, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            int realPosition = loopAdapter.toRealPosition(position);
            if (mPreviousPosition != realPosition) {
                mPreviousPosition = realPosition;
                if (userPageListener != null) {
                    userPageListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (loopAdapter != null) {
                int position = LoopViewPager.super.getCurrentItem();
                int realPosition = loopAdapter.toRealPosition(position);
                // With 3 pages, stopping on virtual 4 maps to real 0, and setCurrentItem(0, false)
                // lands on virtual 1; virtual 0 maps to real 2, which is virtual 3.
                if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == loopAdapter.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }
            }
            if (userPageListener != null) {
                userPageListener.onPageScrollStateChanged(state);
            }
        }
    };


    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Skipping super keeps pageListener as the only listener registered with the ViewPager.
        userPageListener = listener;
    }

    public void setSwipeEnabled(boolean enable) {
        swipeEnabled = enable;
    }
}

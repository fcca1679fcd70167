/*
 * A RecyclerView that, during a mostly vertical drag, asks its ancestors not to intercept while
 * the list can still scroll in the drag direction, and lets them intercept once it reaches that
 * edge.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class FuturesRecyclerView extends RecyclerView {
    private float downY;
    private float downX;

    public FuturesRecyclerView(Context context) {
        this(context, null);
    }

    public FuturesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float newY = event.getY();
                float newX = event.getX();
                // deltaY is start minus current, so a finger moving from y 100 to y 160 gives -60,
                // a downward drag that reveals earlier items.
                float deltaY = downY - newY;
                float deltaX = downX - newX;
                // Ties and mostly horizontal moves leave the intercept request unchanged.
                boolean isY = Math.abs(deltaX) < Math.abs(deltaY);
                if (isY) {//是滑动列表，还是滑动子布局
                    if (deltaY < 0) {//下滑
                        // At the top, a downward drag is released to the parent; otherwise the
                        // list keeps the gesture.
                        if (isAtTop()) {//滑动到顶部
                            requestDisallowInterceptTouchEvent(false);
                        } else {
                            requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        // At the bottom, an upward drag is likewise handed back to the parent.
                        if (isAtBottom()) {
                            requestDisallowInterceptTouchEvent(false);
                        } else {
                            requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            default:
                break;

        }
        return super.onTouchEvent(event);
    }
}

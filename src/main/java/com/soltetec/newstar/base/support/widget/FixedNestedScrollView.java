/*
 * A vertical NestedScrollView that shares scroll and fling gestures with nested children, taking
 * downward movement itself before the child scrolls, and that can leave marked regions of the
 * screen to its children. Nested pre-scroll and scroll callbacks from a FixedRecycleView are first
 * gated by that view's dispatch flag. After that, this view absorbs the leftover downward delta,
 * and pre-fling callbacks redirect flings it can still perform, with a minimum speed. Touch
 * handling reads state set from outside: a zone view whose on-screen bounds block interception,
 * and a zone range plus offset. On each ACTION_DOWN that range decides whether the rest of the
 * gesture is swallowed without scrolling. The range check stays off until setZoneRange and
 * setZoneOffset have both stored non-negative values.
 */
package com.soltetec.newstar.base.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.nortevio.logutil.Logger;
import com.nortevio.stock.chart.widget.FixedRecycleView;

import java.lang.reflect.Field;

public class FixedNestedScrollView extends NestedScrollView {

    /**
     * Raw screen Y bounds of the zone before zoneOffset is added; -1 means unset, which disables
     * the zone check in dispatchTouchEvent and onTouchEvent.
     */
    private float zoneTop = -1;
    private float zoneBottom = -1;
    private int zoneOffset = -1;
    /**
     * Touches whose raw point falls inside this view while it is VISIBLE are never intercepted
     * here.
     */
    private View zoneView;
    /**
     * Minimum getScrollY for a touch to count as in the zone; it stays 0 unless setCanScrollY is
     * called.
     */
    private int canScrollY;

    public FixedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Compares raw screen coordinates with the view's on-screen position plus its measured size,
     * inclusive on all four edges; a null view never contains the point.
     */
    private static boolean isPointInView(View v, int touchX, int touchY) {
        if (v == null) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();
        return touchY >= top && touchY <= bottom && touchX >= left && touchX <= right;
    }

    public void setZoneRange(float zoneTop, float zoneBottom) {
        this.zoneTop = zoneTop;
        this.zoneBottom = zoneBottom;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // An upward fling (negative velocity) that this view can still follow is kept from
        // ancestors by returning false, so the fling stays here.
        if (velocityY < 0 && canScrollVertically(-1)) {
            return false;
        }
        return super.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        boolean result = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        try {
            // When the ancestors consumed the whole non-zero dy, NestedScrollView's private drag
            // flag is set back to true by reflection so this view still treats the gesture as a
            // drag; any reflection failure is printed and ignored.
            if (dy == consumed[1] && dy != 0) {
                //重设 mIsBeingDragged 为true
                Field field = getClass().getSuperclass().getDeclaredField("mIsBeingDragged");
                field.setAccessible(true);
                field.set(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN recomputes inZone, so its value holds for the whole gesture. Example:
        // zoneTop 100, zoneBottom 300, zoneOffset 50 and canScrollY 0 put touches with raw Y from
        // 150 to 350 in the zone.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && zoneTop >= 0 && zoneBottom >= 0 && zoneOffset >= 0) {
            inZone = getScrollY() >= canScrollY && ev.getRawY() >= zoneTop + zoneOffset && ev.getRawY() <= zoneBottom + zoneOffset;
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setZoneOffset(int zoneOffset) {
        this.zoneOffset = zoneOffset;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        Logger.infoWithTag("FixedNestedScrollView", "fling--velocityY: " + velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch inside the visible zone view is left to the children; every other case uses the
        // default interception.
        if (zoneView != null && zoneView.getVisibility() == VISIBLE) {
            int rawX = ((int) ev.getRawX());
            int rawY = ((int) ev.getRawY());
            if (isPointInView(zoneView, rawX, rawY)) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean consumed = super.onNestedPreFling(target, velocityX, velocityY);
        // Velocity the default handling leaves is flung here at two-thirds speed but no slower
        // than 1000 in its direction: 1200 gives max(800, 1000) = 1000, 3000 gives 2000, and -1200
        // gives min(-800, -1000) = -1000. It counts as consumed only if this view can still scroll
        // that way.
        if (!consumed) {
            if (velocityY > 0) {
                if (canScrollVertically(1)) {
                    consumed = true;
                    fling((int) Math.max((velocityY * 2) / 3, 1000));
                }
            } else if (velocityY < 0) {
                if (canScrollVertically(-1)) {
                    consumed = true;
                    fling((int) Math.min((velocityY * 2) / 3, -1000));
                }
            }
        }

        Logger.infoWithTag("FixedNestedScrollView", "onNestedPreFling " + consumed);
        return consumed;
    }

    private boolean inZone;

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // A FixedRecycleView with dispatch disabled scrolls alone: returning early skips the
        // default handling and leaves consumed untouched.
        if (target instanceof FixedRecycleView) {
            FixedRecycleView fixedRecyclerView = (FixedRecycleView) target;
            if (!fixedRecyclerView.isEnableDispatch()) {
                return;
            }
        }
        super.onNestedPreScroll(target, dx, dy, consumed);
        // After the default pre-scroll, a downward delta is taken here whole while this view can
        // still scroll down, so the child scrolls only once this view reaches its end. A
        // FixedJSWebView that cannot itself scroll by dy hands the remainder over in either
        // direction.
        if (dy > 0 && canScrollVertically(1)) {
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        } else if (target instanceof FixedJSWebView && !target.canScrollVertically(dy)) {
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Same gate as onNestedPreScroll: disabled FixedRecycleView targets skip the default
        // handling of leftover scroll.
        if (target instanceof FixedRecycleView) {
            FixedRecycleView fixedRecyclerView = (FixedRecycleView) target;
            if (!fixedRecyclerView.isEnableDispatch()) {
                return;
            }
        }
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the zone configured, a gesture whose DOWN landed in the zone reports every event as
        // handled and never reaches the default scrolling.
        if (zoneTop >= 0 && zoneBottom >= 0 && zoneOffset >= 0) {
            return inZone || super.onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setCanScrollY(int canScrollY) {
        this.canScrollY = canScrollY;
    }

    public void setZoneView(View zoneView) {
        this.zoneView = zoneView;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return super.startNestedScroll(axes);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (target instanceof FixedRecycleView) {
            FixedRecycleView fixedRecyclerView = (FixedRecycleView) target;
            if (!fixedRecyclerView.isEnableDispatch()) {
                return;
            }
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        if (dy > 0 && canScrollVertically(1)) {
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        } else if (target instanceof FixedJSWebView && !target.canScrollVertically(dy)) {
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        }
    }
}

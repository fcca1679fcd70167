/*
 * A CardView that reports drag gestures to an OnMoveListener without handling them itself.
 * onInterceptTouchEvent records where a press starts and compares each later move or release with
 * the system touch slop. Once either axis passes the slop, the listener is told and the event is
 * intercepted, so the card's children stop receiving that gesture. The listener set through
 * setOnMoveListener is the only output, and onTouchEvent adds nothing to CardView's own handling.
 */
package com.soltetec.newstar.liveroom.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class DragableCardView extends CardView {

    private float downX;
    private float downY;
    private float rawDownX;
    private float rawDownY;

    /**
     * Static, so it is shared by every instance; each constructor rewrites it with the scaled slop
     * of its own context.
     */
    private static int touchSlop;

    public interface OnMoveListener {
        void onMove(View view, MotionEvent event);
        void onDown(MotionEvent event);
        void onUp(View view, MotionEvent event);
    }

    private OnMoveListener moveListener;

    public DragableCardView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The CardView result is returned unless a move or release crosses the slop, in which case
        // true is returned instead.
        boolean result = super.onInterceptTouchEvent(event);

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;

                rawDownX = event.getRawX();
                rawDownY = event.getRawY();

                if (moveListener != null) {
                    // MotionEvent.obtain gives the listener its own copy of the event, since the
                    // framework reuses the original after dispatch; here and in the other two
                    // callbacks, the copy belongs to the listener.
                    moveListener.onDown(MotionEvent.obtain(event));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX  = x - downX;
                float deltaY  = y - downY;

                // Example: with a slop of 8 px, a press at (100, 100) that moves to (110, 103) has
                // abs(deltaX) = 10 > 8, so it is intercepted. Returning true makes the framework
                // cancel the children and send the rest of the gesture to onTouchEvent instead of
                // here.
                if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                    if (moveListener != null) {
                        moveListener.onMove(this, MotionEvent.obtain(event));
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                final float detX = x - downX;
                final float detY = y - downY;
                // An ACTION_UP reaches this check only when no earlier move was intercepted, so
                // onUp fires only for a release that passed the slop without any move having done
                // so.
                if (Math.abs(detX) > touchSlop || Math.abs(detY) > touchSlop) {
                    if (moveListener != null) {
                        moveListener.onUp(this, MotionEvent.obtain(event));
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;

        }
        return super.onTouchEvent(event);
    }

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }
}

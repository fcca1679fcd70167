/*
 * Lets the user drag this layout around inside its parent, then slides it to the left or right
 * edge of the parent when the finger lifts. ACTION_DOWN stores the parent's size and the start
 * point. Each ACTION_MOVE shifts the view by the raw finger delta, kept inside those bounds.
 * ACTION_UP either animates to an edge or leaves the view where it is if it already sits on one.
 * lastX, lastY, isDragging and the cached parent size carry state between events, so a move is
 * only meaningful after a down.
 */
package com.soltetec.newstar.support.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.nortevio.logutil.Logger;

public class DragFloatingActionButton extends FrameLayout {
    private int lastX;
    private int lastY;
    private boolean isDragging;
    private ViewGroup parentView;
    private int parentHeight;
    private int parentWidth;

    public DragFloatingActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void onDragEnd() {
    }

    Handler handler = new Handler();
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setAlpha(0.3f);
        }
    };

    private boolean isAtEdge() {
        // Docked means not mid-drag and x exactly on the left bound 0 or the right bound
        // parentWidth minus own width.
        return !isDragging && (getX() == 0 || getX() == parentWidth - getWidth());
    }

    private void animateToEdge(int rawX) {
        // Compares the raw screen X of the lift with half the parent width. For a 1080 px parent,
        // a lift at rawX 600 goes right and one at rawX 400 goes left.
        if (rawX >= parentWidth / 2) {
            // xBy moves by the remaining gap. A 150 px wide view at x 700 in a 1080 px parent
            // moves 230 px and ends at 930.
            animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .xBy(parentWidth - getWidth() - getX())
                    .start();
            onDragEnd();
        } else {
            // The left snap animates the "x" property from the current position to 0, with the
            // same 500 ms decelerating curve as the right snap.
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.setDuration(500);
            oa.start();
            onDragEnd();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDragging = false;
                // Asks ancestors not to intercept the rest of this gesture, so a scrolling parent
                // does not take the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                // The parent size is read again on every down, so moves are bounded by the size
                // measured when the gesture began.
                if (getParent() != null) {
                    parentView = (ViewGroup) getParent();
                    parentHeight = parentView.getHeight();
                    parentWidth = parentView.getWidth();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                //重要
                int parentH = parentHeight <= 0.2 ? 0 : parentHeight;
                int parentW = parentWidth <= 0.2 ? 0 : parentWidth;

                // Dragging needs both cached parent sizes to be positive. A parent reporting 0,
                // for example one not yet measured, turns moves into no-ops and clears isDragging.
                if (parentH > 0.2 && parentW > 0.2) {
                    isDragging = true;
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;
                    int distance = (int) Math.sqrt(dx * dx + dy * dy);
                    // A distance of 0 means the integer raw point has not changed, so nothing
                    // moves and the event does not count as dragging.
                    if (distance == 0) {
                        isDragging = false;

                        break;
                    }

                    float x = getX() + dx;
                    float y = getY() + dy;
                    // Keeps x within 0 to parentWidth minus own width. Vertical bounds are checked
                    // against the new position of this move.
                    x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                    // Example: with parentHeight 800 and a 100 px tall view, y 750 is pulled back
                    // to 700, and y -20 becomes 0.
                    if (y < 0) {
                        y = 0;
                    } else if (y + getHeight() > parentHeight) {
                        y = parentHeight - getHeight();
                    }
                    setX(x);
                    setY(y);
                    // The last point is updated only after a move is applied, so each delta is
                    // measured from the previous applied move.
                    lastX = rawX;
                    lastY = rawY;

                    Logger.infoWithTag("aa", "isDrag=" + isDragging + "getX=" + getX() + ";getY=" + getY() + ";parentWidth=" + parentWidth);
                } else {
                    isDragging = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Only a view off the edges is unpressed and snapped. A docked view just reaches
                // onDragEnd.
                if (!isAtEdge()) {
                    setPressed(false);
                    animateToEdge(rawX);
                } else {
                    onDragEnd();
                }
                break;
        }
        // 停靠在边缘且未拖动时交给默认处理，其余均消费事件
        return !isAtEdge() || super.onTouchEvent(event);
    }
}

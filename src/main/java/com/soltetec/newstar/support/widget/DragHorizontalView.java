/*
 * Lets the user pull the first child (the content) to the left once it can no longer scroll right,
 * with the second child (a tab) following it. The pull is capped at 100 dp. Past 50 dp the tab
 * switches to its expanded icon. On release a ViewDragHelper settles the content back to 0. If the
 * tab was expanded, the listener is notified 100 ms later. dispatchTouchEvent tracks the
 * horizontal travel in diffX and can force capture. onInterceptTouchEvent and onTouchEvent feed
 * the helper and use diffX and the content's scrollability to decide who owns the gesture. The
 * children are assigned in onFinishInflate, which must happen before any touch.
 */
package com.soltetec.newstar.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.nortevio.logutil.Logger;
import com.soltetec.newstar.support.R;

public class DragHorizontalView extends FrameLayout {
    private ViewDragHelper dragHelper;
    private View contentView;
    private View tabView;
    private boolean isExpanded;
    private OnDragListener dragListener;
    private int touchSlop = 5;
    private float downX;
    /**
     * 50 dp in pixels: 150 px at density 3. Pulling further than this expands the tab.
     */
    private int labelThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
    /**
     * 100 dp in pixels: 300 px at density 3. The content never moves further left than this.
     */
    private int maxOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getContext().getResources().getDisplayMetrics());
    /**
     * Written by dispatchTouchEvent and read by onInterceptTouchEvent to decide whether to take
     * the gesture.
     */
    private float diffX;

    public DragHorizontalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void setExpanded(boolean expanded) {
        // Acts only when the state changes. Both branches set the same text, and only the icon
        // resource differs.
        if (expanded != isExpanded) {
            isExpanded = expanded;
            if (expanded) {
                ((TextView) tabView.findViewById(R.id.tv_text)).setText("释\n放\n进\n入\n热\n股\n淘\n金\n池");
                ((ImageView) tabView.findViewById(com.soltetec.newstar.R.id.iv_icon)).setImageResource(com.soltetec.newstar.R.mipmap.ic_choice_pull_right);
            } else {
                ((TextView) tabView.findViewById(R.id.tv_text)).setText("释\n放\n进\n入\n热\n股\n淘\n金\n池");
                ((ImageView) tabView.findViewById(com.soltetec.newstar.R.id.iv_icon)).setImageResource(com.soltetec.newstar.R.mipmap.ic_choice_pull_left);
            }
        }
    }

    private void initDragHelper() {
        // A sensitivity of 3 makes the helper's touch slop smaller than the default. Only
        // contentView can be captured.
        dragHelper = ViewDragHelper.create(this, 3f,
                new ViewDragHelper.Callback() {

                    @Override
                    public boolean tryCaptureView(@NonNull View child, int pointerId) {
                        return child == contentView;
                    }

                    @Override
                    public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                        Logger.debugWithTag("DragHorizontalView", "clampViewPositionHorizontal:" + left);
                        // A positive left is clamped to 0, so the content never moves right.
                        if (left > 0) {
                            return 0;
                        }
                        // Because positive values have already returned, every left reaching this
                        // line is at most 0 and below touchSlop. Ancestors are therefore asked not
                        // to intercept whenever the content is clamped here.
                        if (left < touchSlop) {
                            requestDisallowInterceptTouchEvent(true);
                        }
                        // Caps the leftward offset. With maxOffset 300, left -420 becomes -300 and
                        // left -120 stays -120.
                        return -Math.min(Math.abs(left), maxOffset);
                    }

                    @Override
                    public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                        super.onViewPositionChanged(changedView, left, top, dx, dy);
                        // The tab gets the same negative offset. With labelThreshold 150, left
                        // -160 expands it and left -140 collapses it.
                        if (left < 0) {
                            tabView.setTranslationX(left);
                            Logger.debugWithTag("DragHorizontalView", "onViewPositionChanged:" + left);
                            setExpanded(Math.abs(left) > labelThreshold);
                        }
                    }

                    @Override
                    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                        super.onViewReleased(releasedChild, xvel, yvel);
                        // Lets ancestors intercept again, starts settling back to 0, and
                        // invalidates so that computeScroll drives the animation.
                        requestDisallowInterceptTouchEvent(false);
                        dragHelper.settleCapturedViewAt(0, 0);
                        invalidate();
                        scheduleReset();
                    }
                });
    }

    private void scheduleReset() {
        // Runs only if the tab was expanded at release. isExpanded is cleared directly rather than
        // through setExpanded, so the text and icon are left as they are. The tab translation is
        // reset only when a listener is set.
        if (isExpanded) {
            // 延迟释放
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExpanded = false;
                    if (dragListener != null) {
                        dragListener.onDragFinished();
                        tabView.setTranslationX(0);
                    }

                }
            }, 100);
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation by one step per frame and keeps redrawing until it
        // finishes.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children receive the event first, and their result is returned unchanged. The lines
        // below only track state and may force capture.
        boolean isHandled = super.dispatchTouchEvent(ev);
        if (!isEnabled()) {
            return isHandled;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // diffX is the horizontal distance since ACTION_DOWN, negative for a leftward move. It
            // goes back to 0 on ACTION_UP or ACTION_CANCEL.
            diffX = ev.getX() - downX;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            diffX = 0;
        }
        boolean h1 = contentView.canScrollHorizontally(1);
        // Once the content cannot scroll right and the finger has moved left since the down, the
        // content is captured with the first pointer. The drag then starts even though a child
        // consumed the earlier events.
        if (!h1 && diffX < 0 && dragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING) {
            dragHelper.captureChildView(contentView, ev.getPointerId(0));
        }
        return isHandled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = this.getChildAt(0);
        tabView = this.getChildAt(1);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!isEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }

        // Feeds the helper so it tracks the gesture, but its answer is ignored. Interception
        // depends only on a leftward diffX while the content cannot scroll right.
        dragHelper.shouldInterceptTouchEvent(ev);
        boolean h1 = contentView.canScrollHorizontally(1);
        Logger.infoWithTag("DragHorizontalView", "--onInterceptTouchEvent h1: " + h1 + ", diff: " + diffX);
        return diffX < 0 && !h1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout is skipped while the content sits at a negative left, so a relayout does not
        // overwrite the offset set by the drag helper. Layout is also skipped before the children
        // are assigned.
        if (contentView != null && contentView.getLeft() >= 0) {
            super.onLayout(changed, left, top, right, bottom);
            Logger.debugWithTag("DragHorizontalView", "----onLayout");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // After feeding the helper, consumes the event only while the content cannot scroll right.
        dragHelper.processTouchEvent(event);
        boolean h1 = contentView.canScrollHorizontally(1);
        Logger.infoWithTag("DragHorizontalView", "--onTouchEvent h1: " + h1 + ", diff" + diffX);
        return !h1;
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    public interface OnDragListener {
        void onDragFinished();
    }

}

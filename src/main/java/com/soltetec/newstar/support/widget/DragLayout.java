/*
 * Lets the first child, used as a RecyclerView with a LinearLayoutManager, be dragged upward once
 * the list cannot scroll down any further. While the top offset is below a -48 dp threshold, each
 * position change calls onReachThreshold, and otherwise onLeaveThreshold. Releasing with both the
 * stored offset and the actual top past the threshold calls onDragReleasedAboveThreshold. The
 * child then settles back to top 0. dispatchTouchEvent hands every event to the ViewDragHelper
 * before the children and always returns true. onInterceptTouchEvent takes over downward moves and
 * releases while the child is lifted. forceNoDrag pins the child at 0.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.logutil.Logger;
import com.nortevio.support.core.utils.DensityUtils;

public class DragLayout extends FrameLayout {

    public OnDragUpListener dragUpListener;
    private ViewDragHelper dragHelper;
    private View contentView;

    private float lastTouchY;
    private float deltaY;

    /**
     * The initial -100 is replaced in initDragHelper by minus 48 dp, which is -144 px at density
     * 3.
     */
    public int threshold = -100;
    /**
     * The child's last top during a drag, 0 or negative. onMeasure sets it back to 0.
     */
    public int dragOffset;

    private boolean forceNoDrag = false;


    public void setForceNoDrag(boolean forcedNotDrag) {
        this.forceNoDrag = forcedNotDrag;
    }

    public interface OnDragUpListener {
        void onDragReleasedAboveThreshold();

        void onReachThreshold();

        void onLeaveThreshold();
    }

    public void setOnDragUpListener(OnDragUpListener listener) {
        this.dragUpListener = listener;
    }

    public DragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        threshold = -DensityUtils.dpToPx(getContext(), 48);
        dragHelper = ViewDragHelper.create(this, 1f,
                new ViewDragHelper.Callback() {

                    @Override
                    public boolean tryCaptureView(@NonNull View child, int pointerId) {
                        Logger.debugWithTag("DragLayout", "tryCaptureView");
                        // Accepts any child, but clampViewPositionVertical casts the child to
                        // RecyclerView. Every draggable child must therefore be a RecyclerView
                        // whose layout manager is a LinearLayoutManager.
                        return true;
                    }

                    @Override
                    public int clampViewPositionVertical(@NonNull View child, int top, int dy) {

                        if(forceNoDrag) {
                            return 0;
                        }

                        Logger.debugWithTag("DragLayout", "clampViewPositionVertical: -----------" + top);

                        // At the list bottom only upward offsets are allowed: top 30 becomes 0 and
                        // top -60 stays -60. The second branch keeps an already lifted child
                        // following the finger even if the list could scroll again.
                        if (!canChildScrollDown(child, top)) {
                            // 当前列表中没有列表项或者已经滑到列表底部
                            dragOffset = top < 0 ? top : 0;
                            Logger.debugWithTag("DragLayout", "clampViewPositionVertical: ==========" + top);
                            return dragOffset;
                        } else if (contentView.getTop() < 0) {
                            dragOffset = top < 0 ? top : 0;
                            Logger.debugWithTag("DragLayout", "clampViewPositionVertical: ==========" + top);
                            return dragOffset;
                        }
                        Logger.debugWithTag("DragLayout", "clampViewPositionVertical: " + super.clampViewPositionVertical(child, top, dy));
                        // Otherwise the Callback default applies, which returns 0, so the child
                        // stays in place while the list scrolls itself.
                        return super.clampViewPositionVertical(child, top, dy);
                    }

                    @Override
                    public int getViewVerticalDragRange(@NonNull View child) {
                        // A nonzero range lets the helper treat the child as vertically draggable.
                        // The layout's measured height is used as that range.
                        return getMeasuredHeight();
                    }

                    @Override
                    public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                        super.onViewPositionChanged(changedView, left, top, dx, dy);
                        dragOffset = top;
                        Logger.debugWithTag("DragLayout", "onViewPositionChanged:" + top);
                        // Called on every position change, not only on crossing. With threshold
                        // -144, top -150 calls onReachThreshold and top -100 calls
                        // onLeaveThreshold, including the final 0 reached while settling.
                        if (dragOffset < threshold && dragUpListener != null) {
                            dragUpListener.onReachThreshold();
                        }
                        if (dragOffset >= threshold && dragUpListener != null) {
                            dragUpListener.onLeaveThreshold();
                        }
                    }

                    @Override
                    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                        super.onViewReleased(releasedChild, xvel, yvel);

                        // A release with the child at top 0 returns early, before any callback or
                        // settle.
                        if (contentView.getTop() == 0) {
                            // 视图未滑动的状态下放手不判断
                            return;
                        }
                        Logger.debugWithTag("DragLayout", "onViewReleased:" + dragOffset);
                        // Both the last clamped offset and the real top must be past the threshold
                        // before the listener is told.
                        if (dragOffset < threshold && contentView.getTop() < threshold && dragUpListener != null) {
                            dragUpListener.onDragReleasedAboveThreshold();
                        }
                        dragHelper.settleCapturedViewAt(0, 0);
                        invalidate();
                    }
                });
    }


    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // lastTouchY is shared with onInterceptTouchEvent, which moves it on each ACTION_MOVE it
        // sees.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            deltaY = ev.getY() - lastTouchY;
        }
        // The helper sees each event before the children do. Returning true keeps the whole
        // gesture coming to this layout.
        dragHelper.processTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contentView = getChildAt(0);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // On release or cancel, the event is intercepted if the child is lifted more than 5 px, so
        // the children see a cancel instead of the release.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // 拖动视图松开时接手
            if (contentView.getTop() < -5) {
                return true;
            }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float thisTouchY = ev.getY();
                float deltaY = thisTouchY - lastTouchY;
                lastTouchY = thisTouchY;
                if (deltaY > 0) {
                    Logger.debugWithTag("DragLayout", "onInterceptTouchEvent: ACTION_MOVE " + deltaY + ", top: " + contentView.getTop());
                    // A downward finger move while the child is lifted is intercepted, so the list
                    // stops scrolling and the helper can pull the child back.
                    if (contentView.getTop() < 0 && deltaY > 0) {
                        // 向下拉动且被拖动视图已上移时拦截事件
                        Logger.debugWithTag("DragLayout", "onInterceptTouchEvent: " + ev.getAction());
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * @return 列表是否还能向下滚动
     */
    private boolean canChildScrollDown(View child, int top) {
        // The answer comes only from canScrollVertically(1). The last fully visible position is
        // computed for the log line.
        RecyclerView view = (RecyclerView) child;
        boolean b = view.canScrollVertically(1);
        int i = ((LinearLayoutManager) view.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        Logger.debugWithTag("DragLayout", "top: " +top + "   " + b + "    " + i );
        return b;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Logger.debugWithTag("DragLayout", "onLayout before " + contentView.getTop());
        // Layout is skipped while the child sits above 0, which keeps the drag offset from being
        // reset by a relayout.
        if (contentView.getTop() >= 0) {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.debugWithTag("DragLayout", "onMeasure");
        dragOffset = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


}

/*
 * A FrameLayout that hosts the float controller's view and lets the user drag it, placing it
 * through the WindowViewManager's margins. A touch becomes a drag once it moves touchSlop (2dp)
 * from its down point. Each move sets the margins from raw screen coordinates minus the finger's
 * offset inside the view, with top clamped between minTop and maxTop. Releasing after a drag
 * starts SnapRunnable, which pins the view to left margin 0 for a computed time while touches are
 * swallowed. The controller must exist when the view is built, and setWindowViewManager must be
 * called before any touch.
 */
package com.soltetec.newstar.support.window;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.soltetec.newstar.support.utils.DensityUtil;
import com.soltetec.newstar.support.utils.StatusBarHelper;

public class MediaFloatView extends FrameLayout {

    /**
     * Clamped top margin from the latest drag, also used by SnapRunnable.
     */
    private float currentTop;
    /**
     * While true, both touch handlers consume events and ignore them.
     */
    private boolean isSnapping = false;
    /**
     * Set by FloatWindowManager. False ends a running SnapRunnable.
     */
    private boolean isShowing = false;
    private WindowManager windowManager = null;
    private MediaPlayerManager playerManager;
    /**
     * Finger offset inside the view at touch-down, subtracted on move so the view does not jump
     * under the finger.
     */
    private float touchDownX;
    private float touchDownY;
    private int touchSlop;
    /**
     * Screen position at touch-down, compared with rawX and rawY to tell a drag from a tap.
     */
    private float downRawX;
    private float downRawY;
    private boolean isDragging;
    private float rawX;
    private float rawY;
    /**
     * Top-margin limits: 48dp plus the status bar at the top, and screen height minus bottom tab,
     * edgePadding and navigation bar at the bottom.
     */
    private float minTop;
    private float maxTop;
    private int bottomTabHeight = 0;
    private int edgePadding = DensityUtils.dp2px(14.0F);
    private WindowViewManager viewManager;

    public MediaFloatView(Context context) {
        super(context);
        playerManager = MediaPlayerManager.getInstance();
        touchSlop = DensityUtils.dp2px(2.0F);
        initView();
    }

    /**
     * 初始化，设置播放器控制view
     */
    private void initView() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        FloatController controller = playerManager.getFloatController();
        // The controller builds its view with this layout as parent and is then attached to the
        // player.
        addView(controller.getControllerView(this));
        controller.attachPlayer();
        bottomTabHeight = getResources().getDimensionPixelSize(R.dimen.common_bottom_tab_height);
        minTop = DensityUtils.dp2px(48.0F) + StatusBarHelper.getStatusBarHeight(getContext());
        // Example: screen 2000, tab 150, padding 42 and navigation bar 120 give maxTop 1688.
        maxTop = (int) (DensityUtil.getScreenHeight() - bottomTabHeight - edgePadding - StatusBarHelper.getNavigationBarHeight(getContext()));

    }

    private void updateDragPosition() {
        // Example: rawY 500 and touchDownY 40 give 460. rawY 100 gives 60, which is raised to
        // minTop. The left margin is not clamped.
        currentTop = rawY - touchDownY;
        if (currentTop < minTop) {
            currentTop = minTop;
        } else if (currentTop > maxTop) {
            currentTop = maxTop;
        }
        viewManager.updatePosition((int) (rawX - touchDownX), (int) currentTop);
    }

    /**
     * Picks how long to pin the view to the left edge. leftDelta ends up as the current left
     * margin. topDelta is the top margin when the view is within 20dp of the top, the negative
     * overflow when its bottom passes the screen, and 0 otherwise. The larger absolute delta
     * chooses the formula: a left margin of 540 on a 1080 screen gives 300 ms.
     */
    private void snapToEdge() {
        isSnapping = true;
        Point screenSize = new Point();

        windowManager.getDefaultDisplay().getSize(screenSize);
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        viewManager.getLeftMargin();
        int leftDelta = getWidth() / 2;
        leftDelta = viewManager.getLeftMargin();
        int topDelta = 0;

        if (viewManager.getTopMargin() < DensityUtils.dp2px(20.0F)) {
            topDelta = viewManager.getTopMargin();
        } else if (viewManager.getTopMargin() + getHeight() >= screenHeight) {
            topDelta = screenHeight - viewManager.getTopMargin() - getHeight();
        }
        int duration = 0;
        if (Math.abs(leftDelta) > Math.abs(topDelta)) {
            duration = (int) ((float) leftDelta / (float) screenWidth * 600);
        } else {
            duration = (int) ((float) topDelta / (float) screenHeight * 900);
        }
        // The absolute value is taken because topDelta is negative for bottom overflow.
        MediaFloatView.SnapRunnable leftAlignRunnable = new SnapRunnable(Math.abs(duration), System.currentTimeMillis());
        this.post(leftAlignRunnable);
    }

    /**
     * 实现View吸附到屏幕左侧的效果
     */
    private class SnapRunnable implements Runnable {
        private int duration;//运动耗时
        private long startTime;//开始时间

        public SnapRunnable(int duration, long startTime) {
            this.duration = duration;
            this.startTime = startTime;
        }

        @Override
        public void run() {
            // This runs about every 16 ms and pins the view at left margin 0 and currentTop until
            // the duration passes. isSnapping is cleared on this timeout path or when the view is
            // hidden. A duration of 0 ends on the first run.
            if (System.currentTimeMillis() >= startTime + duration) {
                //到达指定时间
                isSnapping = false;
                return;
            }
            if (!isShowing) {
                isSnapping = false;
                return;
            }
            // The top is the last dragged currentTop, so topDelta affects only the duration and
            // never the position.
            viewManager.updatePosition(DensityUtils.dp2px(0.0F), (int) currentTop);
            MediaFloatView.this.postDelayed(this, 16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The view only handles touches when a controller exists and allows moving; otherwise
        // children get every event. DOWN is recorded here because once a child takes it,
        // onTouchEvent sees the gesture only from the first intercepted MOVE.
        if (playerManager.getFloatController() != null && playerManager.getFloatController().canMove()) {
            if (isSnapping) {
                return true;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                    rawX = ev.getRawX();
                    rawY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = ev.getRawX();
                    rawY = ev.getRawY();
                    if (!isDragging) {
                        // Once either axis moves touchSlop, the gesture is intercepted, and the
                        // following events go to onTouchEvent as a drag.
                        if (((int) Math.abs(rawX - downRawX) >= touchSlop) || ((int) Math.abs(rawY - downRawY) >= touchSlop)) {
                            isDragging = true;
                        } else {
                            return false;
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    isDragging = false;
                    break;

            }
            return super.onInterceptTouchEvent(ev);

        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (playerManager.getFloatController() != null && playerManager.getFloatController().canMove()) {
            if (isSnapping) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    updateDragPosition();
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within touchSlop of the down point counts as a tap and does not
                    // snap.
                    if ((Math.abs(downRawX - rawX) > touchSlop) || (Math.abs(downRawY - rawY) > touchSlop)) {
                        snapToEdge();
                    }
                    isDragging = false;
                    break;
                // Any other action, such as CANCEL, also starts a snap.
                default:
                    snapToEdge();
            }
            return true;
        }
        // A non-movable window falls back to default View handling.
        return super.onTouchEvent(event);
    }


    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public void setWindowViewManager(WindowViewManager viewManager) {
        this.viewManager = viewManager;
    }
}

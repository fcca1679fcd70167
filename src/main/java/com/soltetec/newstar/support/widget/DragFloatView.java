/*
 * A square image view that can be dragged inside its parent and, after a drag, slides to the
 * parent's right edge when sticking is on. ACTION_DOWN records the raw touch point and the
 * parent's size and window top. ACTION_MOVE shifts the view by the raw delta, clamped to the
 * parent and to the screen bounds minY and maxY. ACTION_UP re-applies those bounds and starts the
 * edge animation. Once a move passes 2 px, the rest of the gesture is consumed, so a drag is not
 * reported as a click.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.utils.DensityUtil;
import com.soltetec.newstar.support.utils.DensityUtils;
import com.soltetec.newstar.support.utils.StatusBarHelper;

/**
 * 拖拽的悬浮控件
 */
public class DragFloatView extends AppCompatImageView {

    private boolean draggable;

    private float lastTouchX;
    private float lastTouchY;
    private boolean hasMoved=false;
    private boolean touching = false;
    private boolean stickToEdge;//用来标识它是否贴紧它父容器的边缘

    private int parentWidth=0;
    private int parentHeight=0;
    private int parentTop=0;

    private int minY;
    private int maxY;
    int location[] = new int[2];

    private int customWidth=0;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragFloatView);
        // Index 0 is the stick-to-edge flag and index 1 the draggable flag; both default to true.
        stickToEdge = a.getBoolean(0, true);
        draggable = a.getBoolean(1, true);
        a.recycle();
        // minY is 48 dp plus the status bar. maxY is the screen height minus the bottom tab bar,
        // the navigation bar and the status bar.
        minY = DensityUtil.dipToPxFromView(this, 48) +
                StatusBarHelper.getStatusBarHeight(getContext());
        maxY = (int) (DensityUtil.getScreenHeight() -
                (getResources().getDimensionPixelSize(R.dimen.common_bottom_tab_height)) -
                StatusBarHelper.getNavigationBarHeight(getContext()) -
                StatusBarHelper.getStatusBarHeight(getContext()));
        customWidth = DensityUtils.dp2px(context, 80f);
    }

    public boolean isTouching() {
        return touching;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Always reports the event as handled, so the view keeps receiving the rest of each
        // gesture whatever the base class returns.
        super.dispatchTouchEvent(event);
        return true;
    }

    public int getCusWidth(){
        return customWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's size requests are ignored: the view is always customWidth (80 dp) square.
        setMeasuredDimension(customWidth, customWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggable) {
            float curTouchX;
            float curTouchY;
            float adjustX;
            float adjustY;

            // 获取相对屏幕的坐标，即以屏幕左上角为原点
            curTouchX = event.getRawX();
            curTouchY = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    //重置移动标志
                    hasMoved = false;

                    lastTouchX = curTouchX;
                    lastTouchY = curTouchY;
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        int[] pLoc = new int[2];

                        parent.getLocationInWindow(pLoc);

                        parentHeight = parent.getMeasuredHeight();
                        parentWidth = parent.getMeasuredWidth();

                        //相对于整个窗口的Y坐标
                        parentTop = pLoc[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //获取当前控件顶部的 X Y 坐标
                    getLocationOnScreen(location);
                    // When the view's screen top is above minY, or below maxY once the status bar
                    // is removed, it is snapped to that bound and this move's delta is not
                    // applied.
                    if (location[1] < minY) {
                        setY(minY);
                    } else if (location[1] - StatusBarHelper.getStatusBarHeight(getContext()) > maxY) {
                        setY(maxY);
                    } else {
                        // Touches outside the parent's rectangle are ignored and lastTouch is
                        // kept, so the next accepted move measures from the last accepted point.
                        if (curTouchX < 0 || curTouchX > parentWidth ||
                                curTouchY < parentTop ||
                                curTouchY > parentTop + parentHeight) {
                            break;
                        }

                        adjustX = curTouchX - lastTouchX;
                        adjustY = curTouchY - lastTouchY;

                        if (!hasMoved) {
                            // A move counts once its distance reaches 2 px: deltas (1, 1) give
                            // about 1.41 and do not count, while (3, 0) give 3 and do.
                            hasMoved = !(Math.sqrt(adjustX * adjustX + adjustY * adjustY) < 2);
                            if (hasMoved) {
                                // A cancelled copy goes to the base view so it drops its pressed
                                // state and reports no click or long press for this gesture.
                                MotionEvent cancel = MotionEvent.obtain(event);
                                cancel.setAction(MotionEvent.ACTION_CANCEL);
                                super.onTouchEvent(cancel);
                                cancel.recycle();
                            }
                        }
                        float x = getX();
                        float y = getY();

                        float newX = x + adjustX;
                        float newY = y + adjustY;

                        // This maxY is a local that hides the field of the same name and bounds
                        // the view inside the parent. With parent width 1080 and view width 240, x
                        // is capped at 840, so x 900 plus a delta of 20 becomes 840.
                        float maxX = parentWidth - getWidth();
                        float maxY = parentHeight - getHeight();
                        if (newX < 0) newX = 0;
                        else if (newX > maxX) newX = maxX;
                        if (newY < 0) newY = 0;
                        else if (newY > maxY) newY = maxY;

                        setX(newX);
                        setY(newY);

                        lastTouchX = curTouchX;
                        lastTouchY = curTouchY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touching = false;
                    getLocationOnScreen(location);
                    if (location[1] < minY) {
                        setY(minY);
                    }
                    if (location[1] - StatusBarHelper.getStatusBarHeight(getContext()) > maxY) {
                        setY(maxY);
                    }

                    // Only a real drag triggers the slide, and it always goes to the right edge, x
                    // = parentWidth - width, over 500 ms.
                    if (stickToEdge && hasMoved) {
                        ViewPropertyAnimator animator = animate()
                                .setInterpolator(new LinearInterpolator())
                                .setDuration(500)
                                .x(parentWidth - getWidth());
                        animator.start();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    break;
                default:
                    break;
            }
        }
        // hasMoved is reset only on ACTION_DOWN, so after a drag every event up to the next press
        // skips the base handling. When the view is not draggable, hasMoved stays false and the
        // base view handles every event.
        return hasMoved || super.onTouchEvent(event);
    }
}

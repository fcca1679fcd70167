// Stand-in for HorizontalRefreshLayout (xiao.free.horizontalrefreshlayout). A FrameLayout holding a
// horizontally scrolling content view with a header view (b_2) at its start (0) or end (1). Dragging
// the content past its end by the header's width and letting go calls the RefreshCallBack (a.a() for
// the end, a.b() for the start); stopRefresh() / l() slides the content back.
// m(header, side) = setRefreshHeader.
package xiao.free.horizontalrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class HorizontalRefreshLayout extends FrameLayout {
    public static final int START = 0;
    public static final int END = 1;

    private b_2 mHeader;
    private View mHeaderView;
    private int mSide = END;
    private a mCallback;
    private View mContent;
    private final int mTouchSlop;
    private float mDownX;
    private boolean mDragging;
    private boolean mRefreshing;
    private float mOffset;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    public void setRefreshCallback(a callback) {
        mCallback = callback;
    }

    public void setRefreshHeader(b_2 header, int side) {
        if (mHeaderView != null) removeView(mHeaderView);
        if (mContent == null) mContent = getChildAt(0);
        mHeader = header;
        mSide = side;
        mHeaderView = header.e(this);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                (side == START ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL);
        addView(mHeaderView, lp);
        applyOffset();
    }

    /** setRefreshHeader(header, side) */
    public void m(b_2 header, int side) {
        setRefreshHeader(header, side);
    }

    /** setRefreshHeader(header, side), as another caller names it */
    public void setHeader(b_2 header, int side) {
        setRefreshHeader(header, side);
    }

    private int headerWidth() {
        if (mHeaderView == null) return 0;
        int w = mHeaderView.getWidth();
        if (w == 0) {
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            w = mHeaderView.getMeasuredWidth();
        }
        return w;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHeader == null || mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) < mTouchSlop) break;
                boolean towardHeader = mSide == END ? dx < 0 : dx > 0;
                int direction = mSide == END ? 1 : -1;
                if (towardHeader && (mContent == null || !mContent.canScrollHorizontally(direction))) {
                    mDragging = true;
                    mDownX = ev.getX();
                    mHeader.c(mSide, mHeaderView);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) return false;
        int width = headerWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dx = (event.getX() - mDownX) / 2;
                float distance = mSide == END ? Math.max(0, -dx) : Math.max(0, dx);
                distance = Math.min(distance, width * 2f);
                mOffset = mSide == END ? -distance : distance;
                applyOffset();
                mHeader.d(distance, width == 0 ? 0 : distance / width, mHeaderView);
                if (distance >= width) mHeader.b(mHeaderView);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mDragging = false;
                if (Math.abs(mOffset) >= width && width > 0) {
                    mRefreshing = true;
                    animateOffset(mSide == END ? -width : width);
                    mHeader.a(mHeaderView);
                    if (mCallback != null) {
                        if (mSide == END) mCallback.a();
                        else mCallback.b();
                    }
                } else {
                    animateOffset(0);
                }
                return true;
            }
            default:
                return true;
        }
    }

    private void applyOffset() {
        if (mContent != null) mContent.setTranslationX(mOffset);
        if (mHeaderView != null) {
            int width = headerWidth();
            mHeaderView.setTranslationX(mSide == END ? width + mOffset : mOffset - width);
        }
    }

    private void animateOffset(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target);
        animator.setDuration(250);
        animator.addUpdateListener(v -> {
            mOffset = (Float) v.getAnimatedValue();
            applyOffset();
        });
        animator.start();
    }

    /** Ends a refresh: the content slides back. */
    public void onRefreshComplete() {
        mRefreshing = false;
        animateOffset(0);
    }

    /** onRefreshComplete() */
    public void l() {
        onRefreshComplete();
    }

    /** onRefreshComplete(), as another caller names it */
    public void stopRefresh() {
        onRefreshComplete();
    }
}

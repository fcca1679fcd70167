// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout). A FrameLayout holding its
// content view, with a header view above and a bottom view below. Pulling down (when the content is at
// its top) past the header height and letting go starts refreshing and calls the listener's refresh
// callbacks; pulling up at the end does the same for load-more (or it starts by itself when the content
// reaches its end, with setAutoLoadMore(true)). finishRefreshing / finishLoadmore put everything back.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final FrameLayout mHeadLayout;
    private final FrameLayout mBottomLayout;
    private IHeaderView mHeaderView;
    private IBottomView mBottomView;
    private View mChildView;
    private RefreshListenerAdapter mListener;

    private final float mHeadHeight;
    private final float mMaxHeadHeight;
    private final float mBottomHeight;
    private final float mMaxBottomHeight;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mAutoLoadMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    private float mDownY;
    private int mDragging; // 1 down, -1 up
    private float mOffset; // > 0 header shown, < 0 bottom shown

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The heights are fixed at 80, 120, 60 and 120 dp scaled by density, and attrs is never
        // read, unlike the library, which takes these heights and its flags from XML attributes.
        float density = context.getResources().getDisplayMetrics().density;
        mHeadHeight = 80 * density;
        mMaxHeadHeight = 120 * density;
        mBottomHeight = 60 * density;
        mMaxBottomHeight = 120 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadLayout = new FrameLayout(context);
        mBottomLayout = new FrameLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChildView = getChildAt(0);
        addView(mHeadLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mMaxHeadHeight, Gravity.TOP));
        addView(mBottomLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mMaxBottomHeight, Gravity.BOTTOM));
        applyOffset();
        // Auto load-more is hooked up only for a RecyclerView child, once scrolling stops at its
        // end; unlike the library, which also checks list and scroll views, any other content
        // never starts it by itself.
        if (mChildView instanceof androidx.recyclerview.widget.RecyclerView) {
            ((androidx.recyclerview.widget.RecyclerView) mChildView).addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView rv, int newState) {
                    if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE && mAutoLoadMore
                            && !rv.canScrollVertically(1) && rv.canScrollVertically(-1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setHeaderView(IHeaderView headerView) {
        if (headerView == null) return;
        mHeadLayout.removeAllViews();
        mHeadLayout.addView(headerView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
        mHeaderView = headerView;
    }

    public void setBottomView(IBottomView bottomView) {
        if (bottomView == null) return;
        mBottomLayout.removeAllViews();
        mBottomLayout.addView(bottomView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        mBottomView = bottomView;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        mListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
        mBottomLayout.setVisibility(enableLoadmore ? VISIBLE : GONE);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
        if (autoLoadMore) setEnableLoadmore(true);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadingMore) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) < mTouchSlop) break;
                if (dy > 0 && mEnableRefresh && !canChildScroll(-1)) {
                    mDragging = 1;
                    mDownY = ev.getY();
                    return true;
                }
                if (dy < 0 && mEnableLoadmore && !canChildScroll(1)) {
                    mDragging = -1;
                    mDownY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean canChildScroll(int direction) {
        return mChildView != null && mChildView.canScrollVertically(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragging == 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dy = (event.getY() - mDownY) / 2;
                if (mDragging > 0) {
                    mOffset = Math.max(0, Math.min(dy, mMaxHeadHeight));
                    if (mHeaderView != null) mHeaderView.onPullingDown(mOffset / mHeadHeight, mMaxHeadHeight, mHeadHeight);
                } else {
                    mOffset = Math.min(0, Math.max(dy, -mMaxBottomHeight));
                    if (mBottomView != null) mBottomView.onPullingUp(-mOffset / mBottomHeight, mMaxBottomHeight, mBottomHeight);
                }
                applyOffset();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int dragging = mDragging;
                mDragging = 0;
                if (dragging > 0) {
                    if (mOffset >= mHeadHeight) {
                        startRefresh();
                    } else {
                        if (mHeaderView != null) mHeaderView.onPullReleasing(mOffset / mHeadHeight, mMaxHeadHeight, mHeadHeight);
                        animateOffset(0);
                    }
                } else {
                    if (-mOffset >= mBottomHeight) {
                        startLoadMore();
                    } else {
                        if (mBottomView != null) mBottomView.onPullReleasing(-mOffset / mBottomHeight, mMaxBottomHeight, mBottomHeight);
                        animateOffset(0);
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    private void applyOffset() {
        if (mChildView != null) mChildView.setTranslationY(mOffset);
        mHeadLayout.setTranslationY(mOffset - mMaxHeadHeight);
        mBottomLayout.setTranslationY(mOffset + mMaxBottomHeight);
    }

    private void animateOffset(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            mOffset = (Float) a.getAnimatedValue();
            applyOffset();
        });
        animator.start();
    }

    // ---- refresh / load more ----

    public void startRefresh() {
        if (mRefreshing || mLoadingMore) return;
        mRefreshing = true;
        animateOffset(mHeadHeight);
        if (mHeaderView != null) mHeaderView.startAnim(mMaxHeadHeight, mHeadHeight);
        if (mListener != null) mListener.onRefresh(this);
    }

    public void startLoadMore() {
        if (mRefreshing || mLoadingMore || !mEnableLoadmore) return;
        mLoadingMore = true;
        animateOffset(-mBottomHeight);
        if (mBottomView != null) mBottomView.startAnim(mMaxBottomHeight, mBottomHeight);
        if (mListener != null) mListener.onLoadMore(this);
    }

    public void finishRefreshing() {
        if (!mRefreshing) return;
        mRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.onFinish(() -> {
                animateOffset(0);
                mHeaderView.reset();
            });
        } else {
            animateOffset(0);
        }
    }

    public void finishLoadmore() {
        if (!mLoadingMore) return;
        mLoadingMore = false;
        if (mBottomView != null) {
            mBottomView.onFinish();
            mBottomView.reset();
        }
        animateOffset(0);
    }
}

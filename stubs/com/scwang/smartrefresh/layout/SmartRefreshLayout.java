// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.SmartRefreshLayout.
// A layout holding a content view with a header above it and a footer below it. Pulling the content
// down past the header's height (when the content can't scroll further up) and letting go, or
// autoRefresh(), puts it in Refreshing and calls the refresh listener; pulling up at the end of the
// content does the same for load-more. finishRefresh / finishLoadMore let the header or footer show
// its result and then slide back. A TwoLevelHeader opens a second floor when pulled further.
// Real member names and the obfuscated letters both work (see api.RefreshLayout).
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;

/**
 * Turns vertical drags into a spinner offset and a RefreshState. onInterceptTouchEvent claims a
 * drag only when the content can't scroll that way, onTouchEvent scales the finger distance by
 * mDragRate and picks a state from it, and onRelease starts refresh, load-more or the second
 * floor, or snaps back to 0. moveSpinner stores the offset, translates the children and reports it
 * to the header, the footer and the multi-purpose listener, while animateSpinner keeps one
 * ValueAnimator at a time. The finish methods run posted and return early unless the state is one
 * they close.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private int mHeaderHeight;
    private int mFooterHeight;
    private float mDragRate = 0.5f;
    private float mHeaderMaxDragRate = 2.5f;
    private float mHeaderTriggerRate = 1f;
    private float mTwoLevelFloorRate = 1.9f;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableOverScrollDrag = true;
    private boolean mEnableOverScrollBounce = true; // kept for callers; this stand-in does no fling bounce
    private boolean mNoMoreData = false;
    private boolean mHeaderInitialized;
    private boolean mFooterInitialized;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiListener;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDragging; // 0 none, 1 down, -1 up
    private ValueAnimator mAnimator;

    private final RefreshKernel mKernel = () -> SmartRefreshLayout.this;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
        setClipToPadding(false);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This stub accepts any number of children and takes the first one that is neither header
        // nor footer as the content; the library throws when more than three children are
        // inflated.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no creator set this stub adds no header, so a drag down never starts; the library
        // falls back to a built-in default header instead.
        if (mHeader == null && sHeaderCreator != null) setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView())) {
                    mContent = child;
                    break;
                }
            }
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        mHeaderInitialized = false;
        if (header != null) {
            View view = header.getView();
            LayoutParams lp = view.getLayoutParams();
            if (lp == null) lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(view, 0, lp);
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) removeView(mFooter.getView());
        mFooter = footer;
        mFooterInitialized = false;
        if (footer != null) {
            View view = footer.getView();
            LayoutParams lp = view.getLayoutParams();
            if (lp == null) lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(view, lp);
            if (!mManualLoadMore) mEnableLoadMore = true;
            footer.setNoMoreData(mNoMoreData);
        }
        return this;
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            boolean edge = isHeaderOrFooter(child);
            int hSpec;
            if (lp.height > 0) {
                hSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                hSpec = MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY);
            } else {
                hSpec = edge || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.AT_MOST);
            }
            int wSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY);
            child.measure(wSpec, hSpec);
            if (!edge) contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
        }
        if (mHeader != null && !mHeaderInitialized) {
            int h = mHeader.getView().getMeasuredHeight();
            if (h > 0 && !(mHeader instanceof TwoLevelHeader)) mHeaderHeight = h;
            mHeaderInitialized = true;
            mHeader.onInitialized(mKernel, mHeaderHeight, maxDrag());
        }
        if (mFooter != null && !mFooterInitialized) {
            int h = mFooter.getView().getMeasuredHeight();
            if (h > 0) mFooterHeight = h;
            mFooterInitialized = true;
            mFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * 2f));
        }
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? height : contentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(measuredHeight, heightMeasureSpec));
    }

    private boolean isHeaderOrFooter(View child) {
        return (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed at the padding edge with their margins ignored, even though
        // checkLayoutParams demands MarginLayoutParams; the library offsets children by their
        // margins.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mHeader != null && child == mHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (mFooter != null && child == mFooter.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        applySpinner();
    }

    private int maxDrag() {
        return (int) (mHeaderHeight * mHeaderMaxDragRate);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Drags are claimed only here, by interception; the library handles them in
        // dispatchTouchEvent and also takes part in nested scrolling, which this stub doesn't
        // implement.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != RefreshState.None) return false;
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(dx)) return false;
                if (dy > 0 && mEnableRefresh && mHeader != null && !canScroll(mContent, -1, mDownX, mDownY)) {
                    mDragging = 1;
                    mDownY = ev.getY();
                    return true;
                }
                if (dy < 0 && canPullUp() && !canScroll(mContent, 1, mDownX, mDownY)) {
                    mDragging = -1;
                    mDownY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean canPullUp() {
        // Pull-up here needs a load-more listener, and startLoadMore has no timeout for a missing
        // one; the library allows it and ends loading with finishLoadMore(2000) when neither that
        // listener nor a multi-purpose listener is set.
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null;
    }

    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x - child.getLeft() + group.getScrollX() - child.getTranslationX();
                float cy = y - child.getTop() + group.getScrollY() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragging == 0) return event.getActionMasked() == MotionEvent.ACTION_DOWN && mState == RefreshState.None;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - mDownY;
                if (mDragging > 0) {
                    int spinner = (int) Math.min(Math.max(0, dy * mDragRate), maxDrag());
                    if (spinner >= mHeaderHeight * mTwoLevelFloorRate && isTwoLevelEnabled()) {
                        setState(RefreshState.ReleaseToTwoLevel);
                    } else if (spinner >= mHeaderHeight * mHeaderTriggerRate) {
                        setState(RefreshState.ReleaseToRefresh);
                    } else {
                        setState(spinner > 0 ? RefreshState.PullDownToRefresh : RefreshState.None);
                    }
                    moveSpinner(spinner, true);
                } else {
                    int spinner = (int) Math.max(Math.min(0, dy * mDragRate), -mFooterHeight * 2);
                    setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : spinner < 0 ? RefreshState.PullUpToLoad : RefreshState.None);
                    moveSpinner(spinner, true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                onRelease();
                return true;
            default:
                return true;
        }
    }

    private boolean isTwoLevelEnabled() {
        return mHeader instanceof TwoLevelHeader && ((TwoLevelHeader) mHeader).isEnableTwoLevel();
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToTwoLevel) {
            startTwoLevel();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else if (mState == RefreshState.PullDownToRefresh) {
            setState(RefreshState.PullDownCanceled);
            animateSpinner(0, () -> setState(RefreshState.None));
        } else if (mState == RefreshState.PullUpToLoad) {
            setState(RefreshState.PullUpCanceled);
            animateSpinner(0, () -> setState(RefreshState.None));
        } else if (mSpinner != 0 && mState == RefreshState.None) {
            animateSpinner(0, null);
        }
    }

    // ---- spinner ----

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        if (spinner >= 0 && mHeader != null) {
            float percent = mHeaderHeight == 0 ? 0 : spinner * 1f / mHeaderHeight;
            mHeader.onMoving(dragging, percent, spinner, mHeaderHeight, maxDrag());
            if (mMultiListener != null) mMultiListener.onHeaderMoving(mHeader, dragging, percent, spinner, mHeaderHeight, maxDrag());
        }
        if (spinner <= 0 && mFooter != null) {
            float percent = mFooterHeight == 0 ? 0 : -spinner * 1f / mFooterHeight;
            mFooter.onMoving(dragging, percent, -spinner, mFooterHeight, mFooterHeight * 2);
            if (mMultiListener != null) {
                mMultiListener.onFooterMoving(mFooter, dragging, percent, -spinner, mFooterHeight, mFooterHeight * 2);
            }
        }
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child, header and footer included, moves by the same offset whatever
            // getSpinnerStyle returns; the library leaves a FixedBehind header in place and moves
            // only the content.
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    private void animateSpinner(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        if (mSpinner == target) {
            mAnimator = null;
            if (end != null) end.run();
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (end != null) end.run();
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
        if (mMultiListener != null) mMultiListener.onStateChanged(this, old, state);
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    // ---- refresh ----

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        if (mHeader != null) mHeader.onReleased(this, mHeaderHeight, maxDrag());
        animateSpinner(mHeader != null ? mHeaderHeight : 0, () -> {
            setState(RefreshState.Refreshing);
            if (mHeader != null) mHeader.onStartAnimator(this, mHeaderHeight, maxDrag());
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
            if (mMultiListener != null) mMultiListener.onRefresh(this);
            if (mRefreshListener == null && mMultiListener == null) finishRefresh(3000);
        });
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        setState(RefreshState.PullDownToRefresh);
        post(() -> {
            if (mState != RefreshState.PullDownToRefresh) return;
            setState(RefreshState.ReleaseToRefresh);
            startRefresh();
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true, false);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, false);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, false);
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        return finishRefresh(0, true, true);
    }

    private RefreshLayout finishRefresh(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(() -> {
            if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased && mState != RefreshState.PullDownToRefresh) return;
            if (mState == RefreshState.PullDownToRefresh) {
                // finished before the posted autoRefresh got to start
                setState(RefreshState.None);
                return;
            }
            if (mAnimator != null) {
                mAnimator.removeAllListeners();
                mAnimator.cancel();
                mAnimator = null;
            }
            int wait = mHeader != null ? mHeader.onFinish(this, success) : 0;
            setState(RefreshState.RefreshFinish);
            if (noMoreData) setNoMoreData(true);
            postDelayed(() -> animateSpinner(0, () -> {
                if (mState == RefreshState.RefreshFinish) setState(RefreshState.None);
            }), Math.max(0, wait));
        }, Math.max(0, delayed));
        return this;
    }

    // ---- load more ----

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        if (mFooter != null) mFooter.onReleased(this, mFooterHeight, mFooterHeight * 2);
        animateSpinner(-mFooterHeight, () -> {
            setState(RefreshState.Loading);
            if (mFooter != null) mFooter.onStartAnimator(this, mFooterHeight, mFooterHeight * 2);
            if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
            if (mMultiListener != null) mMultiListener.onLoadMore(this);
        });
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    private RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(() -> {
            if (noMoreData) setNoMoreData(true);
            if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) return;
            if (mAnimator != null) {
                mAnimator.removeAllListeners();
                mAnimator.cancel();
                mAnimator = null;
            }
            int wait = mFooter != null ? mFooter.onFinish(this, success) : 0;
            setState(RefreshState.LoadFinish);
            postDelayed(() -> animateSpinner(0, () -> {
                if (mState == RefreshState.LoadFinish) setState(RefreshState.None);
            }), Math.max(0, wait));
        }, Math.max(0, delayed));
        return this;
    }

    private void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        setNoMoreData(false);
        return this;
    }

    // ---- second floor ----

    private void startTwoLevel() {
        TwoLevelHeader header = (TwoLevelHeader) mHeader;
        if (!header.canOpen(this)) {
            // the listener kept the second floor shut: refresh as usual
            startRefresh();
            return;
        }
        setState(RefreshState.TwoLevelReleased);
        animateSpinner(getHeight(), () -> setState(RefreshState.TwoLevel));
    }

    /** Closes an opened second floor (TwoLevelHeader.finishTwoLevel). */
    public void finishTwoLevel() {
        if (mState != RefreshState.TwoLevel && mState != RefreshState.TwoLevelReleased) return;
        setState(RefreshState.TwoLevelFinish);
        animateSpinner(0, () -> {
            if (mState == RefreshState.TwoLevelFinish) setState(RefreshState.None);
        });
    }

    // ---- settings ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) mEnableLoadMore = listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        if (mFooter != null) mFooter.getView().setVisibility(enabled ? VISIBLE : GONE);
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        // The flag is stored but never read, so drags past the content's ends ignore it; the
        // library uses it to let content be dragged past its ends even when no refresh or
        // load-more follows.
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = (int) (dp * getResources().getDisplayMetrics().density);
        mHeaderInitialized = false;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}

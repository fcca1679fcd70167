// Stand-in for SmartRefreshLayout 1.x: header.TwoLevelHeader, a header that holds the second-floor
// views (its children) and, pulled past the floor, opens the second floor once its OnTwoLevelListener
// agrees. e = finishTwoLevel. A child that is itself a RefreshHeader gets the header callbacks passed on.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class TwoLevelHeader extends FrameLayout implements RefreshHeader {
    private OnTwoLevelListener mTwoLevelListener;
    private boolean mEnableTwoLevel = true;
    private RefreshLayout mRefreshLayout;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    public TwoLevelHeader setEnableTwoLevel(boolean enabled) {
        mEnableTwoLevel = enabled;
        return this;
    }

    public boolean isEnableTwoLevel() {
        return mEnableTwoLevel;
    }

    /** Whether the second floor may open now (asks the listener). */
    public boolean canOpen(RefreshLayout layout) {
        return mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(layout);
    }

    /** finishTwoLevel(): closes the second floor. */
    public TwoLevelHeader e() {
        if (mRefreshLayout instanceof SmartRefreshLayout) ((SmartRefreshLayout) mRefreshLayout).finishTwoLevel();
        return this;
    }

    public TwoLevelHeader finishTwoLevel() {
        return e();
    }

    private RefreshHeader inner() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) return (RefreshHeader) child;
        }
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        RefreshHeader inner = inner();
        if (inner != null) inner.setPrimaryColors(colors);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshLayout = kernel.getRefreshLayout();
        RefreshHeader inner = inner();
        if (inner != null) inner.onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        RefreshHeader inner = inner();
        if (inner != null) inner.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        RefreshHeader inner = inner();
        if (inner != null) inner.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        RefreshHeader inner = inner();
        if (inner != null) inner.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        RefreshHeader inner = inner();
        return inner != null ? inner.onFinish(refreshLayout, success) : 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        RefreshHeader inner = inner();
        if (inner != null) inner.onStateChanged(refreshLayout, oldState, newState);
    }
}

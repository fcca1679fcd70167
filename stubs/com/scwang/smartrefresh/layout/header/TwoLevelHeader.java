// Stand-in for SmartRefreshLayout 1.x: header.TwoLevelHeader, a header that holds the second-floor
// views (its children) and, pulled past the floor, opens the second floor once its OnTwoLevelListener
// (a.d_2) agrees. l = setOnTwoLevelListener, e = finishTwoLevel. A child that is itself a header
// (g_2) gets the header callbacks passed on.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.d_2;
import com.scwang.smartrefresh.layout.a.g_2;
import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.a.j_2;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class TwoLevelHeader extends FrameLayout implements g_2 {
    private d_2 mTwoLevelListener;
    private boolean mEnableTwoLevel = true;
    private j_2 mRefreshLayout;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLevelHeader l(d_2 listener) {
        mTwoLevelListener = listener;
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(d_2 listener) {
        return l(listener);
    }

    public TwoLevelHeader setEnableTwoLevel(boolean enabled) {
        mEnableTwoLevel = enabled;
        return this;
    }

    public boolean isEnableTwoLevel() {
        return mEnableTwoLevel;
    }

    /** Whether the second floor may open now (asks the listener). */
    public boolean canOpen(j_2 layout) {
        return mTwoLevelListener == null || mTwoLevelListener.a(layout);
    }

    /** finishTwoLevel(): closes the second floor. */
    public TwoLevelHeader e() {
        if (mRefreshLayout instanceof SmartRefreshLayout) ((SmartRefreshLayout) mRefreshLayout).finishTwoLevel();
        return this;
    }

    public TwoLevelHeader finishTwoLevel() {
        return e();
    }

    private g_2 inner() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof g_2) return (g_2) child;
        }
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public c_2 getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        g_2 inner = inner();
        if (inner != null) inner.setPrimaryColors(colors);
    }

    @Override
    public void b(i_2 kernel, int height, int maxDragHeight) {
        mRefreshLayout = kernel.getRefreshLayout();
        g_2 inner = inner();
        if (inner != null) inner.b(kernel, height, maxDragHeight);
    }

    @Override
    public void k(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        g_2 inner = inner();
        if (inner != null) inner.k(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void j(j_2 refreshLayout, int height, int maxDragHeight) {
        g_2 inner = inner();
        if (inner != null) inner.j(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void f(j_2 refreshLayout, int height, int maxDragHeight) {
        g_2 inner = inner();
        if (inner != null) inner.f(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int g(j_2 refreshLayout, boolean success) {
        g_2 inner = inner();
        return inner != null ? inner.g(refreshLayout, success) : 0;
    }

    @Override
    public void c(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public void i(j_2 refreshLayout, b_2 oldState, b_2 newState) {
        g_2 inner = inner();
        if (inner != null) inner.i(refreshLayout, oldState, newState);
    }
}

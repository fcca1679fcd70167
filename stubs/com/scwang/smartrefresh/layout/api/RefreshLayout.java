// Stand-in for SmartRefreshLayout 1.x: api.RefreshLayout.
// Some callers still use obfuscated letters whose meaning is uncertain; each forwards to a real
// member. Setters return the layout so calls can be chained.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Each single-letter default method only forwards to the named member in its doc comment, so both
 * spellings act the same. The overloads of b are told apart only by argument type: b(5) finishes
 * load-more after 5 ms, while b(true) turns load-more on.
 */
public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshState getState();

    boolean isRefreshing();

    boolean isLoading();

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setHeaderHeight(float dp);

    RefreshLayout setDragRate(float rate);

    RefreshLayout setHeaderMaxDragRate(float rate);

    RefreshLayout setHeaderTriggerRate(float rate);

    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishRefreshWithNoMoreData();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout resetNoMoreData();

    // ---- obfuscated names ----

    /** finishRefresh() */
    default RefreshLayout b() { return finishRefresh(); }

    /** finishLoadMore(delayed) */
    default RefreshLayout b(int delayed) { return finishLoadMore(delayed); }

    /** setEnableLoadMore(enabled) */
    default RefreshLayout b(boolean enabled) { return setEnableLoadMore(enabled); }

    /** finishRefreshWithNoMoreData() */
    default RefreshLayout B() { return finishRefreshWithNoMoreData(); }

    /** finishLoadMore(success) */
    default RefreshLayout A(boolean success) { return finishLoadMore(success); }

    /** resetNoMoreData() */
    default RefreshLayout I() { return resetNoMoreData(); }

    /** setHeaderMaxDragRate(rate) */
    default RefreshLayout e(float rate) { return setHeaderMaxDragRate(rate); }

    /** setDragRate(rate) */
    default RefreshLayout J(float rate) { return setDragRate(rate); }

    /** setHeaderTriggerRate(rate) */
    default RefreshLayout d(float rate) { return setHeaderTriggerRate(rate); }

    /** setHeaderHeight(dp) */
    default RefreshLayout g(float dp) { return setHeaderHeight(dp); }

    /** setEnableOverScrollDrag(enabled) */
    default RefreshLayout K(boolean enabled) { return setEnableOverScrollDrag(enabled); }
}

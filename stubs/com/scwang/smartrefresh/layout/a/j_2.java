// Stand-in for SmartRefreshLayout 1.x: api.RefreshLayout under its obfuscated name (com.scwang.smartrefresh.layout.a.j_2).
// The callers use both the real member names and the obfuscated letters; each letter forwards to
// the real member. Setters return the layout so calls can be chained.
package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.c.f_2;

public interface j_2 {
    ViewGroup getLayout();

    b_2 getState();

    boolean isRefreshing();

    boolean isLoading();

    j_2 setRefreshHeader(g_2 header);

    j_2 setRefreshFooter(RefreshFooter footer);

    j_2 setOnRefreshListener(com.scwang.smartrefresh.layout.c.d_2 listener);

    j_2 setOnLoadMoreListener(com.scwang.smartrefresh.layout.c.b_2 listener);

    j_2 setOnMultiPurposeListener(f_2 listener);

    j_2 setEnableRefresh(boolean enabled);

    j_2 setEnableLoadMore(boolean enabled);

    j_2 setEnableOverScrollDrag(boolean enabled);

    j_2 setHeaderHeight(float dp);

    j_2 setDragRate(float rate);

    j_2 setHeaderMaxDragRate(float rate);

    j_2 setHeaderTriggerRate(float rate);

    boolean autoRefresh();

    j_2 finishRefresh();

    j_2 finishRefresh(int delayed);

    j_2 finishRefresh(boolean success);

    j_2 finishRefreshWithNoMoreData();

    j_2 finishLoadMore();

    j_2 finishLoadMore(int delayed);

    j_2 finishLoadMore(boolean success);

    j_2 finishLoadMoreWithNoMoreData();

    j_2 resetNoMoreData();

    // ---- obfuscated names ----

    /** finishRefresh() */
    default j_2 s() { return finishRefresh(); }

    /** finishRefresh() */
    default j_2 b() { return finishRefresh(); }

    /** finishRefresh(delayed) */
    default j_2 b(int delayed) { return finishRefresh(delayed); }

    /** setEnableLoadMore(enabled) */
    default j_2 b(boolean enabled) { return setEnableLoadMore(enabled); }

    /** finishRefreshWithNoMoreData() */
    default j_2 B() { return finishRefreshWithNoMoreData(); }

    /** finishLoadMore() */
    default j_2 u() { return finishLoadMore(); }

    /** finishLoadMore(success) */
    default j_2 A(boolean success) { return finishLoadMore(success); }

    /** finishLoadMoreWithNoMoreData() */
    default j_2 x() { return finishLoadMoreWithNoMoreData(); }

    /** resetNoMoreData() */
    default j_2 I() { return resetNoMoreData(); }

    /** autoRefresh() */
    default boolean r() { return autoRefresh(); }

    /** setOnRefreshListener(listener) */
    default j_2 f(com.scwang.smartrefresh.layout.c.d_2 listener) { return setOnRefreshListener(listener); }

    /** setOnLoadMoreListener(listener) */
    default j_2 i(com.scwang.smartrefresh.layout.c.b_2 listener) { return setOnLoadMoreListener(listener); }

    /** setOnMultiPurposeListener(listener) */
    default j_2 O(f_2 listener) { return setOnMultiPurposeListener(listener); }

    /** setRefreshHeader(header) */
    default j_2 a(g_2 header) { return setRefreshHeader(header); }

    /** setRefreshFooter(footer) */
    default j_2 e(RefreshFooter footer) { return setRefreshFooter(footer); }

    /** setHeaderMaxDragRate(rate) */
    default j_2 e(float rate) { return setHeaderMaxDragRate(rate); }

    /** setDragRate(rate) */
    default j_2 J(float rate) { return setDragRate(rate); }

    /** setHeaderTriggerRate(rate) */
    default j_2 d(float rate) { return setHeaderTriggerRate(rate); }

    /** setHeaderHeight(dp) */
    default j_2 g(float dp) { return setHeaderHeight(dp); }

    /** setEnableLoadMore(enabled) */
    default j_2 h(boolean enabled) { return setEnableLoadMore(enabled); }

    /** setEnableRefresh(enabled) */
    default j_2 M(boolean enabled) { return setEnableRefresh(enabled); }

    /** setEnableOverScrollDrag(enabled) */
    default j_2 K(boolean enabled) { return setEnableOverScrollDrag(enabled); }
}

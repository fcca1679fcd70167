// Stand-in for TwinklingRefreshLayout: RefreshListenerAdapter. The callers override onRefresh and
// onLoadMore; both start empty.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}

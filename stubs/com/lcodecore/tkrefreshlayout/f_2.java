// Stand-in for TwinklingRefreshLayout: RefreshListenerAdapter under its obfuscated name (f_2).
// The callers override E (and a, in one file) for refresh and G for load-more; all start empty.
package com.lcodecore.tkrefreshlayout;

public abstract class f_2 {
    /** onRefresh */
    public void E(TwinklingRefreshLayout refreshLayout) {
    }

    /** onRefresh, as one caller names it */
    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    /** onLoadMore */
    public void G(TwinklingRefreshLayout refreshLayout) {
    }
}

// Stand-in for SmartRefreshLayout 1.x: listener.OnLoadMoreListener (real name); reaches the layout as the obfuscated c.b_2.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.a.j_2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.c.b_2;

public interface OnLoadMoreListener extends b_2 {
    void onLoadMore(RefreshLayout refreshLayout);

    @Override
    default void l4(j_2 refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }
}

// Stand-in for SmartRefreshLayout 1.x: listener.OnRefreshListener (real name); reaches the layout as the obfuscated c.d_2.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.a.j_2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.c.d_2;

public interface OnRefreshListener extends d_2 {
    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void Y4(j_2 refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}

// Stand-in for SmartRefreshLayout 1.x: listener.OnLoadMoreListener under its obfuscated name (c.b_2): l4 = onLoadMore.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j_2;

public interface b_2 {
    void l4(j_2 refreshLayout);
}

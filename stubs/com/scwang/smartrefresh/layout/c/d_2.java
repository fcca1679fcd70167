// Stand-in for SmartRefreshLayout 1.x: listener.OnRefreshListener under its obfuscated name (c.d_2): Y4 = onRefresh.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j_2;

public interface d_2 {
    void Y4(j_2 refreshLayout);
}

// Stand-in for SmartRefreshLayout 1.x: api.OnTwoLevelListener (a.d_2): asked when the second floor opens; true lets it open.
package com.scwang.smartrefresh.layout.a;

public interface d_2 {
    boolean a(j_2 refreshLayout);
}

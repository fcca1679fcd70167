// Stand-in for SmartRefreshLayout 1.x: api.RefreshKernel under its obfuscated name (a.i_2), the layout handle given to headers.
package com.scwang.smartrefresh.layout.a;

public interface i_2 {
    j_2 getRefreshLayout();
}

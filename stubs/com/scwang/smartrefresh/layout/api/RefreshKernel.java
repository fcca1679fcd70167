// Stand-in for SmartRefreshLayout 1.x: api.RefreshKernel, the layout handle given to headers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}

// Stand-in for SmartRefreshLayout 1.x: api.RefreshLayout (real name of a.j_2; same members).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.j_2;

public interface RefreshLayout extends j_2 {
}

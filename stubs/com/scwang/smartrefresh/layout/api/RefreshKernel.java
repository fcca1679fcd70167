// Stand-in for SmartRefreshLayout 1.x: api.RefreshKernel (real name; extends the obfuscated a.i_2).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.i_2;

public interface RefreshKernel extends i_2 {
}

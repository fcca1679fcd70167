// Stand-in for SmartRefreshLayout 1.x: api.RefreshFooter under its obfuscated name (a.f_2); the members are on api.RefreshFooter.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public interface f_2 extends RefreshFooter {
}

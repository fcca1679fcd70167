// Stand-in for SmartRefreshLayout 1.x: api.RefreshFooter under its obfuscated name (a.f_2); the members are on api.RefreshFooter.
package com.scwang.smartrefresh.layout.a;

public interface f_2 {
}

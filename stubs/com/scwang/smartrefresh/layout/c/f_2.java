// Stand-in for SmartRefreshLayout 1.x: listener.SimpleMultiPurposeListener under its obfuscated name (c.f_2): every callback
// of the layout, empty until overridden. k3 = onHeaderMoving, V8 = onFooterMoving, i = onStateChanged,
// Y4 = onRefresh, l4 = onLoadMore.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.g_2;
import com.scwang.smartrefresh.layout.a.j_2;

public class f_2 implements d_2, b_2 {
    public void k3(g_2 header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    public void V8(com.scwang.smartrefresh.layout.a.f_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    public void i(j_2 refreshLayout, com.scwang.smartrefresh.layout.b.b_2 oldState, com.scwang.smartrefresh.layout.b.b_2 newState) {
    }

    @Override
    public void Y4(j_2 refreshLayout) {
    }

    @Override
    public void l4(j_2 refreshLayout) {
    }
}

// Stand-in for SmartRefreshLayout 1.x: api.RefreshHeader under its obfuscated name (a.g_2), the pull-down header that the layout
// drives: b = onInitialized, k = onMoving, j = onReleased, f = onStartAnimator, g = onFinish (returns
// the ms to wait before closing), c = onHorizontalDrag, d = isSupportHorizontalDrag, i = onStateChanged.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

public interface g_2 {
    View getView();

    c_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void b(i_2 kernel, int height, int maxDragHeight);

    void k(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void j(j_2 refreshLayout, int height, int maxDragHeight);

    void f(j_2 refreshLayout, int height, int maxDragHeight);

    int g(j_2 refreshLayout, boolean success);

    void c(float percentX, int offsetX, int offsetMax);

    boolean d();

    void i(j_2 refreshLayout, b_2 oldState, b_2 newState);
}

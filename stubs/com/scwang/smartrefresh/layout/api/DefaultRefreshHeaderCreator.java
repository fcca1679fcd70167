// Stand-in for SmartRefreshLayout 1.x: api.DefaultRefreshHeaderCreator, makes the header of every
// layout that gets none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import com.scwang.smartrefresh.layout.a.g_2;
import com.scwang.smartrefresh.layout.a.j_2;

public interface DefaultRefreshHeaderCreator {
    g_2 createRefreshHeader(Context context, j_2 layout);
}

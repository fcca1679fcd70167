// Stand-in for SmartRefreshLayout 1.x: api.DefaultRefreshHeaderCreator, makes the header of every
// layout that gets none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;


public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}

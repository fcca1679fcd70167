// Stand-in for StickyHeadersRecyclerView: StickyRecyclerHeadersDecoration (real name of c_2).
package com.timehop.stickyheadersrecyclerview;

public class StickyRecyclerHeadersDecoration extends c_2 {
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        super(adapter);
    }

    public void invalidateHeaders() {
        d();
    }
}

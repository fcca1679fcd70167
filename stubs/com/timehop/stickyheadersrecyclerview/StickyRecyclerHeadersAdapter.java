// Stand-in for StickyHeadersRecyclerView (com.timehop; the served 0.4.3 is built on the old support
// RecyclerView, not androidx): StickyRecyclerHeadersAdapter, the header of each row group
// (getHeaderId < 0: no header).
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}

/*
 * Wraps another RecyclerView adapter and places header views before its items and footer views
 * after them, in a single position space. Positions below the header count are headers, the next
 * wrappedItemCount positions go to the wrapped adapter with the header count subtracted, and the
 * rest are footers. Header and footer view types are the keys of their sparse arrays, so
 * onCreateViewHolder recognizes a view type by looking it up there. In a grid, headers and footers
 * take a full row. The wrapped adapter must create CommonViewHolder instances.
 */
package com.soltetec.newstar.support.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.support.utils.RecyclerViewUtils;

import androidx.collection.SparseArrayCompat;

/**
 * 在被包装的adapter前后添加头部和尾部view
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private RecyclerView.Adapter wrappedAdapter;

    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    private int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        // Example: 0 headers, 5 wrapped items and 2 footers give a count of 7, with footers at
        // positions 5 and 6.
        return getHeaderCount() + getFooterCount() + getWrappedItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getWrappedItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // In the example above, position 6 gives index 6 - 0 - 5 = 1, which is key 200001.
            // Wrapped view types must not equal these keys, or onCreateViewHolder would return a
            // footer holder in their place.
            return footerViews.keyAt(position - getHeaderCount() - getWrappedItemCount());
        }
        return wrappedAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Headers and footers fill every span of the row. Other items keep the span size from the
        // lookup that was in place before, or 1 if there was none.
        RecyclerViewUtils.bindGridAdapter(wrappedAdapter, recyclerView, new RecyclerViewUtils.SpanSizeResolver() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                int viewType = getItemViewType(position);
                if (HeaderFooterAdapter.this.headerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (HeaderFooterAdapter.this.footerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    public void addFooterView(View view) {
        // Keys start at 200000 and go up by one for each footer. After removeAllFooterViews they
        // start again at 200000. Neither call notifies the adapter's observers, so the list
        // changes only after the caller triggers a refresh.
        footerViews.put(footerViews.size() + 200000, view);
    }

    public void removeAllFooterViews() {
        footerViews.clear();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Header and footer views are shown as they were added, so there is nothing to bind for
        // them.
        if (isHeaderPosition(position)) {
            return;
        } else if (isFooterPosition(position)) {
            return;
        }
        wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            // The holder wraps the stored View itself, so each header or footer view instance can
            // be attached to only one holder at a time.
            return CommonViewHolder.bind(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return CommonViewHolder.bind(parent.getContext(), footerViews.get(viewType));
        }
        // The wrapped adapter's holder is cast, so a wrapped adapter that returns any other holder
        // type throws a ClassCastException here.
        return (CommonViewHolder) wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(CommonViewHolder holder) {
        // Every holder is forwarded to the wrapped adapter, headers and footers included.
        wrappedAdapter.onViewAttachedToWindow(holder);
        // The layout position is the slot the holder occupies now, so the same header and footer
        // position tests used for binding apply here.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            RecyclerViewUtils.setFullSpan(holder);
        }
    }
}

/*
 * Provides a RecyclerView adapter base for order-book lists. It keeps rows in a public data list,
 * inflates one item layout per row, and can show a single placeholder row in place of an empty
 * list. RecyclerView calls the payload-aware onBindViewHolder, which routes to bindEmpty, to the
 * full bind that subclasses finish in bindItem, or to bindPayload for partial updates. Row clicks
 * go to an optional listener together with the RecyclerView stored by bindToRecyclerView.
 */
package com.nortevio.stock.chart.fragment.entrust;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEntrustAdapter<V extends EntrustViewHolder, T> extends RecyclerView.Adapter<EntrustViewHolder> {

    /**
     * View type for the placeholder row; every data row uses type 1.
     */
    private static final int EMPTY_VIEW = 2;
    protected Context context;
    private int layoutRes;

    protected RecyclerView recyclerView;

    private boolean showEmpty = false;
    /**
     * -1 means no custom layout was given, so createEmptyView falls back to the shared empty
     * layout.
     */
    private int emptyLayoutRes = -1;

    public List<T> data = new ArrayList<>();
    private OnItemClickListener2 clickListener;

    public BaseEntrustAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    private final View createEmptyView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout = (emptyLayoutRes == -1) ? R.layout.common_empty_l2_view: emptyLayoutRes;
        return inflater.inflate(layout, parent, false);
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Only binding again to the very same RecyclerView is rejected; a different one replaces
        // the stored reference.
        if (this.recyclerView == recyclerView) {
            throw new IllegalStateException("Don't bind twice");
        }

        this.recyclerView = recyclerView;
        this.recyclerView.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        // A list with data reports its size. With no data it reports one placeholder row when
        // showEmpty is on, else zero.
        int count = data != null? data.size():0;
        if (count > 0) {
            return count;
        } else if (showEmpty) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyItem(position)) {
            return EMPTY_VIEW;
        }
        return 1;
    }

    public boolean isEmptyItem(int position) {
        int count = data != null? data.size():0;
        // True only for position 0 of an empty list with showEmpty on, which matches the single
        // row getItemCount reports in that case.
        return position == 0 && showEmpty && count == 0;
    }

    public void setNewData(List<T> items) {
        if (data == null) {
            this.data = new ArrayList<>();
        }
        if (items == null) {
            this.data.clear();
            this.notifyDataSetChanged();
            return;
        }
        // Copying first keeps this working when items is the adapter's own data list: clearing
        // that list directly would leave addAll nothing to add.
        List<T> copy = new ArrayList<>(items);
        this.data.clear();
        this.data.addAll(copy);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EntrustViewHolder holder, int position) {
        if (isEmptyItem(position)) {
            return;
        }

        if (clickListener != null) {
            // The listener is attached while binding, so a listener set after a row is bound takes
            // effect only when that row is bound again.
            holder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
        }

        bindItem(holder, this.data.get(position));
    }

    /**
     * RecyclerView calls this overload. Payloads are empty for a full rebind and hold the objects
     * given to notifyItemChanged for a partial one.
     */
    @Override
    public void onBindViewHolder(EntrustViewHolder holder, int position, List<Object> payloads) {
        if (isEmptyItem(position)) {
            bindEmpty(holder, position);
        } else if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindPayload(holder, this.data.get(position), payloads);
        }
    }

    protected abstract void bindItem(EntrustViewHolder holder, T item);

    protected void bindEmpty(EntrustViewHolder holder, int position) {

    }

    protected void bindPayload(EntrustViewHolder holder, T item, List<Object> payloads) {

    }

    @Override
    public EntrustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            return new SimpleViewHolder(createEmptyView(parent));
        } else {
            context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            return new EntrustViewHolder(view);
        }
    }

    @SensorsDataInstrumented
    private void dispatchItemClick(int position, View v) {
        clickListener.onItemClick(v, recyclerView, position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setClickListener(OnItemClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, RecyclerView parent, int position);
    }
}

/*
 * Base adapter for simple lists. Subclasses supply a row layout and fill each row in convert,
 * while this class holds the items and sends row clicks to a listener. Positions below
 * items.size() are data rows, and position items.size() is the footer slot.
 */
package com.soltetec.newstar.module.quote.detail.hkus.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.CommonViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表公共adapter，有数据时末尾带footer
 *
 */
public abstract class BaseNewsAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items = new ArrayList<>();
    /**
     * onCreateViewHolder checks only for the normal type, so any other type, including -1, gets
     * the footer view.
     */
    private int normalViewType = 0;
    private int footerViewType = -1;
    /**
     * When true, the footer is painted white on each bind.
     */
    private boolean whiteBackground;

    private BaseNewsAdapter.OnItemClickListener2<T> listener;

    protected abstract void convert(CommonViewHolder holder, T item);

    protected abstract int getLayoutId();

    public List<T> getData() {
        return items;
    }

    /**
     * Replaces the contents in place rather than swapping the list, so the list returned by
     * getData stays the same object.
     */
    public void setNewData(List<T> data) {
        if (items != null) {
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void appendData(List<T> data) {
        if (items != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setWhiteBackground(boolean whiteBackground) {
        this.whiteBackground = whiteBackground;
    }

    @Override
    public int getItemCount() {
        // For example, three items give a count of four, with the fourth being the footer; an
        // empty list gives zero and shows no footer.
        if (items.size() > 0) {
            return items.size() + 1;
        }
        return items.size();
    }

    public void setOnItemClickListener(BaseNewsAdapter.OnItemClickListener2<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) {
            return footerViewType;
        }
        return normalViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CommonViewHolder) {
            CommonViewHolder commonHolder = (CommonViewHolder) holder;
            // Out-of-range positions yield null, and the row is then left unbound.
            T item = getItem(position);
            if (item == null) {
                return;
            }
            convert(commonHolder, item);
            // After convert, the divider is hidden on the last data row only.
            updateDividerVisibility(commonHolder, position);

            // The click listener is set again on every bind and captures the item at this
            // position.
            holder.itemView.setOnClickListener( v -> handleItemClick(item, v));
        }
        if (holder instanceof FooterViewHolder && whiteBackground) {
            View view = ((FooterViewHolder) holder).itemView;
            Resources resources = view.getResources();
            view.setBackgroundColor(resources.getColor(R.color.white));
        }
    }

    private T getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == normalViewType) {
            return CommonViewHolder.bind(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
        } else {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_footer, parent, false));
        }
    }

    @SensorsDataInstrumented
    private void handleItemClick(T item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateDividerVisibility(CommonViewHolder holder, int position) {
        View line = holder.getView(R.id.line);
        if (line != null) {
            // INVISIBLE hides the line but keeps its layout space.
            line.setVisibility(position == items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called with the bound item on each row click; when no listener is set, only the analytics
     * click is recorded.
     */
    public interface OnItemClickListener2<T> {
        void onItemClick(T item);
    }
}

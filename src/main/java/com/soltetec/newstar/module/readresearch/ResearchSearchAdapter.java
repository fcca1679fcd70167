/*
 * RecyclerView adapter showing up to two rows of tag buttons: hot searches capped at 6 and search
 * history capped at 9. Each row is one SearchViewHolder whose grid children are first hidden, then
 * filled in order and wired to OnSearchItemClickListener. The row count, and which row sits at
 * each position, follow from which lists are empty. setHistoryStocks and setHotQuotations refresh
 * the whole list with notifyDataSetChanged.
 */
package com.soltetec.newstar.module.readresearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ResearchSearchAdapter extends RecyclerView.Adapter {

    private OnSearchItemClickListener listener;
    private List<Stock> historyStocks = new ArrayList<>();
    private List<Quotation> hotQuotations = new ArrayList<>();

    public interface OnSearchItemClickListener {
        void onHotStockClick(Quotation stock);

        void onHistoryStockClick(Stock stock);
    }

    public void setHistoryStocks(List<Stock> stocks) {
        // A null list clears the history row. A longer list keeps only its first 9 entries, so 12
        // stocks show the first 9.
        historyStocks.clear();
        if (stocks != null) {
            if (stocks.size() > 9) {
                stocks = stocks.subList(0, 9);
            }
            historyStocks.addAll(stocks);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnSearchItemClickListener listener) {
        this.listener = listener;
    }

    public void setHotQuotations(List<Quotation> newHotQuotations) {
        // Unlike history, null leaves the current hot list and skips the refresh; an empty list
        // clears it, and more than 6 entries keep the first 6.
        if (newHotQuotations != null) {
            if (newHotQuotations.size() > 6) {
                newHotQuotations = newHotQuotations.subList(0, 6);
            }
            hotQuotations.clear();
            hotQuotations.addAll(newHotQuotations);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // One row per non-empty list, so the count is 0, 1 or 2, and position 1 exists only when
        // both lists have entries.
        int count = 0;
        if (!hotQuotations.isEmpty()) {
            count += 1;
        }
        if (!historyStocks.isEmpty()) {
            count += 1;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
            case 1:
                // Both row kinds use the item_research_search_history layout; only the binding
                // differs.
                return new SearchViewHolder(LayoutInflater
                        .from(parent.getContext()).inflate(R.layout.item_research_search_history, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchViewHolder) {
            if (getItemViewType(position) == 0) {
                bindHotSearch((SearchViewHolder) holder);
            } else if (getItemViewType(position) == 1) {
                bindHistory((SearchViewHolder) holder);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the hot row unless hot is empty, in which case history moves up. With no
        // hot stocks and 3 history stocks, the count is 1 and position 0 has type 1. Position 1
        // always means history, because it exists only when both rows do.
        if (position == 0) {
            return hotQuotations.isEmpty() ? 1 : 0;
        } else if (position == 1) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * The grid must have at least as many children as there are hot entries (up to 6), since
     * getChildAt past the end returns null and the cast and setText would throw.
     */
    private void bindHotSearch(SearchViewHolder holder) {
        holder.titleView.setText("大家都在搜");
        // Hiding every slot first clears tags left by a reused holder or a longer earlier list.
        // INVISIBLE keeps each cell's space, so the grid does not reflow.
        holder.resetTags();
        for (int index = 0; index < hotQuotations.size(); index++) {
            final Quotation stock = hotQuotations.get(index);
            ((TextView) holder.gridLayout.getChildAt(index)).setText(stock.name);
            holder.gridLayout.getChildAt(index).setVisibility(View.VISIBLE);
            holder.gridLayout.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The listener is read at click time, so one set after binding is still used.
                    if (listener != null) {
                        listener.onHotStockClick(stock);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Fills the row the same way as the hot row, but up to 9 history stocks need that many grid
     * children.
     */
    private void bindHistory(SearchViewHolder holder) {
        holder.titleView.setText("历史搜索");
        holder.resetTags();
        for (int index = 0; index < historyStocks.size(); index++) {
            final Stock stock = historyStocks.get(index);
            ((TextView) holder.gridLayout.getChildAt(index)).setText(stock.name);
            holder.gridLayout.getChildAt(index).setVisibility(View.VISIBLE);
            holder.gridLayout.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null)
                        listener.onHistoryStockClick(stock);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final GridLayout gridLayout;

        public SearchViewHolder(View itemView) {
            super(itemView);

            gridLayout = itemView.findViewById(R.id.grid);
            // The title id comes from com.soltetec.uranus.R, while the grid id comes from the
            // app's own R.
            titleView = itemView.findViewById(com.soltetec.uranus.R.id.tv_title);
        }

        public void resetTags() {
            for (int index = 0; index < gridLayout.getChildCount(); index++) {
                gridLayout.getChildAt(index).setVisibility(View.INVISIBLE);
            }
        }
    }
}

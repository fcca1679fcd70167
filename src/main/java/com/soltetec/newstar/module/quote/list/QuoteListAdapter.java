/*
 * Feeds a RecyclerView of stock quotes in an order set by a sort field and a direction, without
 * reordering the caller's list. setQuotations keeps the caller's list, indexes it by market code
 * and builds a sorted list of separate Quotation copies, and each row binds from those copies by
 * position. updateQuotation writes live data into the originals through the index. scheduleRefresh
 * batches those writes so that one delayed task re-copies, re-sorts and redraws. The item count
 * always comes from the original list, which matches the sorted copy in size after each sort.
 */
package com.soltetec.newstar.module.quote.list;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.google.common.collect.Ordering;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.SortOrder;
import com.soltetec.newstar.module.quote.optional.QuotationPercentComparator;
import com.soltetec.newstar.module.quote.optional.QuotationPriceComparator;
import com.soltetec.newstar.support.widget.StockCodeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteListAdapter extends RecyclerView.Adapter {
    private List<Quotation> quotations;
    /**
     * Holds reusable copies, one per original at the same index. The sort reads these, so sorting
     * never reorders or changes the caller's list.
     */
    private List<Quotation> copiedQuotations;
    private List<Quotation> sortedQuotations;
    /**
     * Finds the original Quotation for an incoming update by market code. A later list entry with
     * the same code replaces the earlier one.
     */
    private Map<String, Quotation> quotationsByMarketCode = new HashMap<>();
    private ThemeProvider themeHelper;

    private OnItemClickListener2 itemClickListener;

    /**
     * The sort state is kept even while no list is set, and setQuotations applies it later. A
     * sortField of "price" sorts by price; any other value, including the default, sorts by
     * percent change.
     */
    private SortOrder sortType = SortOrder.Normal;
    private String sortField = "rise";

    /**
     * Built with no looper argument, so it posts to the thread that created the adapter, and
     * refreshTask runs there.
     */
    private Handler handler = new Handler();
    /**
     * Stays true from the moment a refresh is posted until refreshTask finishes. While it is set,
     * further scheduleRefresh calls post nothing.
     */
    private boolean refreshPending;
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Re-copies the originals, which now hold the merged updates, and re-sorts them, since
            // a price change can move a row.
            setSortMode(sortType, sortField);
            notifyDataSetChanged();
            refreshPending = false;
        }
    };

    public QuoteListAdapter(ThemeProvider themeProvider) {
        themeHelper = themeProvider;
    }

    /**
     * Rebuilds sortedQuotations from the new list with the current sort mode.
     */
    public void setQuotations(List<Quotation> quotations) {
        this.quotations = quotations;
        // The list must not be null, because indexing iterates it directly.
        indexQuotationsByMarketCode();
        setSortMode(sortType, sortField);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    public void setSortMode(SortOrder sortType, String sortField) {
        this.sortType = sortType;
        this.sortField = sortField;
        if (quotations == null) return;

        // Copies are refreshed from the originals before sorting so the sort sees any updates
        // merged since the last sort.
        List<Quotation> copiedQuotations = copyQuotations(quotations);
        sortedQuotations = sortQuotations(copiedQuotations);
        notifyDataSetChanged();
    }

    public void updateQuotation(Quotation quotation) {
        if (quotation == null) return;

        // Only quotations already in the index are updated, by copying the new fields into the
        // existing object. An unknown code changes no data but still schedules a refresh.
        Quotation oldQuotation = quotationsByMarketCode.get(quotation.getMarketCode());
        if (oldQuotation != null) {
            oldQuotation.copy(quotation);
        }
        scheduleRefresh();
    }

    @Override
    public int getItemCount() {
        return quotations != null ? quotations.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuoteListViewHolder viewHolder = (QuoteListViewHolder) holder;
        Quotation quotation = getQuotation(position);

        viewHolder.stockName.setText(quotation.name);
        viewHolder.stockCodeView.updateCode(quotation.code, quotation.market);
        viewHolder.lastedQuotedPriced.setText(QuotationFormatUtil.formatPrice(quotation.now, false, 2));

        // Any non-null state other than NORMAL shows the delisted text in gray. A null state is
        // treated like NORMAL and shows the colored percent change.
        if (quotation.state != null && quotation.state != Quotation.STATE.NORMAL) {
            viewHolder.raiseDownsData.setText(viewHolder.raiseDownsData.getContext().getResources().getString(R.string.text_optional_stock_delist));
            viewHolder.raiseDownsData.setTextColor(viewHolder.raiseDownsData.getContext().getResources().getColor(R.color.op_s_list_item_gray_text_color));
        } else {
            viewHolder.raiseDownsData.setTextColor(themeHelper.getThemeColor(QuotationFormatUtil.getUpDownColor(NBApplication.getInstance(), quotation)));
            viewHolder.raiseDownsData.setText(QuotationFormatUtil.formatUpDownPercent(quotation));
        }

        // Both helpers set a value for every position, because recycled holders would otherwise
        // keep the last-row styling.
        updateCutLine(viewHolder, position);
        updateBottomMargin(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_optional_quote_list, parent, false);
        return new QuoteListViewHolder(view);
    }

    private List<Quotation> sortQuotations(List<Quotation> quotations) {
        if (quotations == null) return new ArrayList<>();

        Ordering<Quotation> ordering;
        if (sortField.equals("price")) {
            ordering = Ordering.from(new QuotationPriceComparator(sortType));
        } else {
            ordering = Ordering.from(new QuotationPercentComparator(sortType));
        }
        // sortedCopy returns a new list of the same copy objects, so copiedQuotations itself keeps
        // the index order of the originals.
        return ordering.sortedCopy(quotations);
    }

    private void updateCutLine(QuoteListViewHolder holder, int position) {
        // Only the last row hides its divider. INVISIBLE still reserves the divider's space in the
        // row.
        holder.cutLine.setVisibility(position == quotations.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void indexQuotationsByMarketCode() {
        for (Quotation quotation : quotations) {
            quotationsByMarketCode.put(quotation.getMarketCode(), quotation);
        }
    }

    // 250ms 内的多次行情更新只合并为一次重新排序和刷新
    public void scheduleRefresh() {
        if (!refreshPending) {
            refreshPending = true;
            handler.postDelayed(refreshTask, 250L);
        }
    }

    private List<Quotation> copyQuotations(List<Quotation> quotations) {
        if (quotations == null) return new ArrayList<>();

        // Copies are rebuilt only when the count changes; otherwise each existing copy is
        // overwritten in place from the original at the same index. Example: 20 originals with 20
        // copies reuse all 20 objects, while 21 originals build 21 new ones.
        if (copiedQuotations == null || copiedQuotations.size() != quotations.size()) {
            copiedQuotations = new ArrayList<>(quotations.size());
            for (int i = 0; i < quotations.size(); i++) {
                Quotation q = new Quotation();
                q.copy(quotations.get(i));
                copiedQuotations.add(q);
            }
        } else {
            for (int i = 0; i < quotations.size(); i++) {
                // These in-place writes also change the objects that sortedQuotations points to,
                // so a re-sort must follow at once, as setSortMode does.
                copiedQuotations.get(i).copy(quotations.get(i));
            }
        }
        return copiedQuotations;
    }

    private void updateBottomMargin(QuoteListViewHolder holder, int position) {
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (params != null) {
            // The last row gets an extra bottom margin from resources, and every other row is
            // reset to zero.
            params.bottomMargin = position == quotations.size() - 1
                    ? holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.quote_last_bottom_margin)
                    : 0;
            holder.itemView.setLayoutParams(params);
        }
    }

    public Quotation getQuotation(int position) {
        Quotation oldQuotation = null;
        // Returns null when position is outside the original list. Positions below getItemCount
        // always fall inside it.
        if (quotations != null && quotations.size() > position) {
            oldQuotation = quotations.get(position);
        }
        if (oldQuotation == null) return null;
        Quotation sortedQuotation = null;
        if (sortedQuotations != null && sortedQuotations.size() > position) {
            sortedQuotation = sortedQuotations.get(position);
        }

        return sortedQuotation != null ? sortedQuotation : oldQuotation;
    }

    public Map<String, Quotation> getQuotationsByMarketCode() {
        // Returns the live map itself, so callers see, and can change, the adapter's index.
        return quotationsByMarketCode;
    }

    public List<Quotation> getQuotations() {
        return quotations;
    }

    class QuoteListViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.soltetec.uranus.R.id.tv_stock_name)
        TextView stockName;
        @BindView(R.id.v_stock_code)
        StockCodeView stockCodeView;
        @BindView(com.soltetec.uranus.R.id.tv_lastest_quoted_price)
        TextView lastedQuotedPriced;
        @BindView(com.soltetec.uranus.R.id.tv_quoted_price_change)
        TextView raiseDownsData;
        @BindView(R.id.v_bottom_cut_line)
        View cutLine;

        public QuoteListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (itemClickListener != null) {
                        // getAdapterPosition gives NO_POSITION while the holder is unbound or its
                        // position is pending, so such clicks are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // The listener receives the sorted copy shown at that position, not
                            // the caller's original object.
                            itemClickListener.onItemClick(getQuotation(position));
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    public interface OnItemClickListener2 {
        /**
         * 单项点击
         *
         * @param quotation
         */
        void onItemClick(Quotation quotation);

    }
}

/*
 * Shows a list of concept sectors, one row per sector with its name and change rate plus quotes
 * for its first two stocks. setData supplies the sectors, and getMarketCodes lists the codes whose
 * quotes a caller feeds to updateQuotation. scheduleRefresh batches the redraws. onBindViewHolder
 * reads quotationMap on every bind, so a stored quote shows after the next refresh. Clicks on a
 * row's more area or stock slots go to the ConceptClickListener, with the stock's quote taken from
 * quotationMap.
 */
package com.soltetec.newstar.module.quote.detail.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.soltetec.newstar.module.NBApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.StockBkList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConceptAnalysisAdapter extends RecyclerView.Adapter<ConceptAnalysisAdapter.ConceptAnalysisViewHolder> {

    /**
     * Null until setData runs. getItemCount and getItem treat null as an empty list. setData only
     * replaces the reference, so nothing redraws until a notify call or scheduleRefresh.
     */
    private List<StockBkList> stockBkLists;

    /**
     * Keyed by market code. A new quote for the same code replaces the old one. No shown code
     * removes entries.
     */
    private Map<String, Quotation> quotationMap = new HashMap();

    private ConceptClickListener clickListener;

    private ThemeProvider themeProvider;

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the adapter.
     * refreshRunnable runs on that thread.
     */
    private Handler handler = new Handler();

    // True while a delayed refresh is pending, so quotation updates are batched.
    private boolean refreshPending;

    /**
     * The flag is cleared after notifying so that the next scheduleRefresh can post again.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            ConceptAnalysisAdapter.this.notifyDataSetChanged();
            ConceptAnalysisAdapter.this.refreshPending = false;
        }
    };

    public interface ConceptClickListener {
        void onMoreSelected(StockBkList stockBkList);

        void onStockSelected(Quotation quotation);
    }

    public ConceptAnalysisAdapter(ThemeProvider themeProvider) {
        this.themeProvider = themeProvider;
    }

    @Override
    public int getItemCount() {
        List<StockBkList> list = this.stockBkLists;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public ConceptAnalysisViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ConceptAnalysisViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_concept_analysis, viewGroup, false));
    }

    /**
     * Example: calls at 0, 100 and 200 ms post once at 0, so one notifyDataSetChanged runs at 250
     * ms. A call at 300 ms posts a new refresh.
     */
    public void scheduleRefresh() {
        if (!this.refreshPending) {
            this.refreshPending = true;
            this.handler.postDelayed(this.refreshRunnable, 250);
        }
    }

    public StockBkList getItem(int i) {
        List<StockBkList> list = this.stockBkLists;
        // An index past the end gives null rather than an exception. A negative index is not
        // checked here.
        if (list == null || list.size() <= i) {
            return null;
        }
        return this.stockBkLists.get(i);
    }

    // Market codes of the first two stocks of every concept.
    public List<String> getMarketCodes() {
        List<StockBkList> list = this.stockBkLists;
        // Returns null rather than an empty list when there are no sectors.
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (StockBkList next : this.stockBkLists) {
            // Null sectors, missing or empty stock lists and null stock entries are skipped. Codes
            // keep list order, and duplicates across sectors are kept. Example: sectors with 3, 1
            // and 0 stocks give 2 + 1 + 0 = 3 codes.
            if (next != null && next.getGrps() != null && !next.getGrps().isEmpty()) {
                int i = 0;
                while (i < 2 && i < next.getGrps().size()) {
                    if (next.getGrps().get(i) != null) {
                        arrayList.add(next.getGrps().get(i).getMarketCode());
                    }
                    i++;
                }
            }
        }
        return arrayList;
    }

    public void setClickListener(ConceptClickListener listener) {
        this.clickListener = listener;
    }

    public void setData(List<StockBkList> list) {
        this.stockBkLists = list;
    }

    /**
     * Only stores the quote. A redraw needs scheduleRefresh or a notify call. The quote's market
     * code must equal the sector stock's code for onBindViewHolder to find it.
     */
    public void updateQuotation(Quotation quotation) {
        this.quotationMap.put(quotation.getMarketCode(), quotation);
    }

    @Override
    public void onBindViewHolder(ConceptAnalysisViewHolder holder, int i) {
        // Runs before the item check, so rows without data also get the right divider state.
        updateLineVisibility(holder, i);
        StockBkList item = getItem(i);
        // Without a sector or its stock list, both slots are set to "--" in the default colour.
        if (item == null || item.getGrps() == null) {
            holder.quoteName1View.setText("--");
            holder.quotePrice1View.setText("--");
            holder.quotePrice1View.setTextColor(this.themeProvider.getThemeColor(R.color.ggt_stock_black_color));
            holder.quotePercent1View.setText("--");
            holder.quotePercent1View.setTextColor(this.themeProvider.getThemeColor(R.color.ggt_stock_black_color));
            holder.quoteName2View.setText("--");
            holder.quotePrice2View.setText("--");
            holder.quotePrice2View.setTextColor(this.themeProvider.getThemeColor(R.color.ggt_stock_black_color));
            holder.quotePercent2View.setText("--");
            holder.quotePercent2View.setTextColor(this.themeProvider.getThemeColor(R.color.ggt_stock_black_color));
            return;
        }
        holder.nameView.setText(item.getName());
        // The sector's change rate drives both its percent text and its up/down colour.
        holder.namePercentView.setText(QuotationFormatUtil.formatPercent(item.getPxChangeRateDouble(), false, 2));
        holder.namePercentView.setTextColor(this.themeProvider.getThemeColor(QuotationFormatUtil.getUpDownColorRes(NBApplication.getInstance2(), (float) item.getPxChangeRateDouble())));
        // A slot shows "--" until its quotation is in quotationMap.
        holder.quoteName1View.setText("--");
        holder.quotePrice1View.setText("--");
        holder.quotePrice1View.setTextColor(this.themeProvider.getThemeColor(R.color.ggt_stock_black_color));
        holder.quotePercent1View.setText("--");
        holder.quotePercent1View.setTextColor(this.themeProvider.getThemeColor(R.color.ggt_stock_black_color));
        holder.quoteName2View.setText("--");
        holder.quotePrice2View.setText("--");
        holder.quotePrice2View.setTextColor(this.themeProvider.getThemeColor(R.color.ggt_stock_black_color));
        holder.quotePercent2View.setText("--");
        holder.quotePercent2View.setTextColor(this.themeProvider.getThemeColor(R.color.ggt_stock_black_color));
        // Slot 2 is only looked at when slot 1 exists. Example: a sector with one stock leaves
        // slot 2 showing "--".
        if (item.getGrps().size() >= 1) {
            Quotation quotation = this.quotationMap.get(item.getGrps().get(0).getMarketCode());
            if (quotation != null) {
                holder.quoteName1View.setText(quotation.name);
                holder.quotePrice1View.setText(QuotationFormatUtil.formatPrice(quotation.now, false, 2));
                // The price text takes its colour from the change percent, so price and percent
                // always share a colour.
                holder.quotePrice1View.setTextColor(this.themeProvider.getThemeColor(QuotationFormatUtil.getUpDownColorRes(NBApplication.getInstance2(), (float) quotation.upDownPercent)));
                holder.quotePercent1View.setText(QuotationFormatUtil.formatPercent(quotation.upDownPercent, true, 2));
                holder.quotePercent1View.setTextColor(this.themeProvider.getThemeColor(QuotationFormatUtil.getUpDownColorRes(NBApplication.getInstance2(), (float) quotation.upDownPercent)));
            }
            if (item.getGrps().size() >= 2) {
                Quotation quotation2 = this.quotationMap.get(item.getGrps().get(1).getMarketCode());
                if (quotation2 != null) {
                    holder.quoteName2View.setText(quotation2.name);
                    holder.quotePrice2View.setText(QuotationFormatUtil.formatPrice(quotation2.now, false, 2));
                    holder.quotePrice2View.setTextColor(this.themeProvider.getThemeColor(QuotationFormatUtil.getUpDownColorRes(NBApplication.getInstance2(), (float) quotation2.upDownPercent)));
                    holder.quotePercent2View.setText(QuotationFormatUtil.formatPercent(quotation2.upDownPercent, true, 2));
                    holder.quotePercent2View.setTextColor(this.themeProvider.getThemeColor(QuotationFormatUtil.getUpDownColorRes(NBApplication.getInstance2(), (float) quotation2.upDownPercent)));
                }
            }
        }
    }

    // Hides the divider of the last item.
    private void updateLineVisibility(ConceptAnalysisViewHolder holder, int i) {
        // INVISIBLE keeps the line's space, so the last
        // row has the same height as the others.
        holder.lineView.setVisibility(i == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * As an inner class, the holder's click handlers read the adapter's listener, quotationMap and
     * getItem directly.
     */
    class ConceptAnalysisViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line)
        View lineView;
        @BindView(R.id.rl_more_container)
        View moreContainerView;
        @BindView(R.id.tv_name_percent)
        TextView namePercentView;
        @BindView(com.soltetec.uranus.R.id.tv_name)
        TextView nameView;
        @BindView(R.id.tv_quote_name1)
        TextView quoteName1View;
        @BindView(R.id.tv_quote_name2)
        TextView quoteName2View;
        @BindView(R.id.tv_quote_percent1)
        TextView quotePercent1View;
        @BindView(R.id.tv_quote_percent2)
        TextView quotePercent2View;
        @BindView(R.id.tv_quote_price1)
        TextView quotePrice1View;
        @BindView(R.id.tv_quote_price2)
        TextView quotePrice2View;
        @BindView(R.id.tv_relative)
        TextView relativeView;
        @BindView(R.id.rl_stock_container1)
        RelativeLayout stockContainer1;
        @BindView(R.id.rl_stock_container2)
        RelativeLayout stockContainer2;

        public ConceptAnalysisViewHolder(View view) {
            super(view);
            // Must run before the listeners below are set, because the container fields are null
            // until bound.
            ButterKnife.bind(this, view);
            this.moreContainerView.setOnClickListener(view1 -> onMoreContainerClick(view1));
            this.stockContainer1.setOnClickListener(view1 -> onStockContainer1Click(view1));
            this.stockContainer2.setOnClickListener(view1 -> onStockContainer2Click(view1));
        }

        @SensorsDataInstrumented
        private void onMoreContainerClick(View view) {
            if (ConceptAnalysisAdapter.this.clickListener != null) {
                // getAdapterPosition gives -1 when the holder has no current position, and such
                // clicks are dropped.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != -1) {
                    // getItem can return null, and that null is passed on to onMoreSelected.
                    ConceptAnalysisAdapter.this.clickListener.onMoreSelected(ConceptAnalysisAdapter.this.getItem(adapterPosition));
                }
            }
            // The click is tracked whether or not a listener was called.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onStockContainer1Click(View view) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition != -1) {
                StockBkList item = ConceptAnalysisAdapter.this.getItem(adapterPosition);
                // Slot 1 needs at least one stock. The click does nothing until that stock's quote
                // is in quotationMap, which matches the "--" display.
                if (!(item == null || item.getGrps() == null || item.getGrps().size() <= 0)) {
                    Quotation quotation = ConceptAnalysisAdapter.this.quotationMap.get(item.getGrps().get(0).getMarketCode());
                    if (quotation != null) {
                        ConceptAnalysisAdapter.this.clickListener.onStockSelected(quotation);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onStockContainer2Click(View view) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition != -1) {
                StockBkList item = ConceptAnalysisAdapter.this.getItem(adapterPosition);
                // Slot 2 needs at least two stocks and uses the second stock's quote.
                if (!(item == null || item.getGrps() == null || item.getGrps().size() <= 1)) {
                    Quotation quotation = ConceptAnalysisAdapter.this.quotationMap.get(item.getGrps().get(1).getMarketCode());
                    if (quotation != null) {
                        ConceptAnalysisAdapter.this.clickListener.onStockSelected(quotation);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}

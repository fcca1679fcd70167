/*
 * Shows quotations as rows of price, change percent, inflow amount and inflow ratio. When the list
 * is non-empty, one trailing placeholder row follows the data. Data arrives through setQuotations,
 * which replaces an owned copy and redraws everything. Each bind fills text and colours from the
 * quotation and wires two clicks: the row reports its quotation to the ItemClickListener, and the
 * state button either adds the stock to the optional list or, if it is already there, forwards to
 * the row click. After a successful add, every row is redrawn so the button shows its new state.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.lorneza.data.Stock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MultiaspectContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ItemClickListener itemClickListener;
    /**
     * Owned list, replaced wholesale by setQuotations and never handed out.
     */
    List<Quotation> quotations = new ArrayList();

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_current_price)
        TextView currentPrice;
        @BindView(R.id.tv_up_down_percent)
        TextView upDownPercent;
        @BindView(R.id.tv_state)
        AppCompatCheckedTextView state;
        @BindView(R.id.tv_inflow)
        TextView inflow;
        @BindView(R.id.tv_inflow_proportion)
        TextView inflowProportion;
        @BindView(R.id.ll_content)
        LinearLayout content;
        @BindView(R.id.fl_empty)
        FrameLayout empty;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Turns a numeric string into a short amount: magnitudes of 100,000,000 or more go to 亿 units
     * with scale 2, smaller ones to 万 units with scale 0. For example, "250000000" is 25000 万,
     * which meets the limit, so 2.5 亿 is formatted; "3500000" gives 350 万. A non-numeric string
     * throws NumberFormatException.
     */
    private String formatFlowAmount(String amount) {
        if (Double.valueOf(amount) / 10000.00 >= 10000.00 || Double.valueOf(amount) / 10000.00 <=-10000.00) {
            return NumberFormatUtil.formatScale(Double.valueOf(amount) / 100000000, 2) + "亿";
        } else {
            return NumberFormatUtil.formatScale(Double.valueOf(amount) / 10000, 0) + "万";
        }
    }


    public interface ItemClickListener {
        void onItemClick(Quotation quotation);
        void onAddedToOptional(Quotation quotation);
    }

    /**
     * Returns null for any index outside the list, which makes onBindViewHolder fall back to
     * dashes.
     */
    private Quotation getQuotation(int index) {
        if (index < quotations.size() && index >= 0) {
            return quotations.get(index);
        }
        return null;
    }

    @SensorsDataInstrumented
    private void onItemClick(Quotation quotation, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(quotation);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only quotations not yet in the optional list are added, and membership is checked on the
     * lower-cased market code. Every path reports the click to analytics exactly once, including
     * the early return when no more stocks can be added.
     */
    @SensorsDataInstrumented
    private void onAddClick(Quotation quotation, ContentViewHolder holder, View view) {
        if (!OptionalStockManager.isOptionalCode(quotation.getMarketCode().toLowerCase())) {
            if (!OptionalStockManager.canAddStock()) {
                ToastUtils2.showToast(NBApplication.getInstance2().getResources().getString(R.string.add_stock_failed));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Upper-cases the market and sets the exchange for SH and SZ before conversion; any
            // other market keeps its existing exchange.
            if (!TextUtils.isEmpty(quotation.market)){
                quotation.market = quotation.market.toUpperCase();
                if ("SH".equals(quotation.market)){
                    quotation.exchange = "SHA";
                }

                if ("SZ".equals(quotation.market)){
                    quotation.exchange = "SZA";
                }
            }
            Stock stock = StockConverter.fromSinaQuotation(quotation);

            //标记自选加入来源
            OptionalStockManager.addStockAndTrack(stock, "xuangu_strategy", StockConverter.getStockKey(stock));
            if (itemClickListener != null)
                itemClickListener.onAddedToOptional(quotation);
            // Redraws every row so the state button switches to its added text.
            notifyDataSetChanged();
        } else {
            // For a stock already in the list, the button behaves like a tap on the row.
            holder.itemView.performClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A null quotation clears the listener, so a reused holder does not keep the previous row's
     * click.
     */
    private void bindItemClick(final ContentViewHolder holder, final Quotation quotation) {
        if (quotation != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(quotation, v));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Without a quotation, the button is unselected, shows dashes and has no listener. Otherwise
     * its selected state and text follow membership in the optional list.
     */
    private void bindStateView(final ContentViewHolder holder, final Quotation quotation) {
        AppCompatCheckedTextView tvState = holder.state;

        if (quotation == null) {
            updateStateText(tvState, false);
            tvState.setText("--");
            tvState.setOnClickListener(null);
        } else {
            updateStateText(tvState, OptionalStockManager.isOptionalCode(quotation.getMarketCode().toLowerCase()));
            tvState.setOnClickListener(v -> onAddClick(quotation, holder, v));
        }
    }

    private void updateStateText(AppCompatCheckedTextView textView, boolean state) {
        Resources resources = textView.getResources();
        String add = resources.getString(R.string.text_add);
        String added = resources.getString(R.string.text_added);

        // The selected flag carries the added or not-added state for styling, alongside the text.
        textView.setSelected(state);
        textView.setText(state ? added : add);
    }


    /**
     * One extra row follows the data for the placeholder, while an empty list shows no rows at
     * all. With 5 quotations the count is 6, and position 5 is the placeholder.
     */
    @Override
    public int getItemCount() {
        if (quotations.size()==0){
            return quotations.size();
        }else {
            return quotations.size() + 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            // On the placeholder row the empty frame becomes visible and the content becomes
            // invisible while keeping its space; the row click is cleared.
            if (position == quotations.size()){
                //无数据布局
                ((ContentViewHolder) holder).empty.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).content.setVisibility(View.INVISIBLE);
                bindItemClick((ContentViewHolder) holder, null);
                return;
            }
            ((ContentViewHolder) holder).empty.setVisibility(View.INVISIBLE);
            ((ContentViewHolder) holder).content.setVisibility(View.VISIBLE);
            Quotation quotation = getQuotation(position);
            if (quotation != null) {
                Float now = quotation.now;
                ((ContentViewHolder) holder).currentPrice.setText(QuotationFormatUtil.formatPrice(now, false, 2));

                ((ContentViewHolder) holder).currentPrice.setTextColor(QuotationFormatUtil.getQuotationColor(NBApplication.getInstance2(), quotation));


                // A null state counts as normal. Any other non-normal state shows the delisted
                // label in gray instead of a percentage.
                if (quotation.state == Quotation.STATE.NORMAL || quotation.state == null) {
                    ((ContentViewHolder) holder).upDownPercent.setText(QuotationFormatUtil.formatUpDownPercent(quotation));
                    ((ContentViewHolder) holder).upDownPercent.setTextColor(QuotationFormatUtil.getQuotationColor(NBApplication.getInstance2(), quotation));
                } else {
                    //退市
                    Context context = ((ContentViewHolder) holder).upDownPercent.getContext();
                    ((ContentViewHolder) holder).upDownPercent.setText(context.getResources().getString(R.string.text_optional_stock_delist));
                    ((ContentViewHolder) holder).upDownPercent.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.op_s_list_item_gray_text_color));
                }

                // The inflow colour follows the value of the parsed amount.
                if (!TextUtils.isEmpty(quotation.je)) {
                    ((ContentViewHolder) holder).inflow.setText(formatFlowAmount(quotation.je));
                    ((ContentViewHolder) holder).inflow.setTextColor(QuotationFormatUtil.getValueColor(holder.itemView.getContext(), Float.valueOf(quotation.je)));
                } else {
                    ((ContentViewHolder) holder).inflow.setText("--");
                    ((ContentViewHolder) holder).inflow.setTextColor(ChartTheme.current.imageStyle.textColor);
                }

                // The ratio is a fraction scaled by 100, so "0.1234" is formatted as 12.34, and
                // any plus sign is removed from the result.
                if (!TextUtils.isEmpty(quotation.jzb)) {
                    ((ContentViewHolder) holder).inflowProportion.setText(QuotationFormatUtil.formatPercent(Double.valueOf(quotation.jzb) * 100.00, false, 2).replace("+", ""));
                } else {
                    ((ContentViewHolder) holder).inflowProportion.setText("--");
                }
            } else {
                ((ContentViewHolder) holder).currentPrice.setText("--");
                ((ContentViewHolder) holder).currentPrice.setTextColor(ChartTheme.current.imageStyle.textColor);

                ((ContentViewHolder) holder).upDownPercent.setText("--");
                ((ContentViewHolder) holder).upDownPercent.setTextColor(ChartTheme.current.imageStyle.textColor);

                ((ContentViewHolder) holder).inflow.setText("--");
                ((ContentViewHolder) holder).inflow.setTextColor(ChartTheme.current.imageStyle.textColor);

                ((ContentViewHolder) holder).inflowProportion.setText("--");
            }

            // Clicks are rebound on every bind because the lambdas capture this row's quotation.
            bindItemClick((ContentViewHolder) holder, quotation);
            bindStateView((ContentViewHolder) holder, quotation);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row, the placeholder included, uses the same layout and holder type; viewType is
        // not read.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_stocks_pond_detail, parent, false);
        return new ContentViewHolder(view);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Copies the given elements into the owned list, so later changes to the caller's list do not
     * appear here. A null argument throws.
     */
    public void setQuotations(List<Quotation> quotations) {
        this.quotations.clear();
        this.quotations.addAll(quotations);
        notifyDataSetChanged();
    }


}

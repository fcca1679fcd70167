/*
 * Binds a vertical ranked list of quotations held in the adapter's own list. Each row shows a
 * medal for the top three positions, the name, code, current price and daily change, the change
 * since the selection price, the selection day, a divider and an add button. setQuotations copies
 * the supplied list, and the isAdd flags read by bindAddButton are recomputed from
 * OptionalStockManager only while the list is idle; attachScrollListener tracks scroll state so
 * the flags are refreshed once scrolling stops. Row taps and add taps go to the optional
 * OnItemActionListener, and add taps also ask OptionalStockManager to add the stock before every
 * row is redrawn.
 */
package com.soltetec.newstar.module.quote.select.hotnugget.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.logutil.LogUtil;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.support.utils.StockConverter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.format.DateTimeFormat;

public class HotNuggetAdapter extends RecyclerView.Adapter {
    private OnItemActionListener listener;
    private List<Quotation> quotations = new ArrayList<>();
    /**
     * Last state reported by the scroll listener; setQuotations refreshes add flags only while it
     * is idle, and it starts idle so data set before any scrolling is refreshed.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;


    private void bindDivider(HotNuggetViewHolder holder, int position) {
        // The last row hides its divider with INVISIBLE, keeping its space; every other row shows
        // it again, which recycled views need.
        holder.dividerView.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void refreshAddStatuses() {
        if (quotations != null) {
            for (Quotation quotation : quotations) {
                // Converts each quotation to a stock and asks OptionalStockManager whether it is
                // optional, overwriting any flag set by a tap.
                quotation.isAdd = OptionalStockManager.isOptional(StockConverter.fromSinaQuotation(quotation));
            }
        }
    }

    static class HotNuggetViewHolder extends RecyclerView.ViewHolder {
        private final ImageView rankImage;
        private final TextView upDownPercentTotal;
        private final TextView dateText;
        private final TextView nameText;
        private final TextView codeText;
        private final TextView priceText;
        private final TextView upDownPercentText;
        private final AppCompatCheckedTextView addButton;
        private final View dividerView;

        public HotNuggetViewHolder(View itemView) {
            super(itemView);
            rankImage = itemView.findViewById(R.id.iv_tag);
            upDownPercentTotal = itemView.findViewById(R.id.tv_up_down_percent_total);
            dateText = itemView.findViewById(com.soltetec.uranus.R.id.tv_date);
            nameText = itemView.findViewById(com.soltetec.uranus.R.id.tv_stock_name);
            codeText = itemView.findViewById(com.soltetec.uranus.R.id.tv_stock_code);
            priceText = itemView.findViewById(com.soltetec.uranus.R.id.tv_current_price);
            upDownPercentText = itemView.findViewById(com.soltetec.uranus.R.id.tv_up_down_percent);
            addButton = itemView.findViewById(com.soltetec.uranus.R.id.tv_add_optional);
            dividerView = itemView.findViewById(R.id.divider_bottom);
        }
    }

    /**
     * Callbacks for a row tap and for a tap on add; the listener may be left unset, since each
     * call site checks for null.
     */
    public interface OnItemActionListener {
        void onItemClick(Quotation quotation);
        void onAddOptional(Quotation quotation);
    }

    /**
     * Returns null rather than throwing when the position is outside the list, which bindItem
     * treats as nothing to bind.
     */
    private Quotation getQuotation(int position) {
        if (position >= 0 && position < quotations.size()) {
            return quotations.get(position);
        }
        return null;
    }

    @SensorsDataInstrumented
    private void onAddClick(int position, View view) {
        Quotation quotation = quotations.get(position);
        quotation.isAdd = true;
        // The listener is told before the stock is converted and handed to OptionalStockManager,
        // and it already sees isAdd as true.
        if (listener != null) {
            listener.onAddOptional(quotation);
        }
        Stock stock = StockConverter.fromSinaQuotation(quotation);//行情转换为stock
        // Only a stock with a market but no exchange gets SHA or SZA from the two checks; any
        // other stock passes through unchanged.
        if (stock != null && !TextUtils.isEmpty(stock.market) && TextUtils.isEmpty(stock.exchange)) {
            //上海交易所
            if (StockConverter.isShStock(stock)) {
                stock.exchange = "SHA";
            }
            //深圳交易所
            if (StockConverter.isSzStock(stock)) {
                stock.exchange = "SZA";
            }
        }
        OptionalStockManager.addStockIfAllowed(stock, "xuangu_rgtj", StockConverter.getStockKey(stock));
        // Full redraw so this row's button shows the added state and its listener switches to
        // forwarding clicks.
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindAddButton(HotNuggetViewHolder holder, int position) {
        // Both branches set selection, text and listener, because recycled holders keep whatever
        // the previous row left.
        if (quotations.get(position).isAdd) {
            holder.addButton.setSelected(true);
            holder.addButton.setText(holder.itemView.getContext().getResources().getString(R.string.text_added));
            holder.addButton.setOnClickListener(v -> {
                // 添加自选后再点击为原点击效果
                holder.itemView.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            holder.addButton.setSelected(false);
            holder.addButton.setText(holder.itemView.getContext().getResources().getString(R.string.text_add));
            // The listener keeps the bound position, which onAddClick uses to look the quotation
            // up again.
            holder.addButton.setOnClickListener(view -> onAddClick(position, view));
        }
    }

    private void bindMargin(HotNuggetViewHolder holder) {
        int bottom = 0;
        // Uses the holder's adapter position rather than the bound one. The last row gets a 60 dp
        // bottom margin converted for the screen density (180 px at density 3), and every other
        // row is reset to zero.
        int currentPosition = holder.getAdapterPosition();
        if (currentPosition == getItemCount() - 1) {
            bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, holder.itemView.getContext().getResources().getDisplayMetrics());
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottom);
        holder.itemView.setLayoutParams(layoutParams);
    }

    private void bindSelectDate(HotNuggetViewHolder holder, int position) {
        String date = "";
        if(!TextUtils.isEmpty(quotations.get(position).selectDate)) {
            date = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(quotations.get(position).selectDate).toString("MM-dd");
        }
        holder.dateText.setText(holder.dateText.getContext().getResources().getString(R.string.hot_nugget_be_selected, date));
    }

    private void bindRankImage(ImageView imageView, int position) {
        // -1 marks positions beyond the third, which hide the image with INVISIBLE so the row
        // keeps the same layout space.
        int background = -1;
        if (position == 0) {
            background = R.mipmap.ic_first;
        } else if (position == 1) {
            background = R.mipmap.ic_second;
        } else if (position == 2) {
            background = R.mipmap.ic_third;
        }
        if (background != -1) {
            imageView.setImageResource(background);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindItem(HotNuggetViewHolder holder, int position) {
        // The rank image is bound before the null check, so an out-of-range position still gets
        // its image state set.
        bindRankImage(holder.rankImage, position);
        Quotation quotation = getQuotation(position);

        if (quotation == null) {
            return;
        }
        holder.codeText.setText(quotation.code);
        holder.nameText.setText(TextUtils.isEmpty(quotation.name) ? "--" : quotation.name);

        bindAddButton(holder, position);
        // A new listener is attached on each bind and reads the quotation at the captured position
        // when tapped; the add button in its added state also reaches it through performClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The enter and exit instrumentation calls bracket the listener call.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (listener != null) {
                    listener.onItemClick(quotations.get(position));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        bindPrice(holder, position);
        bindPercent(holder, position);
        bindMargin(holder);
        bindDivider(holder, position);
        bindSelectDate(holder, position);
    }

    private void bindPercent(HotNuggetViewHolder holder, int position) {
        Quotation quotation = quotations.get(position);
        // Shows a neutral "--" without a selection price or a current price; otherwise selectPrice
        // must parse as a float.
        if ("--".equals(quotation.selectPrice) || TextUtils.isEmpty(quotation.selectPrice)  || quotation.now == 0) {
            holder.upDownPercentTotal.setText("--");
            holder.upDownPercentTotal.setTextColor(ChartTheme.current.common.textColor);
        } else {
            float price = Float.parseFloat(quotation.selectPrice);
            // Fractional change since selection: price 20 and now 18 give -0.1, formatted from -10
            // at scale 2 with a percent sign in the down color; a zero price gives 0 instead of
            // dividing by zero.
            float percent = price == 0 ? 0 : (quotation.now - price)/price;
            String symble = percent > 0 ? "+" : "";
            int color = QuotationFormatUtil.getUpDownColor(NBApplication.getInstance(), percent);
            holder.upDownPercentTotal.setTextColor(color);
            holder.upDownPercentTotal.setText(symble + NumberFormatUtil.formatScale(percent * 100, 2) + "%");
        }
    }

    private void bindPrice(HotNuggetViewHolder holder, int position) {
        Quotation quotation = quotations.get(position);
        // A missing name is treated as an empty quotation, so price and change both show "--" in
        // the neutral color.
        if (TextUtils.isEmpty(quotation.name)) {
            holder.upDownPercentText.setText("--");
            holder.priceText.setText("--");
            holder.upDownPercentText.setTextColor(ChartTheme.current.common.textColor);
            holder.priceText.setTextColor(ChartTheme.current.common.textColor);
        } else {
            // A change of exactly -100 is shown as 0, and the value is written back into the
            // quotation itself.
            if (quotation.upDownPercent == -100) {
                quotation.upDownPercent = 0;
            }
            // The same up or down color is used for both price and change, chosen from the sign of
            // upDownPercent.
            String symble = quotation.upDownPercent > 0 ? "+" : "";
            int color = QuotationFormatUtil.getUpDownColor(NBApplication.getInstance(), (float) quotation.upDownPercent);
            // A current price of 0 shows "--", while the change is still shown.
            String nowText = quotation.now == 0 ? "--" : NumberFormatUtil.formatScale(quotation.now, 2);
            String percentText = QuotationFormatUtil.formatNumber(quotation.upDownPercent, true, 2) + "%";
            //当前价格
            holder.priceText.setText(nowText);
            holder.priceText.setTextColor(color);
            //涨跌百分比
            holder.upDownPercentText.setText(symble + percentText);
            holder.upDownPercentText.setTextColor(color);
        }
    }

    public void setQuotations(List<Quotation> quotations) {
        // A null list is ignored entirely; otherwise the elements are copied into the adapter's
        // own list, so later changes to the caller's list itself do not affect it.
        if (quotations != null) {
            this.quotations.clear();
            this.quotations.addAll(quotations);
            // While the user is scrolling, the flags are left as they are and are refreshed when
            // the scroll listener sees the list go idle.
            if (this.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                refreshAddStatuses();
            }
            notifyDataSetChanged();
        }
    }

    public void setListener(OnItemActionListener actionListener) {
        this.listener = actionListener;
    }

    public void attachScrollListener(RecyclerView recyclerView) {
        // Every state change redraws the whole list, but only the change to idle also recomputes
        // the add flags.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LogUtil.log("HotNuggetAdapter", "onScrollStateChanged: " + newState);
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshAddStatuses();
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        return quotations == null || quotations.isEmpty() ? 0 : quotations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only holders created by onCreateViewHolder are bound; any other holder type is left as
        // it is.
        if (holder instanceof HotNuggetViewHolder) {
            bindItem((HotNuggetViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView adds the row itself and the root gets
        // RecyclerView layout params, which bindMargin casts.
        return new HotNuggetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_nugget, parent, false));
    }
}

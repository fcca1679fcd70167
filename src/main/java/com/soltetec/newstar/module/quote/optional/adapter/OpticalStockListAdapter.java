/*
 * Shows a list of stocks as rows with name, code, latest price and change percent, plus a tinted
 * wave view that flashes when a stock's price differs from its previous bind. Data enters through
 * setStocks, which replaces the list and rebinds every row. While a finger is down on any row,
 * handleTouch turns autoNotify off, and setStocks parks the list in pendingStocks instead of
 * applying it; lifting or cancelling applies it. Row clicks and long clicks reach the
 * OnStockItemListener by adapter position.
 */
package com.soltetec.newstar.module.quote.optional.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorneza.StockCalc;
import com.lorneza.StockFormatter;
import com.lorneza.data.Stock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils;
import com.soltetec.newstar.support.utils.AnimationHelper;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.utils.StockUiUtils;
import com.soltetec.newstar.support.widget.CommonViewHolder;
import com.soltetec.newstar.support.widget.StockCodeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpticalStockListAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    public List<Stock> stocks = new ArrayList<>();
    private OnStockItemListener listener;
    private ThemeProvider themeContext;

    private boolean autoNotify = true;
    private List<Stock> pendingStocks;
    /**
     * Latest price seen per stock code, kept across binds so a later bind can tell whether the
     * price moved.
     */
    private HashMap<String, Double> lastPrices = new HashMap<>();

    public OpticalStockListAdapter(ThemeProvider themeContext) {
        this.themeContext = themeContext;
    }

    /**
     * Only the last row shows its bottom line; with 3 stocks, position 2 is VISIBLE and 0 and 1
     * are INVISIBLE. Both branches are needed because recycled holders keep the old state.
     */
    private void updateCutLine(OpticalStockListAdapter.OpticalStockItemViewHolder ivh, int position) {
        if (position != stocks.size() - 1) {
            ivh.cutLine.setVisibility(View.INVISIBLE);
        } else {
            ivh.cutLine.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_optional_quote_list, parent, false);
        return new OpticalStockItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    /**
     * Returns null rather than throwing for any position outside 0..size-1, which onBindViewHolder
     * uses to skip the row.
     */
    public Stock getStock(int position) {
        if (position < stocks.size() && position >= 0) {
            return stocks.get(position);
        }
        return null;
    }

    public List<Stock> getStocks() {
        return stocks;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        OpticalStockListAdapter.OpticalStockItemViewHolder ivh = (OpticalStockListAdapter.OpticalStockItemViewHolder) holder;
        Stock stock = getStock(position);
        if (stock == null) {
            return;
        }

        int colorArray = StockFormatter.getChangeColorDefault(NBApplication.getInstance(), stock);

        ivh.stockName.setText(stock.name);
        ivh.stockCodeView.updateCode(stock.symbol, stock.getMarket());
        // A stock without a quote shows a price of 0.0, formatted with the precision chosen for
        // that stock.
        ivh.lastedQuotedPriced.setText(StockFormatter.formatPrice(stock.dynaQuotation == null ? 0.0d : stock.dynaQuotation.lastPrice, false, StockConverter.getStockPriority(stock)));
        ivh.raiseDownsData.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        //以下状态的股票显示退市文案
        switch (stock.status) {
            case 6:
            case 16:
            case 17:
            case 18:
            case 20:
            case 21:
                ivh.raiseDownsData.setText(ivh.raiseDownsData.getContext().getResources().getString(R.string.text_optional_stock_delist));
                ivh.raiseDownsData.setBackground(themeContext.getThemeDrawable(R.drawable.ggt_bg_stop_percent));
                break;
            default:
                ivh.raiseDownsData.setBackground(StockUiUtils.getPercentBackground(themeContext, StockCalc.calculateChange(stock)));
                // The percent compares the last price with the previous close, both cast to float;
                // a missing quote or missing statistics falls back to 0.
                ivh.raiseDownsData.setText(StockFormatter.formatRatioPercent((float) (stock.dynaQuotation == null ? 0d : stock.dynaQuotation.lastPrice), stock.statistics == null ? 0f : (float) stock.statistics.preClosePrice, 2));
                break;
        }
        // Turns the change color into a direction for the wave background: the red resource gives
        // 1, green gives -1, and any other color gives 0.
        double status = 0;
        if (colorArray == R.color.fd_module_price_red) {
            status = 1;
        } else if (colorArray == R.color.fd_module_price_green) {
            status = -1;
        }
        ivh.waveView.setBackgroundResource(QuoteUtils.INSTANCE.getWaveBackground(status));
        // The wave only flashes for a code seen on an earlier bind that now has a quote with a
        // different price. For example, a bind at 10.0 followed by one at 10.2 flashes, and a
        // further bind at 10.2 does not.
        if (lastPrices.containsKey(stock.getCode())) {
            Double oldPriced = lastPrices.get(stock.getCode());
            double lastPrice = stock.dynaQuotation == null ? 0d : stock.getLastPrice();
            if (stock.dynaQuotation != null) {
                if (oldPriced != lastPrice) {
                    AnimationHelper.INSTANCE.fadeInRepeat(ivh.waveView, 0, 1000L);
                }
            }
        }
        // Recorded on every bind, so the next bind compares against this one. The first bind of a
        // code only records its price.
        lastPrices.put(stock.getCode(), stock.getLastPrice());
        // Set again on every bind because holders are recycled between rows.
        // On the row itself, which takes the whole gesture, so the up or cancel reaches it too.
        ivh.itemView.setOnTouchListener((v, event) -> handleTouch(v, event));
        updateCutLine(ivh, position);
    }

    /**
     * While a finger is down on a row, setStocks holds the new data back. Up or cancel turns
     * notification back on and applies the held data.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        // autoNotify is shared by the whole adapter, so a touch on any row holds back updates for
        // every row.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            autoNotify = false;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            autoNotify = true;
            if (pendingStocks != null) {
                List<Stock> pending = pendingStocks;
                // Cleared before calling setStocks, and autoNotify is already true, so the held
                // list is applied at once and not parked again.
                pendingStocks = null;
                setStocks(pending);
            }
        }
        // Returning false leaves the event unconsumed, so the row's own click and long-click
        // handling still runs.
        return false;
    }

    public void setStocks(List<Stock> stocks) {
        // When notification is suppressed, the new data is held and applied once the touch ends.
        if (!autoNotify) {
            // Copies the caller's list. Each call during a touch replaces the previous pending
            // list, so only the latest data is applied on release.
            pendingStocks = new ArrayList<>(stocks);
            return;
        }
        // Refills the same list object rather than swapping it, so a reference from getStocks
        // keeps seeing current data.
        this.stocks.clear();
        this.stocks.addAll(stocks);
        notifyDataSetChanged();
    }

    public void setListener(OnStockItemListener listener) {
        this.listener = listener;
    }

    /**
     * Not static, so its handlers read the adapter's current listener at the moment they fire.
     */
    public class OpticalStockItemViewHolder extends CommonViewHolder {

        @BindView(R.id.view_wave)
        View waveView;

        @BindView(com.soltetec.uranus.R.id.tv_stock_name)
        TextView stockName;

        @BindView(R.id.v_stock_code)
        StockCodeView stockCodeView;

        @BindView(com.soltetec.uranus.R.id.tv_lastest_quoted_price)
        TextView lastedQuotedPriced;

        @BindView(com.soltetec.uranus.R.id.tv_quoted_price_change)
        TextView raiseDownsData;

        @BindView(R.id.cl_container)
        RelativeLayout container;

        @BindView(R.id.v_bottom_cut_line)
        View cutLine;

        OpticalStockItemViewHolder(View view) {
            super(NBApplication.getInstance(), view);
            ButterKnife.bind(this, view);
            // Unlike the touch listener, these handlers are set once per holder because they
            // resolve the row through getAdapterPosition when they fire.
            view.setOnClickListener(this::handleClick);
            view.setOnLongClickListener(v -> handleLongClick(view, v));
        }

        @SensorsDataInstrumented
        private void handleClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes back when the holder's row is no longer known to the adapter. In
            // that case the listener is skipped.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
            // The click is tracked even when no listener is set or the position is unknown.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private boolean handleLongClick(View view, View v) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemLongClick(position, view);
                // The row is marked selected only when the listener was called; nothing in this
                // adapter clears it.
                view.setSelected(true);
            }
            // Returning true consumes the long click, so no ordinary click follows it.
            return true;
        }
    }

    /**
     * 条目点击监听
     */
    public interface OnStockItemListener {
        void onItemClick(int pos);

        void onItemLongClick(int pos, View view);
    }
}

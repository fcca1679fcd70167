/*
 * Lists real-time stocks as rows whose colors show price direction, and reports row taps to an
 * optional listener. setStocks copies the given items into the adapter's own list and rebinds all
 * rows. onBindViewHolder picks one of three styles from the range text and then sets the name and
 * range. The holder binds its views through ButterKnife when it is built.
 */
package com.soltetec.newstar.module.headline.realtime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorneza.data.Stock;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.RealTimeStock;

import java.util.ArrayList;
import java.util.List;

public class RealTimeStockAdapter extends RecyclerView.Adapter<RealTimeStockAdapter.StockViewHolder> {
    /**
     * The adapter owns this list. setStocks replaces its contents, not the reference, so later
     * changes to the caller's list are not seen.
     */
    private List<RealTimeStock> stocks = new ArrayList<>();

    private OnStockClickListener stockClickListener;

    @Override
    public void onBindViewHolder(StockViewHolder holder, int position) {
        RealTimeStock realTimeStock = stocks.get(position);
        // A new listener is set on every bind so it captures this row's stock.
        holder.llStock.setOnClickListener(v -> onStockClicked(realTimeStock, v));
        // The checks run in order. Text containing the trading-suspension marker is neutral even
        // if it also has a sign; next "+" means rise and "-" means fall; null or any other text is
        // neutral. So "+2.10%" rises, "-0.50%" falls and "0.00%" is neutral.
        if (realTimeStock.range != null && realTimeStock.range.contains("停牌")) {
            bindNeutralStyle(holder);
        } else if (realTimeStock.range != null && realTimeStock.range.contains("+")) {
            bindRiseStyle(holder);
        } else if (realTimeStock.range != null && realTimeStock.range.contains("-")) {
            bindFallStyle(holder);
        } else {
            bindNeutralStyle(holder);
        }
        holder.tvStockName.setText(realTimeStock.name);
        holder.tvStockRange.setText(realTimeStock.range);
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    @Override
    public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_real_time_stock, parent, false));
    }

    public void setStocks(List<RealTimeStock> stocks) {
        // Clearing comes first, so an empty argument leaves no rows. A null argument throws at
        // addAll after the old items are already gone.
        this.stocks.clear();
        this.stocks.addAll(stocks);
        notifyDataSetChanged();
    }

    /**
     * Every style sets the same background, text colors and arrow, so a recycled row never keeps
     * the previous stock's look. Rise uses the red arrow.
     */
    private void bindRiseStyle(StockViewHolder holder) {
        holder.llStock.setBackgroundColor(holder.tvStockName.getContext().getResources().getColor(R.color.color_FCF6F3));
        holder.tvStockName.setTextColor(holder.tvStockName.getContext().getResources().getColor(R.color.color_DF1212));
        holder.tvStockRange.setTextColor(holder.tvStockRange.getContext().getResources().getColor(R.color.color_DF1212));
        holder.ivStockRange.setVisibility(View.VISIBLE);
        holder.ivStockRange.setImageResource(R.mipmap.ic_real_time_red);
    }

    private void bindFallStyle(StockViewHolder holder) {
        holder.llStock.setBackgroundColor(holder.tvStockName.getContext().getResources().getColor(R.color.color_F5FAF5));
        holder.tvStockName.setTextColor(holder.tvStockName.getContext().getResources().getColor(R.color.color_229E61));
        holder.tvStockRange.setTextColor(holder.tvStockRange.getContext().getResources().getColor(R.color.color_229E61));
        holder.ivStockRange.setVisibility(View.VISIBLE);
        holder.ivStockRange.setImageResource(R.mipmap.ic_real_time_green);
    }

    /**
     * Neutral hides the arrow, and the rise and fall styles make it visible again when a recycled
     * row needs it.
     */
    private void bindNeutralStyle(StockViewHolder holder) {
        holder.llStock.setBackgroundColor(holder.tvStockName.getContext().getResources().getColor(R.color.color_F5F6F9));
        holder.tvStockName.setTextColor(holder.tvStockName.getContext().getResources().getColor(R.color.color_606980));
        holder.tvStockRange.setTextColor(holder.tvStockRange.getContext().getResources().getColor(R.color.color_606980));
        holder.ivStockRange.setVisibility(View.GONE);
    }

    /**
     * The listener is optional, and the click is recorded with the analytics helper either way.
     */
    @SensorsDataInstrumented
    private void onStockClicked(RealTimeStock stock, View view) {
        if (stockClickListener != null) {
            stockClickListener.onStockClick(stock);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnStockClickListener(OnStockClickListener listener) {
        this.stockClickListener = listener;
    }


    /**
     * Fields are package-private so the separate binding class can assign and clear them.
     */
    class StockViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.soltetec.uranus.R.id.ll_stock)
        LinearLayout llStock;
        @BindView(com.soltetec.uranus.R.id.tv_stock_name)
        TextView tvStockName;
        @BindView(R.id.tv_stock_range)
        TextView tvStockRange;
        @BindView(R.id.iv_stock_range)
        ImageView ivStockRange;

        public StockViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnStockClickListener {
        /**
         * The parameter is declared as Stock and a RealTimeStock is passed in, so RealTimeStock
         * must be a Stock.
         */
        void onStockClick(Stock stock);
    }
}

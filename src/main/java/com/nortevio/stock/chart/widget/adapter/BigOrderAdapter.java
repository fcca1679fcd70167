/*
 * Shows a big-order summary as a RecyclerView: position 0 is a header with a buy/sell pie chart
 * and buy, sell and neutral totals, and each later position is one Bill from bigOrder.list.
 * getItemCount and onBindViewHolder both read the shared bigOrder field, and setBigOrder does not
 * notify, so the caller must trigger the refresh. The header goes through bindHeader, which fills
 * the pie via setupPie and PercentValueFormatter. Rows go through bindItem, which scales volume
 * with formatAmount and colors price and amount by trade side from ChartTheme.current.
 */
package com.nortevio.stock.chart.widget.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.model.BigOrder;
import com.nortevio.stock.chart.model.Bill;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BigOrderAdapter extends RecyclerView.Adapter {

    private final static int VIEW_TYPE_HEADER = 0;
    private final static int VIEW_TYPE_ITEM = 1;

    /**
     * Null means an empty list, because getItemCount returns 0 and nothing is bound; once set, the
     * header row exists even when list is empty.
     */
    private BigOrder bigOrder;

    /**
     * Keeps a value only if it is nonzero and at least 0.05% of buy plus sell plus neutral. For
     * example, 1 of a 3000 total gives 0.00033 and is dropped, while 2 of 3000 gives 0.00067 and
     * is kept. A total of zero or less rejects every value before the ratio is taken.
     */
    private boolean isSignificant(BigOrder.BuySellData buySellData, float value) {
        float totalValue = buySellData.sellValue + buySellData.buyValue + buySellData.neutralValue;
        return value != 0 && totalValue > 0 && (value / totalValue) >= 0.0005;
    }

    private void bindHeader(final BigOrderHeaderHolder holder, BigOrder.BuySellData buySellData) {
        // Colors come from ChartTheme.current on every bind, so a recycled header follows the
        // current theme; a null buySellData leaves the pie and value texts untouched.
        holder.applyColors();
        if (buySellData != null) {
            setupPie(holder.pieChart, buySellData);
            // Each raw value is divided by 100 and shown with no decimals in 手; for example,
            // 250000 becomes 2500手.
            holder.buyValueView.setText(NumberFormatUtil.formatScale(buySellData.buyValue / 100d, 0) + "手");
            holder.sellValueView.setText(NumberFormatUtil.formatScale(buySellData.sellValue / 100d, 0) + "手");
            holder.neutralValueView.setText(NumberFormatUtil.formatScale(buySellData.neutralValue / 100d, 0) + "手");
        }

    }

    private void bindItem(BigOrderItemHolder holder, Bill item) {
        // Resets time and price to the plain text color first; price is recolored by side at the
        // end, so this call must come before that.
        holder.tintTexts();
        holder.timeView.setText(item.getTime());
        holder.priceView.setText(NumberFormatUtil.formatScale(item.price, 2));
        // volume is integral here, so dividing by 100 drops the remainder: 12399 becomes 123
        // before unit scaling.
        String amountText = formatAmount(item.volume / 100);
        SpannableStringBuilder textAmount = new SpannableStringBuilder(amountText);

        int color;
        // Any type other than BUY or SELL, including null, falls through to the neutral color.
        if (item.type == Bill.Type.BUY) {
            color = ChartTheme.current.imageStyle.buyColor;
        } else if (item.type == Bill.Type.SELL) {
            color = ChartTheme.current.imageStyle.sellColor;
        } else {
            color = ChartTheme.current.imageStyle.neutralColor;
        }

        holder.amountView.setText(textAmount);
        holder.amountView.setTextColor(color);
        holder.priceView.setTextColor(color);
    }

    private void setupPie(PieChart pieChart, BigOrder.BuySellData bill) {

        pieChart.setUsePercentValues(true);
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Only buy and sell can get slices; the neutral total appears as text only.
        if (isSignificant(bill, bill.buyValue)) {
            entries.add(new PieEntry(bill.buyValue, "", 0));
            colors.add(ChartTheme.current.imageStyle.buyColor);
        }
        if (isSignificant(bill, bill.sellValue)) {
            entries.add(new PieEntry(bill.sellValue, "", 0));
            colors.add(ChartTheme.current.imageStyle.sellColor);
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);

        PercentValueFormatter formatter = new PercentValueFormatter();
        // groupSize is the number of slices in one pie, so the formatter labels the last slice as
        // 100 minus the earlier rounded percentages; with one slice, groupSize is 1 and that slice
        // reads 100%.
        formatter.groupSize = entries.size();
        dataSet.setValueFormatter(formatter);

        PieData chartData = new PieData(dataSet);
        chartData.setValueTextSize(11f);
        chartData.setValueTextColor(Color.WHITE);
        // Slice gap of 0.6dp converted to pixels.
        dataSet.setSliceSpace(Utils.convertDpToPixel(0.6f));
        pieChart.setData(chartData);
    }

    /**
     * Up to 9999 the number is shown as is. Up to 999499 it is shown in 万 with one decimal, up to
     * 9994999 in 万 with none, and above that in 亿 with two decimals. For example, 25000 gives 2.5
     * before the 万 suffix, and 3000000 gives 300.
     */
    private String formatAmount(long volume) {
        if (volume <= 9999) {
            return "" + volume;
        } else if (volume <= 999499) {
            return NumberFormatUtil.formatScale(volume / 10000d, 1) + "万";
        } else if (volume <= 9994999) {
            return NumberFormatUtil.formatScale(volume / 10000d, 0) + "万";
        } else {
            return NumberFormatUtil.formatScale(volume / 100000000d, 2) + "亿";
        }

    }

    private RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemView = inflater.inflate(R.layout.widget_stock_big_order_header, parent, false);
        return new BigOrderHeaderHolder(itemView);
    }

    private RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemView = inflater.inflate(R.layout.item_normal_big_order, parent, false);
        return new BigOrderItemHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // One extra position for the header.
        return bigOrder == null ? 0 : bigOrder.list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whatever the data, so item positions are offset by one.
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_HEADER ? createHeaderHolder(parent) : createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts depend on getItemViewType and onCreateViewHolder agreeing on the two view
        // types; position - 1 skips the header when indexing list.
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            BigOrderHeaderHolder header = (BigOrderHeaderHolder) holder;
            bindHeader(header, bigOrder.buySellData);
        } else {
            BigOrderItemHolder item = (BigOrderItemHolder) holder;
            bindItem(item, bigOrder.list.get(position - 1));
        }
    }

    /**
     * Only stores the reference; the caller must notify the adapter afterward.
     */
    public void setBigOrder(BigOrder bigOrder) {
        this.bigOrder = bigOrder;
    }

    /**
     * Holds the header views; chart options are set once here, and colors are set on each bind.
     */
    static class BigOrderHeaderHolder extends RecyclerView.ViewHolder {
        private final PieChart pieChart;
        private final TextView buyTitle;
        private final TextView sellTitle;
        private final TextView neutralTitle;
        private final TextView buyValueView;
        private final TextView sellValueView;
        private final TextView neutralValueView;
        private final TextView hintView;
        private final View divider;

        public BigOrderHeaderHolder(View itemView) {
            super(itemView);
            pieChart = itemView.findViewById(R.id.pie_chart);
            buyTitle = itemView.findViewById(R.id.buy_title);
            sellTitle = itemView.findViewById(R.id.sell_title);
            neutralTitle = itemView.findViewById(R.id.neutral_title);
            buyValueView = itemView.findViewById(R.id.tv_buy_value);
            sellValueView = itemView.findViewById(R.id.tv_sell_value);
            neutralValueView = itemView.findViewById(R.id.tv_neutral_value);
            hintView = itemView.findViewById(R.id.tv_hint);
            divider = itemView.findViewById(R.id.line);
            setupChart();
        }

        /**
         * Draws a bare pie with no hole, center text, legend or description, and it ignores taps
         * and rotation, so only slices and their percent labels show.
         */
        private void setupChart() {
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().setEnabled(false);
            pieChart.setDrawCenterText(false);
            pieChart.setDrawHoleEnabled(false);
            pieChart.getLegend().setEnabled(false);
            pieChart.setHighlightPerTapEnabled(false);
            pieChart.setRotationEnabled(false);
        }

        public void applyColors() {
            buyTitle.setTextColor(ChartTheme.current.textStyle.textColor);
            sellTitle.setTextColor(ChartTheme.current.textStyle.textColor);
            neutralTitle.setTextColor(ChartTheme.current.textStyle.textColor);
            buyValueView.setTextColor(ChartTheme.current.textStyle.textColor);
            sellValueView.setTextColor(ChartTheme.current.textStyle.textColor);
            neutralValueView.setTextColor(ChartTheme.current.textStyle.textColor);
            hintView.setTextColor(ChartTheme.current.textStyle.hintColor);
            divider.setBackgroundColor(ChartTheme.current.textStyle.lineColor);
        }
    }

    /**
     * Holds a row's views; tintTexts covers only time and price, and bindItem sets the amount
     * color.
     */
    static class BigOrderItemHolder extends RecyclerView.ViewHolder {

        private final TextView timeView;
        private final TextView priceView;
        private final TextView amountView;

        public BigOrderItemHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            priceView = itemView.findViewById(R.id.tv_deal_price);
            amountView = itemView.findViewById(R.id.tv_deal_amount);
        }

        public void tintTexts() {
            timeView.setTextColor(ChartTheme.current.textStyle.textColor);
            priceView.setTextColor(ChartTheme.current.textStyle.textColor);
        }
    }
}

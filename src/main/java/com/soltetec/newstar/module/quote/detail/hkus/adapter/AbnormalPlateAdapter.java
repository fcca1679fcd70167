/*
 * Binds alert rows, each showing an alert time, a plate name, an alert type label and a row of at
 * least three stock cells built by hand. Only rows whose rule id is "1" have a clickable time.
 * Clicking it marks that row alone as selected in the shared list, redraws every row and tells the
 * listener. Tapping a filled stock cell opens that stock's detail page, while padded blank cells
 * only record the click.
 */
package com.soltetec.newstar.module.quote.detail.hkus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.lorneza.data.Stock;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.detail.hkus.alert.AlertType;
import com.soltetec.newstar.support.utils.FormatUtils;
import com.soltetec.newstar.support.utils.QuoteColorUtils;
import com.soltetec.newstar.support.widget.CommonViewHolder;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.ggt.httpprovider.data.QuoteAlarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AbnormalPlateAdapter extends BaseNewsAdapter<QuoteAlarm> {

    /**
     * Optional; when it is null, time clicks still update the selection but no one is told.
     */
    private AlarmClickListener listener2;
    private LayoutInflater inflater;
    /**
     * Shared by every bind and formats in the device's default time zone.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");


    /**
     * Sets isSelected true only on the entry that indexOf finds equal to the given alarm and false
     * on all others, so at most one row stays selected; an empty list is left untouched.
     */
    private void updateSelection(QuoteAlarm alarm) {
        List<QuoteAlarm> data = getData();
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            data.get(i).isSelected = i == data.indexOf(alarm);
        }
    }
    /**
     * A positive value gets a leading plus, while zero and negative values get none; any
     * exception, such as unboxing a null value, yields "--".
     */
    private String formatPercent(Double value) {
        try {
            String price = NumberFormatUtil.formatScale(value, 2) + "%";
            if (value > 0) {
                price = "+" + price;
            }
            return price;
        } catch(Exception e) {
            return "--";
        }
    }

    private String formatTime(long millisTimestamp) {
        if(millisTimestamp == 0) {
            return "--";
        }
        // The value is multiplied by 1000, so it is read as seconds since the epoch, then shown as
        // hours and minutes.
        Date date = new Date(millisTimestamp * 1000);
        return timeFormat.format(date);
    }

    public void setOnAlarmClickListener(AlarmClickListener listener) {
        this.listener2 = listener;
    }

    @Override
    public int getItemCount() {
        // Overrides the base count, so this list shows no footer row.
        return items.size();
    }

    @Override
    protected int getLayoutId() {
        return com.soltetec.newstar.R.layout.item_abnormal_plate;
    }

    @Override
    protected void convert(CommonViewHolder holder, QuoteAlarm item) {

        Context context = holder.itemView.getContext();
        context.getResources();
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        List<QuoteAlarm.AlarmStock> alarmStocks = item.Stocks;
        TextView timeText = (TextView) holder.getView(R.id.tv_time);
        holder.setText2(R.id.tv_time, formatTime(item.AlarmTime));
        holder.setText2(R.id.tv_plate_name, FormatUtils.orDashIfEmpty(item.InstrumentName));
        holder.setText2(com.soltetec.newstar.R.id.tv_plate_sub_name, AlertType.getValueByType(item.RuleSubType));

        // Only rule "1" rows take part in selection; other rows are drawn disabled and never
        // selected.
        if ("1".equals(item.RuleId)) {
            timeText.setSelected(item.isSelected);
            timeText.setEnabled(true);
        } else {
            timeText.setEnabled(false);
            timeText.setSelected(false);
        }

        if (timeText.isEnabled()) {
            // The selection is changed before notifyDataSetChanged, so the redraw shows the new
            // highlight.
            timeText.setOnClickListener(v -> {
                updateSelection(item);
                notifyDataSetChanged();
                if (listener2 != null) {
                    listener2.onAlarmClick(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        LinearLayout gridLayout  = (LinearLayout) holder.getView(com.soltetec.newstar.R.id.grid_layout);

        int margin = DensityUtils.dp2px(9);
        int marginBot = DensityUtils.dp2px(11);
        // Cells are cleared before the empty check, so a reused holder never keeps the previous
        // row's stocks.
        gridLayout.removeAllViews();
        if (alarmStocks == null || alarmStocks.isEmpty()) {
            return;
        }

        // Works on a copy, so removing the plate entry leaves item.Stocks intact.
        List<QuoteAlarm.AlarmStock> removed = new ArrayList<>();
        removed.addAll(alarmStocks);

        // 首项为板块本身时去掉，不足3个时补空位
        QuoteAlarm.AlarmStock alarmStock = removed.get(0);
        if ("PLATE".equals(alarmStock.Market) || "PLATE".equals(alarmStock.Exchange)) {
            removed.remove(0);
        }
        // Padding only fills up to three. For example, four stocks led by a plate entry leave
        // three and add no blanks, while two stocks led by a plate entry leave one and add two
        // blanks. Longer lists are shown in full.
        int count = removed.size();
        for (int i = 0; i < 3 - count; i++) {
            removed.add(new QuoteAlarm.AlarmStock());
        }

        for (int i = 0; i < removed.size(); i++) {
            QuoteAlarm.AlarmStock stock = removed.get(i);
            View itemView = inflater.inflate(com.soltetec.newstar.R.layout.item_abnormal_sub_gridview, null, false);
            TextView stockName = itemView.findViewById(R.id.tv_name);
            TextView stockPriceLimit = itemView.findViewById(com.soltetec.newstar.R.id.tv_stock_rate);
            RelativeLayout container = itemView.findViewById(R.id.rl_stock_container);

            // A padded blank has no name, and TextUtils.isEmpty also treats a null name as empty,
            // so such cells are cleared and made transparent.
            if (TextUtils.isEmpty(stock.Name)) {
                container.setBackgroundColor(Color.TRANSPARENT);
                stockName.setText("");
                stockPriceLimit.setText("");
                itemView.setOnClickListener( v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
            }  else {
                stockName.setText(FormatUtils.orDashIfEmpty(stock.Name));
                stockPriceLimit.setText(formatPercent(stock.PriceLimit));
                stockPriceLimit.setTextColor(QuoteColorUtils.getQuoteColor(context, stock.PriceLimit));
                itemView.setOnClickListener(v -> {
                    // Builds a minimal Stock from the cell's exchange, market, symbol and name for
                    // the detail page.
                    Stock target = new Stock();
                    target.exchange = stock.Exchange;
                    target.market = stock.Market;
                    target.symbol = stock.Symbol;
                    target.name = stock.Name;
                    context.startActivity(QuotationDetailActivity.createParcelableIntent(
                            context,
                            target,
                            "other"
                    ));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            // Zero width with weight 1 splits the row evenly among the cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.rightMargin = margin;
            params.bottomMargin = marginBot;
            gridLayout.addView(itemView, params);
        }
    }

    /**
     * Receives the alarm whose time was clicked, after the selection has been updated.
     */
    public interface AlarmClickListener {
        void onAlarmClick(QuoteAlarm alarm);
    }
}

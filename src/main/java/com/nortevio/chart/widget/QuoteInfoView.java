/*
 * Fills and styles the marker pop-up for a candle ChartView, showing the highlighted point's high,
 * low, open, close, change, change percent, time and volume. refreshContent takes the point from
 * the entry's data and the reference price from the chart view's previous point. It then colours
 * each price up, level or down against that reference. Label and background colours are applied
 * once in the constructor, and the vertical offset comes from the chart's label height, read on
 * first use.
 */
package com.nortevio.chart.widget;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.lifecycle.ChartLifecycle;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.theme.ChartTheme.HighlightStyle;
import com.nortevio.chart.util.ChartFormat;
import com.nortevio.chart.util.DecimalMath;
import com.nortevio.chart.view.ChartView;
import com.newchart.charting.components.MarkerView;
import com.newchart.charting.data.Entry;

import com.newchart.charting.highlight.Highlight;

import org.joda.time.DateTime;

public class QuoteInfoView extends MarkerView{
    private ChartView chartView;
    private TextView highValue;
    private TextView lowValue;
    private TextView openValue;
    private TextView closeValue;
    private TextView updropValue;
    private TextView updropPercentValue;
    private TextView timeText;
    private TextView volumeValue;
    private View volumeLabel;
    // Integer.MIN_VALUE marks the offset as not yet computed
    private float cachedYOffset = Integer.MIN_VALUE;

    public QuoteInfoView(ChartView chartView) {
        super(chartView.getContext(), R.layout.td_widget_stock_quote_info);
        this.chartView = chartView;
        highValue = (TextView) findViewById(R.id.tv_high_value);
        lowValue = (TextView) findViewById(R.id.tv_low_value);
        openValue = (TextView) findViewById(R.id.tv_open_value);
        closeValue = (TextView) findViewById(R.id.tv_close_value);
        updropValue = (TextView) findViewById(R.id.tv_updrop_value);
        updropPercentValue = (TextView) findViewById(R.id.tv_updrop_percent_value);
        timeText = (TextView) findViewById(R.id.tv_time);
        volumeValue = findViewById(R.id.tv_volume_value);
        volumeLabel = findViewById(R.id.tv_volume_label);
        applyTheme();
    }

    /**
     * Day, week and month candle types show a date only, as year/month/day. Every other type shows
     * month/day with hours and minutes.
     */
    private static String formatTime(LineType2 type, DateTime time) {
        String partton = "MM/dd HH:mm";
        if (type == LineType2.k1d || type == LineType2.k1w || type == LineType2.k1M) {
            partton = "yyyy/MM/dd";
        }
        return time.toString(partton);
    }

    /**
     * Labels use lineColor, the time uses borderColor, and the box is a rectangle filled with
     * backgroundColor. These are set once, so later theme changes do not reach an existing marker.
     */
    private void applyTheme() {
        HighlightStyle hls = ChartTheme.defaultTheme.highlightStyle;
        ((TextView) findViewById(R.id.tv_time)).setTextColor(hls.borderColor);
        ((TextView) findViewById(R.id.tv_high_label)).setTextColor(hls.lineColor);
        ((TextView) findViewById(R.id.tv_low_label)).setTextColor(hls.lineColor);
        ((TextView) findViewById(R.id.tv_open_label)).setTextColor(hls.lineColor);
        ((TextView) findViewById(R.id.tv_close_label)).setTextColor(hls.lineColor);
        ((TextView) findViewById(R.id.tv_updrop_label)).setTextColor(hls.lineColor);
        ((TextView) findViewById(R.id.tv_updrop_percent_label)).setTextColor(hls.lineColor);
        ((TextView) findViewById(R.id.tv_volume_label)).setTextColor(hls.lineColor);

        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setColor(hls.backgroundColor);
        setBackgroundDrawable(shapeDrawable);
    }

    @Override
    public void b() {
        super.b();
        setVisibility(View.GONE);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Integer xIdx = e.getXIndex();
        if (xIdx == null) return;
        // Unlike the average marker, the point itself is read from the entry's data. The previous
        // point, when needed, comes from the chart view by index.
        ChartPoint item = (ChartPoint) e.getData();
        float preClose = 0;
        // The first point has no earlier candle, so its own open is the reference. Every
        // later point uses the previous point's close.
        if (xIdx == 0) {
            preClose = item.open;
        } else {
            ChartPoint preItem = chartView.getSignalInfo(xIdx - 1);
            preClose = preItem.close;
        }
        HighlightStyle hls = ChartTheme.defaultTheme.highlightStyle;
        int upColor = hls.accentColor;
        int midColor = hls.accentSecondary;
        int downColor = hls.accentTertiary;

        // Each price is coloured three ways against the reference. With a reference of 10.5, a
        // high of 10.8 is up, a low of 10.5 is level, and an open of 10.2 is down.
        int highColor = item.high > preClose ? upColor : (item.high == preClose ? midColor : downColor);
        int lowColor = item.low > preClose ? upColor : (item.low == preClose ? midColor : downColor);
        int openColor = item.open > preClose ? upColor : (item.open == preClose ? midColor : downColor);
        int closeColor = item.close > preClose ? upColor : (item.close == preClose ? midColor : downColor);

        // Decimal digits come from the category for the adapter's current code, so all four prices
        // and the change share one scale.
        int scale = CategoryProvider.getCategory(chartView.getAdapter().getCode()).getDecimalDigits();
        highValue.setText(DecimalMath.formatScale(item.high, scale));
        highValue.setTextColor(highColor);

        lowValue.setText(DecimalMath.formatScale(item.low, scale));
        lowValue.setTextColor(lowColor);

        openValue.setText(DecimalMath.formatScale(item.open, scale));
        openValue.setTextColor(openColor);

        closeValue.setText(DecimalMath.formatScale(item.close, scale));
        closeValue.setTextColor(closeColor);

        // The change is the close less the reference. When source text is present, it is shown
        // unchanged as the percent; only an empty or null source triggers recomputation. For
        // example, close 10.5 and reference 10.0 give a change of 0.5 and a ratio of 0.5 to 10.0.
        float drop = ChartFormat.subtract(item.close, preClose);
        String dropStr = item.source;
        if (TextUtils.isEmpty(dropStr)) {
            dropStr = ChartFormat.formatRatioPercent(drop, preClose);
        }
        // The change colour follows the sign of drop. The percent text takes the same colour even
        // when its text comes from source.
        int color = drop > 0 ? upColor : (drop == 0 ? midColor : downColor);
        updropValue.setText(DecimalMath.formatScale(drop, scale));
        updropValue.setTextColor(color);

        updropPercentValue.setText(dropStr);
        updropPercentValue.setTextColor(color);

        // The time pattern depends on the adapter's chart type at refresh time, chosen by
        // formatTime.
        timeText.setText(formatTime(chartView.getAdapter().getChartType(), item.time));

        volumeValue.setText(DecimalMath.formatScale(item.volume, 0));
        volumeValue.setTextColor(hls.accentSecondary);
        String type = CategoryProvider.getCategory(chartView.getAdapter().getCode()).getMarket();
        // Markets listed in the ChartLifecycle tags hide the volume row. Every other market shows
        // it again, since a marker refreshed earlier may have hidden it.
        if (ChartLifecycle.getTags().contains(type)){
            volumeValue.setVisibility(GONE);
            volumeLabel.setVisibility(GONE);
        } else {
            volumeValue.setVisibility(VISIBLE);
            volumeLabel.setVisibility(VISIBLE);
        }
        
    }

    @Override
    public int getYOffset() {
        // The label height is read on the first call and cached, so later changes to it are not
        // picked up. The value is truncated to an int on return.
        if (cachedYOffset == Integer.MIN_VALUE) {
            cachedYOffset = chartView.getLabelHeight();
        }
        return (int) cachedYOffset;
    }

    @Override
    public int getXOffset() {
        return 0;
    }
}

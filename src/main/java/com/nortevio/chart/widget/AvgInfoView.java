/*
 * Fills and styles a marker pop-up for an AvgChartView. The constructor inflates the layout,
 * caches its views and paints the fixed colours once. refreshContent then writes the highlighted
 * point's time, price, change, change percent, volume and average, colouring them against the
 * category's previous close. The chart view supplies the point data, the category code and the
 * label height used as the vertical offset.
 */
package com.nortevio.chart.widget;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.lifecycle.ChartLifecycle;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.theme.ChartTheme.HighlightStyle;
import com.nortevio.chart.util.ChartFormat;
import com.nortevio.chart.util.DecimalMath;
import com.nortevio.chart.view.AvgChartView;
import com.newchart.charting.components.MarkerView;
import com.newchart.charting.data.Entry;

import com.newchart.charting.highlight.Highlight;

import org.joda.time.base.AbstractDateTime;

public class AvgInfoView extends MarkerView {
    private AvgChartView chartView;

    TextView priceValue;
    TextView updropValue;
    TextView timeText;
    TextView updropPercentValue;
    TextView volumeValue;
    View volumeLabel;
    TextView avgLabel;
    TextView avgValue;
    // Integer.MIN_VALUE marks the offset as not yet computed
    private float cachedYOffset = Integer.MIN_VALUE;

    public AvgInfoView(AvgChartView context) {
        super(context.getContext(), R.layout.td_widget_stock_avg_info);
        this.chartView = context;
        priceValue = (TextView) findViewById(R.id.tv_price_value);
        updropValue = (TextView) findViewById(R.id.tv_updrop_value);
        timeText = (TextView) findViewById(R.id.tv_time);
        updropPercentValue = (TextView) findViewById(R.id.tv_updrop_percent_value);
        volumeValue = (TextView) findViewById(R.id.tv_volume_value);
        volumeLabel = findViewById(R.id.tv_volume_label);
        avgLabel = findViewById(R.id.tv_avg_label);
        avgValue = findViewById(R.id.tv_avg_value);
        applyTheme();
    }

    /**
     * Turns a zero into "--" so an unset average does not print as 0. Any other value is formatted
     * to scale digits.
     */
    private String formatValue(float value, int scale) {
        if (value == 0) {
            return "--";
        }
        return DecimalMath.formatScale(value, scale);
    }

    /**
     * Theme colours are read once here, so a later change to ChartTheme.defaultTheme does not
     * restyle an existing marker. The value views get their colours on each refresh instead.
     */
    private void applyTheme() {
        HighlightStyle hls = ChartTheme.defaultTheme.highlightStyle;
        ((TextView) findViewById(R.id.tv_time)).setTextColor(hls.borderColor);
        ((TextView) findViewById(R.id.tv_price_label)).setTextColor(hls.lineColor);
        ((TextView) findViewById(R.id.tv_updrop_label)).setTextColor(hls.lineColor);
        ((TextView) findViewById(R.id.tv_updrop_percent_label)).setTextColor(hls.lineColor);
        ((TextView) findViewById(R.id.tv_volume_label)).setTextColor(hls.lineColor);
        avgLabel.setTextColor(hls.lineColor);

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

        // The point comes from the chart view by x index, not from the entry's own data.
        ChartPoint item = chartView.getSignalInfo(e.getXIndex());

        float preClose = CategoryProvider.getCategory(chartView.getAdapter().getCode()).getPreClose();
        float price = item.close;
        AbstractDateTime time = item.time;
        int scale = CategoryProvider.getCategory(chartView.getAdapter().getCode()).getDecimalDigits();
        HighlightStyle hls = ChartTheme.defaultTheme.highlightStyle;
        // A price equal to the previous close counts as up: with both at 10.0 the values take
        // accentColor, and only a lower price, say 9.9, takes accentTertiary.
        int color = price >= preClose ? hls.accentColor : hls.accentTertiary;

        timeText.setText(time.toString("MM/dd HH:mm"));
        priceValue.setText(DecimalMath.formatScale(price, scale));
        priceValue.setTextColor(color);

        updropValue.setText(DecimalMath.formatScale(ChartFormat.subtract(price, preClose), scale));
        updropValue.setTextColor(color);

        updropPercentValue.setText(ChartFormat.formatDiffPercent(price, preClose));
        updropPercentValue.setTextColor(color);

        // Volume is formatted with no decimal digits and always uses the secondary accent,
        // whatever the price direction.
        volumeValue.setText(DecimalMath.formatScale(item.volume, 0));
        volumeValue.setTextColor(hls.accentSecondary);

        // An average of -1 or less hides both the label and the value. An average of exactly 0
        // stays visible but prints "--".
        if (item.average > -1) {
            avgLabel.setVisibility(VISIBLE);
            avgValue.setVisibility(VISIBLE);
            avgValue.setText(formatValue(item.average, scale));
            avgValue.setTextColor(color);
        } else {
            avgLabel.setVisibility(GONE);
            avgValue.setVisibility(GONE);
        }
        String type = CategoryProvider.getCategory(chartView.getAdapter().getCode()).getMarket();
        // Markets listed in the ChartLifecycle tags show no volume. Every other market restores
        // the volume row, since the same marker is refreshed again and a row hidden earlier would
        // otherwise stay hidden.
        if (ChartLifecycle.getTags().contains(type)) {
            volumeValue.setVisibility(GONE);
            volumeLabel.setVisibility(GONE);
        } else {
            volumeValue.setVisibility(VISIBLE);
            volumeLabel.setVisibility(VISIBLE);
        }

    }

    @Override
    public int getYOffset() {
        // The label height is fetched on the first call and kept. The stored float is truncated to
        // an int on each return.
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

/*
 * Shows the popup for a highlighted point on an AvgChartView: time, close, avg value, change
 * percent and volume, colored up or down against the adapter's pre-close. bindChart must run
 * before any highlight reaches b, because b reads the chart's adapter for the pre-close, decimal
 * digits and volume unit. Colors and the background come from ChartTheme.current, applied at
 * construction through applyTheme.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.DisplayUtil;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.nortevio.stock.chart.view.AvgChartView;
import com.github.mikephil.charting.c.d_2;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import org.joda.time.base.AbstractDateTime;

public class AvgMarkView extends MarkerView {
    TextView timeText;
    TextView priceText;
    TextView changeText;
    TextView percentText;
    TextView volumeText;
    RelativeLayout priceContainer;
    private AvgChartView chartView;
    /**
     * When true, bindChart hides the price container.
     */
    Boolean hidden = false;

    public AvgMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_stock_avg_mark_view, this);
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        timeText = (TextView) findViewById(R.id.tv_time);
        priceText = (TextView) findViewById(R.id.tv_price_value);
        changeText = (TextView) findViewById(R.id.tv_updrop_value);
        percentText = (TextView) findViewById(R.id.tv_updrop_percent_value);
        volumeText = (TextView) findViewById(R.id.tv_changed_value);
        priceContainer = (RelativeLayout) findViewById(R.id.rl_avg_price_container);
    }

    @Override
    public boolean c() {
        return true;
    }

    /**
     * A null entry or highlight hides the marker; otherwise the entry's data is cast to QuoteData
     * without a check.
     */
    @Override
    public void b(Entry e, d_2 highlight) {
        if (e == null || highlight == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            QuoteData data = (QuoteData) e.getData();
            float baseClose = chartView.getAdapter().getPreClose();
            // The price row shows the quote's close and the tv_updrop_value row shows data.avg,
            // both using the adapter's decimal digits.
            float avgPrice = data.close;
            float avgValue = data.avg;
            AbstractDateTime time = data.tradeDate;
            ChartTheme.VolumeStyle volumeStyle = ChartTheme.current.volumeStyle;
            // A close equal to the pre-close counts as up: close 10.00 against pre-close 10.00
            // uses upColor.
            int colorTheme = avgPrice >= baseClose ? volumeStyle.upColor : volumeStyle.downColor;
            timeText.setText(time.toString("HH:mm"));
            priceText.setText(NumberFormatUtil.formatScale(avgPrice, chartView.getAdapter().getDecimalDigits()));
            priceText.setTextColor(colorTheme);
            changeText.setText(NumberFormatUtil.formatScale(avgValue, chartView.getAdapter().getDecimalDigits()));
            changeText.setTextColor(colorTheme);
            // The percent is formatted to 2 digits against the same pre-close used for the color.
            percentText.setText(ChartFormatter.formatCloseChange(data, baseClose, 2));
            percentText.setTextColor(colorTheme);
            volumeText.setText(ChartFormatter.formatWithUnit(data.volume, 2, chartView.getAdapter().getCategoryInfo().getVolumnUnit()));
        }
    }

    /**
     * Stores the chart, applies the hidden flag to the price container, then registers this view
     * as the chart's marker.
     */
    public void bindChart(AvgChartView chartView, boolean hidden) {
        this.chartView = chartView;
        this.hidden = hidden;
        // 隐藏均价区域
        if (priceContainer != null) {
            priceContainer.setVisibility(this.hidden ? View.GONE : View.VISIBLE);
        }
        chartView.setMarkerView(this);
    }

    public void applyTheme() {
        ChartTheme.VolumeStyle volumeStyle = ChartTheme.current.volumeStyle;

        ((TextView) findViewById(R.id.tv_time)).setTextColor(volumeStyle.lineColor);
        ((TextView) findViewById(R.id.tv_price_label)).setTextColor(volumeStyle.labelColor);
        ((TextView) findViewById(R.id.tv_updrop_label)).setTextColor(volumeStyle.labelColor);

        View contentView = findViewById(R.id.ll_marker_content);
        // Rebuilt on every call from the theme's background and border colors and 1dp converted to
        // pixels, so calling applyTheme again after a theme change repaints it.
        setBackgroundDrawable(new ShapeDrawable(new EventCache(contentView, volumeStyle.backgroundColor, volumeStyle.borderColor, DisplayUtil.dpToPx(getResources(), 1f))));
    }
}

/*
 * Fills the marker popup for a highlighted candle with its high, low, open and close prices,
 * change, change percent, volume, and either turnover or amplitude. b receives the highlighted
 * entry, reads its QuoteData and takes the previous close from the chart's adapter. Each value is
 * then colored by whether it is above, equal to or below that previous close. setChartView or
 * setChartViewWithOffset must run before the first highlight, since b dereferences chartView.
 * setType selects the last field's label and formula, and applyTheme sets the label colors and the
 * popup background.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.util.DisplayUtil;
import com.nortevio.stock.chart.util.FloatCompare;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.nortevio.stock.chart.view.ChartView;
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder;
import com.github.mikephil.charting.c.d_2;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

public class KlineMarkView extends MarkerView {

    TextView highValue;
    TextView lowValue;
    TextView openValue;
    TextView closeValue;
    TextView updropValue;
    TextView updropPercentValue;
    TextView changedValue;
    TextView changedPercentValue;
    TextView changedPercentLabel;
    /**
     * Defaults to INDIVIDUAL, so the last field shows turnover until setType says otherwise.
     */
    private QuotationType quotationType = QuotationType.INDIVIDUAL;
    private ChartView chartView;

    public KlineMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KlineMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflate first, because both bindViews and applyTheme look views up in the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.widget_stock_kline_mark_view, this);
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        highValue = (TextView) findViewById(R.id.tv_high_value);
        lowValue = (TextView) findViewById(R.id.tv_low_value);
        openValue = (TextView) findViewById(R.id.tv_open_value);
        closeValue = (TextView) findViewById(R.id.tv_close_value);
        updropValue = (TextView) findViewById(R.id.tv_updrop_value);
        updropPercentValue = (TextView) findViewById(R.id.tv_updrop_percent_value);
        changedValue = (TextView) findViewById(R.id.tv_changed_value);
        changedPercentValue = (TextView) findViewById(R.id.tv_changed_percent_value);
        changedPercentLabel = (TextView) findViewById(R.id.tv_changed_percent_label);
    }

    @Override
    public void b(Entry e, d_2 highlight) {
        // A cleared highlight hides the popup instead of showing stale values.
        if (e == null || highlight == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // The entry's payload must be a QuoteData and the adapter a ChartDataBuilder; the previous
        // close is resolved for this entry's x position.
        QuoteData quoteData = (QuoteData) e.getData();
        float preClose = ((ChartDataBuilder) chartView.getAdapter()).resolvePreClose(quoteData, e.getX());
        int upColor = ChartTheme.current.volumeStyle.upColor;
        int downColor = ChartTheme.current.volumeStyle.downColor;
        int highColor = ChartTheme.current.volumeStyle.textColor;
        // Approximately equal to the previous close gives the neutral text color, above gives up
        // and below gives down: with a close of 10.00, a high of 10.50 is upColor and a low of
        // 9.80 is downColor.
        highColor = FloatCompare.approxEquals(quoteData.high, preClose) ? highColor
                : (quoteData.high > preClose ? upColor : downColor);
        int lowColor = ChartTheme.current.volumeStyle.textColor;
        lowColor = FloatCompare.approxEquals(quoteData.low, preClose) ? lowColor
                : (quoteData.low > preClose ? upColor : downColor);
        int openColor = ChartTheme.current.volumeStyle.textColor;
        openColor = FloatCompare.approxEquals(quoteData.open, preClose) ? openColor
                : (quoteData.open > preClose ? upColor : downColor);
        int closeColor = ChartTheme.current.volumeStyle.textColor;
        closeColor = FloatCompare.approxEquals(quoteData.close, preClose) ? closeColor
                : (quoteData.close > preClose ? upColor : downColor);
        // Every price uses the adapter's decimal-digit count.
        int decimalDigits = chartView.getAdapter().getDecimalDigits();
        highValue.setText(NumberFormatUtil.formatScale(quoteData.high, decimalDigits));
        highValue.setTextColor(highColor);
        lowValue.setText(NumberFormatUtil.formatScale(quoteData.low, decimalDigits));
        lowValue.setTextColor(lowColor);
        openValue.setText(NumberFormatUtil.formatScale(quoteData.open, decimalDigits));
        openValue.setTextColor(openColor);
        closeValue.setText(NumberFormatUtil.formatScale(quoteData.close, decimalDigits));
        closeValue.setTextColor(closeColor);
        float changePercent = ChartFormatter.calcRatio(quoteData.close, preClose);
        String changePercentText = ChartFormatter.formatChangePercent(quoteData.close, preClose);
        // The change color uses an exact sign test on the ratio, not the approximate comparison
        // used for the prices; the same ratio also feeds the change value text.
        int changeColor = changePercent > 0 ? upColor : changePercent == 0 ? ChartTheme.current.volumeStyle.textColor : downColor;
        updropValue.setText(ChartFormatter.formatChange(changePercent, true, decimalDigits));
        updropValue.setTextColor(changeColor);
        updropPercentValue.setText(changePercentText);
        updropPercentValue.setTextColor(changeColor);
        // Volume is shown with 2 decimals and the category's volume unit.
        changedValue.setText(ChartFormatter.formatWithUnit(quoteData.volume, 2, chartView.getAdapter().getCategoryInfo().getVolumnUnit()));
        // Index quotes show amplitude derived from the quote and previous close; other types show
        // volume against shareOut, or "--" when no positive share count is known.
        if (quotationType == QuotationType.INDEX) {
            changedPercentValue.setText(ChartFormatter.formatAmplitudeDefault(quoteData,preClose));
        } else {
            double shareOut = chartView.getAdapter().getCategoryInfo().shareOut;
            if (shareOut <= 0.0) {
                changedPercentValue.setText("--");
            } else {
                changedPercentValue.setText(ChartFormatter.formatPercent(quoteData.volume, shareOut));
            }
        }
    }

    public void setChartView(ChartView view) {
        this.chartView = view;
        // Registers this view as the chart's marker; it must run before any highlight reaches b.
        view.setMarkerView(this);
    }

    public void setChartViewWithOffset(ChartView view, com.github.mikephil.charting.components.d_2 offset) {
        this.chartView = view;
        view.setMarkerView(this, offset);
    }

    public void applyTheme() {
        // Labels take labelColor and the two volume-based values the plain textColor; the price
        // and change values are colored per highlight in b.
        int labelColor = ChartTheme.current.volumeStyle.labelColor;
        int textColor = ChartTheme.current.volumeStyle.textColor;
        ((TextView) findViewById(R.id.tv_high_label)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.tv_low_label)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.tv_open_label)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.tv_close_label)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.tv_updrop_label)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.tv_updrop_percent_label)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.tv_changed_label)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.tv_changed_percent_label)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.tv_changed_value)).setTextColor(textColor);
        ((TextView) findViewById(R.id.tv_changed_percent_value)).setTextColor(textColor);
        // The popup background is an EventCache shape around the content view, using the theme's
        // background and border colors and a 1dp width.
        View view = findViewById(R.id.ll_marker_content);
        setBackgroundDrawable(new ShapeDrawable(new EventCache(view,
                ChartTheme.current.volumeStyle.backgroundColor,
                ChartTheme.current.volumeStyle.borderColor,
                DisplayUtil.dpToPx(getResources(), 1))));
    }

    @Override
    public boolean c() {
        return true;
    }

    public void setType(QuotationType type) {
        this.quotationType = type;
        // "换手" labels turnover for INDIVIDUAL and "振幅" labels amplitude for INDEX; other types
        // leave the label unchanged while b still takes the turnover branch.
        if (type == QuotationType.INDIVIDUAL) {
            changedPercentLabel.setText("换手");
        } else if (type == QuotationType.INDEX) {
            changedPercentLabel.setText("振幅");
        }
    }
}

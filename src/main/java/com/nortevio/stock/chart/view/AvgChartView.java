/*
 * Draws an intraday price line whose vertical range is centred on the previous close, so the left
 * axis shows prices and the right axis shows percent change from that close. The adapter supplies
 * the close, the day's high and low, the decimal digits and the time labels. prepareData turns
 * these, plus an optional custom min/max, into both axis bounds and reports each new pair to an
 * optional listener. setCustomRange, prepareData and notifyMaxMinChanged share the last reported
 * bounds to decide when a refresh or a callback is due. A tooltip renderer is created lazily on
 * the first draw that has items; it receives every touch and is drawn on top of the chart.
 */
package com.nortevio.stock.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortevio.stock.chart.candle.TextLabelRenderer;
import com.nortevio.stock.chart.candle.ValueLabelRenderer;
import com.nortevio.stock.chart.candle.XAxisTickRenderer;
import com.nortevio.stock.chart.tooltip.TooltipRenderer;
import com.nortevio.stock.chart.format.DecimalPlacesFormatter;
import com.nortevio.stock.chart.interaction.ChartGestureHandler;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.theme.ChartTheme.KlineStyle;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.nortevio.stock.chart.view.chartdata.TrendChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;

public class AvgChartView<T extends TrendChart> extends ChartView<T>
        implements ChartGestureHandler.GestureObserver {
    /**
     * Static and 0, so the padding factor (1 + yPaddingRatio) is 1 and the range reaches exactly
     * to the farther extreme.
     */
    private static float yPaddingRatio = 0;
    private TextLabelRenderer priceRenderer;
    private ValueLabelRenderer lineRenderer;
    private TooltipRenderer labelRenderer;
    private TooltipRenderer.OnTooltipClickListener labelClickListener = null;
    private OnMaxMinChangeListener maxMinChangeListener = null;
    private XAxis xAxis;
    /**
     * When set, these bounds can only widen the range built from the data in prepareData, never
     * narrow it.
     */
    private Float customMin = null;
    private Float customMax = null;
    /**
     * The bounds last sent to the listener; 0 until a listener has received a callback, and reset
     * to 0 by resetCustomRange.
     */
    private float lastMinValue = 0;
    private float lastMaxValue = 0;
    /**
     * Data range before the custom bounds and the centring on the previous close are applied.
     */
    private float avgMax = 0;
    private float avgMin = 0;
    /**
     * Set to true when prepareData sees a previous close of 0; only resetCustomRange sets it back
     * to false.
     */
    public boolean flatAverage = false;

    public AvgChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The last values are stored only when a listener exists. With no listener they stay 0, so
     * setCustomRange keeps asking for a refresh unless the new bounds are both 0.
     */
    private void notifyMaxMinChanged(float max, float min) {
        if (lastMinValue != min || lastMaxValue != max) {
            OnMaxMinChangeListener maxMinChangeListener = this.maxMinChangeListener;
            if (maxMinChangeListener != null) {
                lastMaxValue = max;
                lastMinValue = min;
                maxMinChangeListener.onMaxMinChanged(max, min);
            }
        }
    }

    /**
     * Returns the entry's trade time as HH:mm, but only once the adapter has a line type;
     * otherwise the label is empty.
     */
    private String formatTradeTime(Entry e, com.github.mikephil.charting.components.AxisBase va) {
        final QuoteData quoteData = (QuoteData) e.getData();
        if (quoteData != null && chartAdapter != null && chartAdapter.getLineType() != null) {
            return quoteData.tradeDate.toString("HH:mm");
        }
        return "";
    }

    /**
     * Rounds to two decimals, then formats it as a percent change from the previous close.
     * Example: value 10.5 with close 10 is formatted from a change of +0.5 on 10. It returns an
     * empty label for a close of 0 or a NaN value, which would give no usable ratio.
     */
    private String formatRightAxisValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        if (getAdapter() != null && getAdapter().getPreClose() != 0 && !Float.isNaN(value)) {
            value = (float) NumberFormatUtil.roundTo(value, 2);
            return ChartFormatter.formatPercentChange(value, getAdapter().getPreClose(), 2);
        }
        return "";
    }

    /**
     * Stores the bounds, then asks the adapter to rebuild only when they differ from the last
     * reported range, so prepareData can widen the axes with them.
     */
    public void setCustomRange(float newMin, float newMax) {
        this.customMin = newMin;
        this.customMax = newMax;
        if (lastMinValue != newMin || lastMaxValue != newMax) {
            if (getAdapter() != null) {
                getAdapter().notifyDataChanged();
            }
        }
    }

    /**
     * Clears the custom bounds and zeroes the last reported range so the next prepareData always
     * notifies. It does not itself trigger a redraw.
     */
    public void resetCustomRange() {
        this.customMin = null;
        this.customMax = null;
        this.lastMaxValue = 0;
        this.lastMinValue = 0;
        flatAverage = false;
    }

    public void applyBorderStyle() {
        final float offset = Utils.convertDpToPixel(17);
        i0(0, 0, 0, offset);
        setDrawBorders(true);
        setBorderColor(Color.parseColor("#EEEEEE"));
        setBorderWidth(0.5f);
        if (xAxis != null) {
            xAxis.c0(true);
            xAxis.l(Utils.convertDpToPixel(2));
            xAxis.b0(true);
            xAxis.h0(Color.parseColor("#EEEEEE"));
        }
    }

    @Override
    public void F() {
        // The cast below needs the tick renderer that x() installs. The labels are taken from the
        // adapter for the current value of u_2.o().
        super.F();
        if (chartAdapter != null) {
            ((XAxisTickRenderer) t0).setValues(chartAdapter.getXAxisValues(u_2.o()));
        }
    }

    @Override
    protected void f0(Canvas c) {
        super.f0(c);
        //Initialize the labelRenderer on demand, when there is data in the combined chart.
        if (labelRenderer == null && getAdapter().getItems().size() > 0) {
            labelRenderer = new TooltipRenderer(this);
            labelRenderer.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Barlow-Medium.ttf"));
            labelRenderer.setOnTooltipClickListener(labelClickListener);
        }
        if (labelRenderer != null) {
            labelRenderer.draw(c);
        }
    }

    public float getAvgMax() {
        return avgMax;
    }

    public float getAvgMin() {
        return avgMin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tooltip sees every touch first; the chart's own handling and return value follow
        // unchanged.
        if (labelRenderer != null) {
            labelRenderer.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void initChart() {
        setMaxVisibleValueCount(0);
        // Runs before xAxis is assigned below, so on a fresh view the null checks in
        // setTimeVisible skip the axis changes.
        setTimeVisible(false);
        setDescription(null);
        setScaleYEnabled(false);
        setScaleXEnabled(true);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(true);
        setLogEnabled(false);
        setAutoPerformHighlight(false);
        setCustomScaleEnable(true);
        getRendererXAxis().d().t(66);
        KlineStyle klineStyle = ChartTheme.current.klineStyle;
        setGridBackgroundColor(klineStyle.backgroundColor);
        setBackgroundColor(klineStyle.backgroundColor);

        //x轴的默认情况
        xAxis = getXAxis();
        xAxis.y0(XAxis.XAxisPosition.BOTTOM);
        xAxis.n0(0.5f);
        xAxis.Y(-0.5f);
        xAxis.h0(klineStyle.volumeColor);
        xAxis.k0(0.5f);
        xAxis.W(0.5f);
        xAxis.V(klineStyle.volumeColor);
        xAxis.b0(true);
        xAxis.a0(true);
        xAxis.l(0f);
        xAxis.k(0f);
        xAxis.i(10.0f);
        xAxis.j(typeface);
        xAxis.V(klineStyle.gridColor);
        xAxis.h(klineStyle.axisColor);
        xAxis.w0(true);
        xAxis.e0((e, axis) -> formatTradeTime(e, axis));

        xAxis.c0(false);

        //y轴的默认情况
        YAxis leftYAxis = getAxisLeft();
        leftYAxis.O0(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftYAxis.h(klineStyle.downColor);
        leftYAxis.h0(klineStyle.volumeColor);
        leftYAxis.k0(0.5f);
        leftYAxis.o(Utils.convertDpToPixel(3f), Utils.convertDpToPixel(4f), 0f);
        leftYAxis.K0(new int[]{2});
        leftYAxis.i0(klineStyle.panelBorderColor);
        leftYAxis.j0(0.5f);
        leftYAxis.T0(0.5f);
        leftYAxis.m0(5, true);
        leftYAxis.b0(true);
        leftYAxis.V(klineStyle.volumeColor);
        leftYAxis.a0(false);
        // The adapter may not be attached yet, so two decimals are used; prepareData replaces this
        // formatter with the adapter's digits once data arrives.
        if (chartAdapter != null) {
            leftYAxis.p0(new DecimalPlacesFormatter(chartAdapter.getDecimalDigits()));
        } else {
            leftYAxis.p0(new DecimalPlacesFormatter(2));
        }
        leftYAxis.J0(true);
        leftYAxis.L0(true);
        leftYAxis.k(2.5f);
        leftYAxis.P0(0);
        leftYAxis.Q0(0);
        leftYAxis.i(10.0f);
        leftYAxis.j(typeface);

        //右y轴的的默认情况
        YAxis rightYAxis = getAxisRight();
        rightYAxis.O0(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightYAxis.h(klineStyle.downColor);
        rightYAxis.h0(klineStyle.volumeColor);
        rightYAxis.k0(0.5f);
        rightYAxis.m0(5, true);
        rightYAxis.b0(false);
        rightYAxis.a0(false);
        rightYAxis.k(2.5f);
        rightYAxis.i(10.0f);
        rightYAxis.j(typeface);
        rightYAxis.J0(true);
        rightYAxis.L0(true);
        // Labels show percent change from the previous close instead of prices.
        rightYAxis.p0((value, axis) -> formatRightAxisValue(value, axis));
        rightYAxis.g(true);
        rightYAxis.P0(0);
        rightYAxis.Q0(0);

        getLegend().g(false);
    }

    @Override
    protected CombinedChart.a[] getDrawOrders() {
        // Only line data is drawn.
        return new CombinedChart.a[]{CombinedChart.a.LINE};
    }

    /** A drag after a long press moves the highlight to the entry under the finger. */
    @Override
    public void onTouch(MotionEvent event) {
        // Called by the registered ChartGestureHandler; the true flag passes the new highlight on
        // to the selection listener.
        highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
    }

    /** Clears the highlight, telling the selection listener. */
    @Override
    public void hideHighlight() {
        highlightValue(null, true);
    }

    @Override
    public void setOnChartGestureListener(com.github.mikephil.charting.listener.OnChartGestureListener l) {
        // Unregisters from the previous handler before switching, so only the current handler
        // sends onTouch and hideHighlight to this view.
        if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof ChartGestureHandler) {
            ((ChartGestureHandler) getOnChartGestureListener()).removeObserver(this);
        }
        super.setOnChartGestureListener(l);
        if (l != null && l instanceof ChartGestureHandler) {
            ((ChartGestureHandler) l).addObserver(this);
        }
    }

    public void setOnChartMaxMinChangeListener(OnMaxMinChangeListener listener) {
        this.maxMinChangeListener = listener;
    }

    public void setOnLabelClickedListener(TooltipRenderer.OnTooltipClickListener onLabelClickedListener) {
        this.labelClickListener = onLabelClickedListener;
    }

    public void setShowAveragePrice(boolean isShowPrice) {
        // Stored inverted in the inherited flag.
        hideAvgPrice = !isShowPrice;
    }

    public void setShowTime(boolean visible) {
        setTimeVisible(visible);
    }

    public void setTimeVisible(boolean timeVisible) {
        // Reserves 17 dp, converted to pixels, below the plot for time labels; the hidden branch
        // removes that space.
        if (timeVisible) {
            final float axisHeight = Utils.convertDpToPixel(17);
            i0(-1, 0, -1, axisHeight);
            if (xAxis != null) {
                xAxis.b0(false);
                xAxis.c0(true);
                xAxis.l(Utils.convertDpToPixel(2));
            }
        } else {
            i0(0, 0, 0, 0);
            if (xAxis != null) {
                xAxis.c0(false);
                xAxis.l(Utils.convertDpToPixel(0));
            }
        }
    }

    @Override
    protected void prepareData(CombinedData data) {
        if (data != null) {
            final float preClose = chartAdapter.getPreClose();
            final float highPrice = chartAdapter.getHigh();
            final float lowPrice = chartAdapter.getLow();
            com.github.mikephil.charting.components.AxisBase leftYAxis = getAxisLeft();
            com.github.mikephil.charting.components.AxisBase rightYAxis = getAxisRight();
            leftYAxis.p0(new DecimalPlacesFormatter(chartAdapter.getDecimalDigits()));
            // A previous close of 0 cannot centre the range, so the else branch uses the plain
            // data range.
            if (preClose != 0) {
                // An empty data set reports Float.MAX_VALUE as its minimum and -Float.MAX_VALUE as
                // its maximum; both become 0 here.
                float dataMin = (data.getYMin() == Float.MAX_VALUE ? 0 : data.getYMin()); //因为data的最大值和最小值为浮点数的最大值和最小值 所以需要转化为实际的最大值和最小值
                float dataMax = (data.getYMax() == -Float.MAX_VALUE ? 0 : data.getYMax());
                // A high or low of 0 is treated as missing and does not extend the range.
                if (lowPrice != 0) {
                    dataMin = Math.min(dataMin, lowPrice);
                }
                if (highPrice != 0) {
                    dataMax = Math.max(dataMax, highPrice);
                }

                final float minValue = dataMin;
                final float maxValue = dataMax;
                this.avgMin = minValue;
                this.avgMax = maxValue;
                dataMin = (customMin == null) ? dataMin : Math.min(dataMin, customMin);
                dataMax = (customMax == null) ? dataMax : Math.max(maxValue, customMax);
                // The half-height is the larger distance from the close to either extreme, so the
                // close sits in the middle. Example: close 10, min 9.5, max 10.2 gives max(0.2,
                // 0.5) = 0.5 and bounds 9.5 to 10.5.
                float eps = Math.max(dataMax - preClose, preClose - dataMin); //preClose在中间
                // 当没有数据的时候eps的最小值应该不能为0，否则画出来有问题
                if (eps < 0.01f || dataMin == 0 || dataMax == 0)
                    eps = 0.01f; //设置eps为最小值
                dataMin = preClose - (1 + yPaddingRatio) * eps;
                dataMax = preClose + (1 + yPaddingRatio) * eps;

                notifyMaxMinChanged(dataMax, dataMin);

                leftYAxis.Y(dataMin);
                leftYAxis.X(dataMax);

                rightYAxis.Y(dataMin);
                rightYAxis.X(dataMax);
            } else {
                flatAverage = true;
                // Empty data falls back to -1 to 1 so the axis still has a span.
                float dataMin = (data.getYMin() == Float.MAX_VALUE ? -1 : data.getYMin());
                float dataMax = (data.getYMax() == -Float.MAX_VALUE ? 1 : data.getYMax());
                final float minValue = dataMin;
                final float maxValue = dataMax;
                this.avgMin = minValue;
                this.avgMax = maxValue;

                dataMin = customMin == null ? dataMin : Math.min(dataMin, customMin);
                dataMax = customMax == null ? dataMax : Math.max(dataMax, customMax);

                final float max = dataMax;
                final float min = dataMin;
                notifyMaxMinChanged(dataMax, dataMin);

                leftYAxis.Y(min);
                leftYAxis.X(max);

                rightYAxis.Y(min);
                rightYAxis.X(max);
            }

        }
    }

    @Override
    protected void x() {
        super.x();
        setDrawMarkerViews(true);
        // super.x() runs first, so these assignments replace the renderers it set up.
        t0 = new XAxisTickRenderer(u_2, j, r0);
        priceRenderer = new TextLabelRenderer(u_2, n0, s0);
        p0 = priceRenderer;
        lineRenderer = new ValueLabelRenderer(u_2, o0, s0);
        q0 = lineRenderer;
    }

    @Override
    public T getAdapter() {
        // An unchecked cast; the adapter attached must be of type T.
        return (T) super.getAdapter();
    }
}

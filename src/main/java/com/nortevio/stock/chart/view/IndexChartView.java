/*
 * Sets up and draws an indicator sub-chart whose look depends on the data type string from
 * chartAdapter. prepareData is the main path: for each new CombinedData it sets shared right-axis
 * settings, computes MAIN_FUNDS ranges, then runs a per-type branch that picks a label formatter
 * and fixed bounds, and finally falls back to bounds computed from the data. X-axis labels come
 * from the object attached to each Entry, not from its x value. When a ChartTouchHandler is
 * installed as gesture listener, the view joins it as observer. A touch then moves the highlight,
 * and a viewport change reloads only the visible index range. For TREND_HONGTU data the two draw
 * hooks add dashed guide lines and text labels at 0.3 and 0.5.
 */
package com.nortevio.stock.chart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.nortevio.stock.chart.candle.DrawOrderRenderer;
import com.nortevio.stock.chart.candle.HeaderBandRenderer;
import com.nortevio.stock.chart.format.DecimalPlacesFormatter;
import com.nortevio.stock.chart.format.EmptyFormatter;
import com.nortevio.stock.chart.format.FixedDecimalFormatter;
import com.nortevio.stock.chart.format.PercentFormatter;
import com.nortevio.stock.chart.format.SignedUnitFormatter;
import com.nortevio.stock.chart.interaction.ChartTouchHandler;
import com.nortevio.stock.chart.model.AmbitionIndexBean;
import com.nortevio.stock.chart.model.DDXGrp;
import com.nortevio.stock.chart.model.FiveColorsCandleBean;
import com.nortevio.stock.chart.model.FiveColorsVolBean;
import com.nortevio.stock.chart.model.FundFlowGrp;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.MainJettonBean;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.RirBean;
import com.nortevio.stock.chart.model.TrendHongtuBean;
import com.nortevio.stock.chart.model.UpSpaceData;
import com.nortevio.stock.chart.model.WinData;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.CategoryFeatures;
import com.nortevio.stock.chart.util.DateUtil;
import com.nortevio.stock.chart.util.QuoteDataUtil;
import com.nortevio.stock.chart.view.chartdata.CombinedChartData;
import com.nortevio.stock.chart.widget.WinOverlayRenderer;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;

/**
 * 副图视图
 */
public class IndexChartView<T extends CombinedChartData> extends ChartView<T> implements ChartTouchHandler.TouchObserver {
    /**
     * Label formatters are built once per view and reused each time prepareData picks one for an
     * axis; rsiRenderer and kdjRenderer take the same argument 0 but are separate instances.
     */
    private final com.github.mikephil.charting.b.e_2 defaultRenderer = new FixedDecimalFormatter();
    private final com.github.mikephil.charting.b.e_2 rsiRenderer = new DecimalPlacesFormatter(0);
    private final com.github.mikephil.charting.b.e_2 kdjRenderer = new DecimalPlacesFormatter(0);
    private final com.github.mikephil.charting.b.e_2 ddxRenderer = new DecimalPlacesFormatter(3);
    /**
     * Kept as its concrete type because setUnit and setSigned are called on it before each use, so
     * the unit and sign from the most recent data type stay in effect.
     */
    private final SignedUnitFormatter volumeRenderer = new SignedUnitFormatter();
    private final com.github.mikephil.charting.b.e_2 lineRenderer = new DecimalPlacesFormatter(2);
    private final com.github.mikephil.charting.b.e_2 obvRenderer = new EmptyFormatter();
    /**
     * Pixel size of one density-independent pixel, computed once at construction and passed with
     * the 17 dp value in resetAxisPadding.
     */
    private final float oneDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());

    /**
     * Picks the pattern by line type in the same order as the QuoteData branch of
     * formatEntryLabel: minute types first, then avg, and every other line type falls through to
     * the day pattern.
     */
    private String formatAxisTime(LineType lineType, double timestamp) {
        if (QuoteDataUtil.isMinuteType(lineType)) {
            return DateUtil.localMinuteFormat.format(timestamp);
        } else if (LineType.avg == lineType) {
            return DateUtil.timeOnlyFormat.format(timestamp);
        } else {
            return DateUtil.dayFormat.format(timestamp);
        }
    }

    public IndexChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used only for MAIN_FUNDS. The extra bounds are applied only when both I() and H() return
     * false and the first bar set holds exactly one value. The Float.MAX_VALUE sentinels mark
     * empty data and become -1 and 1. Example: one bar of 50 and no other values gives Y(50) and
     * X(60), since the max is scaled by 1.2.
     */
    private void configureBarLeftAxis(CombinedData combinedData) {
        com.github.mikephil.charting.components.YAxis leftAxis = this.getAxisLeft();
        leftAxis.c0(false);
        leftAxis.O0(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.j(typeface);
        leftAxis.m0(3, true);
        leftAxis.g(true);
        leftAxis.P0(0);
        leftAxis.k(2.5f);
        leftAxis.p0(defaultRenderer);
        if (!leftAxis.I() && !leftAxis.H() && combinedData != null && !combinedData.getBarData().getDataSets().isEmpty() && combinedData.getBarData().getDataSets().get(0) instanceof BarDataSet
                && ((BarDataSet) combinedData.getBarData().getDataSets().get(0)).getValues().size() == 1) {
            float combinedDataMin = combinedData.getYMin() == Float.MAX_VALUE ? -1 : combinedData.getYMin();
            float combinedDataMax = combinedData.getYMax() == -Float.MAX_VALUE ? 1 : combinedData.getYMax();
            leftAxis.Y(combinedDataMin);
            leftAxis.X(combinedDataMax * 1.2f);
        }
    }

    /**
     * Used only for TREND_HONGTU, so the left axis labels use the volume formatter, unsigned, with
     * the unit from the adapter's category info.
     */
    private void configureVolumeAxis(CombinedData combinedData) {
        com.github.mikephil.charting.components.YAxis leftAxis = this.getAxisLeft();
        leftAxis.c0(false);
        leftAxis.O0(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.j(typeface);
        leftAxis.m0(3, true);
        leftAxis.g(true);
        leftAxis.Q0(20f);
        leftAxis.P0(0);
        leftAxis.b0(false);
        leftAxis.k(2.5f);
        leftAxis.R0(true);
        volumeRenderer.setUnit(chartAdapter.getCategoryInfo().getVolumnUnit());
        volumeRenderer.setSigned(false);
        leftAxis.p0(volumeRenderer);
    }

    /**
     * Used for MAIN_JETTON. Bounds come from the line data only, with 2% padding on each side: min
     * 10 and max 20 give 9.8 and 20.4. Empty line data hits the sentinels and gives -0.98 and
     * 1.02.
     */
    private void configureLineLeftAxis(CombinedData combinedData) {
        com.github.mikephil.charting.components.YAxis leftAxis = this.getAxisLeft();
        leftAxis.c0(false);
        leftAxis.O0(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.j(typeface);
        leftAxis.m0(3, true);
        leftAxis.g(true);
        leftAxis.P0(0);
        leftAxis.b0(false);
        leftAxis.k(2.5f);
        leftAxis.p0(defaultRenderer);
        if (combinedData != null && combinedData.getLineData() != null && combinedData.getLineData().getDataSets() != null && !combinedData.getLineData().getDataSets().isEmpty()
                && combinedData.getLineData().getDataSets().get(0) instanceof LineDataSet) {
            float combinedDataMin = combinedData.getLineData().getYMin() == Float.MAX_VALUE ? -1 : combinedData.getLineData().getYMin();
            float combinedDataMax = combinedData.getLineData().getYMax() == -Float.MAX_VALUE ? 1 : combinedData.getLineData().getYMax();
            float space = 0.02f;
            leftAxis.Y(combinedDataMin * (1 - space));
            leftAxis.X(combinedDataMax * (1 + space));
        }
    }


    /**
     * Returns false when no adapter is set, so a missing adapter gets the same axis flags as a
     * TREND_HONGTU chart; the comparison ignores case.
     */
    private boolean isNotTrendChart() {
        return chartAdapter != null && !"TREND_HONGTU".equalsIgnoreCase(chartAdapter.getDataType());
    }

    /**
     * Returns an empty string when the entry has no attached data, when the adapter or its line
     * type is missing, when the data is of an unlisted type, or when its timestamp is null. Every
     * branch picks its pattern by line type: minute, avg, or day.
     */
    private String formatEntryLabel(Entry entry, com.github.mikephil.charting.components.AxisBase axis) {
        final Object data = entry.getData();
        if (data == null || chartAdapter == null || chartAdapter.getLineType() == null) {
            return "";
        }
        LineType lineType = chartAdapter.getLineType();

        if (data instanceof QuoteData) {
            QuoteData quoteData = (QuoteData) data;
            if (QuoteDataUtil.isMinuteType(lineType)) {
                return quoteData.tradeDate.toString("yyyy-MM-dd HH:mm");
            } else if (LineType.avg == lineType) {
                return quoteData.tradeDate.toString("HH:mm");
            } else {
                return quoteData.tradeDate.toString("yyyy-MM-dd");
            }
        } else if (data instanceof RirBean) {
            RirBean rirBean = (RirBean) data;
            if (rirBean.getFeedTimestamp() != null) {
                return formatAxisTime(lineType, rirBean.getFeedTimestamp() != null ? rirBean.getFeedTimestamp() : 0);
            }
        } else if (data instanceof FiveColorsVolBean) {
            FiveColorsVolBean fiveColorsVolBean = (FiveColorsVolBean) data;
            if (fiveColorsVolBean.getFeedTimestamp() != null) {
                return formatAxisTime(lineType, fiveColorsVolBean.getFeedTimestamp() != null ? fiveColorsVolBean.getFeedTimestamp() : 0);
            }
        } else if (data instanceof FiveColorsCandleBean) {
            FiveColorsCandleBean fiveColorsCandleBean = (FiveColorsCandleBean) data;
            if (fiveColorsCandleBean.getTimestamp() != null) {
                return formatAxisTime(lineType, fiveColorsCandleBean.getTimestamp() != null ? fiveColorsCandleBean.getTimestamp() : 0);
            }
        } else if (data instanceof WinData) {
            WinData winData = (WinData) data;
            if (winData.feedTimestamp != null) {
                return formatAxisTime(lineType, winData.feedTimestamp != null ? winData.feedTimestamp : 0);
            }
        } else if (data instanceof TrendHongtuBean) {
            TrendHongtuBean trendBean = (TrendHongtuBean) data;
            if (trendBean.getTradeTime() != null) {
                return formatAxisTime(lineType, trendBean.getTradeTime() != null ? trendBean.getTradeTime() : 0);
            }
        } else if (data instanceof FundFlowGrp) {
            FundFlowGrp fundFlowGrp = (FundFlowGrp) data;
            if (fundFlowGrp.getFeedTimestamp() != null) {
                return formatAxisTime(lineType, fundFlowGrp.getFeedTimestamp() != null ? fundFlowGrp.getFeedTimestamp() : 0);
            }
        } else if (data instanceof DDXGrp) {
            DDXGrp dDXGrp = (DDXGrp) data;
            if (dDXGrp.getFeedTimestamp() != null) {
                return formatAxisTime(lineType, dDXGrp.getFeedTimestamp() != null ? dDXGrp.getFeedTimestamp() : 0);
            }
        } else if (data instanceof MainJettonBean) {
            MainJettonBean mainJettonBean = (MainJettonBean) data;
            if (mainJettonBean.getFeedTimestamp() != null) {
                return formatAxisTime(lineType, mainJettonBean.getFeedTimestamp() != null ? mainJettonBean.getFeedTimestamp() : 0);
            }
        } else if (data instanceof UpSpaceData) {
            UpSpaceData upSpaceData = (UpSpaceData) data;
            if (upSpaceData.getFeedTimestamp() != null) {
                return formatAxisTime(lineType, upSpaceData.getFeedTimestamp() != null ? upSpaceData.getFeedTimestamp() : 0);
            }
        } else if (data instanceof AmbitionIndexBean){
            // For this bean a tradeTime of 0 means no time, so it yields an empty label.
            long tradeTime = ((AmbitionIndexBean) data).tradeTime;
            if (tradeTime != 0) {
                if(QuoteDataUtil.isMinuteType(lineType)){
                    // A new SimpleDateFormat is built per label, so it uses the device's default
                    // locale and time zone at that moment.
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(tradeTime);
                }else if(LineType.avg == lineType){
                    return new SimpleDateFormat("HH:mm").format(tradeTime);
                } else {
                    return new SimpleDateFormat("yyyy-MM-dd").format(tradeTime);
                }
            }
        }
        return "";
    }

    /**
     * Also called from initChart. It reads ChartTheme.current when called, so colors reflect the
     * theme active at that call.
     */
    @SuppressLint("SimpleDateFormat")
    public void applyTheme() {
        // t0 is given a HeaderBandRenderer in x(); the instanceof test also skips the call when t0
        // is null.
        if (this.t0 != null
                && this.t0 instanceof HeaderBandRenderer) {
            ((HeaderBandRenderer) this.t0).applyTheme();
        }

        final ChartTheme.IndicatorStyle indicatorStyle = ChartTheme.current.indicatorStyle;
        this.setGridBackgroundColor(indicatorStyle.backgroundColor);
        this.setBackgroundColor(indicatorStyle.backgroundColor);

        final com.github.mikephil.charting.components.XAxis xAxis = this.getXAxis();
        xAxis.y0(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.n0(0.5f);
        xAxis.Y(-0.5f);
        xAxis.c0(true);
        // These flags depend on the data type at theme time; prepareData sets them again from
        // isNotTrendChart on every pass, so a type change is picked up on the next data load.
        xAxis.b0(isNotTrendChart());
        xAxis.a0(false);
        xAxis.m0(5, true);
        xAxis.x0(5);
        xAxis.k0(0.5f);
        xAxis.W(0.5f);
        xAxis.h0(indicatorStyle.upFillColor);
        xAxis.V(indicatorStyle.backgroundFillColor);
        xAxis.h(indicatorStyle.lineColor);
        xAxis.i(10);
        xAxis.j(typeface);
        // Labels are built from the entry's attached data via formatEntryLabel, so entries without
        // data show an empty label.
        xAxis.e0((entry, axis) -> formatEntryLabel(entry, axis));

        final com.github.mikephil.charting.components.YAxis rightAxis = this.getAxisRight();
        rightAxis.O0(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.INSIDE_CHART);

        rightAxis.h(indicatorStyle.textColor);
        rightAxis.h0(indicatorStyle.upFillColor);
        rightAxis.k0(0.5f);
        rightAxis.m0(2, true);
        rightAxis.b0(isNotTrendChart());
        rightAxis.a0(false);
        rightAxis.J0(true);

        final com.github.mikephil.charting.components.YAxis leftAxis = this.getAxisLeft();
        leftAxis.a0(isNotTrendChart());
        leftAxis.g(false);
        this.F();
    }

    /**
     * Returns false only when an adapter is set and its data type is exactly "WIN"; this check is
     * case-sensitive, unlike most type checks in prepareData.
     */
    @Override
    public boolean W() {
        return this.chartAdapter == null || !"WIN".equals(this.chartAdapter.getDataType());
    }


    /** A drag after a long press moves the highlight to the entry under the finger. */
    @Override
    public void onTouch(android.view.MotionEvent event) {
        // Passing true makes MPAndroidChart notify the selection listener as well as redraw the
        // highlight.
        highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
    }

    /**
     * A zero or negative range keeps the previous max count and renderer value, but the data for
     * the given index range is still rebuilt and applied every time.
     */
    @Override
    public void onViewportChanged(int visibleXRange, int lowestVisibleXIndex, int highestVisibleXIndex, String dataType) {
        if (visibleXRange > 0) {
            chartAdapter.setMaxCount(visibleXRange);
            this.getRendererXAxis().d().t(visibleXRange);
        }
        applyDataInternal(chartAdapter.buildCombinedDataInRange(lowestVisibleXIndex, highestVisibleXIndex), true);
    }

    /**
     * The text labels are drawn after super.p runs. The paint is created lazily on the first frame
     * that has trend data, with a fixed dark gray and 10 dp text.
     */
    @Override
    protected void p(Canvas c) {
        super.p(c);
        if (hasTrendData()) {
            if (labelPaint == null) {
                labelPaint = new Paint();
                labelPaint.setColor(Color.parseColor("#333333"));
                labelPaint.setStyle(Paint.Style.FILL);
                labelPaint.setAntiAlias(true);
                labelPaint.setTypeface(typeface);
                labelPaint.setTextSize(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 10f));
            }
            drawGridLabel(c, 0.3f, "0.3");
            drawGridLabel(c, 0.5f, "0.5");
        }
    }

    /**
     * Checked on every frame by both draw hooks. It requires TREND_HONGTU data, a first line set
     * with entries spanning more than one x value (XMax different from XMin), and the category
     * feature to allow the trend view; otherwise no guide lines or labels are drawn.
     */
    private boolean hasTrendData() {
        return s0 != null && u_2 != null
                && o0 != null
                && chartAdapter != null && "TREND_HONGTU".equalsIgnoreCase(chartAdapter.getDataType())
                && this.getLineData() != null
                && this.getLineData().getDataSets() != null
                && this.getLineData().getDataSets().size() != 0
                && ((com.github.mikephil.charting.d.b.f_2) this.getLineData().getDataSets().get(0)).getEntryCount() > 0
                && ((com.github.mikephil.charting.d.b.f_2) this.getLineData().getDataSets().get(0)).getXMax() != ((com.github.mikephil.charting.d.b.f_2) this.getLineData().getDataSets().get(0)).getXMin()
                && CategoryFeatures.isTrendHongtuVisible(chartAdapter.getCategoryInfo(), chartAdapter.getLineType());
    }

    /**
     * Both paints are created on first use inside the draw hooks and reused for later frames.
     */
    private Paint gridPaint;
    private Paint labelPaint;

    /**
     * Dashed guide lines are drawn after super.N. The dash is 10 px on and 5 px off in raw pixels,
     * while the stroke width is 0.5 dp.
     */
    @Override
    protected void N(Canvas c) {
        super.N(c);
        if (hasTrendData()) {
            if (gridPaint == null) {
                gridPaint = new Paint();
                gridPaint.setColor(Color.parseColor("#ECECEC"));
                gridPaint.setStyle(Paint.Style.STROKE);
                gridPaint.setStrokeWidth(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), .5f));
                gridPaint.setAntiAlias(true);
                gridPaint.setTypeface(Typeface.DEFAULT_BOLD);
                gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
            }
            drawGridLine(c, 0.3f);
            drawGridLine(c, 0.5f);
        }
    }

    /**
     * Called from initChart and again at the end of each prepareData pass, so these four values
     * are always applied after the per-type setup.
     */
    private void resetAxisPadding() {
        this.i0(0f, oneDp, 0f, com.github.mikephil.charting.utils.Utils.convertDpToPixel(17f));
    }

    // Lines and labels are skipped in the top and bottom 10% of the chart height
    private boolean isWithinVisibleRange(float leftAxisValue) {
        // Compares the y from s0.h at x 0 with 10% and 90% of u_2.g(); for u_2.g() of 400, a line
        // is drawn only when y is from 40 to 360 inclusive.
        return !(s0.h(0f, leftAxisValue).e < u_2.g() * .1) &&
                !(s0.h(0f, leftAxisValue).e > u_2.g() * .9);
    }

    /**
     * The line spans from x 0 to u_2.m() at the y that s0.h returns for the given value.
     */
    private void drawGridLine(Canvas canvas, float leftAxisValue) {
        if (isWithinVisibleRange(leftAxisValue)) {
            canvas.drawLine(0, (float) s0.h(0, leftAxisValue).e,
                    u_2.m(), (float) s0.h(0, leftAxisValue).e,
                    gridPaint);
        }
    }

    /**
     * The text sits right-aligned 3 dp left of u_2.m(), and half its height is added to the y of
     * the value. Example: m of 1000, text width 20 and 3 dp of 9 px give x 971.
     */
    private void drawGridLabel(Canvas onCanvas, float leftAxisValue, String label) {
        if (isWithinVisibleRange(leftAxisValue)) {
            onCanvas.drawText(label,
                    u_2.m() - com.github.mikephil.charting.utils.Utils.calcTextWidth(labelPaint, label) - com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 3f),
                    (float) s0.h(0, leftAxisValue).e + com.github.mikephil.charting.utils.Utils.calcTextHeight(labelPaint, label) / 2f, labelPaint);
        }
    }

    /**
     * 统一设置 ChartView 左右轴的值域范围
     */
    private void setMainFundsMaxAndMin(CombinedData combinedData) {
        // Runs only for MAIN_FUNDS with both bar and line data. Each max is clamped to at least 0
        // and each min to at most 0, then padded by 10%.
        if ("MAIN_FUNDS".equalsIgnoreCase(chartAdapter.getDataType()) && combinedData != null && combinedData.getBarData() != null && combinedData.getLineData() != null) {
            float leftMaxAxis = Math.max(0, combinedData.getBarData().getYMax() * 1.1f);
            float leftMinAxis = Math.min(combinedData.getBarData().getYMin(), 0) * 1.1f;
            float rightMaxAxis = Math.max(0, combinedData.getLineData().getYMax() * 1.1f);
            float rightMinAxis = Math.min(combinedData.getLineData().getYMin(), 0) * 1.1f;
            // Because the mins are never above 0, this branch runs only when no value is negative,
            // and both axes get 0 with their padded max.
            if (leftMaxAxis >= 0 && leftMinAxis >= 0 && rightMaxAxis >= 0 && rightMinAxis >= 0) {
                this.getAxisLeft().Y(0);
                this.getAxisLeft().X(leftMaxAxis);
                this.getAxisRight().Y(0);
                this.getAxisRight().X(rightMaxAxis);
            } else if (leftMaxAxis <= 0 && leftMinAxis <= 0 && rightMaxAxis <= 0 && rightMinAxis <= 0) {
                this.getAxisLeft().X(0);
                this.getAxisLeft().Y(leftMinAxis);
                this.getAxisRight().X(0);
                this.getAxisRight().Y(rightMinAxis);
            } else {
                float leftZeroTopProportion = Math.max(Math.abs(leftMinAxis), Math.abs(leftMaxAxis));
                float rightZeroTopProportion = Math.max(Math.abs(rightMinAxis), Math.abs(rightMaxAxis));
                this.getAxisLeft().X(leftZeroTopProportion);
                this.getAxisLeft().Y(-leftZeroTopProportion);
                this.getAxisRight().X(rightZeroTopProportion);
                this.getAxisRight().Y(-rightZeroTopProportion);
            }
        }
    }

    @Override
    protected void x() {
        // s and t0 are replaced after super.x(), so these renderers are the ones in use;
        // applyTheme relies on t0 being a HeaderBandRenderer.
        super.x();
        this.s = new DrawOrderRenderer(this, v, u_2);
        this.t0 = new HeaderBandRenderer(this.u_2, j, r0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The WIN overlay is drawn before super.onDraw, so the chart paints over it; a new overlay
        // renderer is built each frame from u_2.k() and u_2.g().
        if (chartAdapter != null && "WIN".equals(chartAdapter.getDataType())) {
            new WinOverlayRenderer(getContext(),
                    u_2.k(),
                    u_2.g())
                    .draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void initChart() {
        // Only horizontal scaling is enabled, and auto highlight is off, so highlights come from
        // onTouch instead of plain taps.
        resetAxisPadding();
        this.setMaxVisibleValueCount(0);

        this.setDescription(null);
        this.setScaleYEnabled(false);
        this.setScaleXEnabled(true);
        this.setPinchZoom(false);
        this.setDoubleTapToZoomEnabled(false);
        this.setDrawGridBackground(true);
        this.setLogEnabled(false);
        this.setAutoPerformHighlight(false);
        this.setCustomScaleEnable(true);
        // 66 is the starting value; onViewportChanged replaces it with each positive visible
        // range.
        this.getRendererXAxis().d().t(66);
        this.applyTheme();
        this.getLegend().g(false);
    }

    @Override
    protected CombinedChart.a[] getDrawOrders() {
        // Lines come last in this order, so they are drawn over bars and candles.
        return new CombinedChart.a[]{
                CombinedChart.a.CANDLE, CombinedChart.a.BAR, CombinedChart.a.LINE
        };
    }

    @Override
    public void setOnChartGestureListener(com.github.mikephil.charting.listener.OnChartGestureListener l) {
        // The old handler is detached before the swap so a replaced handler no longer calls
        // onTouch or onViewportChanged on this view. Passing null just detaches.
        if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof ChartTouchHandler) {
            ((ChartTouchHandler) getOnChartGestureListener()).removeObserver(this);
        }
        super.setOnChartGestureListener(l);
        if (l != null && l instanceof ChartTouchHandler) {
            ((ChartTouchHandler) l).addObserver(this);
        }
    }

    @Override
    protected void prepareData(CombinedData combinedData) {
        // Does nothing until the adapter reports ready. Most type checks below ignore case, but
        // the TREND_HONGTU check in the fallback range does not.
        if (chartAdapter != null && chartAdapter.isReady()) {
            final com.github.mikephil.charting.components.XAxis xAxis = getXAxis();
            // X labels and their flag are refreshed only when both f() and M() return true.
            if (xAxis.f() && xAxis.M()) {
                xAxis.A0(chartAdapter.getXLabels());
                xAxis.b0(isNotTrendChart());
            }
            final String dataType = chartAdapter.getDataType();
            final com.github.mikephil.charting.components.YAxis leftAxis = this.getAxisLeft();
            leftAxis.g(false);
            leftAxis.a0(isNotTrendChart());

            final com.github.mikephil.charting.components.YAxis rightAxis = this.getAxisRight();
            rightAxis.c0(true);
            rightAxis.b0(isNotTrendChart());
            rightAxis.j(typeface);
            rightAxis.m0(3, true);

            // g on the right axis is true only when the bar data has at least one data set.
            if (combinedData != null && combinedData.getBarData() != null && combinedData.getBarData().getDataSets() != null && !combinedData.getBarData().getDataSets().isEmpty()) {
                rightAxis.g(true);
            } else {
                rightAxis.g(false);
            }

            rightAxis.Q0(20f);
            rightAxis.P0(20f);
            rightAxis.k(2.5f);
            // T() and U() run on both axes before setMainFundsMaxAndMin and the per-type branch,
            // so the values set below come after them.
            rightAxis.T();
            rightAxis.U();

            getAxisLeft().T();
            getAxisLeft().U();
            // Runs before the type branch, so for MAIN_FUNDS configureBarLeftAxis can then replace
            // the left-axis values when there is a single bar.
            setMainFundsMaxAndMin(combinedData);

            // VOLUME labels use the shared volume formatter, unsigned, with the category's volume
            // unit.
            if ("VOLUME".equalsIgnoreCase(dataType)) {
                rightAxis.R0(true);
                rightAxis.P0(0f);
                rightAxis.p0(volumeRenderer);
                volumeRenderer.setUnit(chartAdapter.getCategoryInfo().getVolumnUnit());
                volumeRenderer.setSigned(false);
            } else if ("KDJ".equalsIgnoreCase(dataType)) {
                rightAxis.p0(kdjRenderer);
            } else if ("MACD".equalsIgnoreCase(dataType) || "RIR".equalsIgnoreCase(dataType)) {
                rightAxis.p0(lineRenderer);
            } else if ("MAIN_JETTON".equalsIgnoreCase(dataType)){
                rightAxis.Y(0);
                rightAxis.P0(0);
                rightAxis.p0(lineRenderer);
                configureLineLeftAxis(combinedData);
            } else if ("RSI".equalsIgnoreCase(dataType)) {
                // RSI always gets fixed bounds of 0 and 100.
                rightAxis.Y(0f);
                rightAxis.X(100f);
                rightAxis.p0(rsiRenderer);
            } else if ("OBV".equalsIgnoreCase(dataType)) {
                // The right axis shows obvRenderer here, while the shared volume formatter is
                // still given the unit and set to signed.
                rightAxis.P0(0f);
                rightAxis.c0(false);
                rightAxis.p0(obvRenderer);
                volumeRenderer.setUnit(chartAdapter.getCategoryInfo().getVolumnUnit());
                volumeRenderer.setSigned(true);
            } else if ("WIN".equalsIgnoreCase(dataType)) {
                rightAxis.g(false);
                rightAxis.c0(false);
                // WIN uses fixed bounds of 0 and 4.
                rightAxis.Y(0);
                rightAxis.X(4);
                rightAxis.p0(lineRenderer);
            } else if ("UPSPACE".equalsIgnoreCase(dataType)) {
                rightAxis.c0(false);
                rightAxis.P0(0);
                rightAxis.Y(0);
                rightAxis.p0(lineRenderer);
            } else if ("FIVE_COLOR".equalsIgnoreCase(dataType)) {
                rightAxis.g(false);
                rightAxis.c0(false);
                rightAxis.Y(0);
                rightAxis.P0(0);
            } else if ("MAIN_FUNDS".equalsIgnoreCase(dataType)) {
                rightAxis.p0(new PercentFormatter());
                rightAxis.c0(false);
                configureBarLeftAxis(combinedData);
            } else if ("DDX".equalsIgnoreCase(dataType)) {
                rightAxis.p0(ddxRenderer);
                rightAxis.c0(false);
            } else if ("TREND_HONGTU".equalsIgnoreCase(dataType)) {
                rightAxis.p0(lineRenderer);
                rightAxis.c0(false);
                rightAxis.Q0(0f);
                rightAxis.P0(0f);
                configureVolumeAxis(combinedData);
            } else {
                rightAxis.p0(lineRenderer);
            }

            // The fallback bounds are computed only when I() and H() both return false on the
            // right axis and data is present.
            if (!rightAxis.I() && !rightAxis.H() && combinedData != null) {
                // Uses a case-sensitive equals, so "trend_hongtu" in another case goes to the
                // general branch below.
                if ("TREND_HONGTU".equals(dataType)) {
                    if (combinedData.getLineData() != null && combinedData.getLineData().getDataSets() != null
                            && combinedData.getLineData().getDataSets().size() != 0
                            && ((com.github.mikephil.charting.d.b.f_2) combinedData.getLineData().getDataSets().get(0)).getEntryCount() != 0
                            && ((com.github.mikephil.charting.d.b.f_2) combinedData.getLineData().getDataSets().get(0)).getXMax() != ((com.github.mikephil.charting.d.b.f_2) combinedData.getLineData().getDataSets().get(0)).getXMin()) {
                        // Bounds come from the first line set only. The min is clamped to 0 or
                        // more and the max to 1 or less, then 10% padding is added: 0.2 to 0.8
                        // gives 0.18 and 0.88, and -0.1 to 1.5 gives 0 and 1.1.
                        float combinedDataMin = ((com.github.mikephil.charting.d.b.f_2) combinedData.getLineData().getDataSets().get(0)).getYMin();
                        float combinedDataMax = ((com.github.mikephil.charting.d.b.f_2) combinedData.getLineData().getDataSets().get(0)).getYMax();
                        if (combinedDataMin == combinedDataMax && combinedDataMin == 0) {
                            rightAxis.Y(0);
                            rightAxis.X(1);
                        } else {
                            float space = 0.1f;
                            rightAxis.Y(Math.max(0, combinedDataMin) * (1 - space));
                            rightAxis.X(Math.min(1, combinedDataMax) * (1 + space));
                        }
                    } else {
                        // With no entries, or entries at a single x, the range defaults to 0 and
                        // 1.
                        rightAxis.Y(0);
                        rightAxis.X(1);
                    }
                } else {
                    // Empty data hits the sentinels and becomes -1 and 1. A spread under 0.01 is
                    // widened by 1 on each side, so flat values of 5 give 4 and 6. An exact -1 and
                    // 1 pair is applied as is, and any other data gets no bounds here.
                    float combinedDataMin = combinedData.getYMin() == Float.MAX_VALUE ? -1 : combinedData.getYMin();
                    float combinedDataMax = combinedData.getYMax() == -Float.MAX_VALUE ? 1 : combinedData.getYMax();
                    if (Math.abs(combinedDataMin - combinedDataMax) < 0.01) {
                        rightAxis.Y(combinedDataMin - 1);
                        rightAxis.X(combinedDataMax + 1);
                    } else if (combinedDataMin == -1 && combinedDataMax == 1) {
                        rightAxis.Y(combinedDataMin);
                        rightAxis.X(combinedDataMax);
                    }
                }
            }
            // Padding is restored last so the per-type setup above cannot leave other values in
            // place.
            resetAxisPadding();
        }
    }
}

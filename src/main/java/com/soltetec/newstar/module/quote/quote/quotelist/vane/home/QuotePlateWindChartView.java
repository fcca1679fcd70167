/*
 * Draws a plate's price series as a filled line, with a dashed reference line at a base value, and
 * colors both from how the last price compares with that base. setPlateData drives the flow.
 * buildIndexLines turns the items into float arrays and computes the y range and colors,
 * buildLineData and buildCombinedData turn those arrays into chart datasets, and applyChartData
 * sets the axes and posts setData. minValue, maxValue, the colors and fillDrawableRes are shared
 * fields written by buildIndexLines and read later, so that build must come first. Data that
 * arrives before the view is attached waits in pendingData and pendingList until
 * onAttachedToWindow.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.nortevio.logutil.Logger;
import com.nortevio.stock.chart.format.DecimalPlacesFormatter;
import com.nortevio.stock.chart.model.IndexLineData;
import com.github.mikephil.charting.b.d_2;
import com.github.mikephil.charting.b.e_2;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.soltetec.newstar.R;
import com.sina.ggt.httpprovider.data.plate.PlateHomeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 风力图表
 */
public class QuotePlateWindChartView extends CombinedChart {

    /**
     * A single shared runnable; applyChartData removes it before posting it again, so only the
     * newest data gets set.
     */
    private UpdateRunnable updateRunnable = new UpdateRunnable();
    private boolean attached = false;
    /**
     * Holds data set before attachment; onAttachedToWindow replays it only if both pending fields
     * are non-null.
     */
    private CombinedData pendingData;
    private List<PlateHomeModel.BasePeriod.ProdItemBean> pendingList;
    /**
     * Y bounds computed by buildIndexLines and read by updateAxisRange; setPlateData resets both
     * to 0 before each build.
     */
    private float minValue = 0.0f;
    private float maxValue = 0.0f;
    /**
     * Reference value that decides the color and sets the height of the dashed line.
     */
    private double baseValue = 0;
    /**
     * Starts grey; buildIndexLines replaces it on each build, based on the last price.
     */
    private int lineColor = Color.parseColor("#FF666666");
    private int referenceColor = Color.parseColor("#FF999999");
    private int fillDrawableRes = R.drawable.bg_plate_wind_grey_line;
    /**
     * Handed to the left axis in updateAxisRange.
     */
    private e_2 valueFormatter = new DecimalPlacesFormatter(0);

    public QuotePlateWindChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotePlateWindChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }

    /**
     * Runs from the constructor, before any data exists: it allows horizontal scaling only, turns
     * off double-tap zoom, auto highlight and logging, then sets up the axes.
     */
    protected void initChart() {
        setMaxVisibleValueCount(0);
        i0(0f, 0f, 0f, 0f);
        u_2.K(0f, 0f, 0f, 0f);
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

        setupAxes();
        getLegend().g(false);
    }

    /**
     * NaN marks a gap; buildLineData skips such values, so the dashed line only gets points where
     * a value is set.
     */
    public static boolean isValidValue(float value) {
        return !Float.isNaN(value);
    }

    /**
     * Returns two lines, the price series and then the dashed reference line, and as a side effect
     * sets minValue, maxValue and the three color fields; array must be non-null.
     */
    public List<IndexLineData> buildIndexLines(List<PlateHomeModel.BasePeriod.ProdItemBean> array) {

        ArrayList<IndexLineData> lines = new ArrayList();
        float[] tempArray = new float[array.size()];


        for (int i = 0; i < array.size(); i++) {
            // A null price becomes 0, which also pulls minValue down to 0.
            tempArray[i] = array.get(i).getHqPx() == null ? 0 : array.get(i).getHqPx().floatValue();

            // The first value seeds minValue, since the reset value 0 would otherwise stay the
            // minimum for any positive prices.
            if (i == 0) {
                minValue = tempArray[i];
            }

            if (tempArray[i] < minValue) {
                minValue = tempArray[i];
            }

            if (tempArray[i] > maxValue) {
                maxValue = tempArray[i];
            }

            // Colors and range are settled only at the last element, once the full min and max are
            // known.
            if (i == array.size() - 1) {
                //判断行情的颜色
                if (tempArray[i] == (float) baseValue) {
                    lineColor = Color.parseColor("#FF666666");
                    referenceColor = Color.parseColor("#FF999999");
                    fillDrawableRes = R.drawable.bg_plate_wind_grey_line;
                } else if (tempArray[i] > (float) baseValue) {
                    // A last price above the base picks red and one below picks green, for both
                    // the line and the fill.
                    lineColor = Color.parseColor("#FFFE2F32");
                    referenceColor = Color.parseColor("#FFFF888A");
                    fillDrawableRes = R.drawable.bg_plate_wind_red_line;
                } else {
                    lineColor = Color.parseColor("#FF00A622");
                    referenceColor = Color.parseColor("#FF00A622");
                    fillDrawableRes = R.drawable.bg_plate_wind_green_line;
                }

                //根据基准值和最小值最大值比大小决定上下浮动范围
                minValue = (float) Math.min(minValue, baseValue);
                // Putting baseValue inside the range keeps the reference line on screen; for
                // example, prices 10 to 12 with base 9 give 9 to 12.
                maxValue = (float) Math.max(maxValue, baseValue);

                //百分比扩大值
                float  scale = 0.05f;
                // Adds 5% of the span on each side, so 9 to 12 becomes 8.85 to 12.15; a flat
                // series equal to the base has span 0 and gets no padding.
                float padding = Math.abs(maxValue - minValue) * scale;
                minValue = minValue - padding;
                maxValue = maxValue + padding;
            }
        }

        IndexLineData lineData = new IndexLineData(false, "", tempArray, lineColor);
        lines.add(lineData);
        //画flag基准线
        float[] commonLine = new float[Math.max(array.size(), 240)];
        for (int i = 0; i < commonLine.length; i++) {
            //每20个标一个基准点
            if (i % 20 == 0 || i == Math.max(array.size(), 240) - 1) {
                // Only every 20th index and the last one get baseValue; with 240 slots that is 0,
                // 20, up to 220, plus 239, which is 13 points. All other slots are NaN.
                commonLine[i] = (float) baseValue;
            } else {
                commonLine[i] = Float.NaN;
            }
        }
        IndexLineData lineData1 = new IndexLineData(true, String.valueOf(""), commonLine, referenceColor);
        lines.add(lineData1);

        return lines;
    }

    /**
     * Wraps the line data in the CombinedData the chart takes; buildLineData always returns an
     * instance, so the else branch covers only zero entries.
     */
    public CombinedData buildCombinedData(List<IndexLineData> lines) {
        //折线数据
        LineData lineData = buildLineData(lines);
        //高亮判断
        if (lineData != null && lineData.getEntryCount() > 0) {
            lineData.setHighlightEnabled(true);
        } else {
            lineData.setHighlightEnabled(false);
        }

        //整体数据
        CombinedData combineData = new CombinedData();
        combineData.setData(lineData);
        //返回组合表数据
        return combineData;
    }

    /**
     * Turns each IndexLineData into a left-axis LineDataSet, using the array index as x so NaN
     * gaps keep later points at their true x; null or empty input gives an empty LineData, not
     * null.
     */
    public LineData buildLineData(List<IndexLineData> lines) {
        List<ILineDataSet> lineDataSets = new ArrayList();
        if (lines != null && !lines.isEmpty()) {
            for (int i = 0; i < lines.size(); i++) {
                IndexLineData data = (IndexLineData) lines.get(i);
                List entries = new ArrayList();
                int index = 0;
                for (float value : data.data) {
                    if (isValidValue(value)) {
                        // The entry's data must stay a String, because the x-axis formatter in
                        // setupAxes casts getData() to String.
                        entries.add(new Entry(index, value, "--"));
                    }
                    index++;
                }

                LineDataSet itemDataSet = new LineDataSet(entries, data.name);
                itemDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                itemDataSet.setDrawCircles(false);
                itemDataSet.setCircleSize(2f);
                itemDataSet.setLineWidth(0.5f);
                itemDataSet.setDrawCircleHole(false);
                itemDataSet.setColor(data.color);

                // A dashed set is the reference line and has no fill; the solid series uses the
                // fillDrawableRes chosen by buildIndexLines.
                if (data.drawDash) {
                    itemDataSet.enableDashedLine(10f, 10f, 0f);
                    itemDataSet.setDrawFilled(false);
                } else {
                    itemDataSet.setDrawFilled(true);
                    itemDataSet.setFillDrawable(getResources().getDrawable(fillDrawableRes));
                }

                itemDataSet.setHighlightLineWidth(1.0f);
                itemDataSet.setYHighlightFollowMotionEvent(true);
                itemDataSet.setHighlightEnabled(false);

                lineDataSets.add(itemDataSet);
            }

            LineData data = new LineData(lineDataSets);

            return data;
        } else {
            Logger.infoWithTag("TAG", "LineData----newLineData: is null or empty");
            LineData lineData = new LineData(lineDataSets);
            return lineData;
        }
    }

    /**
     * Lists with fewer than two items are ignored and the chart keeps what it showed before; min
     * and max are reset so buildIndexLines starts fresh.
     */
    public void setPlateData(List<PlateHomeModel.BasePeriod.ProdItemBean> list,double baseValue) {
        if (list != null && list.size() > 1) {
            this.baseValue = baseValue;
            minValue = 0.0f;
            maxValue = 0.0f;
            List<IndexLineData> chartLines = buildIndexLines(list);
            CombinedData combinedData = buildCombinedData(chartLines);
            applyChartData(combinedData, list);
        }
    }

    /**
     * When attached, it clears the pending fields, updates the axes and posts setData; when not,
     * it stores the pair, and a later call overwrites an earlier pending pair.
     */
    protected void applyChartData(CombinedData data, List<PlateHomeModel.BasePeriod.ProdItemBean> list) {
        if (attached) {
            pendingData = null;
            pendingList = null;
            if (null != data) {
                updateAxisRange(data, list);
            }
            // At least 240 x slots, so a short series fills only the left part: 100 items still
            // give 240, and 300 give 300.
            int itemCount = list.size() > 240 ? list.size() : 240;

            if (itemCount > 0) {
                r0.t(itemCount);
                s0.t(itemCount);
            }

            // Because the runnable is shared, removing it first makes a burst of updates end in
            // one setData with the newest data.
            removeCallbacks(updateRunnable);
            updateRunnable.data = data;
            post(updateRunnable);
        } else {
            pendingData = data;
            pendingList = list;
        }
    }

    /**
     * Called from initChart: white backgrounds, x-axis at the bottom, left-axis labels outside the
     * chart.
     */
    public void setupAxes() {
        setGridBackgroundColor(Color.parseColor("#ffffff"));
        setBackgroundColor(Color.parseColor("#ffffff"));

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.n0(0.5f);
        xAxis.Y(-0.5f);
        xAxis.c0(true);
        xAxis.l(0f);
        xAxis.i(10f);
        xAxis.b0(false);
        xAxis.x0(2);
        xAxis.a0(false);
        xAxis.m0(2, true);
        xAxis.k0(0.5f);
        xAxis.W(1.0f);
        xAxis.V(Color.parseColor("#e5e5e5"));
        xAxis.h(Color.parseColor("#FF868D9D"));
        // 横轴标签取自条目附带的时间文本
        xAxis.e0(new d_2() {
            @Override
            public String a(Entry entry, com.github.mikephil.charting.components.AxisBase axis) {
                return (String) entry.getData();
            }
        });

        YAxis leftXAxis = getAxisLeft();
        leftXAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftXAxis.h(Color.parseColor("#FF868D9D"));
        leftXAxis.h0(Color.parseColor("#FFE5E5E5"));
        leftXAxis.k0(0.5f);
        leftXAxis.m0(5, true);
        leftXAxis.k(0f);
        leftXAxis.i(9f);
        leftXAxis.b0(true);
        leftXAxis.a0(false);
        leftXAxis.J0(true);
        leftXAxis.L0(true);

        YAxis rightXAxis = getAxisRight();
        rightXAxis.g(false);

        F();
    }

    /**
     * Gives the x-axis the items' time values and gives the left axis the minValue and maxValue
     * left by buildIndexLines, so this must run after that build for the same list.
     */
    protected void updateAxisRange(CombinedData combinedData, List<PlateHomeModel.BasePeriod.ProdItemBean> list) {
        XAxis chartXAxis = getXAxis();

        ArrayList stringIndicesList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            stringIndicesList.add(list.get(i).getTimeValue());
        }

        chartXAxis.A0(stringIndicesList);
        chartXAxis.g(false);

        YAxis yLeftAxis = getAxisLeft();
        yLeftAxis.g(false);
        yLeftAxis.T();
        yLeftAxis.U();
        yLeftAxis.p0(valueFormatter);

        //根据基准值和最小值最大值比大小决定上下浮动范围
        yLeftAxis.Y(minValue);
        yLeftAxis.X(maxValue);
    }

    /**
     * Puts the line layer last, so it is drawn over any candle or bar layer.
     */
    public CombinedChart.DrawOrder[] getDrawOrder() {
        return new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE};
    }

    /**
     * Applies getDrawOrder before the superclass code runs.
     */
    @Override
    protected void x() {
        setDrawOrder(getDrawOrder());
        super.x();
    }

    @Override
    protected void onAttachedToWindow() {
        // Replays data set before attachment; applyChartData now sees attached as true and clears
        // the pending fields.
        super.onAttachedToWindow();
        attached = true;
        if (pendingData != null && pendingList != null) {
            applyChartData(pendingData, pendingList);
        }
    }

    /**
     * Runs after post; it checks attached again, then hands the latest data to setData and asks
     * for a redraw.
     */
    private class UpdateRunnable implements Runnable {

        /**
         * Overwritten before each post; only the value present when run executes is used.
         */
        public CombinedData data;

        @Override
        public void run() {
            if (attached) {
                setData(data);
                postInvalidate();
            }
        }
    }
}

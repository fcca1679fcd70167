/*
 * Renders LimitUpChartCommonData points as line series on a combined chart, one series per entry
 * in each point's value list, with x labels taken from each point's time value.
 * setChartDataWithStyle transposes the points into IndexLineData arrays while tracking the value
 * range, wraps them in LineData and CombinedData, and passes the result to applyData. When the
 * view is attached, applyData updates the axes and posts a DataUpdater; otherwise it keeps the
 * data until onAttachedToWindow replays it. The per-call filled flag picks which point supplies
 * colors and fill drawables, and how much headroom the y axis gets.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.nortevio.stock.chart.format.DecimalPlacesFormatter;
import com.nortevio.stock.chart.model.IndexLineData;
import com.github.mikephil.charting.b.d_2;
import com.github.mikephil.charting.b.e_2;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.d.b.f_2;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.soltetec.newstar.R;
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpChartCommonData;
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpChartLineCommonData;

import java.util.ArrayList;
import java.util.List;

public class LimitUpWindDirectionChartView extends CombinedChart {

    /**
     * One reusable runnable that carries the latest CombinedData to setData on the UI queue.
     */
    private DataUpdater dataUpdater = new DataUpdater();
    private boolean attached = false;

    /**
     * Value range across all series from the last buildIndexLines call; updateAxes uses it for the
     * left axis bounds.
     */
    private float minValue = 0;
    private float maxValue = 0;

    private e_2 valueFormatter = new DecimalPlacesFormatter(0);


    private float lineWidth = .5f;
    private boolean filled = false;

    /**
     * Data received while detached; both fields are cleared once the data is applied.
     */
    private CombinedData pendingData;
    private List<LimitUpChartCommonData> pendingList;

    public LimitUpWindDirectionChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only NaN counts as invalid; infinities pass.
     */
    public static boolean isValid(float value){
        return ! Float.isNaN(value);
    }

    public List<IndexLineData> buildIndexLines(List<LimitUpChartCommonData> limitUpObjs) {

        List<IndexLineData> lineDatas = new ArrayList<>();

        // Series j collects the j-th value of every point, in point order. The series count comes
        // from the first point, so every later point needs at least that many values, and an empty
        // list throws on get(0).
        int linesCount = limitUpObjs.get(0).getValueList().size();

        for (int j = 0; j < linesCount; j++) {

            int length = limitUpObjs.size();
            float[] data = new float[length];

            //每个lineObj内并不对应time,而是同一个time有多个值  value[]
            for (int i = 0; i < length; i++) {

                LimitUpChartCommonData limitUpCommonObject = limitUpObjs.get(i);
                LimitUpChartLineCommonData limitUpLineObj = limitUpCommonObject.getValueList().get(j);
                data[i] = limitUpLineObj.getValue();

                // The first valid value seeds the bounds, so extremes from an earlier call do not
                // carry over.
                if((i == 0 && j==0) || !isValid(minValue)){
                    minValue = data[i];
                    maxValue = data[i];
                }

                if (data[i] < minValue){
                    minValue = data[i];
                }

                if(data[i] > maxValue){
                    maxValue = data[i];
                }
            }

            // The color comes from the last point when filled and from the first point otherwise.
            if(filled){
                IndexLineData lineData = new IndexLineData(false,"",data, limitUpObjs.get(limitUpObjs.size() -1).getValueList().get(j).getColorValue());
                lineDatas.add(lineData);
            }else {
                IndexLineData lineData = new IndexLineData(false,"",data, limitUpObjs.get(0).getValueList().get(j).getColorValue());
                lineDatas.add(lineData);
            }

        }
        return lineDatas;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Replays data that applyData stored while the view was detached.
        if (pendingData != null && pendingList != null) {
            applyData(pendingData, pendingList);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    public CombinedData buildCombinedData(List<IndexLineData> lineDatas, List<LimitUpChartCommonData> limitUpObjs) {
        LineData lineData = buildLineData(lineDatas, limitUpObjs);

        // Highlighting is enabled only when the built line data has at least one entry.
        if (lineData != null && lineData.getEntryCount() > 0) {
            lineData.setHighlightEnabled(true);
        } else {
            lineData.setHighlightEnabled(false);
        }

        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        return combinedData;
    }

    /**
     * Runs from the three-argument constructor before any data exists. It turns off y scaling,
     * pinch zoom, double-tap zoom and automatic highlighting, then styles the axes through
     * configureAxes.
     */
    protected void initChart() {

        setMaxVisibleValueCount(0);

        this.i0(0, 0, 0, 0);
        this.u_2.K(0, 0, 0, 0);

        this.setDescription(null);
        this.setScaleYEnabled(false);
        this.setScaleXEnabled(true);

        this.setPinchZoom(false);
        this.setDoubleTapToZoomEnabled(false);
        this.setLogEnabled(false);
        this.setAutoPerformHighlight(false);

        this.setCustomScaleEnable(true);

        this.getRendererXAxis().d().t(66);
        this.configureAxes();
        this.getLegend().g(false);
        this.setBackgroundColor(this.getResources().getColor(R.color.transparent));

    }

    /**
     * Line series are drawn last, above any candle or bar data.
     */
    protected DrawOrder[] getDrawOrderTypes() {
        return new DrawOrder[]{
                DrawOrder.CANDLE,
                DrawOrder.BAR,
                DrawOrder.LINE
        };
    }

    /**
     * Builds one LineDataSet per IndexLineData. NaN values are skipped but keep their index, so an
     * entry's x equals its point index. Each entry carries that point's time string, which the x
     * axis formatter returns as the label. A null or empty list gives an empty LineData.
     */
    public LineData buildLineData(List<IndexLineData> lineDatas, List<LimitUpChartCommonData> limitUpObjs) {
        List<f_2> dataSets = new ArrayList<>();

        if (lineDatas == null || lineDatas.isEmpty()) return new LineData(dataSets);

        for (int i = 0; i < lineDatas.size(); i++) {

            IndexLineData lineData = lineDatas.get(i);

            List<Entry> entries = new ArrayList<>();
            //float[] [230,32,44,88,99,] time的长度
            int j = 0;
            for (float value : lineData.data) {
                if(isValid(value)){
                    Entry entry = new Entry(j,value,limitUpObjs.get(j).getTimeValue());
                    entries.add(entry);
                }
                j++;
            }

            LineDataSet dataSet = new LineDataSet(entries, lineData.name);
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setDrawCircles(false);
            dataSet.setCircleSize(2);
            dataSet.setLineWidth(lineWidth);
            dataSet.setDrawCircleHole(false);
            dataSet.setDrawFilled(true);
            // When filled, the fill position comes from a custom formatter instead of the library
            // default.
            if(filled){
                dataSet.setFillFormatter(new com.github.mikephil.charting.b.f_2() {
                    @Override
                    public float a(f_2 dataSet, com.github.mikephil.charting.d.a.g_2 dataProvider) {
                        return LimitUpWindDirectionChartView.this.n0.t();
                    }
                });
            }
            if (getResources() != null) {
                Drawable fillData;
                // The fill drawable for series i comes from the same point that supplied its color
                // in buildIndexLines: the last point when filled, the first otherwise.
                if(filled){
                   fillData = getResources().getDrawable(limitUpObjs.get(limitUpObjs.size() -1).getValueList().get(i).getDrawableValue());
                }else {
                    fillData = getResources().getDrawable(limitUpObjs.get(0).getValueList().get(i).getDrawableValue());
                }
                dataSet.setFillDrawable(fillData);
            }
            dataSet.setColor(lineData.color);
            if (lineData.drawDash) {
                dataSet.enableDashedLine(Utils.convertDpToPixel(1.5f), Utils.convertDpToPixel(1.5f), 0);
            }
            dataSet.setHighlightLineWidth(1);
            dataSet.setYHighlightFollowMotionEvent(true);
            dataSet.setHighlightEnabled(false);

            dataSets.add(dataSet);

        }

        return new LineData(dataSets);
    }

    public void setChartData(List<LimitUpChartCommonData> data) {
        // Default style: line width 0.5 and no fill.
        setChartDataWithStyle(data, 0.5f ,false);
    }

    public void setChartDataWithStyle(List<LimitUpChartCommonData> data,float lineWidth,boolean filled){
        // 转换数据格式
        this.lineWidth = lineWidth;
        this.filled = filled;
        if (data == null || data.size() <= 1) return;
        List<IndexLineData> lineDatas = buildIndexLines(data);

        CombinedData combinedData = buildCombinedData(lineDatas, data);

        this.applyData(combinedData, data);
    }

    protected void applyData(CombinedData data, List<LimitUpChartCommonData> quoteObjs) {
        if (this.attached) {

            this.pendingData = null;
            this.pendingList = null;
            if (data != null) {
                this.updateAxes(data, quoteObjs);
            }
            // 数据长度大于240时使用实际数据长度，否则设置为240
            int maxDataLength = 240;
            int size = quoteObjs.size();
            if(size > maxDataLength){
                maxDataLength = quoteObjs.size();
            }
            // Example: 100 points pass 240 on, while 300 points pass 300.
            if (maxDataLength > 0) {
                this.r0.t(maxDataLength);
                this.s0.t(maxDataLength);
            }

            // Removing before posting means repeated calls made before the runnable runs end with
            // only the last data being set.
            this.removeCallbacks(this.dataUpdater);
            this.dataUpdater.data = data;
            this.post(this.dataUpdater);
        } else {
            // While detached only the latest data is kept, and the axes are not touched until
            // attach.
            this.pendingData = data;
            this.pendingList = quoteObjs;
        }
    }

    @Override
    protected void x() {
        // The custom draw order is set before the superclass method runs.
        this.setDrawOrder(this.getDrawOrderTypes());
        super.x();
    }

    public void configureAxes() {

        this.setGridBackgroundColor(Color.parseColor("#ffffff"));
        this.setBackgroundColor(Color.parseColor("#ffffff"));

        // 配置X轴样式
        XAxis xAxis = this.getXAxis();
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
        xAxis.W(1f);
        xAxis.V(Color.parseColor("#e5e5e5"));
        xAxis.h(Color.parseColor("#FF868D9D"));
        // The x label text is the entry's attached data cast to String, which buildLineData sets
        // to the point's time value.
        xAxis.e0(new d_2() {
            @Override
            public String a(Entry entry, AxisBase axis) {
                return (String)entry.getData();
            }
        });

        // 配置Y轴样式
        YAxis leftAxis = this.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.h(Color.parseColor("#FF868D9D"));
        leftAxis.h0(Color.parseColor("#FFE5E5E5"));
        leftAxis.k0(0.5f);
        leftAxis.m0(5,true);
        leftAxis.k(0);
        leftAxis.i(9f);
        leftAxis.b0(true);
        leftAxis.a0(false);
        leftAxis.J0(true);
        leftAxis.L0(true);

        YAxis rightAxis = this.getAxisRight();
        rightAxis.g(false);
        F();
    }

    /**
     * Refreshes axis labels and bounds for new data. The x label list is rebuilt from the points'
     * time values, and the left axis starts at minValue. The top adds 20% headroom when filled and
     * 5% otherwise. Example: maxValue 50 gives 60 when filled and 52.5 when not; a non-positive
     * maximum sets the top to 1.
     */
    protected void updateAxes(CombinedData data, List<LimitUpChartCommonData> lists) {
        XAxis xAxis = getXAxis();
        List<String> stringValues = new ArrayList<>();
        for(int i =0; i <lists.size(); i++){
            stringValues.add(lists.get(i).getTimeValue());
        }
        xAxis.A0(stringValues);
        xAxis.g(false);

        YAxis leftAxis = getAxisLeft();
        leftAxis.g(false);
        leftAxis.T();
        leftAxis.U();
        leftAxis.p0(valueFormatter);
        leftAxis.Y(minValue);
        if(filled){
            leftAxis.X(maxValue > 0 ? maxValue + maxValue * 0.2f : 1);
        }else {
            leftAxis.X(maxValue > 0 ? maxValue + maxValue * 0.05f : 1);
        }
    }

    public LimitUpWindDirectionChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both shown constructors end here, so initChart runs once for each instance.
        initChart();
    }

    /**
     * 数据刷新
     */
    private class DataUpdater implements Runnable {

        public CombinedData data;

        @Override
        public void run() {
            // Checked again at run time because the view can detach after the post; in that case
            // the data is dropped rather than stored as pending.
            if (LimitUpWindDirectionChartView.this.attached) {
                LimitUpWindDirectionChartView.this.setData(data);
                if(filled){
                    LimitUpWindDirectionChartView.this.h (1000);
                }
                LimitUpWindDirectionChartView.this.postInvalidate();
            }
        }
    }
}

/*
 * Abstract base that binds a CombinedChart to an adapter. Setting an adapter registers an
 * observer; on each change the observer asks the adapter for CombinedData and passes it to
 * applyCombinedData, which refreshes the category axes, sets the data and schedules a redraw.
 * Subclasses supply the chart setup run at the end of construction, the draw order read in init,
 * the axis refresh and per-index signal info. During marker drawing a row of index labels is also
 * painted: indicator parameters and each data set's value at the highlighted or last x index.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.nortevio.chart.indicator.IndicatorDataStore;
import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.TimeLabel;
import com.nortevio.chart.renderer.LabelRenderer;
import com.nortevio.chart.renderer.LatestPriceLabelRenderer;
import com.nortevio.chart.view.adapter.BaseChartAdapter;
import com.nortevio.chart.view.adapter.ObservableAdapter;
import com.google.common.base.Joiner;
import com.google.common.primitives.Ints;
import com.newchart.charting.charts.CombinedChart;
import com.newchart.charting.data.BarDataSet;
import com.newchart.charting.data.CombinedData;
import com.newchart.charting.data.DataSet;
import com.newchart.charting.data.Entry;
import com.newchart.charting.data.LineDataSet;

import h.f.a.c.f_2;
import com.newchart.charting.highlight.Highlight;
import com.newchart.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartView<T extends BaseChartAdapter> extends CombinedChart{
    protected T adapter;
    /**
     * One observer instance is reused across adapters, so the previous adapter can be unregistered
     * with the same object.
     */
    private AdapterDataObserver adapterListener = new AdapterDataObserver();
    private LabelRenderer indexLabelRenderer = null;
    /**
     * Kept so that a label renderer created later by getIndexLabelRendererBase still gets this
     * view.
     */
    private ChartLabelView chartLabelView;

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The height is 10 plus u.offsetLeft() plus the height of "A" in P's typeface and size; with
     * an offset of 0 and a text height of 12 this is 22.
     */
    public final float getLabelHeight() {
        float labelHeight = 10;
        labelHeight += u.offsetLeft();
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTypeface(P.getTypeface());
        labelPaint.setTextSize(P.getTextSize());
        labelHeight += Utils.calcTextHeight(labelPaint, "A");
        return labelHeight;
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initChart runs last, after the CombinedChart constructor has finished.
        initChart();
    }

    protected abstract void initChart();

    protected abstract DrawOrder[] buildDrawOrder();

    public abstract ChartPoint getSignalInfo(int index);

    protected abstract void refreshCategoryAxes();


    protected void applyCombinedData(CombinedData combinedData) {
        // Null data is ignored and the chart keeps what it had. The axes are refreshed before
        // setData so they already reflect the new entry count, and postInvalidate, unlike
        // invalidate, may be called from any thread.
        if (combinedData != null) {
            refreshCategoryAxes();
            setData(combinedData);
            postInvalidate();
        }
    }

    public final void resetChart() {
        // fitScreen resets zoom and pan before full-screen is turned off.
        fitScreen();
        setFullScreen(false);
    }

    protected void drawIndexLabels(Canvas canvas) {
        // Nothing is drawn until an adapter is set and reports ready, nor when there is no label
        // renderer or no data set.
        if (adapter == null || !adapter.isReady()) {
            return;
        }
        LabelRenderer indexLabelRenderer = getIndexLabelRendererBase();
        if (indexLabelRenderer == null) {
            return;
        }
        // Line data sets are added before bar data sets, and that fixes the label order.
        List<DataSet> dataSetList = new ArrayList<DataSet>();
        if (getLineData() != null) {
            List<LineDataSet> lineDataSetList = getLineData().getDataSets();
            if (lineDataSetList != null) {
                dataSetList.addAll(lineDataSetList);
            }
        }
        if (getBarData() != null) {
            List<BarDataSet> barDataSetList = getBarData().getDataSets();
            if (barDataSetList != null) {
                dataSetList.addAll(barDataSetList);
            }
        }

        if (dataSetList.isEmpty()) {
            return;
        }

        // The index defaults to the x index of the first data set's last entry, or 0 when that set
        // is empty.
        int dataXIndex = dataSetList.get(0).getEntryCount() != 0 ?
                dataSetList.get(0).getLastEntry().getXIndex() : 0;
        // A highlight replaces that index only while its x is within j and within j scaled by
        // v.getPhaseX(); with several highlights, the last one that qualifies wins. Example: with
        // j 240 and phase 1, a highlight at 120 gives 120, while one at 300 is ignored.
        if (null != A) {
            for (int i = 0; i < A.length; i ++) {
                Highlight highlight = A[i];
                int highlightXIndex = highlight.getXIndex();
                float highlightX = highlightXIndex;
                if (highlightX <= j &&
                        highlightX <= j * v.getPhaseX()) {
                    dataXIndex = highlightXIndex;
                }
            }
        }

        List<TimeLabel> labels = new ArrayList<>();

        IndicatorDataStore indicatorData = IndicatorFactory.getIndicator(adapter.getCode(), adapter.getIndicator());

        // With parameters {5, 10, 20} the first label reads "(5,10,20)" in blue; with no
        // parameters it is left out.
        if (indicatorData.getParams().getParams().length > 0) {
            String name = Joiner.on(",").appendTo(new StringBuilder("("), Ints.asList(indicatorData.getParams().getParams())).append(")").toString();

            TimeLabel indicatorLabel = new TimeLabel(name, Color.BLUE);
            labels.add(indicatorLabel);
        }

        f_2 labelFormatter = indexLabelRenderer.getFormatter();
        for (DataSet dataSet : dataSetList) {
            String baseLabel = dataSet.getLabel() + ":";
            Entry entry = dataSet.getEntryForXIndexWithNull(dataXIndex);

            // A missing entry and an entry whose value is exactly 0 both show as the label
            // followed by "--". Any other value is turned into text by the label renderer's
            // formatter and appended after the colon.
            float value = 0;
            if (null != entry) {
                value = entry.getVal();
            }

            String labelText = value == 0 ? (baseLabel + "--")
                    : baseLabel + labelFormatter.a(value, entry, u);
            TimeLabel timelabel = new TimeLabel(labelText, dataSet.getColor());

            labels.add(timelabel);
        }
        indexLabelRenderer.drawLabels(canvas, labels);
    }



    protected LabelRenderer getIndexLabelRendererBase() {
        // Created lazily. A label view set after the first call is passed on by
        // setChartLabelView.
        if (indexLabelRenderer == null) {
            indexLabelRenderer = new LatestPriceLabelRenderer(P, u);
            indexLabelRenderer.setLabelView(chartLabelView);
        }
        return indexLabelRenderer;
    }

    @Override
    protected void init() {
        setDrawOrder(buildDrawOrder());
        super.init();
    }

    /**
     * adapter must be non-null, because registerObserver is called on it directly. The previous
     * adapter is unregistered first so it stops triggering rebuilds.
     */
    public void setChartAdapter(T adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(adapterListener);
        }
        this.adapter = adapter;
        adapter.registerObserver(adapterListener);
    }

    public T getAdapter() {
        return adapter;
    }

    public void setChartLabelView(ChartLabelView chartLabelView) {
        // If the renderer already exists it is updated now; otherwise getIndexLabelRendererBase
        // applies this view when it creates one.
        this.chartLabelView = chartLabelView;
        if (indexLabelRenderer != null) {
            indexLabelRenderer.setLabelView(chartLabelView);
        }
    }

    @Override
    protected void drawMarkers(Canvas c) {
        super.drawMarkers(c);
        // Index labels are painted after the base markers, and not at all while i is set.
        if (!i) {
            drawIndexLabels(c);
        }
    }

    /**
     * Each notification rebuilds the full CombinedData from the adapter and hands it to
     * applyCombinedData. Subclasses may override that method to drop the data, as the price chart
     * does outside trade days.
     */
    private class AdapterDataObserver extends ObservableAdapter.DataObserver {
        @Override
        public void onChanged() {
            if (adapter != null) {
                CombinedData combinedData = adapter.buildCombinedData();
                applyCombinedData(combinedData);
            }
        }
    }
}

/*
 * Holds the chart's current identity (instrument code, chart type and indicator name) and a copy
 * of its points, and pushes those points into the store that IndicatorFactory returns for the code
 * and indicator. loadData goes ahead only when the request matches the identity already held, and
 * then calls updateBars. refreshData replaces the identity unconditionally and calls saveBars, so
 * refreshData or the setters must set the identity before loadData has any effect. Subclasses
 * build chart data from that store.
 */
package com.nortevio.chart.view.adapter;

import com.nortevio.chart.data.Category;
import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.indicator.IndicatorDataStore;
import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.util.ThreadHandler;
import com.nortevio.chart.util.ThreadHandlerManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChartAdapter extends ObservableAdapter {
    private String code;
    /**
     * Starts as "EMPTY" rather than null, so isReady depends only on code and chart type being
     * set.
     */
    private String indicator = "EMPTY";
    private LineType2 chartType;
    private List<ChartPoint> data;

    public void loadData(List<ChartPoint> data, String code, LineType2 chartType, String indicator) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // isValidRequest compares against the fields already stored, so on a fresh adapter with a
        // null code this always returns false and nothing is loaded.
        if (!isValidRequest(code, chartType, indicator)) {
            return;
        }

        // The copy keeps later changes to the caller's list out of the adapter.
        this.data = new ArrayList<>(data);
        setCode(code);
        setChartType(chartType);
        setIndicator(indicator);
        IndicatorDataStore ds = IndicatorFactory.getIndicator(getCode(), getIndicator());
        ds.updateBars(getCode(), getChartType(), this.data);
    }

    /**
     * True only when code is non-null and equal to the stored code, and chartType is non-null and
     * the very same constant as the stored one; the indicator is ignored.
     */
    protected boolean matches(String code, LineType2 chartType) {
        return code != null && code.equals(getCode()) && !(chartType == null || getChartType() != chartType);
    }

    protected boolean isValidRequest(String code, LineType2 chartType, String indicator) {
        return code != null && code.equals(getCode()) && getChartType() == chartType &&
            indicator != null && indicator.equals(getIndicator());
    }

    public Category getCategory() {
        return CategoryProvider.getCategory(code);
    }

    public String getCode() {
        return code;
    }

    public String getIndicator() {
        return indicator;
    }

    public LineType2 getChartType() {
        return chartType;
    }

    public List<ChartPoint> getData() {
        return data;
    }

    /**
     * Every adapter looks up the same handler by this fixed name, so their posted work shares one
     * thread; callers treat null as "do nothing".
     */
    public ThreadHandler getHandler() {
        return ThreadHandlerManager.get("chart_adapter_handler");
    }

    public boolean isReady() {
        return code != null && chartType != null && indicator != null;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void refreshData(List<ChartPoint> data, String code, LineType2 chartType, String indicator) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // No identity check here: the new code, chart type and indicator replace the old ones even
        // when they are null.
        this.data = new ArrayList<>(data);
        setCode(code);
        setChartType(chartType);
        setIndicator(indicator);

        IndicatorDataStore ds = IndicatorFactory.getIndicator(getCode(), getIndicator());
        ds.saveBars(getCode(), getChartType(), this.data);
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public void setChartType(LineType2 chartType) {
        this.chartType = chartType;
    }
}

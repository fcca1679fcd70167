/*
 * Builds a volume bar chart over all stored time-share points, one bar per point with plain index
 * labels, and reuses the time-share data flow. updateData runs on the shared handler thread and
 * notifies observers only for non-empty input; the inherited postUpdate path is unchanged.
 */
package com.nortevio.chart.view.adapter;

import com.nortevio.chart.indicator.IndicatorDataStore;
import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.util.ChartDataFactory;
import com.nortevio.chart.util.ThreadHandler;
import com.nortevio.logutil.Logger;
import com.newchart.charting.data.BarData;
import com.newchart.charting.data.BarDataSet;
import com.newchart.charting.data.CombinedData;

import java.util.ArrayList;
import java.util.List;

public class VolumeAdapter extends TimeShareAdapter {

    /**
     * Gives the posted task access to TimeShareAdapter.updateData, which refreshes synchronously;
     * calling updateData on the adapter would post again.
     */
    private void applyUpdate(List<ChartPoint> data, String code, LineType2 chartType) {
        super.updateData(data, code, chartType);
    }

    @Override
    public void updateData(final List<ChartPoint> data, final String code, final LineType2 chartType) {
        ThreadHandler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new ThreadHandler.WeakRunnable<VolumeAdapter>(this) {
            @Override
            public void run() {
                try {
                    VolumeAdapter adapter = get();
                    if (adapter == null) {
                        return;
                    }
                    adapter.applyUpdate(data, code, chartType);

                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    adapter.notifyDataChanged();
                } catch (Exception e) {
                    Logger.errorWithThrowable(e.getMessage(), e);
                }
            }
        });
    }

    protected List<String> buildIndexLabels(int start, int end) {
        List<String> labels = new ArrayList<>();
        // Index labels count from zero: 4 points give "0" to "3".
        for (int i = 0, j = start; j < end; i++, j++) {
            labels.add(String.valueOf(i));
        }
        return labels;
    }

    @Override
    public CombinedData buildCombinedData() {
        List<ChartPoint> data = getData();

        IndicatorDataStore store = IndicatorFactory.getIndicator(getCode(), getIndicator());
        // Bars span the whole list and are placed using the session config.
        BarData barData = ChartDataFactory.createBarData(store.loadValues(getCode(), getChartType()),
                                                         store.loadBars(getCode(), getChartType()),
                                                         0, data.size(), true, getConfig());
        List<BarDataSet> dataSets = barData.getDataSets();
        // Only the first data set gets the 15% bar spacing; an empty result is left as it is.
        if (!dataSets.isEmpty()) {
            BarDataSet dataSet = dataSets.get(0);
            dataSet.setBarSpacePercent(15f);
        }
        barData.setHighlightEnabled(true);

        CombinedData combinedData = new CombinedData(buildIndexLabels(0, data.size()));
        combinedData.setData(barData);
        return combinedData;
    }
}

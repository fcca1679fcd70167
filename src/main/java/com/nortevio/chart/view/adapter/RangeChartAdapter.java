/*
 * Adds a visible window [start, end) to the base adapter. Loading and refreshing are posted to the
 * shared handler thread, while switching and resetting an indicator update the store and then call
 * notifyDataChanged. Posted tasks hold the adapter weakly, so an adapter that has been collected
 * skips the work. end starts at -1, meaning no range yet; buildRange sets the window before
 * building, and isFullyLoaded compares the window end with the data size to decide whether a load
 * notifies observers.
 */
package com.nortevio.chart.view.adapter;

import com.nortevio.chart.indicator.IndicatorDataStore;
import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.util.ThreadHandler;
import com.nortevio.logutil.Logger;
import com.newchart.charting.data.CombinedData;

import java.util.List;

public abstract class RangeChartAdapter extends BaseChartAdapter {
    private int start;
    private int end = -1;


    /**
     * Private wrappers let the posted tasks reach the base implementations; calling loadData or
     * refreshData on the adapter there would dispatch to these overrides and post again.
     */
    private void applyLoadData(List<ChartPoint> data, String code, LineType2 chartType, String indicator) {
        super.loadData(data, code, chartType, indicator);
    }

    private void applyRefreshData(List<ChartPoint> data, String code, LineType2 chartType, String indicator) {
        super.refreshData(data, code, chartType, indicator);
    }

    public void switchIndicator(String indicator, String code, LineType2 chartType) {
        // indicator must be non-null. Switching keeps the points and only saves them into the new
        // indicator's store, so its values come from the same bars.
        if (!matches(code, chartType) || indicator.equals(getIndicator())) {
            return;
        }

        setIndicator(indicator);
        IndicatorDataStore ds = IndicatorFactory.getIndicator(code, getIndicator());
        ds.saveBars(code, getChartType(), getData());

        notifyDataChanged();
    }

    @Override
    public void loadData(final List<ChartPoint> data,
                         final String code,
                         final LineType2 chartType,
                         final String indicator) {
        ThreadHandler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new ThreadHandler.WeakRunnable<RangeChartAdapter>(this) {
            @Override
            public void run() {
                try {
                    RangeChartAdapter adapter = get();
                    if (adapter == null) {
                        return;
                    }

                    adapter.applyLoadData(data, code, chartType, indicator);

                    // The base call returns silently on these same conditions, so they are checked
                    // again to avoid notifying when nothing was loaded.
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    if (!adapter.isValidRequest(code, chartType, indicator)) {
                        return;
                    }

                    // Observers hear about a load only when the window already reaches the last
                    // point: end 100 with 100 points notifies, while end -1 does not unless a
                    // subclass overrides getEnd.
                    if (adapter.isFullyLoaded()) {
                        adapter.notifyDataChanged();
                    }
                } catch (Exception e) {
                    Logger.errorWithThrowable(e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public void refreshData(final List<ChartPoint> data,
                            final String code,
                            final LineType2 chartType,
                            final String indicator) {
        ThreadHandler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new ThreadHandler.WeakRunnable<RangeChartAdapter>(this) {
            @Override
            public void run() {
                try {
                    RangeChartAdapter adapter = get();
                    if (adapter == null) {
                        return;
                    }

                    adapter.applyRefreshData(data, code, chartType, indicator);

                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    // Unlike a load, any non-empty refresh notifies, whatever the window.
                    adapter.notifyDataChanged();
                } catch (Exception e) {
                    Logger.errorWithThrowable(e.getMessage(), e);
                }
            }
        });
    }

    /**
     * The range stays set, so later getEnd and isFullyLoaded calls see it too.
     */
    public CombinedData buildRange(int start, int end) {
        setRange(start, end);
        return buildCombinedData();
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    protected boolean isFullyLoaded() {
        return getEnd() == getData().size();
    }

    public void resetIndicator(String indicator) {
        // Only the currently selected indicator can be reset: its store is cleared and refilled
        // from the current points before observers rebuild.
        if (!getIndicator().equals(indicator)) {
            return;
        }

        IndicatorDataStore ds = IndicatorFactory.getIndicator(getCode(), getIndicator());
        ds.clear();
        ds.saveBars(getCode(), getChartType(), getData());

        notifyDataChanged();
    }

    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}

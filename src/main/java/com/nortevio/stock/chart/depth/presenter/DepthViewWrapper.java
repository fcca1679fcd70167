/*
 * Adapts an EntrustTransSource to DepthView by forwarding each call to it, so the depth model can
 * register transaction listeners and read the previous close through the DepthView type alone.
 */
package com.nortevio.stock.chart.depth.presenter;

import com.nortevio.stock.chart.callback.EntrustTransPresenter;
import com.nortevio.stock.chart.callback.EntrustTransSource;
import com.nortevio.stock.chart.depth.contract.DepthView;

public class DepthViewWrapper implements DepthView {

    /**
     * Every method dereferences this, so it must be non-null.
     */
    private EntrustTransSource chart;

    public DepthViewWrapper(EntrustTransSource chart) {
        this.chart = chart;
    }

    @Override
    public void addListener(EntrustTransPresenter.EntrustTransListener listener) {
        chart.addListener(listener);
    }

    @Override
    public void removeListener(EntrustTransPresenter.EntrustTransListener listener) {
        chart.removeListener(listener);
    }

    @Override
    public void start() {
        chart.removeAllListeners();
    }

    @Override
    public void stop() {
        chart.start();
    }

    @Override
    public float getPreClose() {
        return chart.getPreClose();
    }

}

/*
 * Source-side abstraction the depth model delegates to for transaction listener registration,
 * start and stop, and the previous close.
 */
package com.nortevio.stock.chart.depth.contract;

import com.nortevio.stock.chart.callback.EntrustTransPresenter;

public interface DepthView {
    void addListener(EntrustTransPresenter.EntrustTransListener listener);
    void removeListener(EntrustTransPresenter.EntrustTransListener listener);
    void start();
    void stop();
    float getPreClose();
}

/*
 * Listener management and start-up for an entrust and transaction source, plus its pre-close
 * price.
 */
package com.nortevio.stock.chart.callback;

public interface EntrustTransSource {

    void removeListener(EntrustTransPresenter.EntrustTransListener listener);

    void removeAllListeners();

    void start();

    void addListener(EntrustTransPresenter.EntrustTransListener listener);

    float getPreClose();
}

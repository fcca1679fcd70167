/*
 * QuoteScheduler whose methods all do nothing, so no ticks are scheduled and a set listener is
 * never called.
 */
package com.nortevio.chart.fill.task;

import com.nortevio.chart.model.LineType2;

public class NoOpQuoteScheduler implements QuoteScheduler {
    @Override
    public void setListener(QuoteTickListener listener) {

    }

    @Override
    public void start(String category, LineType2 lineType, long initialDelay, long period) {

    }

    @Override
    public void stop(String category, LineType2 lineType) {

    }
}

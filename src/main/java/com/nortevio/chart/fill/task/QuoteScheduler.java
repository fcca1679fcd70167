/*
 * Contract for starting and stopping periodic ticks per category and line type, reported to one
 * listener.
 */
package com.nortevio.chart.fill.task;

import com.nortevio.chart.model.LineType2;

public interface QuoteScheduler {
    void start(String category, LineType2 lineType, long initialDelay, long period);

    void stop(String category, LineType2 lineType);

    void setListener(QuoteTickListener listener);
}

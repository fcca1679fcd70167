/*
 * Callback receiving each scheduled tick for a category and line type.
 */
package com.nortevio.chart.fill.task;

import com.nortevio.chart.model.LineType2;

public interface QuoteTickListener {
    void onTick(String category, LineType2 lineType);
}

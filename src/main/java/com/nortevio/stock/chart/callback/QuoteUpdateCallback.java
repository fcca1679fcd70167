/*
 * Receives one updated QuoteData at a time, for live single-quote updates.
 */
package com.nortevio.stock.chart.callback;

import com.nortevio.stock.chart.model.QuoteData;

public interface QuoteUpdateCallback {
    void onQuoteUpdate(QuoteData quoteData);
}

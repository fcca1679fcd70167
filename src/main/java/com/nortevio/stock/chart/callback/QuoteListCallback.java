/*
 * Reports a quote list's subscription state changes and delivers the loaded quotes.
 */
package com.nortevio.stock.chart.callback;

import com.nortevio.stock.chart.model.QuoteData;

import java.util.List;

public interface QuoteListCallback {
    void onSubscribeChanged(boolean status);

    void onQuotesLoaded(List<QuoteData> data);
}

/*
 * Invalidates a chart's daily, weekly and monthly QFQ lists when an incoming quote falls on a
 * different calendar day from the chart's latest quote.
 */
package com.nortevio.stock.chart.callback;

import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuoteData;

public class DailyQuoteUpdater {

    private CategoryChart chart;

    public DailyQuoteUpdater(CategoryChart chart) {
        this.chart = chart;
    }

    /**
     * A quote counts only if it is non-null with a nonzero close. Dates compare as yyyy-MM-dd
     * text, so different times on one day match, and a missing latestQuote always counts.
     */
    boolean isNewTradeDay(QuoteData newQuote) {
        return newQuote != null && newQuote.close != 0.0f && (chart.latestQuote == null || !chart.latestQuote.tradeDate.toString("yyyy-MM-dd").equals(newQuote.tradeDate.toString("yyyy-MM-dd")));
    }

    void updateDaily(QuoteData quote) {
        if (isNewTradeDay(quote)) {
            chart.invalidateQuotes(LineType.k1d, FQType.QFQ);
            chart.invalidateQuotes(LineType.k1w, FQType.QFQ);
            chart.invalidateQuotes(LineType.k1M, FQType.QFQ);
        }
    }

}

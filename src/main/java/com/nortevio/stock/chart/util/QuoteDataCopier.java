/*
 * Copies the seven shared fields area, vertical, l1, l3, strong, l6 and l8 into a QuoteData, from
 * either another QuoteData or a WinData. All other fields of dest, such as close, preClose and
 * tradeDate, keep their values; fillPreClose uses the QuoteData variant.
 */
package com.nortevio.stock.chart.util;

import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.WinData;

public class QuoteDataCopier {
    public static void copyQuoteData(QuoteData dest, QuoteData src) {
        dest.area = src.area;
        dest.vertical = src.vertical;
        dest.l1 = src.l1;
        dest.l3 = src.l3;
        dest.strong = src.strong;
        dest.l6 = src.l6;
        dest.l8 = src.l8;
    }

    public static void copyWinData(QuoteData dest, WinData src) {
        dest.area = src.area;
        dest.vertical = src.vertical;
        dest.l1 = src.l1;
        dest.l3 = src.l3;
        dest.strong = src.strong;
        dest.l6 = src.l6;
        dest.l8 = src.l8;
    }

}

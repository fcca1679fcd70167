package com.nortevio.stock.chart.util;

import com.nortevio.stock.chart.model.QuotationType;

/**
 * Index or individual stock, from the market code (e.g. sh000001 is an index).
 */
public class QuotationTypeUtils {

    public static QuotationType getQuotationType(String marketCode) {
        return ChartFormatter.parseQuotationType(marketCode);
    }
}

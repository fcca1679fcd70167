/*
 * Picks the text colour for a Hong Kong or US index from its change against the previous close,
 * through StockFormatter.getPriceColor with the application instance.
 */
package com.soltetec.newstar.module.quote.detail;

import com.nortevio.ngt.quotation.data.HKIndex;
import com.nortevio.ngt.quotation.data.USIndex;
import com.lorneza.StockFormatter;
import com.soltetec.newstar.module.NBApplication;

public class IndexColorUtils {
    public static int getHkIndexColor(HKIndex index) {
        // A price of 0 or below is handled as having no quote, so the colour for a zero change is
        // used. Example: price 0 with preClose 100 would otherwise give a change of -100.
        if (index.price > 0.0d) {
            return StockFormatter.getPriceColor(NBApplication.getInstance2(), (float) (index.price - index.preClose));
        }
        return StockFormatter.getPriceColor(NBApplication.getInstance2(), 0.0f);
    }

    public static int getUsIndexColor(USIndex index) {
        if (index.price > 0.0d) {
            return StockFormatter.getPriceColor(NBApplication.getInstance2(), (float) (index.price - index.preClose));
        }
        return StockFormatter.getPriceColor(NBApplication.getInstance2(), 0.0f);
    }
}

/*
 * Posted on the default EventBus by ResearchStockHelper when a research stock is picked.
 */
package com.soltetec.newstar.module.readresearch;

import com.lorneza.data.Stock;

public class StockSelectEvent {

    public Stock stock;
    public String source;

    public StockSelectEvent(Stock stock, String source) {
        this.stock = stock;
        this.source = source;
    }
}

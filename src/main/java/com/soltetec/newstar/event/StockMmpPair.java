/*
 * Pairs a Stock with an Mmp object in two public, reassignable fields.
 */
package com.soltetec.newstar.event;

import com.lorneza.data.Mmp;
import com.lorneza.data.Stock;

public class StockMmpPair {
    public Stock stock;
    public Mmp mmp;

    public StockMmpPair(Stock stock, Mmp mmp) {
        this.stock = stock;
        this.mmp = mmp;
    }
}

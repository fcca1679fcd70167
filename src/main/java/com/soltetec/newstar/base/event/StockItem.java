/*
 * Pairs a Stock with an int index; the one-argument constructor leaves index at its default of 0.
 */
package com.soltetec.newstar.base.event;

import com.lorneza.data.Stock;

public class StockItem {

    /**
     * 股票对象
     */
    public Stock stock;
    /**
     * 股票下标
     */
    public int index;

    public StockItem(Stock stock) {
        this.stock = stock;
    }

    public StockItem(Stock stock, int index) {
        this.stock = stock;
        this.index = index;
    }
}

/*
 * Mutable in-memory group pairing a name, an ordered stock list and display and default flags; the
 * cache, remote and helper classes pass these around and edit the stock list in place.
 */
package com.soltetec.newstar.module.quote.optional.manager;

import com.lorneza.data.Stock;

import java.util.List;

public class StockGroup {

    private String name;// 分组名

    private List<Stock> stocks;//股票列表

    private int isDisplay;
    private int isDefault;

    public StockGroup(String name, List<Stock> stocks, int isDisplay, int isDefault) {
        this.name = name;
        // The list is kept by reference, so edits made through getStocks also change the caller's
        // list.
        this.stocks = stocks;
        this.isDisplay = isDisplay;
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsDisPlay() {
        return isDisplay;
    }

    public List<Stock> getStocks() {
        return stocks;
    }

    public void setStocks(List<Stock> stocks) {
        this.stocks = stocks;
    }
}

package com.soltetec.newstar.base.event;

import com.lorneza.data.Stock;

import java.util.List;

/**
 * The hot-stock list, posted whenever it is loaded.
 */
public class HotStockData2 {
    public List<Stock> hotStocks;

    public HotStockData2(List<Stock> hotStocks) {
        this.hotStocks = hotStocks;
    }
}

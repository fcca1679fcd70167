/*
 * Serializable copy of a Stock's symbol, market, exchange, name and ei fields. The constructor
 * copies these out of a Stock, and getFdStock copies them into a fresh Stock, whose other fields
 * keep what new Stock() gives them.
 */
package com.soltetec.newstar.module.webview.data;

import com.lorneza.data.Stock;
import com.soltetec.newstar.provider.data.INoproguard;

import java.io.Serializable;

public class WebViewDataStock implements Serializable, INoproguard {
    public String symbol;
    public String market;
    public String exchange;
    public String name;
    public String ei;

    public WebViewDataStock(Stock stock) {
        this.symbol = stock.symbol;
        this.market = stock.market;
        this.exchange = stock.exchange;
        this.name = stock.name;
        this.ei = stock.ei;
    }

    public Stock getFdStock() {
        Stock stock = new Stock();
        stock.symbol = symbol;
        stock.market = market;
        stock.exchange = exchange;
        stock.name = name;
        stock.ei = ei;
        return stock;
    }
}

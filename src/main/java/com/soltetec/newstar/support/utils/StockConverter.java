package com.soltetec.newstar.support.utils;

import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote;

/**
 * Conversions and checks between the app's stock types. Callers fill an empty exchange from
 * these checks (SHA for Shanghai, SZA for Shenzhen); Stock matches market or exchange.
 */
public class StockConverter {

    public static boolean isShStock(Stock stock) {
        return stock != null && stock.isShExchange();
    }

    public static boolean isSzStock(Stock stock) {
        return stock != null && stock.isSzExchange();
    }

    /** The stock that a list item names: name, code, market and exchange. */
    public static Stock fromStockItem(SimpleQuote quote) {
        Stock stock = new Stock();
        stock.name = quote.getName();
        stock.symbol = quote.getCode();
        stock.market = quote.getMarket();
        stock.exchange = quote.getExchange();
        return stock;
    }

    /** Market type that the tracking events carry: "hushen", "ganggu" or "meigu"; "" otherwise. */
    public static String getStockKey(Stock stock) {
        if (stock == null) {
            return "";
        }
        if (stock.isHkExchange()) {
            return "ganggu";
        }
        if (stock.isUsExchange()) {
            return "meigu";
        }
        return stock.isHsExchange() ? "hushen" : "";
    }
}

package com.soltetec.newstar.support.utils;

import com.lorneza.data.Stock;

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
}

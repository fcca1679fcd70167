package com.soltetec.newstar.support.utils;

import com.lorneza.data.Stock;
import com.nortevio.ngt.quotation.data.Quotation;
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

    /** The stock a quotation names: name, code, market and exchange; null for a null quotation. */
    public static Stock fromQuotation(Quotation quotation) {
        if (quotation == null) {
            return null;
        }
        Stock stock = new Stock();
        stock.name = quotation.name;
        stock.symbol = quotation.code;
        stock.market = quotation.market;
        stock.exchange = quotation.exchange;
        return stock;
    }

    /** The quotation of a stock: name, code, market and exchange; null for a null stock. */
    public static Quotation toQuotation(Stock stock) {
        if (stock == null) {
            return null;
        }
        Quotation quotation = new Quotation();
        quotation.name = stock.name;
        quotation.code = stock.symbol;
        quotation.market = stock.market;
        quotation.exchange = stock.exchange;
        return quotation;
    }

    /** Hong Kong market codes, in any case: HK, HKEX, HKSE, HKINDEX, HKIDX. */
    public static boolean isHkCode(String marketCode) {
        return isOneOf(marketCode, "HK", "HKEX", "HKSE", "HKINDEX", "HKIDX");
    }

    /** US over-the-counter market codes: those starting with OTC, in any case. */
    public static boolean isOtcCode(String marketCode) {
        return marketCode != null && marketCode.toUpperCase().startsWith("OTC");
    }

    private static boolean isOneOf(String value, String... codes) {
        for (String code : codes) {
            if (code.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}

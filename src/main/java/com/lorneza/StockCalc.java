/*
 * Every alias below delegates to change or changePercent, and both of those start from
 * referencePrice. A null stock or missing statistics gives a reference of 0, so the result is also
 * 0.
 */
package com.lorneza;

import com.lorneza.data.Stock;

/**
 * Change of a stock's last price against its reference price: the previous settlement price for
 * futures that have one, else the previous close. Without a price or a reference the change is 0.
 */
public class StockCalc {

    private static double referencePrice(Stock stock) {
        if (stock == null || stock.statistics == null) {
            return 0;
        }
        // A future with no positive previous settlement price falls back to the previous close.
        if (stock.isFuExchange() && stock.statistics.preSettlementPrice > 0) {
            return stock.statistics.preSettlementPrice;
        }
        return stock.statistics.preClosePrice;
    }

    /** 涨跌额 */
    public static double change(Stock stock) {
        double reference = referencePrice(stock);
        // The reference check runs first, so a null stock returns before dynaQuotation is read. A
        // last price of 0 (no trade yet) gives 0 rather than minus the reference.
        if (reference == 0 || stock.dynaQuotation == null || stock.dynaQuotation.lastPrice == 0) {
            return 0;
        }
        return NumberFormatUtils.subtractExact(stock.dynaQuotation.lastPrice, reference);
    }

    /** 涨跌幅, in percent */
    public static double changePercent(Stock stock) {
        double reference = referencePrice(stock);
        if (reference == 0) {
            return 0;
        }
        // The result is a percent, not a fraction: a last price of 10.5 against a reference of 10
        // gives a change of 0.5, and 0.5 * 100 / 10 = 5.0.
        return change(stock) * 100 / reference;
    }

    public static double calcUpDown(Stock stock) {
        return change(stock);
    }

    public static double calculateUpDown(Stock stock) {
        return change(stock);
    }

    public static double calculateChange(Stock stock) {
        return change(stock);
    }

    public static double getChange(Stock stock) {
        return change(stock);
    }

    public static double getUpDown(Stock stock) {
        return change(stock);
    }

    public static double priceChange(Stock stock) {
        return change(stock);
    }

    public static double getChangePercent(Stock stock) {
        return changePercent(stock);
    }

    public static double getChangeRate(Stock stock) {
        return changePercent(stock);
    }

    public static double changeRate(Stock stock) {
        return changePercent(stock);
    }

    public static double changeRatio(Stock stock) {
        return changePercent(stock);
    }
}

package com.lorneza;

import android.content.Context;

import com.lorneza.data.Stock;

/**
 * Short forms of {@link StockFormatter} for quote lists: change, change percent, latest price,
 * volume, and the colour resource of a change.
 */
public class FdStockUtils {

    /** 涨跌幅 */
    public static String formatUpDropPercent(Stock stock) {
        return StockFormatter.formatChangePercentDefault(stock);
    }

    /** 涨跌额 */
    public static String formatUpDrop(Stock stock) {
        return StockFormatter.formatChangeAmountDefault(stock);
    }

    /** 最新价 */
    public static String formatClosePrice(Stock stock) {
        return StockFormatter.formatLastPriceDefault(stock);
    }

    /** 成交量 */
    public static String formatVolumn(Stock stock) {
        return StockFormatter.formatVolumeDefault(stock);
    }

    /** Change of lastPrice against closePrice as a fraction (0.05 for five percent). */
    public static double getUpDropPercent(float lastPrice, float closePrice) {
        return StockFormatter.ratioChange(lastPrice, closePrice);
    }

    public static int getChangeColorDefault(Context context, Stock stock) {
        return StockFormatter.getChangeColorDefault(context, stock);
    }

    public static int getChangeColor(Context context, float change) {
        return StockFormatter.getPriceColor(context, change);
    }
}

/*
 * Turns the fields of a Stock (its dynaQuotation, statistics and stockDetail) into display strings
 * and Android color ints. Many public methods come in pairs: a short form passes false to a longer
 * form whose boolean decides whether missing or zero data prints as a formatted zero or as "--".
 * Values funnel into formatNumber, formatPercentValue, formatLargeAmount and formatScaled, which
 * apply decimals, a percent sign or the unit suffixes 万 and 亿. Color getters subtract the previous
 * close from a price and pass the difference to getChangeColor. Every method is static and no
 * state is kept between calls.
 */
package com.soltetec.newstar.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.lorneza.NumberUtil;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.lorneza.data.StockDetail;

public class StockFormatter {
    /**
     * Zero prints as a formatted zero with "%" when hr is true, and as "--" otherwise. Negatives
     * get an explicit "-" before the absolute value, so -1.5 with two decimals yields "-" +
     * formatDecimal(1.5, 2) + "%". The plus flag only affects positive values.
     */
    public static String formatSignedPercent(double value, boolean hr, int decimals, boolean plus) {
        if (value == 0) {
            return hr ? (NumberUtil.formatDecimal(value, decimals) + "%") : "--";
        } else if (value > 0) {
            return (plus ? "+" : "") + NumberUtil.formatDecimal(value, decimals) + "%";
        } else {
            return "-" + NumberUtil.formatDecimal(Math.abs(value), decimals) + "%";
        }
    }

    public static String formatPreClose(Stock stock) {
        return formatPreCloseDigits(stock, false);
    }

    /**
     * hr only matters when stock or its statistics are missing: once statistics exist it is forced
     * to false, so a real previous close of 0 prints "--". A missing one prints a formatted zero
     * when hr is true.
     */
    public static String formatPreCloseDigits(Stock stock, boolean hr) {
        double preClosePrice = 0;
        if (stock != null && stock.statistics != null) {
            preClosePrice = stock.statistics.preClosePrice;
            hr = false;
        }
        return formatNumber(preClosePrice, hr, getDecimalDigits(stock));
    }

    public static String formatSharesOut(Stock stock) {
        return formatSharesOutWithZero(stock, false);
    }

    /**
     * Shares outstanding come from dynaQuotation first; a nonpositive value falls back to the
     * stockDetail string, parsed as a double.
     */
    public static String formatSharesOutWithZero(Stock stock, boolean hr) {
        if (stock == null || stock.dynaQuotation == null && stock.stockDetail == null) {
            return hr ? "0.00" : "--";
        }
        try {
            double sharesOut = 0;
            if (stock.dynaQuotation != null) {
                sharesOut = stock.dynaQuotation.sharesOut;
            }
            if (sharesOut <= 0) {
                if (stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.sharesOut)) {
                    sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
                }
            }
            if (sharesOut > 0) {
                return formatShares(sharesOut);
            }
            return hr ? "0.00" : "--";
        } catch (Throwable t) {
            return hr ? "0.00" : "--";
        }
    }

    public static String formatPeRatio(Stock stock) {
        // Only HK and US listings get a ratio. It is lastPrice × sharesOut / netProfTTM, so price
        // 10, 1,000,000,000 shares and profit 500,000,000 give 20 with two decimals.
        if (!stock.isHkExchange() && !stock.isUsExchange()) {
            return "--";
        } else if (stock.netProfTTM == 0) {
            return "0.00";
        } else if (stock.netProfTTM < 0) {
            // A negative profit prints "亏损" for every stock except one whose market is NASDAQ and
            // whose symbol is YIN, which prints "--".
            return !TextUtils.equals(stock.getMarket(), "NASDAQ") || !TextUtils.equals(stock.symbol, "YIN") ? "亏损" : "--";
        } else {
            return NumberUtil.formatDecimal(stock.getLastPrice() * stock.getSharesOut() / stock.netProfTTM, 2);
        }
    }

    public static String formatMarketValue(Stock stock) {
        return formatMarketValueWithZero(stock, false);
    }

    public static String formatMarketValueWithZero(Stock stock, boolean hr) {
        if (stock == null || stock.dynaQuotation == null) {
            return hr ? "0.00" : "--";
        }
        try {
            double sharesOut = stock.dynaQuotation.sharesOut;
            if (sharesOut <= 0) {
                if (stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.sharesOut)) {
                    sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
                }
            }
            // Market value is shares × last price. When that product is not positive, the quote's
            // totValue is used instead, and only a positive result reaches formatLargeAmount.
            double marketValue = sharesOut * stock.dynaQuotation.lastPrice;
            if (marketValue <= 0) {
                marketValue = stock.dynaQuotation.totValue;
            }
            if (marketValue > 0) {
                return formatLargeAmount(marketValue);
            }
            return hr ? "0.00" : "--";
        } catch (Throwable t) {
            return hr ? "0.00" : "--";
        }
    }

    public static String formatTradingUnit(Stock stock) {
        return formatTradingUnitWithZero(stock, false);
    }

    /**
     * Any nonpositive trading unit counts as missing, printing "0" with hr and "--" without.
     */
    public static String formatTradingUnitWithZero(Stock stock, boolean hr) {
        if (stock == null) {
            return hr ? "0" : "--";
        }
        int unit = stock.getTradingUnit();
        if (unit <= 0) {
            return hr ? "0" : "--";
        } else {
            return "" + unit;
        }
    }

    public static String formatTtmDividend(Stock stock) {
        return NumberUtil.formatDecimal(stock.ttmdivshr, 3);
    }

    public static String formatTtmEps(Stock stock) {
        return NumberUtil.formatDecimal(stock.ttmepsxclx, 3);
    }

    public static String formatTurnoverRate(Stock stock) {
        return formatTurnoverRateWithFlag(stock, false);
    }

    /**
     * A nonzero turnoverRate from the quote is treated as a fraction and multiplied by 100, so
     * 0.0123 prints as formatDecimal(1.23, 2) + "%". Otherwise the rate is rebuilt from volume and
     * a share count.
     */
    public static String formatTurnoverRateWithFlag(Stock stock, boolean hr) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatPercentValue(0.0d, hr, 2, false);
        }

        if (stock.dynaQuotation.turnoverRate != 0) {
            return formatPercentValue(stock.dynaQuotation.turnoverRate * 100, true, 2, false);
        }

        try {
            double sharesOut;
            long volume;
            // For isHsExchange stocks the denominator is the float share count
            // sharesOutTotalFloat; other markets use sharesOut. Each falls back to the matching
            // stockDetail string.
            if (stock.isHsExchange()) {
                sharesOut = stock.dynaQuotation.sharesOutTotalFloat;
                if (sharesOut <= 0) {
                    if (stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.sharesOutTotalFloat)) {
                        sharesOut = Double.valueOf(stock.stockDetail.sharesOutTotalFloat);
                    }
                }

                // No usable share count gives formatDecimal(0, 2) + "%" rather than "--", because
                // hr is passed as true.
                if (sharesOut <= 0) {
                    return formatPercentValue(0, true, 2, false);
                }

                volume = stock.dynaQuotation.volume;
            } else {
                sharesOut = stock.dynaQuotation.sharesOut;
                if (sharesOut <= 0) {
                    if (stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.sharesOut)) {
                        sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
                    }
                }

                if (sharesOut <= 0) {
                    return formatPercentValue(0, true, 2, false);
                }

                volume = stock.dynaQuotation.volume;
            }

            // Both branches print volume × 100 / sharesOut as a percent; volume 5,000,000 over
            // 1,000,000,000 shares gives 0.5.
            if ((int) volume * 100 / sharesOut >= 100) {
                return formatPercentValue(volume * 100l / sharesOut, true, 2, false);
            } else {
                return formatPercentValue(volume * 100 / sharesOut, true, 2, false);
            }

        } catch (Throwable t) {
            // Parse failures in the fallback strings end here and print "--", since hr is false
            // and the value is zero.
            return formatPercentValue(0, false, 2, false);
        }
    }

    public static String formatVolume(Stock stock) {
        return formatVolumeInternal(stock, 0, false, false);
    }

    /**
     * A nonzero place divides the volume first, using integer division. stop makes formatScaled
     * divide by 100 as well. A missing or nonpositive volume yields "0" if zero is true, else
     * "--".
     */
    private static String formatVolumeInternal(Stock stock, int place, boolean zero, boolean stop) {
        if (stock == null || stock.dynaQuotation == null || stock.dynaQuotation.volume <= 0) {
            return zero ? "0" : "--";
        }
        long volume = stock.dynaQuotation.volume;
        if (place != 0) {
            volume = volume / place;
        }
        return formatScaled(volume, stop, 2);
    }

    /**
     * hasEmpty is passed as stop, so the shown volume is divided by 100: 250,000 becomes 2,500 and
     * prints without a unit. formatVolume would instead print formatNumber(25, true, 2) + "万".
     */
    public static String formatVolumeOrDash(Stock stock, boolean hasEmpty) {
        return formatVolumeInternal(stock, 0, false, hasEmpty);
    }

    /**
     * The 52-week high minus the previous close picks the color. Without full quote data the
     * difference stays 0, and the neutral color is returned.
     */
    public static int getWeekHighColor(Context context, Stock stock) {
        float weekHigh = 0f;
        if (hasQuoteData(stock)) {
            weekHigh = (float) (stock.dynaQuotation.wk52High - stock.statistics.preClosePrice);
        }
        return getChangeColor(context, weekHigh);
    }

    public static int getWeekLowColor(Context context, Stock stock) {
        float weekLow = 0f;
        if (hasQuoteData(stock)) {
            weekLow = (float) (stock.dynaQuotation.wk52Low - stock.statistics.preClosePrice);
        }
        return getChangeColor(context, weekLow);
    }

    public static int getAvgColor(Context context, Stock stock) {
        float avgPrice = 0f;
        if (hasQuoteData(stock)) {
            avgPrice = (float) (stock.dynaQuotation.avg - stock.statistics.preClosePrice);
        }
        return getChangeColor(context, avgPrice);
    }

    /**
     * A highest price of 0 is skipped, so a quote with no trades yet shows the neutral color
     * rather than the color for a fall.
     */
    public static int getHighestColor(Context context, Stock stock) {
        float highest = 0f;

        if (stock != null && stock.dynaQuotation != null && stock.statistics != null) {
            if (stock.dynaQuotation.highestPrice != 0) {
                highest = (float) (stock.dynaQuotation.highestPrice - stock.statistics.preClosePrice);
            }
        }

        return getChangeColor(context, highest);
    }

    /**
     * Same zero check as getHighestColor, applied to the lowest price.
     */
    public static int getLowestColor(Context context, Stock stock) {
        float lowest = 0f;
        if (stock != null && stock.dynaQuotation != null && stock.statistics != null) {
            if (stock.dynaQuotation.lowestPrice != 0) {
                lowest = (float) (stock.dynaQuotation.lowestPrice - stock.statistics.preClosePrice);
            }
        }

        return getChangeColor(context, lowest);
    }

    /**
     * Both prices are read from statistics, so only statistics must be present.
     */
    public static int getOpenColor(Context context, Stock stock) {
        float openPrice = 0f;
        if (stock != null && stock.statistics != null) {
            openPrice = (float) (stock.statistics.openPrice - stock.statistics.preClosePrice);
        }
        return getChangeColor(context, openPrice);
    }

    /**
     * The scaled change is truncated toward zero. So 0.0009 and -0.0009 both give 0 and grey,
     * while 0.002 gives 2 and red. Rises are red and falls are green.
     */
    public static int getChangeColor(Context context, float change) {
        // changes smaller than 0.001 count as unchanged
        int eps = (int) (change * 1000);
        if (eps > 0) {
            return Color.parseColor("#FE2F32");
        } else if (eps < 0) {
            return Color.parseColor("#00A622");
        } else {
            return Color.parseColor("#666666");
        }
    }

    /**
     * HK and US stocks show three decimals; everything else, including a null stock, shows two.
     */
    private static int getDecimalDigits(Stock stock) {
        return stock != null && (stock.isHkExchange() || stock.isUsExchange()) ? 3 : 2;
    }

    /**
     * The color getters for week high, week low and average use this to require statistics and
     * dynaQuotation before subtracting.
     */
    public static boolean hasQuoteData(Stock stock) {
        return stock != null && stock.statistics != null && stock.dynaQuotation != null;
    }

    public static String formatWeekHigh(Stock stock) {
        return formatWeekHighOrDash(stock, false);
    }

    /**
     * Always uses three decimals, whatever the market. hr is ignored once dynaQuotation exists, so
     * a stored zero prints "--".
     */
    public static String formatWeekHighOrDash(Stock stock, boolean hr) {
        if (stock != null && stock.dynaQuotation != null) {
            return formatNumber(stock.dynaQuotation.wk52High, false, 3);
        }
        return formatNumber(0, hr, 3);
    }

    public static String formatWeekLow(Stock stock) {
        return formatWeekLowOrDash(stock, false);
    }

    public static String formatWeekLowOrDash(Stock stock, boolean hr) {
        if (stock != null && stock.dynaQuotation != null) {
            return formatNumber(stock.dynaQuotation.wk52Low, false, 3);
        }
        return formatNumber(0, hr, 3);
    }

    public static String formatAmount(Stock stock) {
        return formatAmountOrDash(stock, false);
    }

    /**
     * Only a positive amount is formatted. Zero, negative or missing data gives "0.00" with hr and
     * "--" without.
     */
    public static String formatAmountOrDash(Stock stock, boolean hr) {
        if (stock != null && stock.dynaQuotation != null) {
            if (stock.dynaQuotation.amount > 0) {
                return formatLargeAmount(stock.dynaQuotation.amount);
            }
        }

        return hr ? "0.00" : "--";
    }

    /**
     * Amplitude is (highest − lowest) × 100 / previous close: high 11, low 9 and previous close 10
     * give 20 as a percent with two decimals. Missing objects yield a formatted zero percent.
     */
    public static String formatAmplitude(Stock stock) {
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null) {
            return formatPercentValue(0.0d, true, 2, false);
        }

        try {
            double highest = stock.dynaQuotation.highestPrice;
            double lowest = stock.dynaQuotation.lowestPrice;
            double preClose = stock.statistics.preClosePrice;
            // A zero previous close returns "--" instead of dividing by it.
            if (preClose == 0) {
                return formatPercentValue(0.0d, false, 2, false);
            }
            return formatPercentValue(((highest - lowest) * 100) / preClose, true, 2, false);

        } catch (Throwable t) {
            return formatPercentValue(0.0d, false, 2, false);
        }
    }

    public static String formatDividendYield(Stock stock) {
        // Dividend per share over the last price, times 100: 0.5 over 10 gives 5.
        double dividendYield = stock.ttmdivshr / stock.getLastPrice() * 100;
        return NumberUtil.formatDecimal(dividendYield, 2);
    }

    public static String formatHighest(Stock stock) {
        return formatHighestOrDash(stock, false);
    }

    /**
     * Same rule as formatPreCloseDigits: hr only applies when dynaQuotation is missing.
     */
    public static String formatHighestOrDash(Stock stock, boolean hr) {
        double highest = 0;
        if (stock != null && stock.dynaQuotation != null) {
            highest = stock.dynaQuotation.highestPrice;
            hr = false;
        }
        return formatNumber(highest, hr, getDecimalDigits(stock));
    }

    /**
     * Reads the quote's ratio with market-based decimals. A stored zero prints "--", because hr is
     * reset once dynaQuotation exists.
     */
    public static String formatRatio(Stock stock, boolean hr) {
        double ratio = 0;
        if (stock != null && stock.dynaQuotation != null) {
            ratio = stock.dynaQuotation.ratio;
            hr = false;
        }
        return formatNumber(ratio, hr, getDecimalDigits(stock));
    }

    public static String formatLowest(Stock stock) {
        return formatLowestOrDash(stock, false);
    }

    public static String formatLowestOrDash(Stock stock, boolean hr) {
        double lowest = 0;
        if (stock != null && stock.dynaQuotation != null) {
            lowest = stock.dynaQuotation.lowestPrice;
            hr = false;
        }
        return formatNumber(lowest, hr, getDecimalDigits(stock));
    }

    public static String formatNumber(double value, boolean zero, int decimals) {
        // Zero shows "--" unless zero is true; every other value goes through NumberUtil.formatDecimal.
        if (!zero && value == 0) {
            return "--";
        }
        return NumberUtil.formatDecimal(value, decimals);
    }

    /**
     * Values are split into tiers at 10^4, 10^8 and 10^12, with the suffixes 万, 亿 and 万亿. For
     * example, 350,000,000 becomes formatNumber(3.5, true, 2) + "亿". Negative values fall into the
     * first tier and print unscaled.
     */
    public static String formatLargeAmount(double value) {
        if (value == 0) {
            return "0";
        } else if (value < 10000) {
            return formatNumber(value, true, 2);
        } else if (value < 100000000) {
            return formatNumber(value / 10000, true, 2) + "万";
        } else if (value < 1000000000000d) {
            return formatNumber(value / 100000000, true, 2) + "亿";
        } else {
            return formatNumber(value / 1000000000000d, true, 2) + "万亿";
        }
    }

    public static String formatShares(double value) {
        return formatScaled(value, false, 2);
    }

    public static String formatSharesDigits(double value, int digits) {
        return formatScaled(value, false, digits);
    }

    /**
     * hasEmpty first divides by 100. Values below 10,000 print as they are; values below
     * 100,000,000 are divided by 10,000 with "万"; larger values are divided by 100,000,000 with
     * "亿". Within each tier every inner digit check produces the same call, so 12,345 becomes
     * formatNumber(1.2345, true, digits) + "万". This method has no 万亿 tier.
     */
    public static String formatScaled(double value, boolean hasEmpty, int digits) {
        if (hasEmpty) {
            value = value / 100;
        }

        if (value == 0) {
            return "0";
        } else if (value < 10000) {
            if ((int) (value / 1000) != 0) {
                return formatNumber(value, true, digits);
            } else if ((int) (value / 100) != 0) {
                return formatNumber(value, true, digits);
            } else {
                return formatNumber(value, true, digits);
            }
        } else if (value < 100000000) {
            if ((int) value / 10000000 != 0) {
                return formatNumber(value / 10000, true, digits) + "万";
            } else if ((int) value / 1000000 != 0) {
                return formatNumber(value / 10000, true, digits) + "万";
            } else {
                return formatNumber(value / 10000, true, digits) + "万";
            }
        } else {
            return formatNumber(value / 100000000, true, digits) + "亿";
        }
    }

    /**
     * Uses the same tiers as formatLargeAmount, but zero returns the placeholder when it is
     * non-empty and "0.0" otherwise.
     */
    public static String formatAmountWithPlaceholder(double value, String placeholder) {
        if (value == 0) {
            return !TextUtils.isEmpty(placeholder) ? placeholder : "0.0";
        } else if (value < 10000) {
            return formatNumber(value, true, 2);
        } else if (value < 100000000) {
            return formatNumber(value / 10000, true, 2) + "万";
        } else if (value < 1000000000000d) {
            return formatNumber(value / 100000000, true, 2) + "亿";
        } else {
            return formatNumber(value / 1000000000000d, true, 2) + "万亿";
        }
    }

    /**
     * Works like formatNumber with an optional "+" for positive values. Negatives are passed
     * unchanged to formatDecimal, which renders their sign.
     */
    public static String formatSignedValue(double value, boolean zero, int decimals, boolean plus) {
        if (!zero && value == 0) {
            return "--";
        } else if (value > 0 && plus) {
            return "+" + NumberUtil.formatDecimal(value, decimals);
        } else {
            return NumberUtil.formatDecimal(value, decimals);
        }
    }

    public static String formatOpen(Stock stock) {
        return formatOpenOrDash(stock, false);
    }

    /**
     * Opening price from statistics with market-based decimals; hr only applies when statistics
     * are missing.
     */
    public static String formatOpenOrDash(Stock stock, boolean hr) {
        double open = 0;
        if (stock != null && stock.statistics != null) {
            open = stock.statistics.openPrice;
            hr = false;
        }
        return formatNumber(open, hr, getDecimalDigits(stock));
    }

    public static String formatTradingAmount(Stock stock) {
        // Price of one trading unit: last price times the unit count, with two decimals.
        return NumberUtil.formatDecimal(stock.getLastPrice() * ((double) stock.getTradingUnit()), 2);
    }

    public static String formatPercentSigned(double value, boolean hr, int decimals) {
        return formatPercentValue(value, hr, decimals, true);
    }

    /**
     * Unlike formatSignedPercent, negatives go straight to formatDecimal instead of getting a
     * hand-built "-". Zero with hr prints as a formatted zero followed by "%".
     */
    public static String formatPercentValue(double value, boolean hr, int decimals, boolean plus) {
        if (!hr && value == 0) {
            return "--";
        }

        if (value > 0 && plus) {
            return "+" + NumberUtil.formatDecimal(value, decimals) + "%";
        } else {
            return NumberUtil.formatDecimal(value, decimals) + "%";
        }
    }
}

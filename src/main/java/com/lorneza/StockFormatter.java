/*
 * Turns a Stock's quote data into display strings and color resource ids. Most methods read
 * dynaQuotation, statistics or stockDetail, return "--" or a zero string when data is missing or
 * not positive, and hand the number to the shared formatters formatPrice, formatSignedNumber,
 * formatSignedPercent, formatLargeAmount and formatVolumeShort, which round through
 * NumberFormatUtils. A type argument of 0, 1 or 2 selects regular, pre-market or post-market data,
 * and pre- and post-market changes are measured against the regular-session lastPrice. The
 * showDefault or formatDefault flag decides whether a zero prints as a number or as "--".
 */
package com.lorneza;

import android.content.Context;
import android.text.TextUtils;

import com.lorneza.data.Stock;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StockFormatter {
    /**
     * formatLargeAmount appends UNIT_THOUSAND after dividing by 10^4, UNIT_MILLION after 10^8 and
     * UNIT_MILLION_MILLION after 10^12; formatVolumeShort uses the first two, and formatVolume
     * appends UNIT_SHARES or UNIT_HANDS.
     */
    private static final String UNIT_THOUSAND = "万";
    private static final String UNIT_MILLION = "亿";
    private static final String UNIT_MILLION_MILLION = "万亿";
    private static final String UNIT_SHARES = "股";
    private static final String UNIT_HANDS = "手";

    /** 时间格式化；type: 0 盘中，1 盘前，2 盘后 */
    public static String formatTimeForSession(Stock stock, String format, int type) {
        // time stays 0 for a type other than 0, 1 or 2, or when the chosen session block is null,
        // and that ends as "--".
        long time = 0;

        if (stock != null && stock.dynaQuotation != null) {
            if (type == 0) {
                time = stock.dynaQuotation.time;
            } else if (type == 1 && stock.dynaQuotation.preData != null) {
                time = stock.dynaQuotation.preData.time;
            } else if (type == 2 && stock.dynaQuotation.postData != null) {
                time = stock.dynaQuotation.postData.time;
            }
        } else {
            return "--";
        }
        if (time <= 0) {
            return "--";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // The stored time is in seconds and is scaled to milliseconds for Date; SimpleDateFormat
        // then applies the caller's pattern in the default time zone.
        Date date = new Date(time * 1000);
        return simpleDateFormat.format(date);
    }

    public static String formatMarketCapDefault(Stock stock) {
        return formatMarketCap(stock, false);
    }

    /** 市值 */
    public static String formatMarketCap(Stock stock, boolean showDefault) {
        if (stock == null || stock.dynaQuotation == null) {
            return showDefault ? "0.00" : "--";
        }
        try {
            double sharesOut = stock.dynaQuotation.sharesOut;
            // A non-positive live share count falls back to the stockDetail string; a string
            // Double.valueOf cannot parse throws and the catch below returns the default.
            if (sharesOut <= 0 && stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.sharesOut)) {
                sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
            }
            // Example: 1,000,000 shares at 12.5 give 12,500,000, which formatLargeAmount prints as
            // "1250.00" plus UNIT_THOUSAND; a non-positive product falls back to
            // dynaQuotation.totValue.
            double totValue = sharesOut * stock.dynaQuotation.lastPrice;
            if (totValue <= 0) {
                totValue = stock.dynaQuotation.totValue;
            }
            if (totValue <= 0) {
                return showDefault ? "0.00" : "--";
            }
            return formatLargeAmount(totValue);
        } catch (Throwable e) {
            return showDefault ? "0.00" : "--";
        }
    }

    public static String formatTurnoverRateDefault(Stock stock) {
        return formatTurnoverRate(stock, false);
    }

    /** 换手率 */
    public static String formatTurnoverRate(Stock stock, boolean showDefault) {
        if (stock == null || stock.dynaQuotation == null) {
            // Missing quote data prints "0.00%" with showDefault, otherwise "--".
            return formatSignedPercent(0d, showDefault, 2, false);
        }
        try {
            double shares;
            long quantity;
            // Stocks for which isHsExchange is true use the float share count, others the
            // outstanding share count, each with the same stockDetail string fallback; without a
            // positive count the result is "0.00%" whatever showDefault says.
            if (stock.isHsExchange()) {
                shares = stock.dynaQuotation.sharesOutTotalFloat;
                if (shares <= 0 && stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.sharesOutTotalFloat)) {
                    shares = Double.valueOf(stock.stockDetail.sharesOutTotalFloat);
                }
                if (shares > 0) {
                    quantity = stock.dynaQuotation.volume;
                } else {
                    return formatSignedPercent(0d, true, 2, false);
                }
            } else {
                shares = stock.dynaQuotation.sharesOut;
                if (shares <= 0 && stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.sharesOut)) {
                    shares = Double.valueOf(stock.stockDetail.sharesOut);
                }
                if (shares > 0) {
                    quantity = stock.dynaQuotation.volume;
                } else {
                    return formatSignedPercent(0d, true, 2, false);
                }
            }

            // Turnover is volume as a percent of shares: 2,000,000 of 50,000,000 gives 4.0 and
            // prints "4.00%", while 60,000,000 of 50,000,000 gives 120 and, being at least 100,
            // prints "120%" with no decimals.
            if (quantity * 100 / shares >= 100) {
                return formatSignedPercent(quantity * 100 / shares, true, 0, false);
            } else {
                return formatSignedPercent(quantity * 100 / shares, true, 2, false);
            }
        } catch (Throwable e) {
            // A parse failure in either fallback string ends here and prints "--".
            return formatSignedPercent(0d, false, 2, false);
        }
    }

    public static String formatChangeAmountDefault(Stock stock) {
        return formatChangeAmount(stock, false, 0);
    }

    /** 涨跌额 */
    public static String formatChangeAmount(Stock stock, boolean showDefault, int type) {
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null) {
            return formatSignedNumber(0d, showDefault, 3, true);
        }
        // For futures a positive preSettlementPrice replaces preClosePrice as the base; e.g.
        // lastPrice 10.5 against a base of 10.2 with two digits prints "+0.30".
        if (type == 0 && stock.dynaQuotation.lastPrice > 0) {
            if (stock.isFuExchange()) {
                if (stock.statistics.preSettlementPrice > 0) {
                    return formatSignedNumber(stock.dynaQuotation.lastPrice - stock.statistics.preSettlementPrice, true, stock.getDecimalDigits(), true);
                }
            }
            return formatSignedNumber(stock.dynaQuotation.lastPrice - stock.statistics.preClosePrice, true, stock.getDecimalDigits(), true);
        }
        // Pre- and post-market changes are taken against the regular-session lastPrice, not
        // against the previous close.
        if (type == 1 && stock.dynaQuotation.preData != null && stock.dynaQuotation.preData.lastPrice > 0) {
            return formatSignedNumber(stock.dynaQuotation.preData.lastPrice - stock.dynaQuotation.lastPrice, true, stock.getDecimalDigits(), true);
        }
        if (type == 2 && stock.dynaQuotation.postData != null && stock.dynaQuotation.postData.lastPrice > 0) {
            return formatSignedNumber(stock.dynaQuotation.postData.lastPrice - stock.dynaQuotation.lastPrice, true, stock.getDecimalDigits(), true);
        }
        // Reached when the chosen session has no positive price; with showDefault this prints
        // "0.000", otherwise "--".
        return formatSignedNumber(0d, showDefault, 3, true);
    }

    public static String formatChangePercentDefault(Stock stock) {
        return formatChangePercent(stock, false, 0);
    }

    /** 涨跌幅 */
    public static String formatChangePercent(Stock stock, boolean showDefault, int type) {
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null) {
            return formatSignedPercent(0d, showDefault, 2, true);
        }
        try {
            double lastPrice = 0, preClosePrice = 0;
            // Both prices are rounded to the stock's display digits first so the percent agrees
            // with the shown prices; e.g. 10.5 against 10.0 gives 5 and prints "+5.00%".
            if (type == 0 && stock.dynaQuotation.lastPrice > 0) {
                lastPrice = NumberFormatUtils.roundScale(stock.dynaQuotation.lastPrice, stock.getDecimalDigits());
                if (stock.isFuExchange() && stock.statistics.preSettlementPrice > 0) {
                    preClosePrice = NumberFormatUtils.roundScale(stock.statistics.preSettlementPrice, stock.getDecimalDigits());
                } else {
                    preClosePrice = NumberFormatUtils.roundScale(stock.statistics.preClosePrice, stock.getDecimalDigits());
                }
            } else if (type == 1 && stock.dynaQuotation.preData != null && stock.dynaQuotation.preData.lastPrice > 0) {
                lastPrice = NumberFormatUtils.roundScale(stock.dynaQuotation.preData.lastPrice, stock.getDecimalDigits());
                preClosePrice = NumberFormatUtils.roundScale(stock.dynaQuotation.lastPrice, stock.getDecimalDigits());
            } else if (type == 2 && stock.dynaQuotation.postData != null && stock.dynaQuotation.postData.lastPrice > 0) {
                lastPrice = NumberFormatUtils.roundScale(stock.dynaQuotation.postData.lastPrice, stock.getDecimalDigits());
                preClosePrice = NumberFormatUtils.roundScale(stock.dynaQuotation.lastPrice, stock.getDecimalDigits());
            }
            // An unmatched type or missing session data leaves the base at 0, which prints "--"
            // whatever showDefault says.
            if (preClosePrice <= 0d) {
                return formatSignedPercent(0d, false, 2, true);
            }
            return formatSignedPercent((lastPrice - preClosePrice) * 100 / preClosePrice, true, 2, true);
        } catch (Throwable e) {
            return formatSignedPercent(0d, false, 2, true);
        }
    }

    public static String formatVolume(Stock stock, int hands, boolean needCompleteZero) {
        if (stock == null || stock.dynaQuotation == null) {
            // Missing quote data prints "0" when needCompleteZero is set, otherwise "--".
            return needCompleteZero ? "0" : "--";
        } else {
            // Volume is integral, so dividing by hands truncates: 12,345 shares with hands 100
            // become 123, which formatVolumeShort prints as "123.0" followed by UNIT_HANDS.
            if (hands == 0) {
                return formatVolumeShort(stock.dynaQuotation.volume) + UNIT_SHARES;
            } else {
                return formatVolumeShort(stock.dynaQuotation.volume / hands) + UNIT_HANDS;
            }
        }
    }

    public static String formatVolumeDefault(Stock stock) {
        return formatVolume(stock, 0, false);
    }

    /** 获取最高价颜色 */
    public static int getHighPriceColor(Context context, Stock stock) {
        // A highestPrice of exactly 0 is treated as missing and gets the flat color; otherwise the
        // sign of highestPrice minus preClosePrice picks the color.
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null || stock.dynaQuotation.highestPrice == 0d) {
            return getPriceColor(context, 0);
        }
        return getPriceColor(context, (float) (stock.dynaQuotation.highestPrice - stock.statistics.preClosePrice));
    }

    /** 获取最低价颜色 */
    public static int getLowPriceColor(Context context, Stock stock) {
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null || stock.dynaQuotation.lowestPrice == 0d) {
            return getPriceColor(context, 0);
        }
        return getPriceColor(context, (float) (stock.dynaQuotation.lowestPrice - stock.statistics.preClosePrice));

    }

    /** 获取开盘价颜色 */
    public static int getOpenPriceColor(Context context, Stock stock) {
        if (stock == null || stock.statistics == null || stock.statistics.openPrice == 0d) {
            return getPriceColor(context, 0);
        }
        return getPriceColor(context, (float) (stock.statistics.openPrice - stock.statistics.preClosePrice));
    }

    public static int getPriceColor(Context context, float delta) {
        // The delta is scaled by 1000 and truncated to an int, so a move smaller than 0.001 in
        // size, such as 0.0005, counts as unchanged; the result is a color resource id, not a
        // resolved color.
        int intValue = (int) (delta * 1000);
        if (intValue > 0) {
            return R.color.fd_module_price_red;
        } else if (intValue < 0) {
            return R.color.fd_module_price_green;
        } else {
            return R.color.fd_module_price_black;
        }
    }

    public static int getPriceColorDiff(Context context, float value, float comparedValue) {
        // A non-positive value is treated as missing and colored flat instead of being compared.
        if (value <= 0) {
            return getPriceColor(context, 0);
        }
        return getPriceColor(context, value - comparedValue);
    }

    public static int getChangeColorDefault(Context context, Stock stock) {
        return getChangeColor(context, stock, 0);
    }

    /** 获取涨跌颜色 */
    public static int getChangeColor(Context context, Stock stock, int type) {
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null) {
            return getPriceColor(context, 0);
        }

        // A futures quote with a positive preSettlementPrice and lastPrice returns here before type
        // is checked, so it is colored by the regular-session lastPrice against the settlement price.
        if (stock.isFuExchange()) {
            if (stock.statistics.preSettlementPrice > 0 && stock.dynaQuotation.lastPrice > 0) {
                return getPriceColor(context, (float) (stock.dynaQuotation.lastPrice - stock.statistics.preSettlementPrice));
            }
        }

        // These branches mirror formatChangeAmount: regular price against preClosePrice, pre- or
        // post-market price against the regular lastPrice, and flat when the chosen session has no
        // positive price.
        if (type == 0 && stock.dynaQuotation.lastPrice > 0) {
            return getPriceColor(context, (float) (stock.dynaQuotation.lastPrice - stock.statistics.preClosePrice));
        }
        if (type == 1 && stock.dynaQuotation.preData != null && stock.dynaQuotation.preData.lastPrice > 0) {
            return getPriceColor(context, (float) (stock.dynaQuotation.preData.lastPrice - stock.dynaQuotation.lastPrice));
        }
        if (type == 2 && stock.dynaQuotation.postData != null && stock.dynaQuotation.postData.lastPrice > 0) {
            return getPriceColor(context, (float) (stock.dynaQuotation.postData.lastPrice - stock.dynaQuotation.lastPrice));
        }
        return getPriceColor(context, 0);
    }

    public static float getDifference(float lastPrice, float closePrice) {
        // Either price being exactly 0 is treated as missing; otherwise the subtraction goes
        // through decimal strings in subtractExact and is narrowed back to float.
        if (lastPrice == 0 || closePrice == 0) {
            return 0;
        }
        return (float) NumberFormatUtils.subtractExact(lastPrice, closePrice);
    }

    /** 两个价格之间的比例 */
    public static String formatRatioPercent(float lastPrice, float closePrice, int scale) {
        if (lastPrice <= 0 || closePrice <= 0) {
            return "--";
        }
        // Both prices are rounded to three decimals before the ratio; 10.5 against 10.0 gives 5
        // and prints "+5.00%" at scale 2, and "+" is added only when lastPrice is strictly higher.
        lastPrice = (float) NumberFormatUtils.roundScale(lastPrice, 3);
        closePrice = (float) NumberFormatUtils.roundScale(closePrice, 3);
        if (lastPrice > closePrice) {
            return "+" + NumberFormatUtils.formatScale(((lastPrice - closePrice) / closePrice) * 100F, scale) + "%";
        }
        return NumberFormatUtils.formatScale(((lastPrice - closePrice) / closePrice) * 100F, scale) + "%";
    }

    public static String formatDifferenceDefault(float lastPrice, float closePrice) {
        return formatDifference(lastPrice, closePrice, 2);
    }

    /** 两个价格之间的差值 */
    public static String formatDifference(float lastPrice, float closePrice, int scale) {
        if (lastPrice <= 0 || closePrice <= 0) {
            return "--";
        }
        float result = getDifference(lastPrice, closePrice);
        // Only a strictly positive difference gets "+"; negatives keep the minus sign from
        // formatScale and zero prints unsigned, e.g. "0.00" at scale 2.
        if (result > 0) {
            return "+" + NumberFormatUtils.formatScale(result, scale);
        }
        return NumberFormatUtils.formatScale(result, scale);
    }

    public static String formatAmountDefault(Stock stock) {
        return formatAmount(stock, false);
    }

    /** 成交额 */
    public static String formatAmount(Stock stock, boolean showDefault) {
        if (stock == null || stock.dynaQuotation == null) {
            return showDefault ? "0.00" : "--";
        }
        // A zero amount prints "0" from formatLargeAmount even when showDefault is false.
        return formatLargeAmount(stock.dynaQuotation.amount);
    }

    /** 振幅 */
    public static String formatAmplitude(Stock stock) {
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null) {
            // Missing data prints "0.00%" here because formatDefault is passed as true.
            return formatSignedPercent(0d, true, 2, false);
        }
        try {
            // Amplitude is the day's range as a percent of the previous close: high 11 and low 10
            // over 10 prints "10.00%". A zero preClosePrice gives an infinite or NaN double, which
            // BigDecimal rejects with NumberFormatException, so the catch prints "--".
            return formatSignedPercent((stock.dynaQuotation.highestPrice - stock.dynaQuotation.lowestPrice) * 100 / stock.statistics.preClosePrice, true, 2, false);
        } catch (Throwable e) {
            return formatSignedPercent(0d, false, 2, false);
        }
    }

    public static String formatCount(long count) {
        return NumberFormatUtils.abbreviateCount(count);
    }

    public static String formatLastPriceDefault(Stock stock) {
        return formatLastPrice(stock, false, 0);
    }

    /** 最新价 */
    public static String formatLastPrice(Stock stock, boolean showDefault, int type) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatPrice(0d, showDefault, 3);
        }
        // For type 0 and for found pre- or post-market data a zero price prints "--" regardless of
        // showDefault; only an unmatched type or missing session data falls back to the regular
        // price with showDefault applied.
        if (type == 0) {
            return formatPrice(stock.dynaQuotation.lastPrice, false, stock.getDecimalDigits());
        } else if (type == 1 && stock.dynaQuotation.preData != null) {
            return formatPrice(stock.dynaQuotation.preData.lastPrice, false, stock.getDecimalDigits());
        } else if (type == 2 && stock.dynaQuotation.postData != null) {
            return formatPrice(stock.dynaQuotation.postData.lastPrice, false, stock.getDecimalDigits());
        }
        return formatPrice(stock.dynaQuotation.lastPrice, showDefault, stock.getDecimalDigits());
    }

    public static String formatVolumeRatio(Stock stock) {
        if (stock == null || stock.dynaQuotation == null) {
            return "--";
        }
        // Zero decimals with formatDefault set, so a zero value prints "0" rather than "--".
        return formatPrice(stock.dynaQuotation.zeroPrice, true, 0);
    }

    public static String formatHighPriceDefault(Stock stock) {
        return formatHighPrice(stock, false);

    }

    /** 最高价 */
    public static String formatHighPrice(Stock stock, boolean showDefault) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatPrice(0d, showDefault, 3);
        }
        return formatPrice(stock.dynaQuotation.highestPrice, false, stock.getDecimalDigits());
    }

    public static String formatExtraValue(Stock stock) {
        if (stock == null || stock.dynaQuotation == null) {
            return "--";
        }
        // Same rule as formatVolumeRatio: zero decimals, and zero prints "0".
        return formatPrice(stock.dynaQuotation.deltaValue, true, 0);
    }

    public static String formatLowPriceDefault(Stock stock) {
        return formatLowPrice(stock, false);
    }

    /** 最低价 */
    public static String formatLowPrice(Stock stock, boolean showDefault) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatPrice(0d, showDefault, 3);
        }
        return formatPrice(stock.dynaQuotation.lowestPrice, false, stock.getDecimalDigits());
    }

    /** 股票状态 */
    public static String formatStockStatus(Stock stock) {
        // The stock must be non-null. An IPO status of 1 or 2 takes precedence over stock.status;
        // a status string that is not an integer makes Integer.valueOf throw
        // NumberFormatException, which is not caught here.
        if (stock.stockDetail != null && stock.stockDetail.ipo != null && !TextUtils.isEmpty(stock.stockDetail.ipo.status)) {
            int code = Integer.valueOf(stock.stockDetail.ipo.status);
            if (code == 1) {
                return "新股认购进行中";
            } else if (code == 2) {
                return "新股认购已结束 待上市";
            }
        }

        // Several codes share a label, such as 12 to 14 with 4 and 16 to 21 with each other; code
        // 11 and any unlisted code give the empty string.
        switch (stock.status) {
            case 1:
                return "开市中";
            case 2:
                return "开市中";
            case 3:
                return "盘中";
            case 4:
                return "已收盘";
            case 5:
                return "午间休市";
            case 6:
                return "停牌中";
            case 7:
                return "集合竞价中";
            case 8:
                return "熔断中";
            case 9:
                return "日间竞价";
            case 10:
                return "集合竞价中";
            case 11:
                return "";
            case 12:
                return "已收盘";
            case 13:
                return "已收盘";
            case 14:
                return "已收盘";
            case 15:
                return "报价";
            case 16:
                return "停牌";
            case 17:
                return "停牌";
            case 18:
                return "停牌";
            case 19:
                return "停牌";
            case 20:
                return "停牌";
            case 21:
                return "停牌";
        }
        return "";
    }

    /** 把价格转化成字符串 */
    public static String formatPrice(double price, boolean formatDefault, int scale) {
        // Zero prints "--" unless formatDefault is set; any other value, negatives included, is
        // rounded half-up to scale digits, e.g. 3.14159 at scale 2 gives "3.14".
        if (!formatDefault && price == 0d) {
            return "--";
        } else {
            return NumberFormatUtils.formatScale(price, scale);
        }
    }

    /** 把大额价格转化为字符串，保留两位小数 */
    public static String formatLargeAmount(double amount) {
        // Exactly zero prints "0" with no decimals, unlike formatPrice's "0.00".
        if (amount == 0d) {
            return "0";
        }
        // Each tier divides by its unit and keeps two decimals: 9,999 prints "9999.00",
        // 123,456,789 becomes 1.23456789 and prints "1.23" with UNIT_MILLION, and 2×10^12 prints
        // "2.00" with UNIT_MILLION_MILLION. Negative amounts stay in this first tier unscaled.
        if (amount < 10000) {
            return formatPrice(amount, true, 2);
        }
        if (amount < 100000000) {
            return formatPrice(amount / 10000d, true, 2) + UNIT_THOUSAND;
        }
        if (amount < 1000000000000L) {
            return formatPrice(amount / 100000000d, true, 2) + UNIT_MILLION;
        }
        return formatPrice(amount / 1000000000000d, true, 2) + UNIT_MILLION_MILLION;
    }

    /** 把成交量转化为字符串 */
    public static String formatVolumeShort(double amount) {
        if (amount == 0) {
            return "0";
        }
        // Below 10,000 the decimals shrink as the number grows: 5,678 prints "5678", 567 prints
        // "567.0" and 56 prints "56.00".
        if (amount < 10000) {
            if ((int) (amount / 1000) != 0) { // 千位不为0（0代表不存在）
                return formatPrice(amount, true, 0);
            } else if ((int) (amount / 100) != 0) {
                return formatPrice(amount, true, 1);
            } else {
                return formatPrice(amount, true, 2);
            }
        }
        if (amount < 100000000) {
            // The int cast happens before the division and fits because amount is below 10^8;
            // 12,345,678 gives 1234.5678 and prints "1235", 2,345,678 prints "234.6" and 54,321
            // prints "5.43", each followed by UNIT_THOUSAND.
            if ((int) amount / 10000000 != 0) {
                return formatPrice(amount / 10000d, true, 0) + UNIT_THOUSAND;
            } else if ((int) amount / 1000000 != 0) {
                return formatPrice(amount / 10000d, true, 1) + UNIT_THOUSAND;
            } else {
                return formatPrice(amount / 10000d, true, 2) + UNIT_THOUSAND;
            }
        }
        // From 10^8 up, amounts are shown in units of 10^8 with two decimals and UNIT_MILLION.
        return formatPrice(amount / 100000000d, true, 2) + UNIT_MILLION;
    }

    /** 格式化带符号浮点数的小数位数 */
    public static String formatSignedNumber(double value, boolean formatDefault, int scale, boolean formatPlus) {
        // Zero prints "--" unless formatDefault is set; "+" is prefixed only to positive values
        // when formatPlus is true, and negatives carry their own minus sign, so 0.3 at scale 2
        // with formatPlus prints "+0.30".
        if (!formatDefault && value == 0d) {
            return "--";
        }
        if (value > 0 && formatPlus) {
            return "+" + NumberFormatUtils.formatScale(value, scale);
        } else {
            return NumberFormatUtils.formatScale(value, scale);
        }
    }

    public static String formatOpenPriceDefault(Stock stock) {
        return formatOpenPrice(stock, false);
    }

    /** 今开 */
    public static String formatOpenPrice(Stock stock, boolean showDefault) {
        if (stock == null || stock.statistics == null) {
            return formatPrice(0d, showDefault, 3);
        }
        return formatPrice(stock.statistics.openPrice, false, stock.getDecimalDigits());
    }

    public static String formatPeRatioDefault(Stock stock) {
        return formatPeRatio(stock, false);

    }

    /** 市盈率 */
    public static String formatPeRatio(Stock stock, boolean showDefault) {
        if (stock == null || (stock.dynaQuotation == null && stock.stockDetail == null)) {
            return formatPrice(0d, showDefault, 2);
        }
        try {
            double value;
            // Stocks for which isHsExchange is true prefer the live peRatio and fall back to the
            // stockDetail string; others use only that string, where empty or "--" means absent.
            if (stock.isHsExchange()) {
                value = stock.dynaQuotation != null ? stock.dynaQuotation.peRatio : 0;
                if (value == 0 && stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.peexclxor) && !"--".equals(stock.stockDetail.peexclxor)) {
                    value = Double.valueOf(stock.stockDetail.peexclxor);
                }
            } else {
                if (stock.stockDetail == null || TextUtils.isEmpty(stock.stockDetail.peexclxor) || "--".equals(stock.stockDetail.peexclxor)) {
                    return formatPrice(0d, showDefault, 2);
                }
                value = Double.valueOf(stock.stockDetail.peexclxor);
            }
            // A value found here prints even when zero, as "0.00"; a string Double.valueOf cannot
            // parse lands in the catch and prints "--".
            return formatPrice(value, true, 2);
        } catch (Throwable e) {
            return formatPrice(0d, false, 2);
        }
    }

    public static String formatPercent(double value, boolean formatDefault, int scale) {
        // Positive values always get "+" here.
        return formatSignedPercent(value, formatDefault, scale, true);
    }

    /** 把数值转化为百分比字符串 */
    public static String formatSignedPercent(double value, boolean formatDefault, int scale, boolean formatPlus) {
        // The value must already be a percent; the rules match formatSignedNumber plus a "%"
        // suffix, so 4.0 with formatPlus prints "+4.00%".
        if (!formatDefault && value == 0d) {
            return "--";
        }
        if (value > 0 && formatPlus) {
            return "+" + NumberFormatUtils.formatScale(value, scale) + "%";
        } else {
            return NumberFormatUtils.formatScale(value, scale) + "%";
        }
    }

    public static String formatPreClosePriceDefault(Stock stock) {
        return formatPreClosePrice(stock, false);
    }

    /** 昨收 */
    public static String formatPreClosePrice(Stock stock, boolean showDefault) {
        if (stock == null || stock.statistics == null) {
            return formatPrice(0d, showDefault, 3);
        }
        return formatPrice(stock.statistics.preClosePrice, false, stock.getDecimalDigits());
    }

    public static String formatTime(Stock stock, String format) {
        return formatTimeForSession(stock, format, 0);
    }

    public static double ratioChange(float lastPrice, float closePrice) {
        // Returns a fraction, not a percent: 10.5 against 10.0 gives about 0.05; a non-positive
        // price on either side gives 0.
        if (lastPrice <= 0 || closePrice <= 0) {
            return 0;
        }
        return (lastPrice - closePrice) / closePrice;
    }
}

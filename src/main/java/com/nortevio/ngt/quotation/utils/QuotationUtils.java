package com.nortevio.ngt.quotation.utils;

/**
 * Number, change and change-percent texts of quotes, as QuotationFormatUtil makes them.
 */
public class QuotationUtils {

    public static String formatNum(double value, boolean showDefault, int scale) {
        return QuotationFormatUtil.formatNumber(value, showDefault, scale);
    }

    /** 涨跌幅 of a price against the previous close, e.g. "+1.23%"; "--" when either is missing. */
    public static String getUpDropPercent(float now, float preClose, int scale) {
        return QuotationFormatUtil.formatPercent(now, preClose, scale);
    }

    /** 涨跌额 of the last price against the previous close. */
    public static float calculateUpDown(float last, float preClose) {
        return QuotationFormatUtil.computeChange(last, preClose);
    }
}

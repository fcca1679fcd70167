package com.nortevio.stock.chart.util;

/**
 * Fixed-decimal formatting and rounding of plain numbers, rounding half up (see BigDecimalUtil).
 */
public class NumberUtils {

    public static String format(double value, int scale) {
        return BigDecimalUtil.format(value, scale);
    }

    public static double round(double value, int scale) {
        return BigDecimalUtil.roundTo(value, scale);
    }
}

package com.nortevio.stock.chart.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Rounding and formatting of decimals, rounding half up.
 */
public class BigDecimalUtil {

    /**
     * Fixed number of decimals, e.g. format(1.005, 2) gives "1.01". NaN and infinity give "--".
     */
    public static String format(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "--";
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Formats with a DecimalFormat pattern such as "0.00".
     */
    public static String format(double value, String pattern) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "--";
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(new BigDecimal(Double.toString(value)));
    }

    public static double roundTo(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * dividend / divisor as text with a fixed number of decimals, e.g. divideDecimal(123456, 10000,
     * 2) gives "12.35". A zero divisor gives "--".
     */
    public static String divideDecimal(double dividend, double divisor, int scale) {
        if (divisor == 0 || Double.isNaN(dividend) || Double.isInfinite(dividend)) {
            return "--";
        }
        return new BigDecimal(Double.toString(dividend))
                .divide(new BigDecimal(Double.toString(divisor)), scale, RoundingMode.HALF_UP).toPlainString();
    }
}

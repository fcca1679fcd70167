package com.sina.ggt.httpprovider.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds doubles half-up to a fixed number of decimal places.
 */
public class BigDecimalUtil {

    /**
     * Text of value rounded to scale places, zeros kept: format(1.5, 2) is "1.50".
     */
    public static String format(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * value rounded to scale places.
     */
    public static double scale(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}

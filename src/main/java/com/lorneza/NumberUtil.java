/*
 * The parsers return 0 for null, blank or malformed input instead of throwing, so a 0 result
 * cannot tell a real zero from bad text; the float and long variants all narrow the double parse.
 */
package com.lorneza;

import java.math.BigDecimal;

/**
 * Lenient number parsing (empty or malformed text gives 0) and decimal rounding.
 */
public class NumberUtil {

    public static double parse(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parse(Number value) {
        return value == null ? 0 : value.doubleValue();
    }

    public static float parseFloat(String text) {
        return (float) parse(text);
    }

    public static float toFloat(String text) {
        return (float) parse(text);
    }

    public static float toFloat(Number value) {
        return value == null ? 0f : value.floatValue();
    }

    public static long parseLong(String text) {
        // The cast truncates toward zero: "3.9" gives 3 and "-3.9" gives -3.
        return (long) parse(text);
    }

    /** Rounds half up to scale decimals. */
    public static double roundDecimal(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // String.valueOf gives the shortest decimal text, so 2.675 at scale 2 rounds to 2.68; new
        // BigDecimal(2.675) would see the binary value just below it and give 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Text of value rounded half up to exactly scale decimals. */
    public static String formatDecimal(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "--";
        }
        // Trailing zeros are kept and no exponent is used: 1.5 at scale 2 gives "1.50".
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

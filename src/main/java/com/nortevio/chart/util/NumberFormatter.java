/*
 * Formats numbers for display, printing "--" for NaN or infinite values. formatLargeNumber accepts
 * any object through parseDouble and scales large values down by 10^4, 10^8 or 10^12, adding a
 * unit suffix.
 */
package com.nortevio.chart.util;

public class NumberFormatter {
    public static String formatTwoDecimals(double v) {
        if (NumberFormatter.isInvalidNumber(v)) {
            return "--";
        }
        return formatDecimals(v, 2);
    }

    public static String formatDecimals(double value, int decimalCount) {
        if (isInvalidNumber(value)) {
            return "--";
        }
        // String.format uses the default locale; for example, 3.14159 with 2 decimals gives 3.14.
        return String.format("%." + decimalCount + "f", value);
    }

    /**
     * For example, 123456 becomes 12.35 with the "万" suffix. Negative values are never scaled and
     * go through the long cast, which truncates.
     */
    public static String formatLargeNumber(Object value) {
        double number = parseDouble(value);
        if (isInvalidNumber(number)) {
            return "--";
        } else if (number > 999999999999d) {
            return formatTwoDecimals(number / 1000000000000d) + "万亿";
        } else if (number > 99999999) {
            return formatTwoDecimals(number / 100000000d) + "亿";
        } else if (number > 9999) {
            return formatTwoDecimals(number / 10000d) + "万";
        } else {
            return String.valueOf((long) number);
        }
    }

    public static String toStringSafe(Object value) {
        if (value == null) {
            return "";
        } else {
            return String.valueOf(value);
        }
    }

    public static boolean isEmptyString(String string) {
        return string == null
                || string.length() == 0
                || "".equals(string);
    }

    public static boolean isInvalidNumber(double number) {
        return Double.isNaN(number) || Double.isInfinite(number);
    }

    /**
     * Null or empty input gives 0, while unparsable text gives NaN, which the formatters print as
     * "--". Double.parseDouble ignores surrounding whitespace.
     */
    public static double parseDouble(Object value) {
        String string = toStringSafe(value);
        if (isEmptyString(string)) {
            return 0;
        }

        double result = Double.NaN;
        try {
            result = Double.parseDouble(string);
        } catch (Exception e) {
        }
        return result;
    }
}

/*
 * Rounds and formats doubles with BigDecimal and DecimalFormat, including a 万 suffix for values
 * divided by 10000.
 */
package com.nortevio.stock.chart.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatUtil {

    public static String formatScale(double value, int scale) {
        // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding, so 0.125 at
        // scale 2 gives 0.13.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String formatWithPattern(double src, String pattern) {
        // The instance carries the default locale's symbols; the pattern sets digits and grouping.
        DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
        format.applyPattern(pattern);
        return format.format(src);
    }

    /**
     * Below 10000 the value is rounded to a whole number with no suffix; otherwise it is divided
     * by 10000, rounded to scale and suffixed. Example: 12345 at scale 2 gives 1.23万, while 9999.6
     * gives 10000 without a suffix.
     */
    public static String formatWan(double src, int scale) {
        double val;
        String end;
        if (src < 10000) {
            val = src;
            end = "";
        } else {
            end = "万";
            val = src / 10000;
        }
        return formatScale(val, end.equals("") ? 0 : scale) + end;
    }

    public static double roundTo(double value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double subtractExact(double min, double subtrahend) {
        // Going through String.valueOf uses each double's shortest decimal form, so 0.3 minus 0.1
        // gives 0.2.
        BigDecimal a = new BigDecimal(String.valueOf(min));
        BigDecimal b = new BigDecimal(String.valueOf(subtrahend));
        return a.subtract(b).doubleValue();
    }

}

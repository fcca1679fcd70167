/*
 * Static helpers that round doubles half-up with BigDecimal, shorten large counts to K, M or B
 * text, and subtract two doubles through their decimal string forms; StockFormatter calls them for
 * its display strings.
 */
package com.lorneza;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字加工工具类
 */

class NumberFormatUtils {

    /**
     * 数字小数后位数取舍
     *
     * @param price 原始数字
     * @param scale 保留位数
     */
    public static String formatScale(double price, int scale) {
        // setScale rounds half-up, away from zero at the midpoint, so formatScale(1.5, 0) gives
        // "2" and formatScale(-1.5, 0) gives "-2".
        BigDecimal bigDecimal = new BigDecimal(price);
        BigDecimal result = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return result.toString();
    }

    public static String abbreviateCount(long count) {
        String countString;
        // Counts below 1000, negatives included, print as plain integers; above that each tier
        // divides by its unit and "#.0" keeps one fraction digit, so 1234 becomes 1.234 and prints
        // "1.2K".
        if (count < 1000) {
            countString = count + "";
        } else if (count < 1000000) {
            DecimalFormat df = new DecimalFormat("#.0");
            countString = df.format(count / 1000.0) + "K";
        } else if (count < 1000000000) {
            DecimalFormat df = new DecimalFormat("#.0");
            countString = df.format(count / 1000000.0) + "M";
        } else {
            DecimalFormat df = new DecimalFormat("#.0");
            countString = df.format(count / 1000000000.0) + "B";
        }
        return countString;
    }


    /**
     * 数字小数后位数取舍
     */
    public static double roundScale(double price, int scale) {
        BigDecimal bigDecimal = new BigDecimal(price);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 差值,防止精度丢失
     */
    public static double subtractExact(double data1, double data2) {
        // String.valueOf yields each double's short decimal text, so 0.3 minus 0.1 is done in
        // decimal and returns 0.2.
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(data1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(data2));
        return bigDecimal1.subtract(bigDecimal2).doubleValue();
    }


}

/*
 * Does double arithmetic and rounding through BigDecimal, returning doubles or strings.
 */
package com.nortevio.support.core.utils;

import java.math.BigDecimal;

/**
 * 浮点数一些基本运算的封装类
 */
public class DecimalUtils {

    /**
     * double值相减
     *
     * @return double
     */
    public static double subtractDecimal(double v1, double v2) {
        // String.valueOf gives the shortest decimal form. So 0.3 minus 0.1 yields exactly 0.2,
        // where plain double subtraction gives 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * double值相乘
     *
     * @return double
     */
    public static double multiplyDecimal(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * double值相除(使用四舍五入，保留scale位小数)
     *
     * @return double
     */
    public static double divideDecimal(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // Rounds the quotient half-up to scale places. A zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * double值四舍五入，保留digit位小数（以String返回）
     *
     * @return String
     */
    public static String formatDecimal(double v1, int digit) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
        // below that, rounds to 2.67 at two digits; the same holds in roundDecimal.
        BigDecimal b1 = new BigDecimal(v1);
        return b1.setScale(digit, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * double值四舍五入，保留digit位小数
     *
     * @return double
     */
    public static double roundDecimal(double v1, int digit) {
        BigDecimal b4 = new BigDecimal(v1);
        return b4.setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}

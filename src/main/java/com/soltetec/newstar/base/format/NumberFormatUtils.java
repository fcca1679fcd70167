/*
 * Formats and rounds numbers for display with shared DecimalFormat instances and BigDecimal
 * rounding. formatNumber and roundFloat build on roundTo. formatFixed2 and formatOrDash always
 * print exactly two decimals.
 */
package com.soltetec.newstar.base.format;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {
    static DecimalFormat fourDecimalFormat = new DecimalFormat("#.####");
    static DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");
    static DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
    static DecimalFormat integerFormat = new DecimalFormat("#");

    // twoDecimalFormat 把2.00 -> 2, 2.20 -> 2.2
    static DecimalFormat trimmedTwoDecimalFormat = new DecimalFormat("#.##");
    /**
     * Always prints three decimals with a leading zero, so 0.5 becomes 0.500.
     */
    static DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");
    /**
     * Groups thousands with commas and keeps two decimals, so 1234.5 becomes 1,234.50.
     */
    static DecimalFormat groupedFormat = new DecimalFormat(",##0.00");
    // 保持2位小数
    static DecimalFormat fixedTwoDecimalFormat = new DecimalFormat("0.00");

    public static String formatFixed2(double rawValue) {
        return fixedTwoDecimalFormat.format(rawValue);
    }

    /**
     * @param halfUp true:四舍五入,false:向下取整
     */
    public static Double roundTo(double value, int scale, boolean halfUp) {
        // new BigDecimal(double) keeps the exact binary value. For example, 2.675 is really
        // 2.67499…, so HALF_UP to two places gives 2.67. DOWN cuts toward zero, so -1.29 at one
        // place gives -1.2.
        BigDecimal b = new BigDecimal(value);
        double v;
        if (halfUp) {
            v = b.setScale(scale, RoundingMode.HALF_UP).doubleValue();
        } else {
            v = b.setScale(scale, RoundingMode.DOWN).doubleValue();
        }
        return v;
    }

    /**
     * A score rounded half up to two decimals, e.g. 87.456f gives 87.46f.
     */
    public static float formatNumber(float value) {
        return roundTo(value, 2, true).floatValue();
    }

    public static Float roundFloat(float number) {
        // Scale 0 rounds to a whole number, so 2.5f gives 3.0f and -2.5f gives -3.0f.
        Double value = roundTo(number, 0, true);
        return value.floatValue();
    }

    public static String formatOrDash(Float number) {
        String rawNumberStr;
        // The null test must come first, because == 0 unboxes the Float and would throw on null. A
        // tiny nonzero value such as 0.004f still prints 0.00.
        if (number == null || number == 0) {
            rawNumberStr = "--";
        } else {
            rawNumberStr = fixedTwoDecimalFormat.format(number);
        }
        return rawNumberStr;
    }
}

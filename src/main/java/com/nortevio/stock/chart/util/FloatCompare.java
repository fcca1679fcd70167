/*
 * Treats two floats as equal when they differ by at most 1E-6; any NaN compares unequal.
 */
package com.nortevio.stock.chart.util;

public class FloatCompare {
    public static boolean approxEquals(float f1, float f2) {
        return Math.abs(f1 - f2) <= 1E-6;
    }
}

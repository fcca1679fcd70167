/*
 * Does double arithmetic in BigDecimal. The three math methods build each operand from
 * String.valueOf, so 0.1 enters as exactly 0.1, and the result is turned back into a double.
 */
package com.nortevio.chart.util;

import java.math.BigDecimal;

public class DecimalMath {
    public static double divide2(double v1,double v2,int scale){
        BigDecimal x = new BigDecimal(String.valueOf(v1));
        BigDecimal y = new BigDecimal(String.valueOf(v2));
        // Rounds the quotient half up to scale decimals. A zero divisor throws
        // ArithmeticException, and NaN or infinite operands fail to parse with
        // NumberFormatException.
        double result = x.divide(y,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }
    public static String formatScale(double v1,int scale){
        // Unlike the other methods, this uses the exact binary value of v1, so 2.675, which is
        // stored just below itself, rounds to 2.67 at scale 2.
        BigDecimal x = new BigDecimal(v1);
        String result = x.setScale(scale,BigDecimal.ROUND_HALF_UP).toString();
        return result;
    }

    public static double multiply2(double v1,double v2){
        BigDecimal x = new BigDecimal(String.valueOf(v1));
        BigDecimal y = new BigDecimal(String.valueOf(v2));
        double result = x.multiply(y).doubleValue();
        return result;
    }
    public static double subtract2(double v1,double v2){
        BigDecimal x = new BigDecimal(String.valueOf(v1));
        BigDecimal y = new BigDecimal(String.valueOf(v2));
        double result = x.subtract(y).doubleValue();
        return result;
    }
}

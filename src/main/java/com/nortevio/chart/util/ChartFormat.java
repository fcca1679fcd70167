/*
 * Turns price pairs into display strings and theme colours, doing the arithmetic through
 * DecimalMath. A zero operand is treated as missing: subtraction gives 0 and percentages give
 * "0.00%".
 */
package com.nortevio.chart.util;

import com.nortevio.chart.theme.ChartTheme;

import java.text.DecimalFormat;

public class ChartFormat {
    public static float subtract(float value1,float value2){
        if(value1 == 0 || value2 == 0){
            return 0;
        }
        return (float) DecimalMath.subtract2(value1,value2);
    }
    public static String formatRatioPercent(float value1,float value2){
        if (value1 == 0 || value2 == 0) {
            return "0.00%";
        }
        // Divides to four decimal places with half-up rounding before scaling to percent, so 1
        // over 3 gives 0.3333 and then 33.33%.
        double temp = DecimalMath.multiply2(DecimalMath.divide2(value1, value2, 4), 100);
        DecimalFormat df = new DecimalFormat("0.00");
        String result = df.format(temp) + "%";
        return result;
    }
    /**
     * Zero prints as "--" unless isZeroFill is set; any other value is rounded half up to scale
     * digits.
     */
    public static String formatValue(float value,boolean isZeroFill,int scale){
        if(!isZeroFill && value == 0){
            return "--";
        }
        return DecimalMath.formatScale(value,scale);
    }
    public  static int compareColor(float value,float preClose){
        int color;
        if(value < preClose){
            color = ChartTheme.defaultTheme.indicatorStyle.downColor;
        }else if(value > preClose){
            color = ChartTheme.defaultTheme.indicatorStyle.upColor;
        }else {
            color = ChartTheme.defaultTheme.indicatorStyle.neutralColor;
        }
        return color;
    }
    /**
     * Percent change against the reference close: 11 against 10 gives a diff of 1, a ratio of
     * 0.1000 and 10.00%. A zero value gives 0.00% through subtract, not -100.00%.
     */
    public static String formatDiffPercent(float value,float fakePreClose){
        float diff = subtract(value,fakePreClose);
        String ratioPercent = formatRatioPercent(diff, fakePreClose);
        return ratioPercent;
    }
}

/*
 * Moving-average display settings whose defaults are mutable statics that configure can swap for
 * custom arrays.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class MaIndicator extends AbstractIndicator {

    private static int[] PERIODS = new int[]{5, 10, 20};

    private static int[] COLORS = new int[]{
            Color.parseColor("#D800FF"),
            Color.parseColor("#DCC000"),
            Color.parseColor("#01B4FF"),
    };

    private static String[] LABELS = new String[]{"MA5", "10", "20"};

    public MaIndicator() {
        super("MA", PERIODS, COLORS, LABELS);
    }

    /**
     * Only affects instances constructed afterwards, because the constructor copies the current
     * static references into the instance; existing instances keep their old arrays. Passing
     * isCustom false rebuilds the 5, 10, 20 defaults as new arrays.
     */
    public static void configure(int[] periods, int[] colors, String[] labels, boolean isCustom){
        if(isCustom){
            PERIODS = periods;
            COLORS = colors;
            LABELS = labels;
        }else{
            PERIODS = new int[]{5, 10, 20};
            COLORS = new int[]{
                    Color.parseColor("#D800FF"),
                    Color.parseColor("#DCC000"),
                    Color.parseColor("#01B4FF"),
            };
            LABELS = new String[]{"MA5", "10", "20"};
        }
    }
}

/*
 * Ambition display settings: two colors and two labels, with period values 0 and 1.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class AmbitionIndicator extends AbstractIndicator {

    /**
     * The BASE entry has zero alpha, so it draws fully transparent.
     */
    public static final int[] COLORS = new int[]{
            //默认 AMBITION
            Color.parseColor("#FFFF345F"),
            //底色
            Color.parseColor("#00000000"),
    };

    private static final String[] LABELS = new String[]{"AMBITION", "BASE"};

    public AmbitionIndicator() {
        super("AMBITION", new int[]{0, 1}, COLORS, LABELS);
    }
}

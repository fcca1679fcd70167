/*
 * Rainbow band settings with no periods, held as one lazily built instance reached only through
 * getInstance. Its four colors pair by index with MA5, UP, MID and DOWN, and the public COLORS
 * array is the same one the instance returns from getColors.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class RainbowIndicator extends AbstractIndicator {

    private static RainbowIndicator instance;

    private static final int[] EMPTY_PERIODS = new int[]{};

    public static final int[] COLORS = new int[]{
            Color.parseColor("#FFFF345F"),
            Color.parseColor("#FFE443FF"),
            //MID
            Color.parseColor("#FFFFCC0D"),
            //DOWN
            Color.parseColor("#FF01C781")
    };

    private static final String[] LABELS = new String[]{"MA5", "UP", "MID","DOWN"};

    private RainbowIndicator() {
        super("RAINBOW", EMPTY_PERIODS, COLORS, LABELS);
    }

    public static RainbowIndicator getInstance() {
        if (instance == null) {
            instance = new RainbowIndicator();
        }
        return instance;
    }
}

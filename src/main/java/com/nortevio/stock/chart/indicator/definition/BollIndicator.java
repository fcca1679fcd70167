/*
 * BOLL display settings for three lines, MID, UPPER and LOWER, each colored by the matching index.
 * The periods array holds two parameters, 26 and 2, so it does not line up one-to-one with the
 * lines.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class BollIndicator extends AbstractIndicator {

    private static final int[] PERIODS = new int[]{26, 2};

    private static final int[] COLORS = new int[]{
            //MID
            Color.parseColor("#f5c749"),
            //UPPER
            Color.parseColor("#ff8080"),
            //LOWER
            Color.parseColor("#80b5ff"),
    };

    private static final String[] LABELS = new String[]{"MID", "UPPER", "LOWER"};

    public BollIndicator() {
        super("BOLL", PERIODS, COLORS, LABELS);
    }
}

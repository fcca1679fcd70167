/*
 * WR display settings: WR1 and WR2 colored by matching index, with periods 10 and 6 stored in the
 * same order.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class WrIndicator extends AbstractIndicator {

    private static final int[] PERIODS = new int[]{10, 6};

    private static final int[] COLORS = new int[]{
            //WR1
            Color.parseColor("#ff8080"),
            //WR2
            Color.parseColor("#2ee6e6"),
    };

    private static final String[] LABELS = new String[]{"WR1", "WR2"};

    public WrIndicator() {
        super("WR", PERIODS, COLORS, LABELS);
    }
}

/*
 * RSI display settings: RSI1 and RSI2 colored by matching index, with periods 12 and 6 stored in
 * the same order.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class RsiIndicator extends AbstractIndicator {

    private static final int[] COLORS = new int[]{
            //RSI1
            Color.parseColor("#f5c749"),
            //RSI2
            Color.parseColor("#80b5ff"),
    };

    private static final int[] PERIODS = new int[]{12, 6};

    private static final String[] LABELS = new String[]{"RSI1", "RSI2"};

    public RsiIndicator() {
        super("RSI", PERIODS, COLORS, LABELS);
    }
}

/*
 * BIAS display settings: one line computed over a period of 6, with one color and one label.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class BiasIndicator extends AbstractIndicator {

    private static final int[] PERIODS = new int[]{6};

    private static final int[] COLORS = new int[]{
            Color.parseColor("#ff8080"),
    };

    private static final String[] LABELS = new String[]{"BIAS"};

    public BiasIndicator() {
        super("BIAS", PERIODS, COLORS, LABELS);
    }
}

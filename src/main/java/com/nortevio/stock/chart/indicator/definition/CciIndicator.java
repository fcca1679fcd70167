/*
 * CCI display settings: a single line over a 14-period window, with one color and one label.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class CciIndicator extends AbstractIndicator {

    private static final int[] PERIODS = new int[]{14};

    private static final int[] COLORS = new int[]{
            Color.parseColor("#2ee6e6"),
    };

    private static final String[] LABELS = new String[]{"CCI"};

    public CciIndicator() {
        super("CCI", PERIODS, COLORS, LABELS);
    }
}

/*
 * OBV display settings: one line, one color, one label and no periods.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class ObvIndicator extends AbstractIndicator {

    private static final int[] COLORS = new int[]{
            Color.parseColor("#ff8080"),
    };

    private static final String[] LABELS = new String[]{"OBV"};

    public ObvIndicator() {
        super("OBV", new int[]{}, COLORS, LABELS);
    }
}

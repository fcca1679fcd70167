/*
 * DMI display settings for four lines, PDI, MDI, ADX and ADXR, each colored by the matching index.
 * Two period parameters, 14 and 6, are shared across all four lines.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class DmiIndicator extends AbstractIndicator {

    private static final int[] PERIODS = new int[]{14, 6};

    private static final int[] COLORS = new int[]{
            //PDI
            Color.parseColor("#80b5ff"),
            //MDI
            Color.parseColor("#ff8080"),
            //ADX
            Color.parseColor("#f5c749"),
            //ADXR
            Color.parseColor("#2ee6e6"),
    };

    private static final String[] LABELS = new String[]{"PDI", "MDI", "ADX", "ADXR"};

    public DmiIndicator() {
        super("DMI", PERIODS, COLORS, LABELS);
    }
}

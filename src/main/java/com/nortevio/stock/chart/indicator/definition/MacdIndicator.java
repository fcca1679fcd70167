/*
 * MACD display settings: DIF, DEA and MACD lines colored by matching index, with period parameters
 * stored in the order 12, 9, 26.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class MacdIndicator extends AbstractIndicator {

    private static final int[] PERIODS = new int[]{12, 9, 26};

    private static final int[] COLORS = new int[]{
            //DIF
            Color.parseColor("#2ee6e6"),
            //DEA
            Color.parseColor("#d880ff"),
            //MACD
            Color.parseColor("#f5c749"),
    };

    private static final String[] LABELS = new String[]{"DIF", "DEA", "MACD"};

    public MacdIndicator() {
        super("MACD", PERIODS, COLORS, LABELS);
    }
}

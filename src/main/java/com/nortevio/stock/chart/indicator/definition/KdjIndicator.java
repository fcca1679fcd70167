/*
 * KDJ display settings: K, D and J lines colored by matching index, with the three period
 * parameters 9, 3 and 3.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class KdjIndicator extends AbstractIndicator {

    private static final int[] PERIODS = new int[]{9, 3, 3};

    private static final int[] COLORS = new int[]{
            //K
            Color.parseColor("#80b5ff"),
            //D
            Color.parseColor("#ff8080"),
            //J
            Color.parseColor("#2ee6e6"),
    };

    private static final String[] LABELS = new String[]{"K", "D", "J"};

    public KdjIndicator() {
        super("KDJ", PERIODS, COLORS, LABELS);
    }
}

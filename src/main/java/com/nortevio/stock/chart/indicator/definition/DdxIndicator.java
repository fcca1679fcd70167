/*
 * DDX display settings with no periods; the two colors pair by index with the DDX line and its
 * 5-day average label.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class DdxIndicator extends AbstractIndicator {

    private static final int[] EMPTY_PERIODS = new int[]{};

    public static final int[] COLORS = new int[]{
            //DDX
            Color.parseColor("#333333"),
            //平均
            Color.parseColor("#FFCC0D"),
    };

    private static final String[] LABELS = new String[]{"DDX", "5日平均"};

    public DdxIndicator() {
        super("DDX", EMPTY_PERIODS, COLORS, LABELS);
    }
}

/*
 * Trend-line settings with no periods, held as one lazily built instance reached only through
 * getInstance. COLORS has six entries and LABELS has four, so the colors cannot be read as one per
 * label. The last label names a color setting rather than a line.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class TjqIndicator extends AbstractIndicator {

    private static TjqIndicator instance;

    private static final int[] EMPTY_PERIODS = new int[]{};

    private static final int[] COLORS = new int[]{
            Color.parseColor("#808080"),
            Color.parseColor("#808080"),
            Color.parseColor("#D800FF"),
            Color.parseColor("#D800FF"),
            Color.parseColor("#01B4FF"),
            Color.parseColor("#01B4FF"),
    };

    private static final String[] LABELS = new String[]{"趋势线", "压力", "支撑", "趋势线颜色配置"};

    private TjqIndicator() {
        super("TJQ", EMPTY_PERIODS, COLORS, LABELS);
    }

    public static TjqIndicator getInstance() {
        if (instance == null) {
            instance = new TjqIndicator();
        }
        return instance;
    }
}

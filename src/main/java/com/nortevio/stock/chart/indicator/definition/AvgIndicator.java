/*
 * Price and average-price line settings with no periods, whose colors follow the global theme mode
 * at the moment getColors is called.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

import com.nortevio.stock.chart.theme.config.ThemeConfig;
import com.nortevio.stock.chart.theme.ChartTheme.ThemeMode;

public class AvgIndicator extends AbstractIndicator {

    private static final int[] LIGHT_COLORS = new int[]{
            //价格
            Color.parseColor("#333333"),
            //均价
            Color.parseColor("#ff8080")
    };

    private static final int[] BRIGHT_COLORS = new int[]{
            //价格
            Color.parseColor("#00A4DD"),
            //均价
            Color.parseColor("#EFBD02")
    };

    private static final int[] DARK_COLORS = new int[]{
            //价格
            Color.parseColor("#475280"),
            //均价
            Color.parseColor("#ff8080")
    };

    public static final String[] LABELS = new String[]{"价格", "均价"};

    public AvgIndicator() {
        super("AVG", new int[]{}, LIGHT_COLORS, LABELS);
    }

    /**
     * Reads ThemeConfig.themeMode on every call, so a theme switch applies without rebuilding the
     * indicator. DARK returns DARK_COLORS and any other mode returns LIGHT_COLORS, so
     * BRIGHT_COLORS is never chosen here.
     */
    @Override
    public int[] getColors() {
        if (ThemeConfig.themeMode == ThemeMode.DARK) {
            return DARK_COLORS;
        }
        return LIGHT_COLORS;
    }
}

package com.nortevio.stock.chart.indicator.trend;

import android.graphics.Color;

/**
 * The 趋势线 of the TJQ index.
 */
public class TrendLineIndicator {

    public static final int TREND_LINE_COLOR = Color.parseColor("#808080");
}

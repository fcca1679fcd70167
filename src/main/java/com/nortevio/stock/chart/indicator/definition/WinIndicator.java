/*
 * WIN signal settings: eight periods from 12 down to 3 line up by index with eight labels, so 12
 * pairs with the first label. getColors returns an empty array; the five public color constants
 * sit outside it.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class WinIndicator extends AbstractIndicator {

    public static final int COLOR_GREY = Color.parseColor("#666666");
    public static final int COLOR_PURPLE = Color.parseColor("#9F46F5");
    public static final int COLOR_RED = Color.parseColor("#FE2F32");
    public static final int COLOR_GREEN = Color.parseColor("#00A622");
    public static final int COLOR_YELLOW = Color.parseColor("#FFCC0D");

    private static final int[] PERIODS = new int[]{12, 9, 8, 7, 6, 5, 4, 3};

    public static final int[] EMPTY_COLORS = new int[]{};

    public static final String[] LABELS = new String[]{"强压力", "压力", "持仓", "强震荡", "弱震荡", "观望", "弱支撑", "强支撑"};

    public WinIndicator() {
        super("WIN", PERIODS, EMPTY_COLORS, LABELS);
    }
}

/*
 * Main-funds settings with no periods, held as one lazily built instance reached only through
 * getInstance. The instance is given HIGHLIGHT_COLORS, whose two entries are identical, so
 * getColors returns those. The public COLORS pair is not handed to the superclass.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

/**
 * 主力资金
 */
public class MainFundsIndicator extends AbstractIndicator {

    private static MainFundsIndicator instance;

    private static final int[] EMPTY_PERIODS = new int[]{};

    public static final int[] COLORS = new int[]{
            Color.parseColor("#333333"),
            Color.parseColor("#FE9100")
    };

    private static final int[] HIGHLIGHT_COLORS = new int[]{
            Color.parseColor("#FE9100"),
            Color.parseColor("#FE9100")
    };


    private static final String[] LABELS = new String[]{"净额", "占比"};

    private MainFundsIndicator() {
        super("MAIN_FUNDS", EMPTY_PERIODS, HIGHLIGHT_COLORS, LABELS);
    }

    public static MainFundsIndicator getInstance() {
        if (instance == null) {
            instance = new MainFundsIndicator();
        }
        return instance;
    }
}

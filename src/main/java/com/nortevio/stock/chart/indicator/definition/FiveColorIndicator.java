/*
 * Five-color volume bar settings held as one lazily built instance. The private constructor leaves
 * getInstance as the only way in; it creates the object on the first call and returns the same one
 * afterwards. There are no periods.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class FiveColorIndicator extends AbstractIndicator {

    private static FiveColorIndicator instance;

    private static final int[] EMPTY_PERIODS = new int[]{};

    private static final int[] COLORS = new int[]{
            //五色量柱
            Color.parseColor("#FFFE9100")
    };

    private static final String[] LABELS = new String[]{"五色量柱MA"};

    private FiveColorIndicator() {
        super("FIVE_COLOR", EMPTY_PERIODS, COLORS, LABELS);
    }

    public static FiveColorIndicator getInstance() {
        if (instance == null) {
            instance = new FiveColorIndicator();
        }
        return instance;
    }
}

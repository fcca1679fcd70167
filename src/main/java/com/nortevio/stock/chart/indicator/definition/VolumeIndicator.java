/*
 * Volume bar settings: one color, the VOL label and no periods.
 */
package com.nortevio.stock.chart.indicator.definition;

import android.graphics.Color;

public class VolumeIndicator extends AbstractIndicator {

    private static final int[] COLORS = new int[]{
            //成交量
            Color.parseColor("#80b5ff"),
    };

    private static final String[] LABELS = new String[]{"VOL"};

    public VolumeIndicator() {
        super("VOLUME", new int[]{}, COLORS, LABELS);
    }
}

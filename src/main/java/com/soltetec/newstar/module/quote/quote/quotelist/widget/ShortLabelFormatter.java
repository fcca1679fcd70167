package com.soltetec.newstar.module.quote.quote.quotelist.widget;

import com.github.mikephil.charting.b.h_2;
import com.github.mikephil.charting.components.AxisBase;

import java.util.Collection;

/**
 * Shortens axis labels to keep them compact.
 */
public class ShortLabelFormatter extends h_2 {
    public ShortLabelFormatter(Collection<String> collection) {
        super(collection);
    }

    @Override
    public String a(float value, AxisBase axis) {
        String longLabel = super.a(value, axis);
        // Labels longer than six characters become their first three plus "...", so "ABCDEFG"
        // becomes "ABC...". Labels of six characters or fewer pass through unchanged.
        if (longLabel.length() > 6) {
            return longLabel.substring(0, 3) + "...";
        } else {
            return longLabel;
        }
    }
}

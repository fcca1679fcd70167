/*
 * Quote label and description with symbol, code, time and a selection flag; the getters turn a
 * null or empty label or description into "" or a length of 0.
 */
package com.nortevio.chart.model;

import android.text.TextUtils;

import org.joda.time.DateTime;

public class QuoteInfo {
    public String label;
    public String description;
    public boolean selected = false;
    public String symbol;
    public String code;
    public DateTime time;

    public String getDescription() {
        return TextUtils.isEmpty(description) ? "" : description;
    }

    public String getLabel() {
        return TextUtils.isEmpty(label) ? "" : label;
    }

    public int getLabelLength() {
        return TextUtils.isEmpty(label) ? 0 : label.length();
    }
}

/*
 * Label for an indicator, either plain text with a colour or a prebuilt styled string; each
 * constructor fills only its own fields and leaves the others null or zero.
 */
package com.nortevio.stock.chart.model;

import android.text.SpannableStringBuilder;

public class IndexLabel {
    public String text;
    public int color;
    public SpannableStringBuilder stringBuilder;

    public IndexLabel(String text, int color){
        this.text = text;
        this.color = color;
    }

    public IndexLabel(SpannableStringBuilder stringBuilder){
        this.stringBuilder = stringBuilder;
    }
}

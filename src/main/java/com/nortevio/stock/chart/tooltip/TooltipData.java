/*
 * Holds one tooltip: its texts, selection flag, time, click state and chart anchor. The
 * constructor gives empty strings and a new Anchor whose index of -1 makes hasIndex false until an
 * index of 0 or more is set.
 */
package com.nortevio.stock.chart.tooltip;

import android.text.TextUtils;

import org.joda.time.DateTime;

public class TooltipData {
    public Anchor anchor;
    public String title;
    public String content;
    public String extra;
    public boolean selected;
    public DateTime time;
    // 1 once the bubble has been drawn and can be clicked, 0 otherwise
    public int hitState = 0x0;

    public TooltipData() {
        this.title = "";
        this.content = "";
        this.extra = "";
        this.anchor = new Anchor();
    }

    public int getContentLength() {
        return TextUtils.isEmpty(content) ? 0 : content.length();
    }

    public static class Anchor {
        public float x;
        public int index;

        public Anchor() {
            index = -1;
        }

        public boolean hasIndex() {
            return index >= 0;
        }
    }
}

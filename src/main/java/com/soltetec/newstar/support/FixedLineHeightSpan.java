/*
 * Forces each line it covers to a fixed pixel height by rescaling the font metrics, keeping the
 * descent's share of the height.
 */
package com.soltetec.newstar.support;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class FixedLineHeightSpan implements LineHeightSpan {
    private final int lineHeight;

    public FixedLineHeightSpan(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end,
                             int spanstartv, int lineHeight,
                             Paint.FontMetricsInt fm) {
        int originHeight = fm.descent - fm.ascent;
        if (originHeight <= 0) {
            return;
        }
        // Example: ascent -30, descent 10 and a target of 20 give a ratio of 0.5, so descent
        // becomes 5 and ascent -15, a height of 20.
        float ratio = this.lineHeight * 1.0f / originHeight;
        fm.descent = Math.round(fm.descent * ratio);
        fm.ascent = fm.descent - this.lineHeight;
    }
}

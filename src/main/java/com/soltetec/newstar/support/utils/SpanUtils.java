/*
 * Sets an absolute text size in pixels on a range of a SpannableString. It does nothing when the
 * text is empty, the size is not positive or the range is invalid.
 */
package com.soltetec.newstar.support.utils;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

public class SpanUtils {
    public static void applyTextSize(SpannableString span, int start, int end, int sizePx) {
        if (!TextUtils.isEmpty(span.toString()) && sizePx > 0) {
            // A range where end equals start is skipped, and so is one where end passes the
            // length. For "abc", end may be at most 3.
            if (start >= end || start < 0) {
                return;
            }
            if (end <= span.length()) {
                span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, 33);
            }
        }
    }
}

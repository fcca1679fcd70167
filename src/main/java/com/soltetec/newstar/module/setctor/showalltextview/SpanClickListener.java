package com.soltetec.newstar.module.setctor.showalltextview;

import android.view.View;

/**
 * Told when the expand or shrink label of a CollapseTextView is clicked; collapsed is the new
 * state of the text.
 */
public interface SpanClickListener {
    void onSpanClick(View widget, boolean collapsed);
}

package com.nortevio.ytxemotionkeyboard.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The page dots under the emoji pager: one dot a page, the current page's dot dark.
 */
public class EmojiIndicatorView extends LinearLayout {
    private static final int COLOR_SELECTED = 0xff888888;
    private static final int COLOR_NORMAL = 0xffdddddd;

    public EmojiIndicatorView(Context context) {
        super(context);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes count dots, the first one selected. */
    public void initIndicator(int count) {
        removeAllViews();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size;
            dot.setLayoutParams(params);
            dot.setBackground(dot(i == 0));
            addView(dot);
        }
    }

    /** Moves the selection from the dot of page from to the dot of page to. */
    public void switchPoint(int from, int to) {
        if (from >= 0 && from < getChildCount()) getChildAt(from).setBackground(dot(false));
        if (to >= 0 && to < getChildCount()) getChildAt(to).setBackground(dot(true));
    }

    private static GradientDrawable dot(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        return drawable;
    }
}

/*
 * Shows a string one character at a time, each in its own TextView, in a centered horizontal row.
 * setNumber reuses the TextViews from the previous call before inflating new ones from
 * layout_grid_tv. Every character but the last gets a 4 dp right margin.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nortevio.support.core.utils.DensityUtils;
import com.soltetec.newstar.R;

import java.util.ArrayList;
import java.util.List;

public class ExamNumTextView extends LinearLayout {

    private List<TextView> digitViews = new ArrayList<>();

    public ExamNumTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamNumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Moves the TextView children into the pool in display order, then detaches all children
     * without requesting a layout. Children that are not TextViews are dropped.
     */
    private void recycleChildren() {
        digitViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                digitViews.add((TextView) child);
            }
        }
        removeAllViewsInLayout();
    }

    private TextView getTextView() {
        TextView textView;
        if (digitViews.size() > 0) {
            // Taking from the front keeps the reuse order the same as the old display order.
            textView = digitViews.remove(0);
        } else {
            // Inflating against this layout without attaching gives LinearLayout.LayoutParams,
            // which the cast in setNumber relies on.
            textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_grid_tv, this, false);
        }
        return textView;

    }

    /**
     * Called once per character with the string length and index. By default both are ignored and
     * every character gets the same background.
     */
    protected void applyDigitStyle(TextView textView, int length, int position) {
        textView.setBackgroundResource(R.mipmap.bg_stock_exam_number_normal);
    }

    /**
     * text must not be null. An empty string leaves the row empty.
     */
    public void setNumber(String text) {
        recycleChildren();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char word = text.charAt(i);
            TextView textView = getTextView();
            applyDigitStyle(textView, length, i);
            textView.setText(String.valueOf(word));
            LayoutParams params = (LayoutParams) textView.getLayoutParams();
            // Example: for "123" the margins are 4 dp, 4 dp and 0. For "7" the margin is 0.
            if (text.length() > 1) {
                if (i == text.length() - 1) {
                    // 最后一位
                    params.rightMargin = 0;
                } else {
                    // 非最后一位
                    params.rightMargin = DensityUtils.dpToPx(getContext(), 4);
                }
            } else {
                params.rightMargin = 0;
            }
            // Children are added without a layout each time, and one requestLayout after the loop
            // updates the row.
            addViewInLayout(textView, i, params);

        }

        requestLayout();
    }
}

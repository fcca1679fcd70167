/*
 * Builds a title row from two TextViews in code. The title takes whatever width the update time
 * leaves, and the update time keeps its own size at the right end. The title is read once from the
 * layout's android:text. The update time starts empty and changes only through setUpdateTime.
 */
package com.soltetec.aidiagnosis.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title row of a diagnosis card: the title (the layout's android:text) on the left and the data's
 * update time on the right.
 */
public class AiCommonTitle extends LinearLayout {

    private final TextView titleView;
    private final TextView updateTimeView;

    public AiCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        updateTimeView = new TextView(context);
        updateTimeView.setTextColor(Color.parseColor("#999999"));
        updateTimeView.setTextSize(12);
        updateTimeView.setGravity(Gravity.END);
        // The array asks for the single attribute android.R.attr.text, so index 0 is that
        // attribute. getText gives null when the layout omits it, which leaves the title empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 lets the title take only the space the time view does not need, so
        // a long title cannot push the time off the row.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(updateTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String getUpdateTime() {
        return updateTimeView.getText().toString();
    }

    public void setUpdateTime(String updateTime) {
        updateTimeView.setText(updateTime);
    }
}

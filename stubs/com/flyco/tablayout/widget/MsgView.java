// Stand-in for FlycoTabLayout's MsgView: the badge a tab shows (a number, or a plain dot when empty),
// a rounded label whose fill and stroke colours are set separately.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private final GradientDrawable mBackground = new GradientDrawable();
    private int mStrokeColor = Color.TRANSPARENT;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        // The attrs reach only TextView: the mv_ attributes of the library's MsgView (colours,
        // corner radius, stroke width) are not read here.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        mBackground.setCornerRadius(100 * density);
        mBackground.setColor(Color.parseColor("#FFE63535"));
        super.setBackgroundDrawable(mBackground);
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        mBackground.setStroke((int) getResources().getDisplayMetrics().density, color);
        invalidate();
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }
}

/*
 * TextView that shows its text in the Barlow-SemiBold.ttf asset font; the first instance loads it
 * into a static field and every later instance reuses that cached Typeface.
 */
package com.belromex.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用于展示 SemiBold 字重的数字类型文本的TextView,
 */
public class SemiBoldNumberTextView extends TextView {

    private static String fontFileName = "Barlow-SemiBold.ttf";
    private static volatile Typeface typeface;
    public SemiBoldNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    private synchronized void applyTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), fontFileName);
        }
        setTypeface(typeface);
    }

}

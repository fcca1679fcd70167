/*
 * TextView that shows its text in the Barlow-Medium.ttf asset font, loaded once into a static
 * Typeface shared by all instances. The constructor applies it, and getCachedTypeface hands the
 * same object to other code, loading it from the given Context if no view has done so yet.
 */
package com.belromex.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用于展示含所有字符的数字类型文本的TextView，
 * 只是扩展了字体
 */
public class GeneralNumberTextView extends TextView {

    private static String fontFileName = "Barlow-Medium.ttf";
    private static volatile Typeface typeface;

    public GeneralNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public static synchronized Typeface getCachedTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontFileName);
        }
        return typeface;
    }

    private synchronized void applyTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), fontFileName);
        }
        setTypeface(typeface);
    }

}

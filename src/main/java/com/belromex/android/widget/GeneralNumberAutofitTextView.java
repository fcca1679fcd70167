/*
 * Autofit text view that loads the Barlow-Medium.ttf asset once into a static Typeface shared by
 * all instances of this class, and applies it from its constructor.
 */
package com.belromex.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

/**
 * 用于展示含所有字符的数字类型文本的TextView，
 * 用法尽量和 {@link me.grantland.widget.AutofitTextView} 保持一致，
 * 只是扩展了字体
 */
public class GeneralNumberAutofitTextView extends AutofitTextView {

    private static String fontFileName = "Barlow-Medium.ttf";
    /**
     * Null until the first view is constructed; volatile, so other threads see the loaded font.
     */
    private static volatile Typeface typeface;

    public GeneralNumberAutofitTextView(Context context, AttributeSet attrs) {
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

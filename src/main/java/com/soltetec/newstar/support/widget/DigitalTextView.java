/*
 * An auto-fitting TextView that uses the font from the asset digital.ttf, loaded once into a
 * static Typeface on first construction and shared by every later instance.
 */
package com.soltetec.newstar.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

@SuppressLint("AppCompatCustomView")
public class DigitalTextView extends AutofitTextView {
    private static Typeface typeface;
    private static String fontPath = "digital.ttf";

    public DigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public DigitalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    private void applyTypeface() {
        // The cache is never cleared, so the asset is read only on the first construction.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        }
        setTypeface(typeface);
    }
}

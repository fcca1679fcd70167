/*
 * A TextView whose setCustomText pins every line of the given text to a height equal to the text
 * size, by covering the whole text with a FixedLineHeightSpan.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.soltetec.newstar.support.FixedLineHeightSpan;

public class ETextView extends AppCompatTextView {

    public ETextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomText(CharSequence source) {
        // A null argument leaves the current text in place.
        if (source == null) {
            return;
        }
        int textSize = (int) getTextSize();
        SpannableStringBuilder spannableStringBuilder;
        // A SpannableStringBuilder argument gets the span added in place, so the caller's object
        // is changed. Any other text is first copied into a new builder.
        if (source instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) source;
            spannableStringBuilder.setSpan(new FixedLineHeightSpan(textSize), 0, source.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(source);
            spannableStringBuilder.setSpan(new FixedLineHeightSpan(textSize), 0, source.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableStringBuilder);
    }
}

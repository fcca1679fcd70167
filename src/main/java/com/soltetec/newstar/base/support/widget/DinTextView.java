package com.soltetec.newstar.base.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belromex.android.widget.GeneralNumberAutofitTextView;

/**
 * Text view for numbers (prices, percentages) in the DIN style of GeneralNumberAutofitTextView.
 */
public class DinTextView extends GeneralNumberAutofitTextView {
    public DinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

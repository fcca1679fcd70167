/*
 * A deprecated GeneralNumberAutofitTextView that only passes context and attributes to its parent
 * constructor, adding no behavior of its own.
 */
package com.soltetec.newstar.base.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belromex.android.widget.GeneralNumberAutofitTextView;

@Deprecated
public class DinBoldTextView extends GeneralNumberAutofitTextView {
    public DinBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Subclasses RelativeLayout with no added behaviour; each of its three constructors hands its
 * arguments unchanged to the matching RelativeLayout constructor, so the view inflates from XML or
 * is built in code as usual.
 */
package com.dormelor.wrapperonclicklistener.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AvoidRelativeLayout extends RelativeLayout {

    public AvoidRelativeLayout(Context context) {
        super(context);
    }

    public AvoidRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvoidRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

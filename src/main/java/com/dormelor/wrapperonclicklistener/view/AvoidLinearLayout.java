/*
 * Subclasses LinearLayout with no added behaviour; each of its three constructors hands its
 * arguments unchanged to the matching LinearLayout constructor, so XML inflation and code creation
 * work as usual.
 */
package com.dormelor.wrapperonclicklistener.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AvoidLinearLayout extends LinearLayout {

    public AvoidLinearLayout(Context context) {
        super(context);
    }

    public AvoidLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvoidLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

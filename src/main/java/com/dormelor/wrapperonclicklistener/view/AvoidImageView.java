/*
 * Subclasses ImageView with no added behaviour; each of its three constructors passes its
 * arguments unchanged to the matching ImageView constructor, so XML inflation works as usual.
 */
package com.dormelor.wrapperonclicklistener.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvoidImageView extends ImageView {

    public AvoidImageView(Context context) {
        super(context);
    }

    public AvoidImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvoidImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

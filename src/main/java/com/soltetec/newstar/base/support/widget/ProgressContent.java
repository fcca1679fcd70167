package com.soltetec.newstar.base.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The progress / empty / error container under the package the base screens name; the widget
 * itself is {@link com.soltetec.newstar.support.widget.ProgressContent}.
 */
public class ProgressContent extends com.soltetec.newstar.support.widget.ProgressContent {

    public ProgressContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The click listener under this class's name, so Kotlin callers that name it here find it.
     */
    public interface ProgressItemClickListener
            extends com.soltetec.newstar.support.widget.ProgressContent.ProgressItemClickListener {
    }
}

package com.nortevio.appframework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nortevio.stock.chart.widget.ChartProgressContent;

/**
 * The framework's state container: one content child shown in turn with progress, empty and error
 * views. The switching is ChartProgressContent's; this class gives it the framework's name and
 * listener type.
 */
public class ProgressContent extends ChartProgressContent {

    public ProgressContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgressItemClickListener(ProgressItemClickListener listener) {
        super.setProgressItemClickListener(listener);
    }

    /**
     * Taps on the empty view and on the error view's retry target.
     */
    public interface ProgressItemClickListener extends ChartProgressContent.ProgressItemClickListener {
    }
}

package com.nortevio.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over a chart that holds its labels (index labels, latest price label); the chart's
 * label renderers take it for their context, and the fragment hides it for kline types.
 */
public class ChartLabelView extends FrameLayout {

    public ChartLabelView(Context context) {
        super(context);
    }

    public ChartLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

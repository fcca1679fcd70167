package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView placed inside the chart pages. The outer scroll views of the quote page
 * (FixedNestedScrollView, YNestedScrollView) recognise it by type and leave its nested scrolls to
 * it.
 */
public class InnerChartNestedScrollView extends NestedScrollView {

    public InnerChartNestedScrollView(Context context) {
        super(context);
    }

    public InnerChartNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerChartNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.soltetec.newstar.base.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The nested-scroll aware RecyclerView under the package the base screens name; the widget
 * itself is {@link com.nortevio.stock.chart.widget.FixedRecycleView}.
 */
public class FixedRecycleView extends com.nortevio.stock.chart.widget.FixedRecycleView {

    public FixedRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

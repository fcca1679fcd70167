package com.soltetec.newstar.support.widget

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart

/**
 * The bar-and-line chart of the AI fundamentals and financial report cards: a combined chart that
 * the card holders style and fill.
 */
class MyBarLineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CombinedChart(context, attrs, defStyle)

/*
 * LinearLayout that inflates layout_bar_chart_view into itself on construction; @JvmOverloads
 * generates constructors taking only context, context plus attributes, or all three.
 */
package com.soltetec.aidiagnosis.widget.histogram

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.soltetec.aidiagnosis.R

class HistogramChartView @JvmOverloads constructor(context: Context?, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributeSet, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bar_chart_view, this)
    }
}

/*
 * A BarDataSet that carries a selectable flag, set with setSelectable and read with isSelectable.
 * Its getEntryIndex returns 0 for any entry, including null.
 */
package com.soltetec.aidiagnosis.widget.chart

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/**
 * 可选中的柱状图，支持设置是否可被选中
 */
class SelectableBarDataSet(yVals: List<BarEntry>, label: String) :
        BarDataSet(yVals, label) {

    private var selectable = true

    override fun getEntryIndex(e: BarEntry?): Int {
        return 0
    }

    fun setSelectable(boolean: Boolean) {
        selectable = boolean
    }

    fun isSelectable() = selectable
}

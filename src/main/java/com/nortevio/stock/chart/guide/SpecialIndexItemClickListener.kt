/*
 * Adapts BaseQuickAdapter's item-click interface to a nullable Kotlin function, passing adapter,
 * view and position unchanged; a null callback ignores clicks.
 */
package com.nortevio.stock.chart.guide

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class SpecialIndexItemClickListener(private val callback: ((BaseQuickAdapter<*, *>?, View?, Int) -> Unit)?) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        callback?.invoke(adapter, view, position)
    }
}

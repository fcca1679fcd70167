/*
 * Callbacks the presenter uses to drive the screen: refresh state, labels, errors, hot columns and
 * a redraw of the column strip.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.main

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.ai.KeyValueItem

interface MatterMainView : BaseView {
    fun finishRefresh()

    fun showLabels(labels: List<KeyValueItem>)

    fun showError()

    fun showHotColumns(list: List<ColumnInfo>)

    fun refreshHeadAdapter()
}

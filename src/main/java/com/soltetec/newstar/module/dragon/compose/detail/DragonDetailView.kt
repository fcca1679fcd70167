/*
 * Defines the callbacks the detail presenter uses to push the group list, adjustment data or
 * error, and locally sorted stocks to the screen.
 */
package com.soltetec.newstar.module.dragon.compose.detail

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean
import com.sina.ggt.httpprovider.data.dragon.DragonGroupList
import com.sina.ggt.httpprovider.data.dragon.StockList

interface DragonDetailView : BaseView {
    /**
     * Receives null when the request fails or its result is unsuccessful.
     */
    fun showGroupList(groupList: DragonGroupList?)
    fun showAdjust(adjust: DragonAdjustBean?)
    fun showAdjustError()
    fun showSortedStocks(sorted: List<StockList>)
}

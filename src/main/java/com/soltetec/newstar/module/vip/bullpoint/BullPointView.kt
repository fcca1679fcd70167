/*
 * Callbacks that BullPointPresenter invokes on the main thread with previous grades, the bull
 * point list, a formatted trading date, or a failure.
 */
package com.soltetec.newstar.module.vip.bullpoint

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.vip.BullPointData
import com.sina.ggt.httpprovider.data.vip.PreviousBean

interface BullPointView : BaseView {

    fun showPreviousGrade(list: List<PreviousBean>)

    fun showBullPointList(list: MutableList<BullPointData>)

    fun showTradingDate(date: String)

    fun showError()
}

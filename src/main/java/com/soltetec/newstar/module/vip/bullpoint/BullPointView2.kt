/*
 * Callbacks the previous-grade presenter uses to show a list, an empty state or an error.
 */
package com.soltetec.newstar.module.vip.bullpoint

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.vip.PreviousBean

/**
 * 往期评级 view
 */
interface BullPointView2 : BaseView {

    fun showPreviousList(list: List<PreviousBean>)

    fun showEmpty()

    fun showError()
}

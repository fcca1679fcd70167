/*
 * Callbacks that HistoryBullPointPresenter uses for a non-empty list, an empty result or a failed
 * load.
 */
package com.soltetec.newstar.module.vip.bullpoint

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.vip.HistoryBullPointStockBean

interface HistoryBullPointView : BaseView {

    fun showHistoryList(list: List<HistoryBullPointStockBean>)

    fun showEmpty()

    fun showHistoryError()
}

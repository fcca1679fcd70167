/*
 * Adds the callbacks HistoryStockPoolPresenter uses for warehouse adjustment messages and history
 * date lists to StrategyListView.
 */
package com.soltetec.newstar.module.multidimensional.history

import com.soltetec.newstar.module.multidimensional.strategydetail.HistoryStockPoolPackViewData
import com.soltetec.newstar.module.strategy.view.StrategyListView

/**
 *describe:历史股票池的view
 **/
interface HistoryStockPoolView : StrategyListView<HistoryStockPoolPackViewData> {

    /**
     *调仓失败
     */
    fun showErrorMessage(msg: String)

    /**
     *调仓成功
     */
    fun showSuccessMessage(message: String)

    /**
     * 展示日期
     */
    fun showHistoryDays(daySourceList: List<Long>, dataDayTexts: List<String>, daysTexts: List<String>)

    /**
     * Called when the date request throws or returns a non-success result. No date lists are
     * delivered in that case.
     */
    fun onDaysLoadFailed()

}

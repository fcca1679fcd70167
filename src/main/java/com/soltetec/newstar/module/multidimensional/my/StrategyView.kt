/*
 * Callbacks the presenter uses to push the strategy list, empty, error, delete and add-or-save
 * outcomes to the screen; the message parameters carry server text and may be null.
 */
package com.soltetec.newstar.module.multidimensional.my

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.multidimensional.MyStrategy

interface StrategyView : BaseView {
    fun showStrategies(list: List<MyStrategy>)
    fun showStrategiesError()
    /**
     * 策略数据为空
     */
    fun showEmpty()
    fun showDeleteResult(message: String?)
    fun onDeleteSucceeded(position: Int, message: String?)

    fun onAddStrategyResult(strategyId: String, strategyName: String, isSuccess: Boolean, message: String?)
}

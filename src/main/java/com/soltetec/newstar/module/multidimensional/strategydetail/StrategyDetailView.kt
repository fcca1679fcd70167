/*
 * Specializes the strategy list view for StrategyDetailViewData and adds a load-state callback
 * with a flag and an optional message.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

import com.soltetec.newstar.module.strategy.view.StrategyListView

interface StrategyDetailView: StrategyListView<StrategyDetailViewData> {
    fun showLoadState(flag: Boolean, msg: String?)
}

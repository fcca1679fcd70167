/*
 * Function object that, given a KingStockViewModel, only asks it to load its data.
 */
package com.soltetec.newstar.module.trendtrack.fragment

import com.soltetec.newstar.module.trendtrack.viewmodel.KingStockViewModel

internal object KingStockRefresher : (KingStockViewModel) -> Unit {
    override fun invoke(viewModel: KingStockViewModel) {
        viewModel.loadData()
    }
}

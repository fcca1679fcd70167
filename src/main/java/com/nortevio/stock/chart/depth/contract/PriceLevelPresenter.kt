/*
 * Contract a price-level model calls back into: a load start, ten-level order book data, and the
 * buy share.
 */
package com.nortevio.stock.chart.depth.contract

import com.nortevio.stock.chart.depth.model.DepthBase
import com.lorneza.data.level2.PriceLevelTenInfo

interface PriceLevelPresenter : DepthBase {

    fun updateBuySellRatio(ratio: Float)

    fun onLoadStart()

    fun showPriceLevels(response: PriceLevelTenInfo)
}

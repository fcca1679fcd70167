/*
 * Display side of the price-level screen: it gets the buy and sell level lists separately, plus an
 * animated buy/sell split.
 */
package com.nortevio.stock.chart.depth.contract

import com.nortevio.stock.chart.widget.HorizontalPercentAnimatorView
import com.lorneza.data.level2.PriceLevelTenInfo

interface PriceLevelView {

    fun showSellLevels(sellLevels: List<PriceLevelTenInfo.PriceLevelsBean>)

    fun animateRatio(percentInfo: HorizontalPercentAnimatorView.PercentInfo)

    fun showBuyLevels(buyLevels: List<PriceLevelTenInfo.PriceLevelsBean>)

}

/*
 * Connects a PriceLevelView to a lazily created PriceLevelModel. Callers start and stop the socket
 * subscription through loadPriceLevels and cancelPriceLevels. The model feeds each update back
 * through showPriceLevels and updateBuySellRatio, which pass it on to the view.
 */
package com.nortevio.stock.chart.depth.model

import com.nortevio.stock.chart.depth.contract.PriceLevelPresenter
import com.nortevio.stock.chart.depth.contract.PriceLevelView
import com.nortevio.stock.chart.depth.presenter.PriceLevelModel
import com.nortevio.stock.chart.widget.HorizontalPercentAnimatorView
import com.lorneza.data.Stock
import com.lorneza.data.level2.PriceLevelTenInfo

class PriceLevelPresenterImpl(private val view: PriceLevelView) : PriceLevelPresenter {

    /**
     * Built on the first load or cancel call, with this presenter as its callback target.
     */
    private val model by lazy { PriceLevelModel(this) }
    override fun updateBuySellRatio(ratio: Float) {
        val percentInfo: HorizontalPercentAnimatorView.PercentInfo
        // A ratio of exactly 0.5, which the model also returns when there is no volume, sends
        // nothing, so the view keeps its previous split.
        if(ratio == 0.5f) {
            return
        }
        // Buy share goes left and sell share right, so 0.75 gives (0.75, 0.25, 0).
        percentInfo = HorizontalPercentAnimatorView.PercentInfo(ratio, 1 - ratio, 0f)
        view.animateRatio(percentInfo)
    }

    override fun onLoadStart() {
    }

    override fun showPriceLevels(response: PriceLevelTenInfo) {
        // Null lists are replaced on the response object itself, so the view always receives a
        // list and later readers of this object see empty lists.
        if (response.buyPriceLevels == null) {
            response.buyPriceLevels = ArrayList()
        }
        view.showBuyLevels(response.buyPriceLevels)
        if (response.sellPriceLevels == null) {
            response.sellPriceLevels = ArrayList()
        }
        view.showSellLevels(response.sellPriceLevels)
    }

    fun loadPriceLevels(stock: Stock) {
        model.subscribe(stock)
    }

    fun cancelPriceLevels() {
        model.unsubscribe()
    }
}

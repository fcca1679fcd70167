/*
 * Keeps one price-level socket subscription per model, requested at a once-per-second frequency,
 * and cancels the previous handle before each new subscribe. An empty notification becomes
 * onLoadStart. Each data batch uses only its first entry: the entry is first shown as levels and
 * then reduced to the buy share of total remaining volume.
 */
package com.nortevio.stock.chart.depth.presenter

import com.nortevio.stock.chart.depth.contract.PriceLevelPresenter
import com.lorneza.app.stock.protobuf.quote.Service
import com.lorneza.data.Stock
import com.lorneza.data.level2.PriceLevelTenInfo
import com.lorneza.socketprovider.QuoteHandle
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SocketDataListener

class PriceLevelModel (private val presenter: PriceLevelPresenter) {
    private var subscription: QuoteHandle? = null
    fun getPresenter():PriceLevelPresenter{
        return this.presenter
    }

    fun subscribe(stock: Stock) {
        // Cancelling first leaves only one listener delivering to the presenter.
        unsubscribe()
        subscription = QuoteSocketHelper.subscribePriceLevels(stock, true, Service.FrequencyType.OnceIn1Second,
            object : SocketDataListener<List<PriceLevelTenInfo>>() {
                override fun onEmpty() {
                    getPresenter().onLoadStart()
                }
                override fun onData(data: List<PriceLevelTenInfo>?) {
                    // Null or empty batches are ignored, so data[0] below always exists.
                    if (data.isNullOrEmpty()){
                        return
                    }
                    // Order matters with PriceLevelPresenterImpl, because its showPriceLevels
                    // swaps null level lists on this same object for empty ones before
                    // calculateBuyRatio iterates them.
                    getPresenter().showPriceLevels(data[0])
                    getPresenter().updateBuySellRatio(calculateBuyRatio(data))
                }
            })
    }

    fun unsubscribe() {
        // Clearing the handle makes repeated calls no-ops.
        if (subscription != null){
            subscription?.cancel()
            subscription = null
        }
    }

    // Share of buy volume in the total buy + sell volume; 0.5 when there is nothing to compare
    private fun calculateBuyRatio(list: List<PriceLevelTenInfo>?): Float {
        if (list == null || list.isEmpty()) {
            return 0.5f
        }

        // Only the first entry is measured; the leftVol of every level is summed per side.
        val buyLevels = list[0].buyPriceLevels
        val sellLevels = list[0].sellPriceLevels
        var buyVolume = 0f
        buyLevels.forEach {
            buyVolume += it.leftVol
        }
        var sellVolume = 0f
        sellLevels.forEach {
            sellVolume += it.leftVol
        }
        val total = buyVolume + sellVolume
        // For example, buy levels of 200 and 100 with one sell level of 100 give a total of 400
        // and a ratio of 0.75; a zero total yields 0.5 instead of dividing.
        return if (total == 0f || total == 0f) 0.5f else buyVolume / total
    }
}

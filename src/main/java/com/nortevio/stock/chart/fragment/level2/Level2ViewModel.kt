/*
 * Subscribes to once-per-second entrust transaction updates for one stock and publishes the best
 * sell and buy price levels as LiveData. The subscription listener is given a handler on a private
 * background thread, and values go out with postValue, which works from any thread. requestData
 * replaces any earlier subscription. stopRequest only cancels it, while onCleared also stops the
 * thread.
 */
package com.nortevio.stock.chart.fragment.level2

import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorneza.app.stock.protobuf.quote.Service
import com.lorneza.data.Stock
import com.lorneza.data.level2.EntrustPriceLevel
import com.lorneza.data.level2.EntrustTransInfoTop1
import com.lorneza.socketprovider.HandlerDispatchListener
import com.lorneza.socketprovider.QuoteHandle
import com.lorneza.socketprovider.QuoteSocketHelper

class Level2ViewModel(stock: Stock) : ViewModel() {
    private var stock: Stock? = stock
    private val computeThread = HandlerThread("Level2DataComputeThread")

    init {
        // The looper of a HandlerThread is only available after start, and Kotlin runs
        // initializers in declaration order, so this block must stay above computeHandler.
        computeThread.start()
    }

    private val computeHandler: Handler = Handler(computeThread.looper)
    private var quoteSubscription: QuoteHandle? = null

    private val sellLevels = MutableLiveData<EntrustPriceLevel>()
    private val buyLevels = MutableLiveData<EntrustPriceLevel>()

    fun getBuyLevels(): MutableLiveData<EntrustPriceLevel> = buyLevels
    fun getSellLevels(): MutableLiveData<EntrustPriceLevel> = sellLevels

    fun requestData() {
        // Cancelling first stops repeated calls from stacking several live subscriptions.
        quoteSubscription?.cancel()
        // With a null stock this returns after the cancel, leaving no subscription.
        quoteSubscription = QuoteSocketHelper.subscribeEntrustTransInfo(stock ?: return, true, Service.FrequencyType.OnceIn1Second, object : HandlerDispatchListener<List<EntrustTransInfoTop1>>(computeHandler) {
            // Publishes the best sell and buy price level of the first entry, or null when absent
            override fun onData(list: List<EntrustTransInfoTop1>?) {
                // A null or empty list posts nothing, so observers keep the previous levels.
                if (!list.isNullOrEmpty()) {
                    if (!list.first().sellPriceLevels.isNullOrEmpty()) {
                        sellLevels.postValue(list.first().sellPriceLevels.first())
                    } else {
                        sellLevels.postValue(null)
                    }
                    if (!list.first().buyPriceLevels.isNullOrEmpty()) {
                        buyLevels.postValue(list.first().buyPriceLevels.first())
                    } else {
                        buyLevels.postValue(null)
                    }

                }
            }
        })
    }

    fun stopRequest() {
        // The compute thread keeps running, so requestData can subscribe again later.
        quoteSubscription?.cancel()
    }

    override fun onCleared() {
        quoteSubscription?.cancel()
        // quitSafely lets messages that are already due finish before the looper stops.
        computeThread.quitSafely()
        super.onCleared()
    }
}

/*
 * Loads trend-tracking info on demand and keeps a live quote subscription for one stock. load sets
 * the trigger so switchMap fetches through the repository; setStock and each resume replace the
 * quote subscription, and onDestroy ends it.
 */
package com.soltetec.newstar.module.trendtrack.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.base.framework.callback.Resource
import com.soltetec.newstar.module.trendtrack.repository.TrendTrackRepository
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.trendtrack.TrendTrackInfo

class TrendTrackingViewModel : LifecycleViewModel() {

    /**
     * Kept so the old subscription can be finished on a stock change or in onDestroy.
     */
    private var subscription: SubscriberRegistry? = null

    private var stock: Stock? = null

    val repository = TrendTrackRepository(HttpApiFactory.getTrendTrackApi())

    private val trigger: MutableLiveData<Boolean> = MutableLiveData()

    val trendTrackInfo: LiveData<Resource<TrendTrackInfo>> = Transformations.switchMap(trigger) {
        repository.getTrackInfo()
    }


    /**
     * Re-subscribes quotes for the current stock, dropping the previous subscription.
     */
    private fun subscribeStock() {
        stock?.let {
            // With no stock or an empty symbol nothing changes, and any earlier subscription stays
            // open.
            if (it.symbol.isNullOrEmpty()) {
                return
            }
            // Finishing first keeps only one subscription open; without it the previous stock's
            // subscription would stay open.
            subscription?.finishAll()
            subscription = QuoteSocketHelper.subscribeQuote(it)
        }
    }

    override fun onResumed(isFirst: Boolean) {
        super.onResumed(isFirst)
        subscribeStock()
    }


    fun load() {
        trigger.value = true
    }

    fun setStock(stock: Stock) {
        this.stock = stock
        subscribeStock()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.finishAll()
    }
}

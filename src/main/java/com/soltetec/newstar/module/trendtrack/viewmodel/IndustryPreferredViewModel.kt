/*
 * Loads industry preference data on request and keeps a quote socket subscription for the stocks
 * list tied to the lifecycle. requestIndustry sets refreshTrigger, and industryResult fetches
 * again through the repository. Each resume replaces the quote subscription, and destroy ends it.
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
import com.sina.ggt.httpprovider.trendtrack.IndustryPreferInfo

/**
 * 行业偏好ViewModel
 */
class IndustryPreferredViewModel : LifecycleViewModel() {
    val repository by lazy { TrendTrackRepository(HttpApiFactory.getTrendTrackApi()) }

    private val refreshTrigger = MutableLiveData<Boolean>()

    /**
     * Stocks the quote subscription covers. It starts as an empty list, so subscribing before it
     * is filled covers no stocks.
     */
    val stocks: MutableList<Stock>? = mutableListOf()

    val industryResult: LiveData<Resource<List<IndustryPreferInfo>>> =
        Transformations.switchMap(refreshTrigger) {
            repository.getIndustryPrefer()
        }

    private var socketSubscription: SubscriberRegistry? = null


    override fun onResumed(isFirst: Boolean) {
        super.onResumed(isFirst)
        subscribeQuotes()
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeQuotes()
    }

    fun requestIndustry() {
        refreshTrigger.value = true
    }

    /**
     *订阅行情
     */
    fun subscribeQuotes() {
        stocks?.let {
            // Ending the previous subscription first keeps repeated resumes from piling up
            // subscriptions.
            socketSubscription?.finishAll()
            socketSubscription = QuoteSocketHelper.subscribe(stocks)
        }
    }

    fun unsubscribeQuotes() {
        socketSubscription?.finishAll()
    }
}

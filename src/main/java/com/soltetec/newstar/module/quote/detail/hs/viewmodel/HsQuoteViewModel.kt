/*
 * Exposes two paged lists, news and announcements, as LiveData derived through switchMap from
 * boolean triggers. Each load call sets its trigger, which builds a fresh DataLoader from the
 * shared SentimentListLoader, hands its subscriber to addSubscription and switches observers to
 * that loader's data. Retry and has-more queries act on whichever loader was created last.
 * requestStockInfo passes market, symbol and type to that same SentimentListLoader.
 */
package com.soltetec.newstar.module.quote.detail.hs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.soltetec.newstar.base.framework.callback.DataLoader
import com.soltetec.newstar.base.framework.callback.Resource
import com.soltetec.newstar.module.quote.detail.hs.sentiment.SentimentListLoader
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.quote.HsQuoteAn
import com.sina.ggt.httpprovider.data.quote.HsQuoteNews
import com.sina.ggt.httpprovider.lifecycle.RxViewModel

class HsQuoteViewModel : RxViewModel() {

    /**
     * Created lazily, so the HTTP API is obtained on first use rather than when the view model is
     * constructed.
     */
    private val quoteApi: SentimentListLoader by lazy { SentimentListLoader(HttpApiFactory.getQuoteApiRx2()) }

    /**
     * 消息列表参数
     */
    private var newsResource: DataLoader<HsQuoteNews>? = null
    private val newsTrigger = MutableLiveData<Boolean>()
    private val newsLiveData: LiveData<Resource<HsQuoteNews>>

    /**
     * 极态列表参数
     */
    private var announcementResource: DataLoader<HsQuoteAn>? = null
    private val announcementTrigger = MutableLiveData<Boolean>()
    private val announcementLiveData: LiveData<Resource<HsQuoteAn>>

    init {
        /** ----------------------- 消息列表 ---------------------- */
        newsLiveData = Transformations.switchMap(newsTrigger) {
            // Each trigger emission replaces the stored loader. switchMap drops the previous
            // loader's LiveData, so only the newest load reaches observers.
            newsResource = quoteApi.newsPager()
            newsResource?.setOnSubscribe { subscriber ->
                subscriber?.let {
                    it.addSubscription()
                }
            }
            newsResource?.observeData()
        }

        /** ----------------------- 极态列表 ---------------------- */
        announcementLiveData = Transformations.switchMap(announcementTrigger) {
            announcementResource = quoteApi.announcementPager()
            announcementResource?.setOnSubscribe { subscriber ->
                subscriber?.let {
                    it.addSubscription()
                }
            }
            announcementResource?.observeData()
        }
    }

    fun retryAnnouncement(){
        // Does nothing before the first loadAnnouncement, because the loader is still null until
        // then.
        announcementResource?.loadMore()
    }

    fun getAnnouncementData(): LiveData<Resource<HsQuoteAn>> { return announcementLiveData }

    fun getNewsData(): LiveData<Resource<HsQuoteNews>> { return newsLiveData }

    fun loadAnnouncement(){
        // setValue must run on the main thread. LiveData dispatches even when the value is
        // unchanged, so each call rebuilds the loader.
        announcementTrigger.value = true
    }

    fun loadNews(){
        newsTrigger.value = true
    }

    fun hasMoreAnnouncement(): Boolean{
        // Returns false before any load; after a load the result comes from the current loader's
        // isRequestCurrent.
        return announcementResource?.isRequestCurrent() ?: false
    }

    fun hasMoreNews(): Boolean{
        // Returns false until loadNews has created a loader.
        return newsResource?.isRequestCurrent() ?: false
    }


    fun retryNews() {
        // Does nothing before the first loadNews, because the loader is still null until then.
        newsResource?.loadMore()
    }

    fun requestStockInfo(market: String?, symbol: String?, type: Int) {
        // Sets the query on the same loader instance that the news and announcement pagers are
        // created from.
        quoteApi.setQuery(market, symbol, type)
    }
}

/*
 * Builds paged loaders for a stock's news and announcement lists filtered by a sentiment label.
 * setQuery stores market, symbol and label. Each pager call copies these into its own parameter
 * map, and the returned loader writes the page number into that same map before each API request.
 * setQuery must run before newsPager or announcementPager, because later changes reach a loader
 * only when the pager is created again.
 */
package com.soltetec.newstar.module.quote.detail.hs.sentiment

import com.soltetec.newstar.base.framework.callback.DataLoader
import com.sina.ggt.httpprovider.QuoteApiRx2
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.quote.HsQuoteAn
import com.sina.ggt.httpprovider.data.quote.HsQuoteNews
import io.reactivex.Observable

class SentimentListLoader(private val api: QuoteApiRx2) {

    private var market: String? = null
    private var symbol: String? = null
    private var sentimentLabel: Int = 0

    /**
     * Each map is reused by every pager of its kind and is also handed out by the getters, so an
     * outside edit changes the next request.
     */
    private val newsParams = mutableMapOf<String, Any>()
    private val announcementParams = mutableMapOf<String, Any>()


    fun getNewsParams(): MutableMap<String, Any> {
        return newsParams
    }

    fun getAnnouncementParams(): MutableMap<String, Any> {
        return announcementParams
    }

    fun setQuery(market: String?, symbol: String?, sentimentLabel: Int) {
        this.market = market
        this.symbol = symbol
        this.sentimentLabel = sentimentLabel
    }

    fun newsPager(): DataLoader<HsQuoteNews> {
        // A null market or symbol is sent as an empty string, and the page size is fixed at 30.
        newsParams["market"] = market ?: ""
        newsParams["symbol"] = symbol ?: ""
        newsParams["sentimentLabel"] = sentimentLabel
        newsParams["pageSize"] = 30
        return object : DataLoader<HsQuoteNews>() {
            override fun createObservable(page: Int): Observable<Result<HsQuoteNews>> {
                // pageNo is written into the shared map just before each call, so the map keeps
                // the last page requested.
                newsParams["pageNo"] = page
                return api.getNewsList(newsParams)
            }
        }
    }

    fun announcementPager(): DataLoader<HsQuoteAn> {
        announcementParams["market"] = market ?: ""
        announcementParams["symbol"] = symbol ?: ""
        announcementParams["sentimentLabel"] = sentimentLabel
        announcementParams["pageSize"] = 30
        return object : DataLoader<HsQuoteAn>() {
            override fun createObservable(page: Int): Observable<Result<HsQuoteAn>> {
                announcementParams["pageNo"] = page
                return api.getAnList(announcementParams)
            }
        }
    }

}

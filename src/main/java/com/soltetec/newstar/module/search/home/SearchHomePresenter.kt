/*
 * Loads the search home screen's data according to SearchUsage and pushes each result into
 * SearchHomeView. Loading starts from onResume. Each stream keeps its own Subscription, which is
 * cancelled before that stream reloads and again in onDestroy. Hot stocks come from the HS
 * optional-stock list; they are completed from the app's cached stock info, sorted by price and
 * filtered by symbol prefix before being shown.
 */
package com.soltetec.newstar.module.search.home

import android.os.Handler
import com.nortevio.appframework.BasePresenter
import com.nortevio.ngt.quotation.data.Quotation
import com.lorneza.data.Stock
import com.google.common.collect.Ordering
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.SortOrder
import com.soltetec.newstar.module.quote.optional.OptionalStocksPresenter
import com.soltetec.newstar.module.quote.optional.StockPriceComparator
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.module.search.SearchUsage
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.IconData
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SearchHomePresenter(model: SearchHomeModel?, view: SearchHomeView?, private val mSearchUsage: SearchUsage) :
    BasePresenter<SearchHomeModel, SearchHomeView>(model, view) {

    /**
     * Each field holds the latest request of one stream, so a reload can cancel the previous one
     * instead of letting two callbacks reach the view.
     */
    private var quotationSubscription: Subscription? = null
    private var pendingSubscription: Subscription? = null
    private var searchSubscription: Subscription? = null
    private var hsStockSubscription: Subscription? = null

    /**
     * Stays true until the first onResume, which is the only resume that delays loading.
     */
    private var firstLoad : Boolean = true

    /**
     * Picks the second icon in loadIconList; it defaults to "1" and is changed only by a non-null
     * setShowType.
     */
    private var showType  = "1"

    private val handler = Handler()

    private val optionalStockModel = OptionalStocksPresenter()

    override fun onDestroy() {
        super.onDestroy()
        // Drops a still-pending delayed loadByUsage so it cannot run against a destroyed
        // presenter.
        handler.removeCallbacksAndMessages(null)
        unsubscribeIfActive(quotationSubscription)
        unsubscribeIfActive(searchSubscription)
        unsubscribeIfActive(pendingSubscription)
        unsubscribeIfActive(hsStockSubscription)
    }

    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            firstLoad = false
            // Only the first resume waits 200 ms before loading.
            handler.postDelayed({
                loadByUsage()
            }, 200)
        } else {
            // If the screen resumes again within those 200 ms, this cancels the delayed first load
            // so loadByUsage does not run twice.
            handler.removeCallbacksAndMessages(null)
            loadByUsage()
        }
    }

    private fun loadByUsage() {
        // CHAT shows only the user's HS optional stocks through showSearchResult. RESEARCH_SEARCH
        // loads only the research search list. Every other usage loads quotes, history and hot
        // stocks, and the icon list.
        when (mSearchUsage) {
            SearchUsage.CHAT -> {
                //聊股使用的是用户的自选股
                loadOptionalStocks()
            }
            SearchUsage.RESEARCH_SEARCH -> {
                loadSearchStocks()
            }
            else -> {
                loadQuotations()
                loadSearchStocks()
                loadIconList()
            }
        }
    }

    /**
     * A null argument leaves the current showType unchanged.
     */
    fun setShowType(showType: String ?){
        showType?.let {
            this.showType = it
        }
    }

    private fun loadQuotations() {
        unsubscribeIfActive(quotationSubscription)
        // Unlike the optional-stock loads, no schedulers are applied here, so threading comes from
        // the model.quotes observable.
        quotationSubscription = model.quotes
                .subscribe(object : ResultSubscriber<List<Quotation>>() {

                    override fun onNext(quotations: List<Quotation>) {
                        view.showQuotes(quotations)
                    }
                })
    }


    private fun loadIconList(){
        val  list: MutableList<IconData> = mutableListOf()
        // The type "1" icon is always first. showType "1" then adds the type "3" icon and "2" adds
        // the type "2" icon; any other value leaves a single icon.
        val iconData: IconData = IconData("","","","",0,0,"","诊股",null,"1",0,0,"")
        val iconData1: IconData = IconData("","","","",0,0,"","牛熊点",null,"2",0,0,"")
        val iconData2: IconData = IconData("","","","",0,0,"","强弱趋势",null,"3",0,0,"")
        list.add(iconData)
        if (showType == "1") {
            list.add(iconData2)
        } else if (showType == "2") {
            list.add(iconData1)
        }
        view?.showIcons(list)
    }
    /**
     * 获取自选股
     */
    private fun loadOptionalStocks() {
        unsubscribeIfActive(hsStockSubscription)
        // Requests the HS market's optional stocks on the io scheduler and delivers them on the
        // main thread.
        hsStockSubscription = optionalStockModel.loadStocksByType(OptionalStockManager.MarketType.HS.dataType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<List<Stock>>() {
                override fun onNext(optionalStockModelsBeen: List<Stock>) {
                    view.showSearchResult(optionalStockModelsBeen)
                }
            })
    }

    private fun loadSearchStocks() {
        unsubscribeIfActive(searchSubscription)
        // Both branches end in showSearchHistoryResult. RESEARCH_SEARCH reads
        // model.researchSearchStocks; every other usage reads model.defaultStocks.
        searchSubscription = when (mSearchUsage) {
            SearchUsage.RESEARCH_SEARCH -> {
                model.researchSearchStocks.subscribe(object : ResultSubscriber<List<Stock>>() {

                    override fun onNext(quotations: List<Stock>) {
                        view.showSearchHistoryResult(quotations)
                    }
                })
            }
            else -> {
                model.defaultStocks.subscribe(object : ResultSubscriber<List<Stock>>() {

                    override fun onNext(quotations: List<Stock>) {
                        view.showSearchHistoryResult(quotations)
                    }
                })
            }
        }

        unsubscribe()
        addSubscription(optionalStockModel.loadStocksByType(OptionalStockManager.MarketType.HS.dataType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<List<Stock>>() {
                    override fun onNext(stocks: List<Stock>) {
                        // The merge mutates the Stock objects in place before sorting, so the
                        // comparator sees the completed data.
                        mergeCachedStocks(stocks)
                        val sortStocks = sortStocks(stocks)
                        val resultStocks = ArrayList<Stock>()
                        if (null == sortStocks) return
                        for (stock in sortStocks) {
                            if (null == stock || null == stock.symbol) continue
                            val symbol = stock.symbol
                            //代码不是以900或者20开头
                            if (!symbol.startsWith("900") && !symbol.startsWith("20")) {
                                resultStocks.add(stock)
                            }
                        }
                        view?.showHotStocks(resultStocks)
                    }
                }))
    }

    /**
     * 给自选股进行排序
     */
    private fun sortStocks(stocks: List<Stock>?): List<Stock> {
        // A null list yields an empty list. Otherwise sortedCopy returns a new list and leaves the
        // input order untouched.
        if (null == stocks) {
            return ArrayList()
        }
        val comparator = Ordering.from(StockPriceComparator(SortOrder.Normal))
        return comparator.sortedCopy(stocks)
    }

    private fun unsubscribeIfActive(subscription: Subscription?) {
        // Null or already-cancelled subscriptions are skipped, so calling this repeatedly is
        // harmless.
        if (null != subscription && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    /**
     * 用应用中的股票信息补全股票，保留置顶、来源、市场和名称
     * @param hotStocks 热门股票
     */
    private fun mergeCachedStocks(hotStocks: List<Stock>?) {
        // isTop, isFromSina, market and name are read before copy(stock) and written back after
        // it, so the cached stock's values do not replace them. A null result from
        // fillStockExchange leaves the stock as fillIndexInfo returned it.
        if (null != hotStocks && !hotStocks.isEmpty()) {
            for (i in 0 until hotStocks.size) {
                var hotStock = hotStocks[i]
                hotStock = IndexConverter.fillIndexInfo(hotStock)
                val isTop = hotStock.isTop
                val isFromSina = hotStock.isFromSina
                val market = hotStock.market
                val name = hotStock.name
                val stock = NBApplication.getInstance2().fillStockExchange(hotStock)
                if (null != stock) {
                    hotStock.copy(stock)
                    hotStock.isFromSina = isFromSina
                    hotStock.market = market
                    hotStock.isTop = isTop
                    hotStock.name = name
                }
            }
        }
    }

}

/*
 * Loads the paged news feed through the model, sets each item's read flag from ids fetched just
 * before the request, and passes the result to the view. A load-more page with enough items gets a
 * hot-theme block inserted at index 3, and its stocks are subscribed for quotes. A non-empty
 * load-more page then triggers a VIP column request, whose single grouped entry is inserted at
 * index 7 before the list is shown again. Top special themes load on a separate path that flags
 * the first three as hot. Between onStart and onStop the presenter receives stock events on
 * EventBus, which update the stored theme stocks.
 */
package com.soltetec.newstar.module.headline.mainnews

import com.lorneza.data.Stock
import com.soltetec.newstar.app.home.loader.StockSubscriptionManager
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.scheduler.SchedulerProvider
import com.soltetec.newstar.module.finishLoading
import com.soltetec.newstar.module.nextPageIndex
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.NewsAttr
import com.sina.ggt.httpprovider.data.NewsInfo
import com.sina.ggt.httpprovider.data.NewsInfoList
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.TopSpecialInfo
import com.sina.ggt.httpprovider.data.focus.HomeFlowRecommendColumnRequestWrapper
import com.sina.ggt.httpprovider.data.focus.HomeFlowVipResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 资讯
 */
class MainNewsPresenter(
    private val scheduler: SchedulerProvider,
    model: MainNewsModel,
    view: MainNewsView?,
    private val newsStockRepository: StockSubscriptionManager
) : NBBasePresenter<MainNewsModel, MainNewsView?>(model, view) {

    companion object {}

    /**
     * Set to 3 once a theme block is attached, then passed to the view on every matching stock
     * event.
     */
    private var hotCount = 0

    /**
     * Themes from the last load-more page that carried a hot-theme block; stays null until then
     * and is what onStockEvent walks.
     */
    private var themeDetailList: List<NewsInfo>? = null

    /**
     * Starts at 1 and is replaced through nextPageIndex on every load, so onError reports the
     * index that was requested.
     */
    private var page: Int = 1

    /**
     * Total reported by the last news response; written in the first flatMap and read through
     * getCount.
     */
    private var count = 0
    /**
     * Held outside addDisposable so each new VIP request can cancel the previous one; onDestroy
     * disposes it too.
     */
    private var disposable: Disposable? = null

    fun loadNewsList(isRefresh: Boolean, isLoadMore: Boolean, startTime: Long, endTime: Long) {
        // Read ids are taken once, before the request, so news marked read while it is in flight
        // keeps its old flag.
        val readNewsIds = model.getReadNewsIds()

        page = nextPageIndex(isLoadMore, page)
        // The page size of 10 matches the size check that enables load more below.
        addDisposable(model.fetchNewsList(page, 10, startTime, endTime, isLoadMore)
            .flatMap {
                setCount(it.count)
                // Only load-more pages get the theme block; a refresh passes the news list through
                // unchanged.
                if (isLoadMore) {
                    //加载更多，获取数据，附加CLS主题信息模块
                    attachClsSubject(it)
                } else {
                    //下拉刷新，获取数据
                    Observable.just(it.newsList)
                }
            }
            .flatMap { data ->
                val collect =
                    data.map {
                        it.also {
                            // The same objects are mutated and returned, so the read flags stay on
                            // the model's items.
                            it.hasRead = readNewsIds.contains(it.newsId)
                        }
                    }
                Observable.just(collect)
            }
            .observeOn(scheduler.getScheduler())
            .subscribeWith(object : ResultSubscriber<List<NewsInfo>>() {

                override fun onNext(t: List<NewsInfo>) {
                    if (isDisposed) {
                        return
                    }
                    // A full page keeps load more enabled; for example, a page of 7 items disables
                    // it.
                    this@MainNewsPresenter.view?.setLoadMoreEnabled(t.size >= 10)
                    if (isLoadMore) {
                        this@MainNewsPresenter.view?.finishLoadMore()
                        // An empty load-more page shows the error state instead of appending
                        // nothing.
                        if (t.isEmpty()) {
                            this@MainNewsPresenter.view?.showError()
                        } else {
                            this@MainNewsPresenter.view?.showNewsList(isRefresh, isLoadMore, t)
                            // The list already shown is passed on, so the VIP block can be
                            // inserted into it and the list re-shown.
                            requestVipColumn(isRefresh, isLoadMore, t as MutableList<NewsInfo>)
                        }
                    } else {
                        this@MainNewsPresenter.view?.finishRefresh()
                        if (t.isNotEmpty()) {
                            this@MainNewsPresenter.view?.showNewsList(isRefresh, isLoadMore, t)
                        } else {
                            // An empty refresh ends loading with no more data, and showNewsList is
                            // not called.
                            this@MainNewsPresenter.view?.finishLoadMoreWithNoMoreData()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishLoading(isLoadMore, page, this@MainNewsPresenter.view)
                }

                override fun onComplete() {
                    this@MainNewsPresenter.view?.onRequestComplete()
                }
            })
        )
    }

    /**
     * 插入vip专栏
     */
    fun requestVipColumn(isRefresh: Boolean, isLoadMore: Boolean, resultData: MutableList<NewsInfo>) {
        // The request carries the app package name, a size of 10 and a fixed column-type string.
        val homeFlowRecommendColumnRequestWrapper = HomeFlowRecommendColumnRequestWrapper(
            AppInfoUtils.getAppPackageName(),
            10,
            "entire_column"
        )
        // Disposing first means only the most recent page's VIP response can insert into a list.
        disposable?.dispose()
        disposable = HttpApiFactory.getBaseEduApi().getHomeFlowVipColumn(homeFlowRecommendColumnRequestWrapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultSubscriber<Result<List<HomeFlowVipResponse>>>() {
                override fun onNext(t: Result<List<HomeFlowVipResponse>>) {
                    super.onNext(t)
                    // Nothing changes unless the result passes isNewSuccess and carries at least
                    // one column.
                    if (t.isNewSuccess() && t.data?.isNotEmpty() == true) {
                        val vipDataList = t.data
                        val columnItems: MutableList<NewsInfo> = mutableListOf()
                        vipDataList.forEach {
                            // Null string fields of each response become empty strings in its
                            // ColumnInfo, and the response is wrapped as a NewsInfo of type 100.
                            var columnInfo =
                                ColumnInfo(
                                    NewsAttr(null, null, null, null, null, null, null),
                                    it.backImage ?: "",
                                    "",
                                    it.code ?: "",
                                    100,
                                    0,
                                    0,
                                    it.coverImage ?: "",
                                    it.description ?: "",
                                    it.image ?: "",
                                    it.introduction ?: "",
                                    0,
                                    0,
                                    it.name ?: "",
                                    "",
                                    ""
                                )
                            it.columnInfo = columnInfo
                            columnItems.add(NewsInfo(it, 100))
                        }
                        var vipColumnNewsInfo: NewsInfo?
                        vipColumnNewsInfo = if (columnItems.size > 0) {
                            // All columns are grouped into one NewsInfo of type 100, which
                            // NewsItemEntity maps to item type 10.
                            NewsInfo(columnItems, 100)
                        } else {
                            null
                        }
                        // Insertion needs more than 7 items; with 10 items the block lands at
                        // index 7 and the list grows to 11, while with 7 or fewer nothing is shown
                        // again.
                        if (vipColumnNewsInfo != null && resultData.size > 7) {
                            resultData.add(7, vipColumnNewsInfo)
                            this@MainNewsPresenter.view?.showNewsList(isRefresh, isLoadMore, resultData)
                        }
                    }
                }
            })
    }

    /**
     * 加载置顶专题信息
     */
    fun loadTopSpecial(isRefresh: Boolean) {
        val readNewsIds = model.getReadNewsIds()

        addDisposable(model.fetchTopSubject()
            .flatMap { topSpecialInfo ->
                markHotThemes(topSpecialInfo)
            }
            .flatMap {
                // Read flags are set in place on the theme details, so the original info is
                // emitted unchanged in shape.
                val themeDetailList = it.themeDetailList

                val collect =
                    themeDetailList.map { info ->
                        info.also {
                            it.hasRead = readNewsIds.contains(it.newsId)
                        }
                    }
                Observable.just(it)
            }
            .observeOn(scheduler.getScheduler())
            .subscribeWith(object : ResultSubscriber<TopSpecialInfo>() {
                override fun onNext(t: TopSpecialInfo) {
                    this@MainNewsPresenter.view?.showTopSpecial(isRefresh, t)
                }

                // Any failure reaches the view as a null top special with the same refresh flag.
                override fun onError(e: Throwable) {
                    this@MainNewsPresenter.view?.showTopSpecial(isRefresh, null)
                }
            })
        )
    }

    fun getCount(): Int {
        return count
    }

    fun onNewsClicked(news: NewsInfo) {
        // The flag updates the displayed object right away, and the model records the id for later
        // loads.
        news.hasRead = true
        model.markNewsRead(news.newsId)
    }

    private fun markHotThemes(info: TopSpecialInfo): Observable<TopSpecialInfo> {
        // Only indexes 0 to 2 are flagged; a list shorter than three flags every theme.
        info.themeDetailList.forEachIndexed { index, themeDetail ->
            if (index < 3) {
                themeDetail.isHot = true
            }
        }
        return Observable.just(info)
    }

    /**
     * 附加热点专题信息
     */
    private fun attachClsSubject(list: NewsInfoList): Observable<List<NewsInfo>> {

        // Copied so inserting the block leaves the response's own list untouched.
        val newsList = list.newsList.toMutableList()
        val clsSubject = list.clsSubject

        // At least 3 news items are needed for index 3 to be valid, and a list of exactly 3 gets
        // the block appended. When this returns early, themeDetailList and hotCount keep their
        // earlier values.
        if (clsSubject == null || clsSubject.themeDetailList.isEmpty() || newsList.size < 3) {
            return Observable.just(newsList)
        }
        themeDetailList = clsSubject.themeDetailList
        hotCount = 3

        // 订阅热点专题的个股
        val stocks = arrayListOf<Stock>()
        // Every theme's stocks go into one subscription list and are also stored on the theme, so
        // quote events can update them later.
        clsSubject.themeDetailList.forEach {
            val itemStocks = it.getStocks()
            itemStocks?.let { themeStocks -> stocks.addAll(themeStocks) }
            if (itemStocks != null) {
                it.stockList = itemStocks as MutableList<Stock>
            }
        }
        newsStockRepository.subscribeStocks(stocks)

        val vipColumnNewsInfo =
            NewsInfo.createColumnNewsInfo(
                300,
                clsSubject,
                clsSubject.themeDetailList
            )

        // The block becomes the fourth entry; for example, 10 news items become 11 with the block
        // at index 3.
        newsList.add(3, vipColumnNewsInfo)
        return Observable.just(newsList)
    }

    /**
     * Returns the index of the first item with the id and marks it read as a side effect, or null
     * when there is no match.
     */
    fun findNewsIndex(data: List<NewsInfo>, newsId: String): Int? {
        data.forEachIndexed { index, newsInfo ->
            if (newsInfo.newsId == newsId) {
                newsInfo.hasRead = true
                return index
            }
        }
        return null
    }

    fun setCount(count: Int) { this.count = count }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // Entries are matched on both market and symbol; each match takes the event's stock
        // through copy and triggers a view update with hotCount.
        themeDetailList?.forEach {
            it.stockList?.forEach { stock ->
                if (stockEvent.stock.market == stock.market && stockEvent.stock.symbol == stock.symbol) {
                    stock.copy(stockEvent.stock)
                    view?.showPageError(hotCount)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // This pairs with the registration in onStart, so stock events and quote subscriptions are
        // active only while started.
        EventBus.getDefault().unregister(this)
        newsStockRepository.unsubscribe()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        newsStockRepository.refresh()
    }
}

/*
 * Loads pages of news and notices for the user's saved stocks and hands them to an
 * OptionalNewsView. Both refresh and loadMore go through requestNews. It builds a request from the
 * current page number, the view's type codes and up to ten saved stocks, fetches it on the io
 * scheduler and handles the result on the main thread. The shared state is pageNo and loaded.
 * pageNo advances only after a non-empty page arrives, and loaded records whether any page ever
 * has.
 */
package com.soltetec.newstar.module.quote.optional.news.presenter

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.optional.news.view.OptionalNewsView
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsReponseBean
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsReponseListBean
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsRequestBean
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsResult
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsStockBean
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OptionalNewsPresenter(model: ModelHelper?, view: OptionalNewsView?) :
        BasePresenter<ModelHelper, OptionalNewsView>(model, view) {

    private var subscription: Subscription? = null
    /**
     * Page number sent with the next request. It starts at 0, is reset on refresh and only grows
     * after a non-empty page, so a failed or empty load asks for the same page again.
     */
    private var pageNo: Int = 0
    /**
     * Also the end-of-data threshold on load-more: a returned page shorter than this triggers
     * showNoMore.
     */
    private var pageSize = 20
    /**
     * Set once any non-empty page arrives and never cleared here; on an API error it selects
     * showEmpty instead of showError.
     */
    private var loaded = false

    fun hasData(): Boolean = loaded

    /**
     * isIcon is passed through only to showFirstPage; pageNo is reset here and again inside
     * requestNews.
     */
    fun refresh(isIcon: Boolean, isRefreshing: Boolean) {
        pageNo = 0
        view.setRefreshing(isRefreshing)
        requestNews(isIcon, true)
    }

    /**
     * Requests the current pageNo without resetting it; isIcon is always false on this path.
     */
    fun loadMore() {
        view.showLoading()
        requestNews(false, false)
    }

    private fun requestNews(isIcon: Boolean, isReFresh: Boolean) {
        unsubscribe()
        if (isReFresh) {
            pageNo = 0
        }
        val requestBean = OptionalNewsRequestBean()
        requestBean.pageNo = pageNo
        requestBean.pageSize = pageSize
        requestBean.types = view.getNewsTypes()
        val stocks = getStockBeans()
        requestBean.stocks = stocks
        // The subscription is kept in a field and also registered through addSubscription below;
        // callbacks run on the main thread so they can touch the view.
        subscription = HttpApiFactory.getQuoteListApi()
                .fetchOptionalNewsAndNotice(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<OptionalNewsResult<OptionalNewsReponseBean<List<OptionalNewsReponseListBean>>>>() {
                    override fun onApiError(e: NBApiException?) {
                        super.onApiError(e)
                        // Once something has been shown, an error falls back to the empty state
                        // rather than the error state.
                        if (loaded) {
                            view.showEmpty()
                        } else {
                            view.showError()
                        }
                        view.stopLoading()
                        view.hideLoading()
                    }

                    override fun onNext(result: OptionalNewsResult<OptionalNewsReponseBean<List<OptionalNewsReponseListBean>>>?) {
                        view.stopLoading()
                        view.hideLoading()
                        // A null result or null code counts as -1, so only code 0 is handled; any
                        // other code just stops the loading indicators above.
                        if ((result?.code
                                        ?: -1) == 0) {
                            view.hideRefreshState()
                            var list = result?.data?.list
                            // Refresh replaces the shown list with the first page, load-more
                            // appends to it.
                            if (isReFresh) {
                                if (!list.isNullOrEmpty()) {
                                    loaded = true
                                    view.showFirstPage(isIcon, list)
                                    // After page 0 arrives this makes the next loadMore request
                                    // page 1.
                                    pageNo++
                                } else {
                                    //空处理
                                    view.showEmpty()
                                    view.showNoData()
                                }
                            } else {
                                if (!list.isNullOrEmpty()) {
                                    loaded = true
                                    view.appendNews(list)
                                    pageNo++
                                    if (list.size < pageSize) {
                                        view.showNoMore()
                                    }
                                } else {
                                    //空处理
                                    view.showEmpty()
                                    view.showNoMore()
                                }
                            }
                        }
                    }
                })
        addSubscription(subscription)
    }

    /**
     * 获取最多十个股票 十个以内实际长度
     */
    private fun getStockBeans(): Array<OptionalNewsStockBean> {
        // Reads the saved stocks for all markets; with none saved the returned array is empty.
        val optionals = OptionalStockManager.loadStocks(OptionalStockManager.md5(OptionalStockManager.MarketType.ALL.dataType), OptionalStockManager.getStockFileName())
        val stockList = ArrayList<OptionalNewsStockBean>()
        for (index in optionals.indices) {
            val bean = OptionalNewsStockBean()
            bean.market = optionals[index].market
            bean.symbol = optionals[index].symbol
            stockList.add(bean)
            // Checked after each add, so with 25 saved stocks exactly the first 10 are sent, with
            // 3 all 3.
            if (stockList.size == 10) {
                break
            }
        }
        return stockList.toTypedArray()
    }
}

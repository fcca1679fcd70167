/*
 * Loads pages of deal orders, delegate orders and reset records through the model and pushes each
 * result into one QueryView, which drives its pull-to-refresh and load-more states. Every load
 * first moves the shared pageNo with updatePageNo. It then asks the model for that page of
 * PAGE_SIZE rows, switches delivery to the scheduler's thread and keeps the subscription with
 * addDisposable. A result decides whether load-more stays enabled and whether rows, an empty state
 * or a no-more-data footer are shown. A failure steps pageNo back so the same page is asked for
 * again. All three loads share one pageNo counter, so using two kinds of list on one presenter
 * mixes their page numbers.
 */
package com.example.simulatetrade.queryorder

import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.scheduler.SchedulerProvider
import com.sina.ggt.httpprovider.data.simulatetrade.DealOrder
import com.sina.ggt.httpprovider.data.simulatetrade.DelegateOrder
import com.sina.ggt.httpprovider.data.simulatetrade.ResetRecord

class QueryOrderPresenter(private val scheduler: SchedulerProvider, model: QueryDataSource, view: QueryView) :
    NBBasePresenter<QueryDataSource, QueryView>(model, view) {

    /**
     * Page last requested. It is 1 after a refresh, goes up by one for each load-more and goes
     * down by one when a load fails.
     */
    private var pageNo: Int = 1

    init {
        // Registers this presenter with the view at construction, so the view can call the load
        // methods once it holds the presenter.
        view.bindPresenter(this)
    }

    /**
     * 查询成交单
     */
    fun loadDealOrders(isRefresh: Boolean, beginTime: Long, endTime: Long) {
        // Must run before the query, which reads pageNo: a refresh asks for page 1 and a load-more
        // asks for the next page.
        updatePageNo(isRefresh)

        val disposable = model.queryDeals(pageNo, PAGE_SIZE, beginTime, endTime)
            .observeOn(scheduler.getScheduler())
            .subscribeWith(object : ResultSubscriber<List<DealOrder>>() {
                override fun onNext(list: List<DealOrder>) {
                    // A full page hints at more rows. For example, 20 rows keeps load-more on and
                    // 13 rows turns it off.
                    view.setLoadMoreEnabled(list.size >= PAGE_SIZE)
                    if (isRefresh) {
                        //说明是下拉刷新
                        view.finishLoadMore()
                        // On a refresh, an empty first page means the range has nothing in it, so
                        // showError is called; in the deal fragment that clears the rows and shows
                        // the empty image.
                        if (list.isNotEmpty()) {
                            view.showList(isRefresh, list)
                        } else {
                            view.showError()
                        }
                    } else {
                        //加载更多
                        view.finishRefresh()
                        if (list.isNotEmpty()) {
                            view.showList(isRefresh, list)
                        } else {
                            // An empty later page ends paging with the no-more-data footer and
                            // keeps the rows already shown.
                            view.finishLoadMoreWithNoMoreData()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // The base subscriber handles the error first; then finishLoad ends the
                    // layout's pending state, shows loading and steps pageNo back. For example, a
                    // failed load-more of page 3 leaves pageNo at 2, so the next load-more asks
                    // for page 3 again.
                    super.onError(e)
                    finishLoad(isRefresh)
                }
            })
        addDisposable(disposable)
    }

    /**
     * 查询委托列表
     */
    fun loadDelegateOrders(isRefresh: Boolean, beginTime: Long, endTime: Long) {
        updatePageNo(isRefresh)

        // Follows the same paging and view flow as loadDealOrders, applied to delegate orders.
        val disposable = model.queryDelegates(pageNo, PAGE_SIZE, beginTime, endTime)
            .observeOn(scheduler.getScheduler())
            .subscribeWith(object : ResultSubscriber<List<DelegateOrder>>() {
                override fun onNext(list: List<DelegateOrder>) {
                    view.setLoadMoreEnabled(list.size >= PAGE_SIZE)
                    if (isRefresh) {
                        //说明是下拉刷新
                        view.finishLoadMore()
                        if (list.isNotEmpty()) {
                            view.showList(isRefresh, list)
                        } else {
                            view.showError()
                        }
                    } else {
                        //加载更多
                        view.finishRefresh()
                        if (list.isNotEmpty()) {
                            view.showList(isRefresh, list)
                        } else {
                            view.finishLoadMoreWithNoMoreData()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishLoad(isRefresh)
                }
            })
        addDisposable(disposable)
    }

    /**
     * 查询重置记录
     */
    fun loadResetRecords(isRefresh: Boolean) {
        updatePageNo(isRefresh)

        // Reset records are paged without a time range.
        val disposable = model.queryResetRecords(pageNo, PAGE_SIZE)
            .observeOn(scheduler.getScheduler())
            .subscribeWith(object : ResultSubscriber<List<ResetRecord>>() {

                override fun onNext(list: List<ResetRecord>) {
                    view.setLoadMoreEnabled(list.size >= PAGE_SIZE)
                    if (isRefresh) {
                        //说明是下拉刷新
                        view.finishLoadMore()
                        if (list.isNotEmpty()) {
                            view.showList(isRefresh, list)
                        } else {
                            view.showError()
                        }
                    } else {
                        //加载更多
                        view.finishRefresh()
                        if (list.isNotEmpty()) {
                            view.showList(isRefresh, list)
                        } else {
                            view.finishLoadMoreWithNoMoreData()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Ends the layout's pending state as finishLoad does, then undoes the page
                    // step taken in updatePageNo. The view then clears its rows and shows its
                    // loading state.
                    if (isRefresh) view.finishLoadMore() else view.finishRefresh()
                    --pageNo
                    view.showLoading6()
                }
            })
        addDisposable(disposable)
    }

    /**
     * Undoes a failed load. It ends whichever layout state the load began, puts the list into its
     * loading state and decrements pageNo. After a failed refresh pageNo is 0 until the next
     * refresh sets it to 1.
     */
    private fun finishLoad(isRefresh: Boolean) {
        if (isRefresh) {
            view.finishLoadMore()
        } else {
            view.finishRefresh()
        }
        view.showLoading6()
        --pageNo
    }

    /**
     * 更新加载页码pageNo
     */
    private fun updatePageNo(isRefresh: Boolean) {
        if (isRefresh) {
            pageNo = 1
        } else {
            pageNo++
        }
    }

    companion object {

        /**
         * Number of rows asked for per page, and also the threshold that keeps load-more enabled.
         */
        private const val PAGE_SIZE = 20
    }
}

/*
 * Requests pages through the model and routes each result to the PageView's refresh, load-more,
 * empty and error states. fetchPage resets the page number to startPage on refresh or increments
 * it otherwise, merges the paging keys into the view's parameters, and observes on the scheduler
 * from SchedulerProvider, registering the subscription with addDisposable. Whether load-more stays
 * enabled depends on page size: a full page keeps it on.
 */
package com.soltetec.newstar.base.framework.ipage

import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.scheduler.SchedulerProvider

/**
 * 实现了基本的分页加载方法, 同时提供了快捷收存item方法
 */
abstract class PagePresenter<M: PageModel<R>, V:PageView<R>, R>(val scheduler:SchedulerProvider, model:M, view:V?):NBBasePresenter<M, V>(model,view){
    /**
     * 第一页的页码
     */
    abstract val startPage:Int
    /**
     * 每页的条数
     */
    abstract val pageSize:Int
    /**
     * This starting value matters only until the first refresh; a load-more before any refresh
     * requests page 2.
     */
    private var pageNo = 1

    open fun saveItem(v: R) {
        model.saveItem(v)
    }

    open fun fetchPage(isRefresh: Boolean) {
        view ?: return
        pageNo = if (isRefresh) startPage
        else pageNo + 1

        val params = view!!.buildParams(isRefresh).apply {
            put("pageNo", pageNo)
            put("limit", pageSize)
            put("pageSize", pageSize)
        }

        addDisposable(model.loadPage(params).observeOn(scheduler.getScheduler())
                .subscribeWith(object : ResultSubscriber<List<R>>() {
                    override fun onNext(t: List<R>) {
                        if (isDisposed) {
                            return
                        }
                        // Example: with pageSize 20, a page of 20 items leaves load-more on, while
                        // 19 items turn it off.
                        view?.setLoadMoreEnabled(t.size >= pageSize)
                        if (isRefresh) {// 刷新时
                            view?.finishRefresh() //关闭刷新
                            if (t.isEmpty()) {//当没有数据时
                                view?.showError()
                            } else {
                                view?.showData(isRefresh, t)
                            }
                        } else {//加载更多时
                            view?.finishLoadMore()  //关闭加载更多
                            if (t.isNotEmpty()) {
                                view?.showData(isRefresh, t)
                            } else {
                                view?.finishLoadMoreWithNoMoreData()
                            }
                        }
                    }

                    override fun onComplete() {
                        view?.onRequestComplete()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (isRefresh) {
                            view?.finishRefresh()
                        } else {
                            view?.finishLoadMore()
                        }
                        view?.showLoading3()
                        // A failure sends the page number back to startPage, so the next load-more
                        // asks for the page after startPage rather than retrying the failed one.
                        pageNo = startPage
                    }
                }))
    }
}

/*
 * Loads the user's orders a page of 20 at a time and tells the view which list state to show.
 * loadOrders moves the shared pageIndex first, then swaps in a new subscription. Transport errors
 * and unsuccessful results both go to handleRequestError, which rolls the page back on load-more.
 */
package com.soltetec.newstar.module.me.myorder

import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.myorder.MyOrderItemBean
import io.reactivex.disposables.Disposable
import rx.Subscription

/**
 * 个人中心 - 我的订单
 */
class MyOrderPresenter(model: MyOrderModel, view: MyOrderView) : NBBasePresenter<MyOrderModel, MyOrderView>(model, view) {

    companion object

    private var pageIndex = 1

    private var subscription: Subscription? = null
    private var disposable: Disposable? = null

    /**
     * 加载订单数据
     * @param isRefresh true下拉刷新，false上拉加载更多
     */
    fun loadOrders(isRefresh: Boolean) {
        updatePageIndex(isRefresh)
        // Hands the previous request to removeSubscription before the field is overwritten by the
        // new one.
        removeSubscription(subscription)
        subscription = model.requestMyOrderList(pageIndex, 20).subscribe(object : ResultSubscriber<Result<List<MyOrderItemBean>>>() {

            override fun onApiError(exception: NBApiException?) {
                super.onApiError(exception)
                handleRequestError(isRefresh)
            }

            override fun onNext(result: Result<List<MyOrderItemBean>>) {
                // A full page of exactly 20 means more may follow, so showRefreshList or
                // showMoreList is used. A shorter page, for example 7 items, goes to showList with
                // the isRefresh flag.
                if (result.isNewSuccess) {
                    if (isRefresh) {
                        if (result.data.isNullOrEmpty()) {
                            view?.showEmpty()
                        } else if (result.data.size < 20) {
                            view?.showList(result.data, true)
                        } else {
                            view?.showRefreshList(result.data)
                        }
                    } else {
                        // showEmpty is only used on refresh. On load-more a null or empty page
                        // still reaches showList, as an empty list.
                        if (result.data.isNullOrEmpty() || result.data.size < 20) {
                            view?.showList(result.data.orEmpty(), false)
                        } else {
                            view?.showMoreList(result.data)
                        }
                    }
                } else {
                    handleRequestError(isRefresh)
                }
            }
        })
        addSubscription(subscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private fun updatePageIndex(isRefresh: Boolean) {
        if (isRefresh) {
            pageIndex = 1
        } else {
            pageIndex += 1
        }
    }

    private fun handleRequestError(isRefresh: Boolean) {
        if (isRefresh) {
            view.showRefreshError()
        } else {
            view.showMoreError()
            // Undoes the increment from updatePageIndex so the next load-more requests the same
            // page: a failed page 3 leaves pageIndex at 2. Refresh needs no rollback because it
            // resets to 1.
            pageIndex -= 1
        }
    }
}

/*
 * Pages through coupons twenty at a time and chooses which view callback receives each page.
 * pageIndex is the only state: a refresh resets it to 1, and it moves forward only after a full
 * page arrives. A failed page leaves it unchanged, so the next load asks for the same page again.
 * Each request is registered through addSubscription, and its results arrive on the main thread
 * from the model.
 */
package com.soltetec.newstar.module.me.mycoupons

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.mycoupons.MyCouponsItemBean

class CouponsPresenter(model: CouponsModel, view: CouponsView) : BasePresenter<CouponsModel, CouponsView>(model, view) {

    /**
     * Next page to request, counting from 1.
     */
    private var pageIndex = 1

    fun loadCoupons(status: Int, isRefresh: Boolean) {
        if (isRefresh) {
            pageIndex = 1
        }
        // Every request sends the current pageIndex and a page size of 20, which has to match the
        // 20 checked below to tell a full page from the last one.
        addSubscription(model.getCoupons(FreeLoginManager.getInstance().getToken(), status, pageIndex, 20).subscribe(object : ResultSubscriber<Result<MutableList<MyCouponsItemBean>>>() {
            override fun onApiError(exception: NBApiException?) {
                super.onApiError(exception)
                view?.showError()
            }

            override fun onNext(result: Result<MutableList<MyCouponsItemBean>>) {
                if (!result.isNewSuccess()) {
                    view.showError()
                } else {
                    val list = result.data
                    if (isRefresh) {
                        //首页面
                        if (list.isNullOrEmpty()) {
                            view?.showEmpty()
                        } else {
                            // Example: a refresh that returns 20 items shows page one and moves
                            // pageIndex to 2; one that returns 7 shows them as the whole list and
                            // ends load-more.
                            if (list.size < 20) {
                                view?.showData(list, true)
                            } else {
                                view?.showFirstPage(list)
                                pageIndex++
                            }

                        }
                    } else {
                        //加载更多
                        if (list.isNullOrEmpty() || list.size < 20) {
                            // A null or short page is the last one; null becomes an empty list so
                            // the view can still end load-more.
                            view?.showData(list ?: mutableListOf(), false)
                        } else {
                            view?.showMoreData(list)
                            pageIndex++
                        }
                    }

                }
            }
        }))
    }

    companion object
}

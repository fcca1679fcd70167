/*
 * Loads pages of stock dynamic entries for a course and symbol. Each request runs on an IO thread
 * and its result is delivered on the main thread into LiveData. A shared page counter goes back to
 * 1 on a fresh load and moves forward after each successful reply that carries data, so repeated
 * load-more calls step through pages of 30. Starting a request disposes the previous one, so only
 * one request is in flight at a time. Failures and non-success replies are posted to errorLiveData
 * as a message string.
 */
package com.soltetec.newstar.module.flowingcapitalselection.details.viewmodel

import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalStockDynamicBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FlowingCapitalSelectionDetailViewModel : LifecycleViewModel() {

    companion object {
        /**
         * Sent as the page size on every request.
         */
        private const val PAGE_SIZE = 30
    }

    /**
     * Holds the subscription for the current request and is replaced on each load.
     */
    private var disposable: Disposable? = null

    val dynamicListLiveData = MutableLiveData<List<FlowCapitalStockDynamicBean>>()

    val errorLiveData = MutableLiveData<String>()

    /**
     * The next page to request, counted from 1.
     */
    var page = 1

    private fun disposeIfActive(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun loadStockDynamicList(courseNo: String, symbol: String, isLoadMore: Boolean) {
        // A fresh load starts over: after pages 1 to 3 have loaded, page is 4, and a refresh sets
        // it back to 1.
        if (!isLoadMore) {
            //不是加载更多那么从第一页重新请求
            page = 1
        }
        // Cancels any request still running, so a slower earlier reply cannot land after a newer
        // one.
        disposeIfActive(disposable)
        disposable = HttpApiFactory.getFlowCapitalApi().getStockDynamicList(courseNo, symbol, page, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultSubscriber<Result<List<FlowCapitalStockDynamicBean>>>() {
                override fun onNext(t: Result<List<FlowCapitalStockDynamicBean>>) {
                    // A reply that is not a success posts to errorLiveData.
                    if (t.isNewSuccess()) {
                        if (t.data != null) {
                            dynamicListLiveData.value = t.data
                            // The page only advances when data is non-null. A success with null
                            // data posts an empty list and leaves page unchanged, so the next
                            // load-more asks for the same page again.
                            page ++
                        } else {
                            dynamicListLiveData.value = listOf()
                        }
                    } else {
                        errorLiveData.value = "未知错误"
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Falls back to the fixed message when the exception has none.
                    errorLiveData.value = e.message ?: "未知错误"
                }
            })
    }

}

/*
 * Loads warning stocks page by page from the remote API and pushes them into IndexAmbitionView.
 * refresh restarts at page 1 and replaces the list; loadFirstPage requests the current page and
 * appends to it. Both go through fetchData, which reads two request parameters from KvStore, moves
 * page forward after each non-empty result and maps empty or failed results to view states.
 */
package com.soltetec.newstar.module.quote.indexambition.presenter

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.module.quote.indexambition.view.IndexAmbitionView
import com.soltetec.newstar.provider.framework.NBPresenter
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStock
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStockResult
import io.reactivex.disposables.Disposable

class IndexAmbitionPresenter(model: ModelHelper?, view: IndexAmbitionView?) : NBPresenter<ModelHelper, IndexAmbitionView>(model, view) {
    /**
     * Next page to request; starts at 1 and grows by one for each non-empty result.
     */
    private var page = 1
    private var pageSize = 20

    // set once a page of data has been shown
    private var loading = false

    private var disposable: Disposable? = null

    private fun fetchData(isRefresh: Boolean) {
        unsubscribe()
        if (isRefresh) {
            page = 1
        }
        // The defaults 1 and 3 apply when nothing is stored under these keys.
        val parameterOne = KvStore.getIntOrDefault("com.nortevio.silve", "chart_index_key_ambition_parameter_one", 1)
        val parameterTwo = KvStore.getIntOrDefault("com.nortevio.silve", "chart_index_key_ambition_parameter_two", 3)

        disposable = HttpApiFactory.getBaseEduApi()
                .fetchIndexAmbitionStockWarning(parameterOne, parameterTwo, page, pageSize)
                .applySchedulers()
                .subscribeWith(object : ResultSubscriber<IndexAmbitionWarningStockResult<List<IndexAmbitionWarningStock>>>() {
                    override fun onNext(optionalResult: IndexAmbitionWarningStockResult<List<IndexAmbitionWarningStock>>) {
                        view.stopLoading()
                        view.hideEmpty()
                        val data = optionalResult.data
                        if (isRefresh) {
                            if (data != null && data.isNotEmpty()) {
                                loading = true
                                view.showData(data)
                                page++
                            } else {
                                // An empty refresh leaves page at 1.
                                view.showNoData()
                                view.showEmpty()
                            }
                        } else {
                            if (data != null && data.isNotEmpty()) {
                                loading = true
                                view.appendData(data)
                                page++
                                if (data.size < pageSize) {
                                    view.showNoMore()
                                }
                            } else {
                                // An empty or null append leaves page unchanged.
                                view.showNoData()
                                view.showNoMore()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // loading is never set back to false, so after the first page is shown
                        // every later error calls showNoData instead of showNetworkError.
                        if (loading) {
                            view.showNoData()
                        } else {
                            view.showNetworkError()
                        }
                        view.stopLoading()
                    }
                })
        addDisposable(disposable)
    }

    fun refresh(isRefresh: Boolean) {
        // fetchData(true) also resets page; the argument only drives setRefreshing, and the
        // refresh path always runs.
        page = 1
        view.setRefreshing(isRefresh)
        fetchData(true)
    }

    fun loadFirstPage() {
        view.showLoading8()
        view.hideLoading4()
        // Uses the append path with page as it stands, which stays 1 until a non-empty result
        // arrives.
        fetchData(false)
    }
}

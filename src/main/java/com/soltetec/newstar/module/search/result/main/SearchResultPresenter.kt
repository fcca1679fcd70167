package com.soltetec.newstar.module.search.result.main

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.module.search.SearchRepository
import com.soltetec.newstar.module.search.SearchType
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.search.IndustrySearchBean
import com.sina.ggt.httpprovider.data.search.SearchResult
import com.sina.ggt.httpprovider.lifecycle.dispatchDefault
import com.sina.ggt.httpprovider.lifecycle.unSub
import io.reactivex.disposables.Disposable
import rx.Subscriber
import rx.Subscription
/**
 * Each query kind keeps its own handle, so a new request cancels only the previous request of the
 * same kind.
 */
class SearchResultPresenter(view: SearchResultView) : BasePresenter<BaseModel, SearchResultView>(view) {

    private var searchSubscription: Subscription? = null
    private var researchSubscription: Subscription? = null
    private var industrySubscription: Disposable? = null
    private val searchModel = SearchRepository()


    /**
     * A null result or a failed status shows the error state; success with null data shows the
     * empty state. isNew picks which success check applies.
     */
    private fun handleSearchResult(t: Result<SearchResult>?, isNew: Boolean) {
        if (t == null) {
            view?.showError()
            return
        }
        if (if (isNew) t.isNewSuccess() else t.isSuccess()) {
            t.data?.let {
                view?.showSearchResult2(it)
            } ?: run {
                view?.showEmpty()
            }
        } else {
            view?.showError()
        }
    }

    fun researchByMarket(type: SearchType, keyword: String, pageNo: Int, pageSize: Int, market: String) {
        // Dropping the earlier request keeps a slower, older response from replacing the results
        // of a newer one.
        this.researchSubscription?.let { it.unSub() }
        this.researchSubscription = searchModel.queryResearchSearch(type, keyword, pageNo, pageSize, market).dispatchDefault().subscribe(object : Subscriber<Result<SearchResult>>() {

            override fun onNext(t: Result<SearchResult>?) {
                handleSearchResult(t, false)
            }

            override fun onError(e: Throwable?) {
                view?.showError()
            }

            override fun onCompleted() {

            }
        })
        addSubscription(this.researchSubscription)
    }

    fun search(type: SearchType, keyword: String, pageNo: Int, pageSize: Int) {
        // Same replace-then-register pattern as researchByMarket, but the result is judged by
        // isNewSuccess.
        this.searchSubscription?.let { it.unSub() }
        this.searchSubscription = searchModel.querySearch(type, keyword, pageNo, pageSize).dispatchDefault().subscribe(object : Subscriber<Result<SearchResult>>() {

            override fun onNext(t: Result<SearchResult>?) {
                handleSearchResult(t, true)
            }

            override fun onError(e: Throwable?) {
                view?.showError()
            }

            override fun onCompleted() {
            }
        })
        addSubscription(this.searchSubscription)
    }

    //行业搜索
    fun searchIndustry(key: String, pageNum: Int, pageSize: Int, mode: Int) {
        // Any still-pending industry query is cancelled first, so only the latest key's response
        // reaches the view.
        this.industrySubscription?.let {
            it.unSub()
        }
        this.industrySubscription = searchModel.queryIndustrySearch(key, pageNum, pageSize).applySchedulers()
                .subscribeWith(object : BaseResultSubscriber<Result<IndustrySearchBean>>() {

                    override fun onNext(t: Result<IndustrySearchBean>) {
                        if (t.isNewSuccess()) {
                            t.data?.let {
                                // mode 0 shows the overview and 1 the details; any other mode with
                                // data shows nothing, not even the empty state.
                                if (mode == 0) {
                                    view?.showIndustryOverview(it)
                                } else if (mode == 1) {
                                    view?.showIndustryDetails(it)
                                }
                            }
                                    ?: run {
                                        view?.showEmpty()
                                    }
                        } else {
                            view?.showError()
                        }

                    }

                    override fun onError(e: Throwable) {
                        view?.showError()
                    }

                })
        this.industrySubscription?.also { addDisposable(it) }

    }
}

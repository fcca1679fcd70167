/*
 * Loads pages of a plate fund-flow ranking from the quote sector API and hands them to
 * FundFlowView. Each request first cancels the previous subscription and asks for the slice
 * starting at pageIndex * pageSize. Results are observed on the main thread. A refresh delivers
 * rows through showHistoryFundFlow, and the non-refresh path delivers them through
 * showTodayFundFlow. Every non-empty page advances pageIndex, and hasData decides whether an API
 * error keeps the content or shows an error.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow.presenter

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowView
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.PlateType
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.RankKindToggle
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BKFinanceRequest
import com.sina.ggt.httpprovider.data.BKFinanceResult
import com.sina.ggt.httpprovider.data.Result
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class FundFlowRankPresenter(model: ModelHelper?, view: FundFlowView?) : BasePresenter<ModelHelper, FundFlowView>(model, view) {

    /**
     * Assigned on every request before it is passed to addSubscription.
     */
    private lateinit var subscription: Subscription
    private var pageIndex = 0
    private var pageSize = 50
    /**
     * Set to true after the first non-empty page and never cleared in this class.
     */
    private var hasData: Boolean = false

    /**
     * Sent unchanged as the market code of every request.
     */
    private val marketCode = 1000001

    /**
     * Passes refresh = false, so pageIndex is not reset: after two loaded pages the request starts
     * at offset 100.
     */
    fun loadFirstPage(rankKindToggle: RankKindToggle?, plateType: Int?) {
        //初始化状态
        view.hideEmpty()
        view.hideLoadingView()
        requestPlateRank(rankKindToggle, plateType, false)
    }

    fun refreshPlateRank(rankKindToggle: RankKindToggle?, plateType: Int?, refreshEnabled: Boolean) {
        pageIndex = 0
        view.setRefreshEnabled(refreshEnabled)
        requestPlateRank(rankKindToggle, plateType, true)
    }


    /**
     * Both nullable arguments are force-unwrapped, so a null either one throws before any network
     * call is made.
     */
    private fun requestPlateRank(rankKindToggle: RankKindToggle?, plateType: Int?, refresh: Boolean) {
        unsubscribe()
        if (refresh) {
            pageIndex = 0
        }
        // The offset is pageIndex * pageSize, e.g. page 2 of 50 asks for rows 100 to 149.
        val request = BKFinanceRequest(plateType!!, marketCode, rankKindToggle!!.rankKind.rankKind, rankKindToggle.rankType.rankType, pageIndex * pageSize, pageSize)
        subscription = HttpApiFactory.getQuoteSectorApi()
                .getPlateFinanceRank(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<BKFinanceResult>?>() {
                    override fun onApiError(e: NBApiException?) {
                        super.onApiError(e)
                        // An error after any successful page keeps the existing list visible
                        // instead of the error view.
                        if (hasData) {
                            view.showContent()
                        } else {
                            view.showError()
                        }
                        view.stopLoading()
                    }

                    override fun onNext(result: Result<BKFinanceResult>?) {
                        view.stopLoading()
                        view.showContent()
                        // Any plate type other than industry or concept, including AREA, reads
                        // RegionPlate.
                        val categoryList = when (plateType) {
                            PlateType.INDUSTRY.plateType -> {
                                result?.data?.IndustryPlate
                            }
                            PlateType.CONCEPT.plateType -> {
                                result?.data?.ConceptPlate
                            }
                            else -> {
                                result?.data?.RegionPlate
                            }
                        }
                        if (refresh) {
                            if (categoryList != null && !categoryList.isEmpty()) {
                                hasData = true
                                view.showHistoryFundFlow(categoryList)
                                // Advances the page only when rows arrived, so an empty refresh
                                // leaves pageIndex at 0.
                                pageIndex++
                            } else {
                                //刷新无数据给出提示
                                view.showContent()
                                view.showRetry()
                            }
                        } else {
                            // A short page, e.g. 30 rows against a page size of 50, is treated as
                            // the end of the list.
                            if (categoryList != null && !categoryList.isEmpty()) {
                                hasData = true
                                view.showTodayFundFlow(categoryList)
                                pageIndex++
                                if (categoryList.size < pageSize) {
                                    //数量很少的情况，给出已经加载全部状态
                                    view.showLoadingView()
                                }
                            } else {
                                //加载更多无数据给出加载全部状态
                                view.showContent()
                                view.showLoadingView()
                            }
                        }

                    }

                })
        addSubscription(subscription)
    }

}

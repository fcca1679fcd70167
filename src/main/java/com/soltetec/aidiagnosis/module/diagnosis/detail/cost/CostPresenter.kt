/*
 * Drives the cost analysis screen. Each load method subscribes to one CostDataSource call for a
 * symbol and turns each reply into a view state: data, empty or error, except value mark, which
 * has no empty state. A Result is usable only when isNewSuccess is true; then a null or empty list
 * selects the empty state and anything else is passed on. A false flag and a stream error both
 * lead to the section's error method. Every subscription goes through addDisposable, and the load
 * methods share no fields, so they may be called in any order.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost

import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.CashFlowModelItem
import com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.OperatingCapacityBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.ProfitabilityItemBean
import com.sina.ggt.httpprovider.data.diagnosis.SolvencyItemBean
import com.sina.ggt.httpprovider.data.diagnosis.ValuationLevelItem
import com.sina.ggt.httpprovider.data.diagnosis.ValueMarkBean

/**
 * The constructor takes the concrete CostDataSourceImpl, while the base class is parameterised
 * with the CostDataSource interface.
 */
class CostPresenter(model: CostDataSourceImpl, view: CostView) : DisposablePresenter<CostDataSource, CostView>(model, view) {

    /**
     * 获取现金流分析的数据
     *
     * @param symbol 股票代码
     */
    fun loadCashFlow(symbol: String) {
        // subscribeWith returns the subscriber itself, and that subscriber is what gets handed to
        // addDisposable from DisposablePresenter.
        addDisposable(model.getCashFlow(symbol).subscribeWith(object : BaseResultSubscriber<Result<MutableList<CashFlowModelItem>>>() {
            override fun onNext(t: Result<MutableList<CashFlowModelItem>>) {
                // Example: a success result with 0 items shows the empty page. One with 5 items
                // passes all 5 to showCashFlow. A non-success result shows the error page whatever
                // its data holds.
                if (t.isNewSuccess) {
                    if (t.data.isNullOrEmpty()) {
                        view.showCashFlowEmpty()
                    } else {
                        view.showCashFlow(t.data)
                    }
                } else {
                    view.showCashFlowError()
                }
            }

            override fun onError(e: Throwable) {
                // The base subscriber's onError runs first, then the section error page is shown.
                // A network failure and a failed Result therefore end in the same view state.
                super.onError(e)
                view.showCashFlowError()
            }
        }))
    }

    /**
     * 持续增长能力
     *
     * @param symbol 股票代码
     */
    fun loadGrowth(symbol: String) {
        // Same three-way split as loadCashFlow, using the growth-specific empty and error methods.
        addDisposable(model.getGrowth(symbol).subscribeWith(object : BaseResultSubscriber<Result<MutableList<GrowthBeanItem>>>() {
            override fun onNext(t: Result<MutableList<GrowthBeanItem>>) {
                if (t.isNewSuccess) {
                    if (t.data.isNullOrEmpty()) {
                        view.showGrowthEmpty()
                    } else {
                        view.showGrowth(t.data)
                    }
                } else {
                    view.showGrowthError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showGrowthError()
            }
        }))
    }

    /**
     * 经营能力
     *
     * @param symbol 股票代码
     */
    fun loadOperatingCapacity(symbol: String) {
        addDisposable(model.getOperatingCapacity(symbol).subscribeWith(object : BaseResultSubscriber<Result<List<OperatingCapacityBeanItem>>>() {
            override fun onNext(t: Result<List<OperatingCapacityBeanItem>>) {
                if (t.isNewSuccess) {
                    if (t.data.isNullOrEmpty()) {
                        // Operating capacity has no section-specific empty method and falls back
                        // to the shared showEmptyPanel. An empty reply here and an empty
                        // profitability reply produce the same call.
                        view.showEmptyPanel()
                    } else {
                        view.showOperatingCapacity(t.data)
                    }
                }else{
                    view.showOperatingCapacityError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showOperatingCapacityError()
            }
        }))
    }

    /**
     * 盈利能力
     *
     * @param symbol 股票代码
     */
    fun loadProfitability(symbol: String) {
        addDisposable(model.getProfitability(symbol).subscribeWith(object : BaseResultSubscriber<Result<List<ProfitabilityItemBean>>>() {
            override fun onNext(t: Result<List<ProfitabilityItemBean>>) {
                if (t.isNewSuccess) {
                    if (t.data.isNullOrEmpty()) {
                        // Same shared showEmptyPanel as loadOperatingCapacity, not a
                        // profitability-specific empty page.
                        view.showEmptyPanel()
                    } else {
                        view.showProfitability(t.data)
                    }
                }else{
                    view.showProfitabilityError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showProfitabilityError()
            }
        }))
    }

    /**
     * 偿债能力
     *
     * @param symbol 股票代码
     */
    fun loadSolvency(symbol: String) {
        addDisposable(model.getSolvency(symbol).subscribeWith(object : BaseResultSubscriber<Result<MutableList<SolvencyItemBean>>>() {
            override fun onNext(t: Result<MutableList<SolvencyItemBean>>) {
                if (t.isNewSuccess) {
                    if (t.data.isNullOrEmpty()) {
                        view.showSolvencyEmpty()
                    } else {
                        view.showSolvency(t.data)
                    }
                } else {
                    view.showSolvencyError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showSolvencyError()
            }
        }))
    }

    /**
     * 估值水平
     *
     * @param symbol 股票代码
     */
    fun loadValuationLevel(symbol: String) {
        // Mirrors loadCashFlow, with the valuation-specific data, empty and error methods.
        addDisposable(model.getValuationLevel(symbol).subscribeWith(object : BaseResultSubscriber<Result<MutableList<ValuationLevelItem>>>() {
            override fun onNext(t: Result<MutableList<ValuationLevelItem>>) {
                if (t.isNewSuccess) {
                    if (t.data.isNullOrEmpty()) {
                        view.showValuationEmpty()
                    } else {
                        view.showValuation(t.data)
                    }
                }else{
                    view.showValuationError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showValuationError()
            }
        }))
    }

    /**
     * 价值评估
     *
     * @param symbol 股票代码
     */
    fun loadValueMark(symbol: String) {
        addDisposable(model.getValueMark(symbol)
                .subscribeWith(object : BaseResultSubscriber<Result<ValueMarkBean>>() {
                    override fun onNext(t: Result<ValueMarkBean>) {
                        // Value mark is a single bean, so there is no empty state: a success flag
                        // with null data is treated as an error. The null check is what guards the
                        // !! on the next line.
                        if (t.isNewSuccess && t.data != null) {
                            view.showValueMark(t.data!!)
                        }else{
                            view.showValueMarkError()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.showValueMarkError()
                    }
                }))
    }
}

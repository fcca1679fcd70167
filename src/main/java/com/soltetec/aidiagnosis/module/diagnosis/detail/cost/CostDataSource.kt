/*
 * Declares how each financial-analysis section of one stock is fetched by its symbol, returned as
 * RxJava Observables of Result wrappers. CostDataSourceImpl fulfils it by delegating to the
 * diagnosis API. CostPresenter subscribes to each call and routes the outcome to CostView.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.CashFlowModelItem
import com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.OperatingCapacityBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.ProfitabilityItemBean
import com.sina.ggt.httpprovider.data.diagnosis.SolvencyItemBean
import com.sina.ggt.httpprovider.data.diagnosis.ValuationLevelItem
import com.sina.ggt.httpprovider.data.diagnosis.ValueMarkBean
import io.reactivex.Observable

/**
 * Extends BaseModel so it can serve as the model type of DisposablePresenter. Six sections return
 * a Result holding a list, while getValueMark returns a single bean, which is why its caller has
 * no empty state.
 */
interface CostDataSource : BaseModel {

    /**
     * 获取现金流分析的数据
     *
     * @param symbol 股票代码
     */
    fun getCashFlow(symbol: String): Observable<Result<MutableList<CashFlowModelItem>>>

    /**
     * 盈利能力
     *
     * @param symbol 股票代码
     */
    fun getProfitability(symbol: String): Observable<Result<List<ProfitabilityItemBean>>>

    /**
     * 持续增长能力
     *
     * @param symbol 股票代码
     */
    fun getGrowth(symbol: String): Observable<Result<MutableList<GrowthBeanItem>>>

    /**
     * 经营能力
     *
     * @param symbol 股票代码
     */
    fun getOperatingCapacity(symbol: String): Observable<Result<List<OperatingCapacityBeanItem>>>

    /**
     * 偿债能力
     *
     * @param symbol 股票代码
     */
    fun getSolvency(symbol: String): Observable<Result<MutableList<SolvencyItemBean>>>

    /**
     * 估值水平
     *
     * @param symbol 股票代码
     */
    fun getValuationLevel(symbol: String): Observable<Result<MutableList<ValuationLevelItem>>>

    /**
     * 价值评估
     *
     * @param symbol 股票代码
     */
    fun getValueMark(symbol: String): Observable<Result<ValueMarkBean>>

}

/*
 * Lists the UI callbacks CostPresenter invokes: one show method per section that receives its
 * data, plus empty and error variants. Each reply to a section leads to one of these calls.
 * Operating capacity and profitability share showEmptyPanel rather than having their own empty
 * methods.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.diagnosis.CashFlowModelItem
import com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.OperatingCapacityBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.ProfitabilityItemBean
import com.sina.ggt.httpprovider.data.diagnosis.SolvencyItemBean
import com.sina.ggt.httpprovider.data.diagnosis.ValuationLevelItem
import com.sina.ggt.httpprovider.data.diagnosis.ValueMarkBean

interface CostView : BaseView {
    fun showCashFlow(list: MutableList<CashFlowModelItem>)
    /**
     * Shared empty state, called only by loadOperatingCapacity and loadProfitability.
     */
    fun showEmptyPanel()
    fun showOperatingCapacity(list: List<OperatingCapacityBeanItem>)
    fun showProfitability(list: List<ProfitabilityItemBean>)
    fun showGrowth(list: MutableList<GrowthBeanItem>)
    fun showSolvency(list: MutableList<SolvencyItemBean>)
    fun showValuation(list: MutableList<ValuationLevelItem>)
    /**
     * Receives a non-null bean. Value mark has no empty callback, so missing data arrives through
     * showValueMarkError instead.
     */
    fun showValueMark(bean: ValueMarkBean)


    /**
     * 展示现金流分析空页面
     */
    fun showCashFlowEmpty()


    /**
     * 展示现金流分析错误页面
     */
    fun showCashFlowError()


    /**
     * 展示持续增长能力空页面
     */
    fun showGrowthEmpty()

    /**
     * 展示持续增长能力错误页面
     */
    fun showGrowthError()

    /**
     * 展示偿债能力空页面
     */
    fun showSolvencyEmpty()

    /**
     * 展示偿债能力错误页面
     */
    fun showSolvencyError()

    /**
     * 展示估值水平空页面
     */
    fun showValuationEmpty()

    /**
     * 展示估值水平错误页面
     */
    fun showValuationError()

    fun showValueMarkError()

    fun showOperatingCapacityError()

    fun showProfitabilityError()

}

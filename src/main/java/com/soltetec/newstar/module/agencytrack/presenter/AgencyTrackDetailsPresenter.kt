/*
 * Loads an agency-track stock's holding data and turns it into rows for the view. Each load method
 * asks the model for data on an IO thread and observes the result on the Android main thread. It
 * registers the subscription through addDisposable and, on a successful Result with data, pushes
 * view updates. Stock details are split by three builders into summary, legend and change rows.
 * When a section is missing from the response, the builder returns the placeholder list created in
 * init instead. pageNo is the only mutable paging state and is shared by successive
 * loadPositionDetails calls.
 */
package com.soltetec.newstar.module.agencytrack.presenter

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.agencytrack.contract.AgencyTrackDetailsModel
import com.soltetec.newstar.module.agencytrack.contract.AgencyTrackDetailsView
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.AttributesBean
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.ChangeBean
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.ChangeItemEnum
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.ChartLegendItemBean
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.SummaryItemBean
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.agencytrack.PositionDetailsListData
import com.sina.ggt.httpprovider.data.agencytrack.TrackStockDetailsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Comparator

class AgencyTrackDetailsPresenter(model: AgencyTrackDetailsModel, view: AgencyTrackDetailsView)
    : BasePresenter<AgencyTrackDetailsModel, AgencyTrackDetailsView>(model, view) {
    /**
     * Placeholder summary rows with zero values, filled in init. buildSummaryItems returns this
     * list itself, not a copy, and it is also shown on error.
     */
    val summaryItems = arrayListOf<SummaryItemBean>()

    /**
     * Placeholder legend rows, one per holder type, with hold and total both set to noHoldValue.
     * They are shown on error and when mainDistribution is missing.
     */
    val chartLegendItems = arrayListOf<ChartLegendItemBean>()

    /**
     * Placeholder change rows holding only their enum. They are returned when mainChange is
     * missing, but are not shown on error.
     */
    val changeItems = arrayListOf<ChangeBean>()

    var attributes = arrayListOf<AttributesBean>(
            AttributesBean(0, "基金", true),
            AttributesBean(1, "社保", true),
            AttributesBean(2, "券商", true),
            AttributesBean(3, "QFII", true),
            AttributesBean(4, "保险", true),
            AttributesBean(5, "资管", true)
    )

    /**
     * Marks a holder type with no data. Being negative, it sorts after any non-negative hold value
     * in buildLegendItems.
     */
    private val noHoldValue = -1L

    /**
     * The next page to request. It is reset to 1 when loadPositionDetails is called with isRefresh
     * false and advanced by one after each successful page.
     */
    var pageNo = 1

    companion object {
        private const val PAGE_SIZE = 30
    }

    /**
     * The row order here fixes the order the view sees for the fallback lists. The last legend
     * argument is the priority that breaks ties when legend rows are sorted.
     */
    init {
        summaryItems.add(SummaryItemBean("持仓机构总数", 0.0))
        summaryItems.add(SummaryItemBean("总持股数", 0.0))
        summaryItems.add(SummaryItemBean("占流通股", 0.0))
        summaryItems.add(SummaryItemBean("占总股本", 0.0))

        chartLegendItems.add(ChartLegendItemBean(R.color.color_FF693C, "基金",noHoldValue, noHoldValue, 2))
        chartLegendItems.add(ChartLegendItemBean(R.color.color_2CC8FF, "社保",noHoldValue, noHoldValue, 1))
        chartLegendItems.add(ChartLegendItemBean(R.color.color_378EFF, "券商",noHoldValue, noHoldValue, 3))
        chartLegendItems.add(ChartLegendItemBean(R.color.color_7C6DFF, "QFII",noHoldValue, noHoldValue, 0))
        chartLegendItems.add(ChartLegendItemBean(R.color.color_47D467, "保险",noHoldValue, noHoldValue, 4))
        chartLegendItems.add(ChartLegendItemBean(R.color.color_EFE452, "资管",noHoldValue, noHoldValue, 5))


        changeItems.add(ChangeBean(ChangeItemEnum.TOTAL_NUM_OF_INSTITUTION))
        changeItems.add(ChangeBean(ChangeItemEnum.TOTAL_NUM_OF_SHARES))
        changeItems.add(ChangeBean(ChangeItemEnum.PERCENTAGE_OF_SHAREHOLDING_EQUITY))
        changeItems.add(ChangeBean(ChangeItemEnum.PERCENTAGE_OF_OUTSTANDING_SHARES))

    }

    fun loadPositionDetails(courseNo: String, symbol: String, market: String, iType: String, isRefresh: Boolean) {
        // With isRefresh false, paging restarts at page 1; with true, the stored pageNo is
        // requested. For example, after two successful loads, the next call with true asks for
        // page 3.
        if (isRefresh.not()) {
            pageNo = 1
        }
        addDisposable(model.getPositionDetailsList(courseNo, symbol, market, iType, pageNo, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultSubscriber<Result<PositionDetailsListData>>() {
                override fun onNext(t: Result<PositionDetailsListData>) {
                    // Only a success result with non-null data reaches the view and advances
                    // pageNo. Any other Result does nothing, so the same page is requested again
                    // on the next call.
                    if (t.isNewSuccess() && t.data != null) {
                        view.showPositionDetails(t.data!!, isRefresh)
                        pageNo++
                    }
                }

                // Errors leave pageNo unchanged and show the exception message, or a fixed
                // fallback text when the message is null.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showError(e.message ?: "未知错误")
                }

            }))
    }

    fun loadTrackStockDetails(courseNo: String, symbol: String, market: String) {
        addDisposable(model.getTrackStockDetails(courseNo, symbol, market)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultSubscriber<Result<TrackStockDetailsBean>>() {
                override fun onNext(t: Result<TrackStockDetailsBean>) {
                    // Shows the raw bean first, then the three derived lists. A non-success Result
                    // updates nothing.
                    if (t.isNewSuccess() && t.data != null) {
                        view.showTrackStockDetails(t.data!!)

                        view.showSummary(buildSummaryItems(t.data!!))
                        view.showChartLegend(buildLegendItems(t.data!!))
                        view.showChanges(buildChangeItems(t.data!!))

                    }


                }

                // On failure, the zero placeholders for summary and legend are shown; the change
                // section is not refreshed here.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showError(e.message ?: "未知错误")
                    view.showSummary(summaryItems)
                    view.showChartLegend(chartLegendItems)

                }
            }))
    }

    /**
     * Builds the four summary rows in the same order as the placeholders, replacing any null field
     * with 0.0. Without mainTotal, it returns the shared summaryItems list itself.
     */
    private fun buildSummaryItems(bean: TrackStockDetailsBean): List<SummaryItemBean> {
        val summaryBean = bean.mainTotal
        val temp = arrayListOf<SummaryItemBean>()
        if (summaryBean != null) {
            temp.add(SummaryItemBean("持仓机构总数", summaryBean.tHolder ?: 0.0))
            temp.add(SummaryItemBean("总持股数", summaryBean.tHold ?: 0.0))
            temp.add(SummaryItemBean("占流通股", summaryBean.pctFloats ?: 0.0))
            temp.add(SummaryItemBean("占总股本", summaryBean.pctTotal ?: 0.0))
            return temp
        } else {
            return summaryItems
        }

    }

    /**
     * Builds one legend row per holder type, carrying its own hold value and the sum across all
     * six types, then sorts the rows for display. Without mainDistribution, it returns
     * chartLegendItems.
     */
    private fun buildLegendItems(bean: TrackStockDetailsBean): List<ChartLegendItemBean> {
        val legendBean = bean.mainDistribution
        val temp = arrayListOf<ChartLegendItemBean>()
        if (legendBean != null) {
            val baseChar = legendBean.holdType1
            val baoChar = legendBean.holdType2
            val zhongChar = legendBean.holdType3
            val QFITChar = legendBean.holdType4
            val baoxianChar = legendBean.holdType5
            val ziguanChar = legendBean.holdType6

            // Nulls count as 0 in the total but become noHoldValue in the row. For example, holds
            // of 300, 300, null, 100, null and 0 give a total of 700.
            val total = (baseChar ?: 0L) + (baoChar ?: 0L) + (zhongChar ?: 0L) + (QFITChar ?: 0L) + (baoxianChar ?: 0L) + (ziguanChar
                    ?: 0L)

            temp.add(ChartLegendItemBean(R.color.color_FF693C, "基金", baseChar ?: noHoldValue, total,2))
            temp.add(ChartLegendItemBean(R.color.color_2CC8FF, "社保", baoChar ?: noHoldValue, total,1))
            temp.add(ChartLegendItemBean(R.color.color_378EFF, "券商", zhongChar ?: noHoldValue, total,3))
            temp.add(ChartLegendItemBean(R.color.color_7C6DFF, "QFII", QFITChar ?: noHoldValue, total,0))
            temp.add(ChartLegendItemBean(R.color.color_47D467, "保险", baoxianChar ?: noHoldValue, total,4))
            temp.add(ChartLegendItemBean(R.color.color_EFE452, "资管", ziguanChar ?: noHoldValue, total,5))
            // Larger hold values first; equal values are ordered by priority
            temp.sortWith(Comparator { o1, o2 ->
                if(o1.holdValue == o2.holdValue){
                    // Ties sort by ascending priority. With the example values, 社保 (priority 1,
                    // 300) comes before 基金 (priority 2, 300), then QFII at 100, then 资管 at 0, then
                    // 券商 and 保险 at -1 in priority order 3 then 4.
                    o1.priority.compareTo(o2.priority)
                }else if (o2.holdValue < o1.holdValue) {
                    -1
                } else if (o2.holdValue == o1.holdValue) {
                    0
                } else {
                    1
                }
            })
            return temp
        } else {
            return chartLegendItems
        }

    }

    /**
     * Builds the four change rows, each from three related fields of mainChange passed through as
     * they are. The shareholding-equity row takes the Total fields, and the outstanding-shares row
     * takes the Floats fields.
     */
    private fun buildChangeItems(bean: TrackStockDetailsBean): List<ChangeBean> {
        val changeBean = bean.mainChange
        val temp = arrayListOf<ChangeBean>()
        return if (changeBean != null) {
            temp.add(ChangeBean(ChangeItemEnum.TOTAL_NUM_OF_INSTITUTION,
                    changeBean.cHolder,
                    changeBean.aHolder,
                    changeBean.rHolder))
            temp.add(ChangeBean(ChangeItemEnum.TOTAL_NUM_OF_SHARES,
                    changeBean.cHold,
                    changeBean.aHold,
                    changeBean.rHold))
            temp.add(ChangeBean(ChangeItemEnum.PERCENTAGE_OF_SHAREHOLDING_EQUITY,
                    changeBean.pctCTotal,
                    changeBean.pctATotal,
                    changeBean.pctRTotal))
            temp.add(ChangeBean(ChangeItemEnum.PERCENTAGE_OF_OUTSTANDING_SHARES,
                    changeBean.pctCFloats,
                    changeBean.pctAFloats,
                    changeBean.pctRFloats))
            temp
        } else {
            // Without mainChange, the shared enum-only placeholders are returned.
            changeItems
        }


    }

}

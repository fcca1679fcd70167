/*
 * Turns lists of per-quarter financial items into display beans for a chart marker, one bean per
 * item that has a usable main metric. Each builder sets the quarter title and three label/value
 * pairs: the metric, a comparison value and the industry ranking. It then drops the item when the
 * main metric is null or NaN. Because items can be dropped, a bean's position in the returned list
 * matches its item's position only when no earlier item was dropped.
 */
package com.soltetec.aidiagnosis.widget.evaluation.markview

import com.soltetec.aidiagnosis.util.TimeFormatterUtils
import com.soltetec.aidiagnosis.util.NumberFormatUtil.formatPercentTwoDecimals
import com.soltetec.aidiagnosis.util.NumberFormatUtil.formatTwoDecimals
import com.soltetec.aidiagnosis.util.NumberFormatUtil.formatWithChineseUnit
import com.soltetec.android.kotlin.ext.orZero
import com.sina.ggt.httpprovider.data.diagnosis.CashFlowModelItem
import com.sina.ggt.httpprovider.data.diagnosis.OperatingCapacityBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.ProfitabilityItemBean

object EvaluationMarkBeans {

/**
 * 获取盈利能力数据
 * @param itemBean 盈利能力子类 Item
 * @param sth 类型  0: 销售净利率, 1: 净资产收益率 3: 每股收益
 */
@JvmStatic fun buildProfitabilityMarkBeans(
    itemBean: List<ProfitabilityItemBean>?,
    sth: Int?
): MutableList<ProfitabilityMarkBean> {
    // A null itemBean, or an sth other than 0, 1 or 3, leaves this list empty.
    val profitList = mutableListOf<ProfitabilityMarkBean>()
    itemBean?.forEach {
        val bean = ProfitabilityMarkBean()
        bean.title = TimeFormatterUtils.getQuarter(it.endDate)

        when {
            sth == 0 -> {
                bean.saleKey = "销售净利率: "
                // Values are formatted with null read as zero, but the check below still discards
                // the bean when the raw ratio is null or NaN.
                bean.saleValue = formatPercentTwoDecimals(it.netProfitratio.orZero())
                bean.averageKey = "行业均值: "
                bean.averageValue = formatPercentTwoDecimals(it.avgNetProfitratio.orZero())
                bean.rankingKey = "行业排名: "
                // Ranking is shown as rank over plateTotal, e.g. ranking 5 and plateTotal 120 give
                // "5/120".
                bean.rankingValue = "${it.netProfitratioRanking}/${it.plateTotal}"
                val netProfitratio = it.netProfitratio
                if (netProfitratio == null || netProfitratio.isNaN()) {
                    // Inside forEach, return@forEach moves on to the next item, so it acts like
                    // continue and this bean is never added.
                    return@forEach
                }
            }

            sth == 1 -> {
                bean.saleKey = "净资产收益率: "
                bean.saleValue = formatPercentTwoDecimals(it.roeWeighted.orZero())
                bean.averageKey = "行业均值: "
                bean.averageValue = formatPercentTwoDecimals(it.avgRoeWeighted.orZero())
                bean.rankingKey = "行业排名: "
                bean.rankingValue = "${it.roeWeightedRanking}/${it.plateTotal}"
                val roeWeighted = it.roeWeighted
                if (roeWeighted == null || roeWeighted.isNaN()) {
                    return@forEach
                }
            }

            // No branch handles 2, so that type falls to else and yields an empty list.
            sth == 3 -> {
                bean.saleKey = "每股收益: "
                bean.saleValue = formatWithChineseUnit(it.basiceps.orZero())
                bean.averageKey = "行业均值: "
                bean.averageValue = formatWithChineseUnit(it.avgBasiceps.orZero())
                bean.rankingKey = "行业排名: "
                bean.rankingValue = "${it.basicepsRanking}/${it.plateTotal}"
                val basiceps = it.basiceps
                if (basiceps == null || basiceps.isNaN()) {
                    return@forEach
                }
            }

            else -> return@forEach
        }
        profitList.add(bean)
    }
    return profitList
}

/**
 * 获取经营能力数据
 * @param data 经营能力子类 Item
 * @param sth 类型  0: 存货周转率, 1: 应收账款周转率 3: 总资产周转率
 */
@JvmStatic fun buildOperatingCapacityMarkBeans(
    data: List<OperatingCapacityBeanItem>,
    sth: Int
): MutableList<ProfitabilityMarkBean> {
    // Keeps one bean per item whose chosen turnover rate is non-null and not NaN; every value gets
    // the 次 suffix, and an sth other than 0, 1 or 3 returns an empty list.
    val profitList = mutableListOf<ProfitabilityMarkBean>()
    data.forEach {
        val bean = ProfitabilityMarkBean()
        bean.title = TimeFormatterUtils.getQuarter(it.endDate)
        when (sth) {
            0 -> {
                bean.saleKey = "存货周转率: "
                bean.saleValue = formatTwoDecimals(it.inventoryTrate.orZero()) + "次"
                bean.averageKey = "行业均值: "
                bean.averageValue = formatTwoDecimals(it.avgInventoryTrate) + "次"
                bean.rankingKey = "行业排名: "
                bean.rankingValue = "${it.inventoryTrateRanking}/${it.plateTotal}"
                val inventoryTrate = it.inventoryTrate
                // A missing rate drops the item even though its average and ranking were already
                // filled in.
                if (inventoryTrate == null || inventoryTrate.isNaN()) {
                    return@forEach
                }
            }
            1 -> {
                bean.saleKey = "应收账款周转率："
                bean.saleValue = formatTwoDecimals(it.artrate.orZero()) + "次"
                bean.averageKey = "行业均值："
                bean.averageValue = formatTwoDecimals(it.avgArtrate) + "次"
                bean.rankingKey = "行业排名："
                bean.rankingValue = "${it.artrateRanking}/${it.plateTotal}"
                val artrate = it.artrate
                if (artrate == null || artrate.isNaN()) {
                    return@forEach
                }
            }

            3 -> {
                bean.saleKey = "总资产周转率："
                bean.saleValue = formatTwoDecimals(it.totalAssetTrate.orZero()) + "次"
                bean.averageKey = "行业均值："
                bean.averageValue = formatTwoDecimals(it.avgTotalAssetTrate) + "次"
                bean.rankingKey = "行业排名："
                bean.rankingValue = "${it.totalAssetTrateRanking}/${it.plateTotal}"
                val totalAssetTrate = it.totalAssetTrate
                if (totalAssetTrate == null || totalAssetTrate.isNaN()) {
                    return@forEach
                }
            }

            else -> return@forEach
        }
        profitList.add(bean)
    }
    return profitList
}

/**
 * 获取现金流数据
 */
@JvmStatic fun buildCashFlowMarkBeans(data: List<CashFlowModelItem>, divisor: Long, numType: String): MutableList<ProfitabilityMarkBean> {
    val profitList = mutableListOf<ProfitabilityMarkBean>()
    data.forEach {
        val bean = ProfitabilityMarkBean()
        bean.title = TimeFormatterUtils.getQuarter(it.endDate)

        bean.saleKey = "经营现金流净额："
        bean.averageKey = "经营现金流净额/营收："
        bean.rankingKey = "行业排名："

        // Scales the raw cash flow by divisor, formats it to two decimals and appends numType,
        // e.g. 250000000.0 with divisor 100000000 gives 2.5 before formatting. Because this is
        // Double division, a divisor of 0 yields Infinity or NaN rather than throwing.
        bean.saleValue = "${formatTwoDecimals((it.netoperateCashFlow.orZero() / divisor.toDouble()))}${numType}"
        // In this builder the average slot carries the ratio of net operating cash flow to
        // revenue, matching averageKey, not an industry mean.
        bean.averageValue = "${formatPercentTwoDecimals(it.netopercfToTooperreve)}"
        bean.rankingValue = "${it.netoperateCashFlowRanking}/${it.plateTotal}"
        val netoperateCashFlow = it.netoperateCashFlow
        // Only the cash flow itself decides whether the bean is kept; a null ratio or ranking does
        // not drop it.
        if (netoperateCashFlow == null || netoperateCashFlow.isNaN()) {
            return@forEach
        }
        profitList.add(bean)
    }
    return profitList
}

}

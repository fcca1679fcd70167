package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value

import com.soltetec.aidiagnosis.util.DateUtils2
import com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.SolvencyItemBean

object DateLabelUtils {

/**
 * 由各项 endDate 的年份生成图表日期标签，至多 5 个。
 *
 * @param dataList 该图表对应的 beanList
 */
@JvmStatic fun growthDateLabels(dataList: List<GrowthBeanItem>): List<String> =
    dataList.map { DateUtils2.getYear(it.endDate).toString() }.distinct().takeLast(5)

/**
 * Same rule as growthDateLabels. Repeated years keep their first position and the labels keep the
 * list's order, as the chart's points do; only the last five distinct years stay. For example,
 * years A, A, B give [A, B]. An empty list gives no labels.
 */
@JvmStatic fun solvencyDateLabels(dataList: List<SolvencyItemBean>): List<String> =
    dataList.map { DateUtils2.getYear(it.endDate).toString() }.distinct().takeLast(5)

}

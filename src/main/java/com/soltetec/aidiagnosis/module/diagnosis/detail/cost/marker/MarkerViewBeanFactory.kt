/*
 * Turns diagnosis records into MarkerViewBean lists for chart markers, one bean per input record,
 * in input order. Growth and solvency records fill all three rows with fixed labels, a year-label
 * title and formatted values. Valuation records fill only the top and middle rows, with the top
 * label and values picked by a type index. formatDecimal and formatPercent are the shared
 * formatters for the growth and solvency values, while valuation values go through
 * NumberFormatUtils instead.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.marker

import com.nortevio.stock.chart.util.NumberFormatUtil
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.SolvencyItemBean
import com.sina.ggt.httpprovider.data.diagnosis.ValuationLevelItem

object MarkerViewBeanFactory {

    @JvmStatic
    fun formatDecimal(value: Float, decimal: Int): String {
        // An exact zero short-circuits to a fixed string that ignores decimal, so (0f, 2) gives
        // "0.0". A nonzero value that rounds to zero, such as 0.001f at 2 places, still goes
        // through formatScale.
        if (value != 0f) {
            val roundedValue = NumberFormatUtil.roundTo(value.toDouble(), decimal).toFloat()
            return if (roundedValue > 0.0) NumberFormatUtil.formatScale(roundedValue.toDouble(), decimal)
            else NumberFormatUtil.formatScale(roundedValue.toDouble(), decimal)
        }
        return "0.0"
    }

    @JvmStatic
    fun formatPercent(value: Float, decimal: Int): String {
        // Follows the same path as formatDecimal, then appends "%" without multiplying by 100, so
        // the input must already be in percent units. An exact zero yields "0.00%" whatever
        // decimal is.
        if (value != 0f) {
            val roundedValue = NumberFormatUtil.roundTo(value.toDouble(), decimal).toFloat()
            return if (roundedValue > 0.0) NumberFormatUtil.formatScale(roundedValue.toDouble(), decimal) + "%"
            else NumberFormatUtil.formatScale(roundedValue.toDouble(), decimal) + "%"
        }
        return "0.00%"
    }

    @JvmStatic
    fun buildGrowthBeans(data: List<GrowthBeanItem>): List<MarkerViewBean> {
        // Each growth rate is shown as a two-place percent, and every bean gets the same three
        // labels and colors.
        return data.map {
            MarkerViewBean(
                title = DateUtils2.formatYearLabel(it.endDate),
                topRate = "营业收入增长率：",
                middleRate = "净利润增长率：",
                bottomRate = "每股收益增长率：",
                topTitle = formatPercent(it.operatingRevenueGrowrate.toFloat(), 2),
                middleTitle = formatPercent(it.npparentCompanyyoy.toFloat(), 2),
                bottomTitle = formatPercent(it.basicepsyoy.toFloat(), 2),
                colorTop = R.color.event_card_label_selected,
                colorMid = R.color.color_FE9100,
                colorBottom = R.color.best_red
            )
        }.toMutableList()
    }

    @JvmStatic
    fun buildSolvencyBeans(data: List<SolvencyItemBean>): List<MarkerViewBean> {
        return data.map {
            // The top value is formatted as a percent, while the middle and bottom use
            // formatDecimal, so only the top row carries a "%".
            MarkerViewBean(
                title = DateUtils2.formatYearLabel(it.endDate),
                topRate = "资产负债率：",
                middleRate = "流动比率：",
                bottomRate = "速动比率：",
                topTitle = formatPercent(it.debtAssetsRatio.toFloat(), 2),
                middleTitle = formatDecimal(it.currentRatio.toFloat(), 2),
                bottomTitle = formatDecimal(it.quickRatio.toFloat(), 2),
                colorTop = R.color.color_22A,
                colorMid = R.color.color_177,
                colorBottom = R.color.color_FA6,
            )
        }.toMutableList()
    }

    @JvmStatic
    fun buildValuationBeans(data: List<ValuationLevelItem>, type: Int): List<MarkerViewBean> {
        return data.map {
            var topRate = ""
            var topTitle = ""
            var middleTitle = ""
            // Any type other than 0, 1 or 2 leaves the top label and both values as empty strings,
            // while the middle label is still set below.
            when (type) {
                0 -> {
                    topRate = "市盈率TTM："
                    // Values are rounded to two places by roundToScale before
                    // formatTwoDecimalValue turns them into text.
                    topTitle = NumberFormatUtils.formatTwoDecimalValue(NumberFormatUtils.roundToScale(it.pe, 2, false))
                    middleTitle = NumberFormatUtils.formatTwoDecimalValue(NumberFormatUtils.roundToScale(it.industryAvgPe, 2, false))
                }
                1 -> {
                    topRate = "市净率："
                    topTitle = NumberFormatUtils.formatTwoDecimalValue(NumberFormatUtils.roundToScale(it.pb, 2, false))
                    middleTitle = NumberFormatUtils.formatTwoDecimalValue(NumberFormatUtils.roundToScale(it.industryAgvPb, 2, false))
                }
                2 -> {
                    topRate = "市销率TTM："
                    topTitle = NumberFormatUtils.formatTwoDecimalValue(NumberFormatUtils.roundToScale(it.psTtm, 2, false))
                    middleTitle = NumberFormatUtils.formatTwoDecimalValue(NumberFormatUtils.roundToScale(it.industryAvgPsTtm, 2, false))
                }
            }
            // Valuation markers get a full trading-day date as title instead of the other
            // builders' year label. They leave the bottom row at its empty defaults and a color of
            // 0.
            MarkerViewBean(
                title = DateUtils2.reformatDate(it.tradingday, "yyyy-MM-dd"),
                topRate = topRate,
                topTitle = topTitle,
                middleTitle = middleTitle,
                middleRate = "行业均值：",
                colorTop = R.color.best_red,
                colorMid = R.color.event_card_label_selected
            )
        }.toMutableList()
    }
}

/*
 * Binds summary rows whose formatting depends on the row's name, with four recognized names each
 * converting the raw value into its own unit. Any other name, and any value that is not positive,
 * leaves the "- -" placeholder.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.adapter

import com.nortevio.chart.util.DecimalMath
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.SummaryItemBean

/**
 * @Description 机构信息摘要区Adapter
 */
class InstitutionInfoSummaryAdapter @JvmOverloads constructor(data: List<SummaryItemBean> = arrayListOf()) : BaseQuickAdapter<SummaryItemBean, BaseViewHolder>(R.layout.item_institution_info_summary_adapter, data) {
    override fun convert(helper: BaseViewHolder, summaryItemBean: SummaryItemBean) {
        val summaryItemName = summaryItemBean.summaryItemName
        helper.setText(R.id.text_label, summaryItemName)
        var value = "- -"
        when (summaryItemName) {
            "总持股数" -> {
                if (summaryItemBean.summaryItemValue > 0) {
                    // Converts shares to units of ten thousand: 1234567 becomes 123.4567, then
                    // formatted to two decimals before the suffix.
                    value = "${DecimalMath.formatScale(summaryItemBean.summaryItemValue / 10000.00, 2)}万股"
                }
            }

            "持仓机构总数" -> {
                if (summaryItemBean.summaryItemValue > 0) {
                    // toInt drops any fraction, so 12.9 is shown as 12.
                    value = summaryItemBean.summaryItemValue.toInt().toString() + "家"
                }
            }

            "占总股本" -> {
                val summaryItemValue = summaryItemBean.summaryItemValue
                if (summaryItemValue > 0) {
                    // The value is a fraction, so 0.0523 becomes 5.23 before formatPercentSign
                    // adds the sign.
                    value = NumberFormatUtil.formatPercentSign(summaryItemValue * 100.00)
                }
            }
            "占流通股" -> {
                val summaryItemValue = summaryItemBean.summaryItemValue
                if (summaryItemValue > 0) {
                    value = NumberFormatUtil.formatPercentSign(summaryItemValue * 100.00)
                }
            }
        }
        helper.setText(R.id.text_value, value)
    }

}

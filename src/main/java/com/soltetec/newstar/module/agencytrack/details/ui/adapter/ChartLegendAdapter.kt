/*
 * Binds chart legend entries: a color swatch, a label and the holder's share of the total as a
 * percent.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.ChartLegendItemBean

/**
 * @Description 图表图例Adapter
 */
class ChartLegendAdapter @JvmOverloads constructor(data: List<ChartLegendItemBean> = arrayListOf()) : BaseQuickAdapter<ChartLegendItemBean, BaseViewHolder>(R.layout.item_chart_legend, data) {

    override fun convert(helper: BaseViewHolder, chartLegendItemBean: ChartLegendItemBean) {
        helper.setBackgroundColor(R.id.image_legend, mContext.getColorCompat(chartLegendItemBean.color))
        helper.setText(R.id.text_legend_name, chartLegendItemBean.legendLabel)
        val totalHolder = chartLegendItemBean.totalHolder
        val holdValue = chartLegendItemBean.holdValue
        // Shows the placeholder when the total is zero or negative, which also avoids division by
        // zero, or when the held value is negative; a held value of 0 still shows 0 percent.
        val value = if (totalHolder <= 0L || holdValue < 0L) {
            "- -"
        } else {
            // Example: holdValue 250 and totalHolder 1000 give 250 / 1000 × 100 = 25.0, passed to
            // formatPercentSign.
            val pct = holdValue.toDouble() / totalHolder.toDouble() * 100
            "${NumberFormatUtil.formatPercentSign(pct)}"
        }
        helper.setText(R.id.text_legend_value, value)
    }

}

/*
 * Binds research report nuggets to the shared report row, filling in the title, the organisation
 * name and the formatted publish time. When straddle is not "0", it also shows an arbitrage-space
 * label and a red percentage.
 */
package com.soltetec.newstar.module.report.research

import android.graphics.Color
import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.CommonViewHolder
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo

class ArbitrageSpaceReportAdapter : BaseNewsAdapter<ResearchReportNuggetInfo>() {
    override fun getLayoutId(): Int = com.soltetec.newstar.R.layout.item_latest_research_report

    override fun convert(viewHolder: CommonViewHolder, nuggetInfo: ResearchReportNuggetInfo) {
        viewHolder.setText2(R.id.tv_title, nuggetInfo.title)
        viewHolder.setText2(R.id.tv_name, nuggetInfo.orgName)
        viewHolder.setText2(R.id.tv_time, TimeFormatter.formatTimestampText(nuggetInfo.publishDate))

        // Only the exact string "0" hides the pair, so a value such as "0.00" is still shown as
        // "0.00%". Visibility is set in both branches so that a recycled row never keeps the state
        // of its previous item.
        if ("0" == nuggetInfo.straddle) {
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price_tip, false)
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price, false)
        } else {
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price_tip, true)
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price, true)

            viewHolder.setText2(com.soltetec.newstar.R.id.tv_target_price_tip, "套利空间：")
            // The value is rounded to two decimals and given a percent sign, so "3.456" shows as
            // "3.46%".
            val s = String.format("%.2f", nuggetInfo.straddle.toFloat())
            viewHolder.setText2(com.soltetec.newstar.R.id.tv_target_price, "$s%")
            // The red colour is applied only in this branch, when the value is shown.
            viewHolder.setTextColor2(com.soltetec.newstar.R.id.tv_target_price, Color.parseColor("#E63535"))
        }
    }
}

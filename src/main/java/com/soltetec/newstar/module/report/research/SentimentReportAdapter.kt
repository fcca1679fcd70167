/*
 * Binds research report nuggets to the shared report row, filling in the title, the organisation
 * name and the publish time. When score is neither empty nor "0", it also shows a sentiment label
 * and the score in red with two decimals.
 */
package com.soltetec.newstar.module.report.research

import android.graphics.Color
import android.text.TextUtils
import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.CommonViewHolder
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo

class SentimentReportAdapter : BaseNewsAdapter<ResearchReportNuggetInfo>() {
    override fun getLayoutId(): Int = com.soltetec.newstar.R.layout.item_latest_research_report

    override fun convert(viewHolder: CommonViewHolder, nuggetInfo: ResearchReportNuggetInfo) {
        viewHolder.setText2(R.id.tv_title, nuggetInfo.title)
        viewHolder.setText2(R.id.tv_name, nuggetInfo.orgName)
        viewHolder.setText2(R.id.tv_time, TimeFormatter.formatTimestampText(nuggetInfo.publishDate))

        // A null or empty score is treated like "0" here, so either one hides the label and the
        // value.
        if (("0" == nuggetInfo.score) || TextUtils.isEmpty(nuggetInfo.score)) {
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price_tip, false)
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price, false)
        } else {
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price_tip, true)
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price, true)

            viewHolder.setText2(com.soltetec.newstar.R.id.tv_target_price_tip, "研报情感：")
            // The score is rounded to two decimals, so "0.876" shows as "0.88"; no percent sign is
            // added.
            val s = String.format("%.2f", nuggetInfo.score.toFloat())
            viewHolder.setText2(com.soltetec.newstar.R.id.tv_target_price, s)
            // The red colour is set only when the score is shown, in the same way as the arbitrage
            // adapter does.
            viewHolder.setTextColor2(com.soltetec.newstar.R.id.tv_target_price, Color.parseColor("#E63535"))

        }


    }
}

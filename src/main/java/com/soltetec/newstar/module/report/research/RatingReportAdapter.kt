/*
 * Binds research report nuggets to the shared report row. It fills in the title, the organisation
 * name and the publish time, picks a rating icon from ratingId, and shows a two-decimal target
 * price unless tarPrice is "0". Visibility and image are set on every bind, so recycled rows never
 * keep a previous item's rating or price.
 */
package com.soltetec.newstar.module.report.research

import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.CommonViewHolder
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo

class RatingReportAdapter : BaseNewsAdapter<ResearchReportNuggetInfo>() {
    override fun getLayoutId(): Int = com.soltetec.newstar.R.layout.item_latest_research_report

    override fun convert(viewHolder: CommonViewHolder, nuggetInfo: ResearchReportNuggetInfo) {
        viewHolder.setText2(R.id.tv_title, nuggetInfo.title)
        viewHolder.setText2(R.id.tv_name, nuggetInfo.orgName)
        // The publish time goes through TimeFormatter, as in the other report adapters in this
        // package.
        viewHolder.setText2(R.id.tv_time, TimeFormatter.formatTimestampText(nuggetInfo.publishDate))

        // Only ratings "7", "5", "3", "2" and "1" set an icon. Any other id clears the image
        // in iv_tag.
        when (nuggetInfo.ratingId) {
            //买入
            "7" -> viewHolder.setImageResource2(com.soltetec.newstar.R.id.iv_tag, com.soltetec.newstar.R.mipmap.ic_research_report_buy)
            //增持
            "5" -> viewHolder.setImageResource2(com.soltetec.newstar.R.id.iv_tag, com.soltetec.newstar.R.mipmap.ic_research_report_overweight)
            //中性
            "3" -> viewHolder.setImageResource2(com.soltetec.newstar.R.id.iv_tag, com.soltetec.newstar.R.mipmap.ic_research_report_neutral)
            //减持
            "2" -> viewHolder.setImageResource2(com.soltetec.newstar.R.id.iv_tag, com.soltetec.newstar.R.mipmap.ic_research_report_reduction)
            //卖出
            "1" -> viewHolder.setImageResource2(com.soltetec.newstar.R.id.iv_tag, com.soltetec.newstar.R.mipmap.ic_research_report_sell)
            else -> viewHolder.setImageResource2(com.soltetec.newstar.R.id.iv_tag, 0)
        }
        // Only the exact string "0" hides the target price; any other string, "0.00" included,
        // reaches the formatting branch.
        if ("0" == nuggetInfo.tarPrice) {
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price_tip, false)
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price, false)
        } else {
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price_tip, true)
            viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price, true)

            // The label text is set on every bind, together with visibility, so each row shows the
            // target-price label.
            viewHolder.setText2(com.soltetec.newstar.R.id.tv_target_price_tip, "目标价：")
            // The price is shown with two decimals and no percent sign, so "12.5" shows as
            // "12.50". No colour is set here, unlike the arbitrage and sentiment adapters.
            val s = String.format("%.2f", nuggetInfo.tarPrice.toFloat())
            viewHolder.setText2(com.soltetec.newstar.R.id.tv_target_price, s)
        }
    }
}

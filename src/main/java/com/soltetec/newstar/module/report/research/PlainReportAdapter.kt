/*
 * Binds research report nuggets to the shared report row with only the title, the organisation
 * name and the publish time. The target-price label and its value are always hidden.
 */
package com.soltetec.newstar.module.report.research

import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.CommonViewHolder
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo

class PlainReportAdapter : BaseNewsAdapter<ResearchReportNuggetInfo>() {
    override fun getLayoutId(): Int = com.soltetec.newstar.R.layout.item_latest_research_report

    override fun convert(viewHolder: CommonViewHolder, nuggetInfo: ResearchReportNuggetInfo) {
        viewHolder.setText2(R.id.tv_title, nuggetInfo.title)
        viewHolder.setText2(R.id.tv_name, nuggetInfo.orgName)
        viewHolder.setText2(R.id.tv_time, TimeFormatter.formatTimestampText(nuggetInfo.publishDate))
        //这边要处理的是纯研报的逻辑
        viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price_tip, false)
        // Both views of the price pair are hidden for every row, so no label or value shows in any
        // row bound here.
        viewHolder.setVisible(com.soltetec.newstar.R.id.tv_target_price, false)
    }
}

/*
 * Fills rows of the same space-list layout as the sentiment adapter, but with a fixed spread label
 * and the item's straddle value shown as a percentage.
 */
package com.soltetec.newstar.module.report.home.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo

class NuggetHomeSpaceAdapter : BaseQuickAdapter<ResearchReportNuggetInfo, BaseViewHolder>(R.layout.item_research_nugget_home_space_list) {

    override fun convert(helper: BaseViewHolder, item: ResearchReportNuggetInfo) {
        val context = helper.itemView.context

        helper.getView<TextView>(R.id.tv_type).text = "套利空间"
        // The straddle is rounded to two decimals and the percent sign is added after formatting,
        // so 12.345 shows as "12.35%".
        helper.getView<TextView>(R.id.tv_price).text = String.format("%.2f", item.straddle.toFloat()) + "%"
        helper.getView<TextView>(R.id.tv_source).text = item.orgName
        helper.getView<TextView>(R.id.tv_title).text = item.title
    }

}

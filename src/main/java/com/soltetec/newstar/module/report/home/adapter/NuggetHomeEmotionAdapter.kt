/*
 * Fills one row of the shared space-list layout for each ResearchReportNuggetInfo, showing a fixed
 * sentiment label, the item's score as a number, and its organisation name and title.
 */
package com.soltetec.newstar.module.report.home.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo

class NuggetHomeEmotionAdapter : BaseQuickAdapter<ResearchReportNuggetInfo, BaseViewHolder>(R.layout.item_research_nugget_home_space_list) {

    override fun convert(helper: BaseViewHolder, item: ResearchReportNuggetInfo) {
        val context = helper.itemView.context

        helper.getView<TextView>(R.id.tv_type).text = "研报情感"
        // The score is turned into a float and rounded to two decimals, so 3.456 shows as "3.46"
        // and 4 shows as "4.00".
        helper.getView<TextView>(R.id.tv_price).text = String.format("%.2f", item.score.toFloat())
        helper.getView<TextView>(R.id.tv_source).text = item.orgName
        helper.getView<TextView>(R.id.tv_title).text = item.title
    }

}

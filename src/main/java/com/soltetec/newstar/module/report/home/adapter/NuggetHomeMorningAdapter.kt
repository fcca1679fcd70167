/*
 * Fills morning-list rows, each showing the item's title and content in one text, its organisation
 * name as a tag, and a background and tag image set picked from three by row position. Because
 * rows are recycled, the position sets both images on every bind, so no row keeps the images of
 * the row it last showed.
 */
package com.soltetec.newstar.module.report.home.adapter

import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo

class NuggetHomeMorningAdapter : BaseQuickAdapter<ResearchReportNuggetInfo, BaseViewHolder>(R.layout.item_research_nugget_home_morning_list) {

    override fun convert(helper: BaseViewHolder, item: ResearchReportNuggetInfo) {
        val context = helper.itemView.context

        // Title and content are joined with a full-width colon into one line, so title "A" and
        // content "B" show as "A：B".
        helper.getView<TextView>(R.id.tv_content).text = "${item.title}：${item.content}"
        val rlBackground = helper.getView<RelativeLayout>(R.id.rl_background)

        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        tvTitle.text = item.orgName
        // The adapter position modulo 3 picks the image set: positions 0, 1 and 2 get sets 1, 2
        // and 3, and position 3 starts again at set 1. Each branch sets the background and the tag
        // together so the pair always matches.
        when(helper.adapterPosition % 3){
            0 -> {
                rlBackground.setBackgroundResource(R.mipmap.bg_research_home_morning_1)
                tvTitle.setBackgroundResource(R.mipmap.tag_research_home_morning_1)
            }
            1 -> {
                rlBackground.setBackgroundResource(R.mipmap.bg_research_home_morning_2)
                tvTitle.setBackgroundResource(R.mipmap.tag_research_home_morning_2)
            }
            2 -> {
                rlBackground.setBackgroundResource(R.mipmap.bg_research_home_morning_3)
                tvTitle.setBackgroundResource(R.mipmap.tag_research_home_morning_3)
            }
        }
    }

}

/*
 * Binds one legend row per HotTopicChartListInfo showing the counts of flat, rising, falling and
 * suspended stocks. The item's type picks a swatch color and a Chinese label, and its count is
 * shown beside them. BaseQuickAdapter calls convert for each row position, and the adapter keeps
 * no state of its own.
 */
package com.soltetec.newstar.module.quote.hottopic.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicChartListInfo
import org.jetbrains.anko.backgroundColor

/**
 * Description:涨家数、跌家数……
 */
class HotTopicChartListAdapter :
    BaseQuickAdapter<HotTopicChartListInfo, BaseViewHolder>(R.layout.item_hot_topic_chart_list) {

    override fun convert(helper: BaseViewHolder, item: HotTopicChartListInfo) {
        val context = helper.itemView.context
        val tagColor: View = helper.getView(R.id.tag_color)
        val tagName: TextView = helper.getView(R.id.tag_name)
        // Type strings are matched exactly, including case. Each of the four branches sets both
        // the swatch color and the label, so a row's color and text change together.
        when (item.type) {
            "flat" -> {
                tagColor.backgroundColor = context.resources.getColor(R.color.common_pager_divide_light)
                tagName.text = "持平家数："
            }
            "up" -> {
                tagColor.backgroundColor = context.resources.getColor(R.color.common_quote_red)
                tagName.text = "涨家数："
            }
            "down" -> {
                tagColor.backgroundColor = context.resources.getColor(R.color.common_quote_green)
                tagName.text = "跌家数："
            }
            "stop" -> {
                tagColor.backgroundColor = context.resources.getColor(R.color.common_quote_title_grey)
                tagName.text = "停牌家数："
            }
        }

        val tagCount: TextView = helper.getView(R.id.tag_count)
        // The count is turned into text through a string template, so an Int count of 12 shows as
        // "12".
        tagCount.text = "${item.count}"
    }
}

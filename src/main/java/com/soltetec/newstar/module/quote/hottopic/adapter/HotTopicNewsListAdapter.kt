/*
 * Binds each news item of a topic detail page to its title, publish date and source site. Rows are
 * display-only, with no click registration or state.
 */
package com.soltetec.newstar.module.quote.hottopic.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicDetailNewsInfo

/**
 * Description:题材详情—新闻列表适配器
 */
class HotTopicNewsListAdapter :
    BaseQuickAdapter<HotTopicDetailNewsInfo, BaseViewHolder>(R.layout.item_hot_topic_detail_news_list) {

    override fun convert(helper: BaseViewHolder, item: HotTopicDetailNewsInfo) {
        val tvTitle: TextView = helper.getView(R.id.tv_title)
        tvTitle.text = item.newsTitle

        val tvDate: TextView = helper.getView(R.id.tv_date)
        // When TimeFormatter.isSameYear accepts publishTime, the shorter month-day format is used;
        // otherwise the full dateFormat is used. Both format the same timestamp.
        tvDate.text = if(TimeFormatter.isSameYear(item.publishTime)){
            TimeFormatter.shortMonthDay.format(item.publishTime)
        }else{
            TimeFormatter.dateFormat.format(item.publishTime)
        }


        val tvSource: TextView = helper.getView(R.id.tv_source)
        tvSource.text = item.newsPulishSite
    }
}

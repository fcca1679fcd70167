/*
 * Shows a topic's stocks as name tags whose text color and background drawable follow the sign of
 * updown: red above zero, green below zero, gray at zero. Each tag's click hands its stock to
 * onTagClickListener, which HotTopicListAdapter sets when it builds this adapter.
 */
package com.soltetec.newstar.module.quote.hottopic.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicStock
import org.jetbrains.anko.textColor

/**
 * Description:热点题材个股标签
 */
class HotTopicStockTagAdapter :
    BaseQuickAdapter<HotTopicStock, BaseViewHolder>(R.layout.item_hot_topic_stock_tag) {

    /**
     * Read only inside the click handler, so it may be assigned after binding. It must be set
     * before the first tap, or the lateinit access throws.
     */
    lateinit var onTagClickListener: (HotTopicStock) -> Unit

    override fun convert(helper: BaseViewHolder, item: HotTopicStock) {
        val context = helper.itemView.context
        val tv: TextView = helper.getView(R.id.tv_tag_name)
        tv.text = item.name
        when {
            item.updown > 0 -> {
                tv.textColor = context.resources.getColor(R.color.common_quote_red)
                tv.background =
                    context.resources.getDrawable(R.drawable.bg_hot_topic_stock_tag_red)
            }
            item.updown < 0 -> {
                tv.textColor = context.resources.getColor(R.color.common_quote_green)
                tv.background =
                    context.resources.getDrawable(R.drawable.bg_hot_topic_stock_tag_green)
            }
            else -> {
                tv.textColor = context.resources.getColor(R.color.common_quote_gray)
                tv.background =
                    context.resources.getDrawable(R.drawable.bg_hot_topic_stock_tag_gray)
            }
        }

        // A new listener is set on each bind and captures the current item, so a recycled tag
        // reports the stock it now shows.
        tv.setOnClickListener {
            onTagClickListener.invoke(item)
        }
    }
}

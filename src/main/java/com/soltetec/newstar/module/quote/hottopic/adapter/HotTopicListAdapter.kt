/*
 * Renders the ranked list of hot topics. Each row shows a rank badge for the first three
 * positions, the topic name, an optional driving event, a score, and the percentage change colored
 * by its sign. Below these, a horizontal RecyclerView lists the topic's stocks through a fresh
 * HotTopicStockTagAdapter. Tag clicks from that adapter are forwarded to onStockTagClickListener.
 */
package com.soltetec.newstar.module.quote.hottopic.adapter

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicListInfo
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicStock

/**
 * Description:热点题材列表适配器
 */
class HotTopicListAdapter :
    BaseQuickAdapter<HotTopicListInfo, BaseViewHolder>(R.layout.item_hot_topic_list) {

    /**
     * Must be assigned before a stock tag is tapped. The forwarding lambda reads it at click time,
     * and an uninitialized lateinit throws then.
     */
    lateinit var onStockTagClickListener: (HotTopicStock) -> Unit

    override fun convert(helper: BaseViewHolder, item: HotTopicListInfo) {
        val context = helper.itemView.context

        val rlTopicRank: RelativeLayout = helper.getView(R.id.rl_topic_rank)
        // adapterPosition is zero-based, so positions 0, 1 and 2 show the rank badge and position
        // 3 onward hide it.
        rlTopicRank.visibility = if (helper.adapterPosition < 3) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val tvTopicRank: TextView = helper.getView(R.id.tv_topic_rank)
        // The rank label is one-based, so position 0 shows 1.
        tvTopicRank.text = "${helper.adapterPosition + 1}"

        val tvTopicName: TextView = helper.getView(R.id.tv_topic_name)
        tvTopicName.text = if (TextUtils.isEmpty(item.name)) "- -" else item.name

        val tvTopicDesc: TextView = helper.getView(R.id.tv_topic_desc)
        // An empty or null event hides the description line instead of showing the prefix alone.
        if (TextUtils.isEmpty(item.event)) {
            tvTopicDesc.visibility = View.GONE
        } else {
            tvTopicDesc.visibility = View.VISIBLE
            tvTopicDesc.text = "驱动事件：${item.event}"
        }

        val tvTopicHit: TextView = helper.getView(R.id.tv_topic_hit)
        // A score of exactly 0 is shown as a placeholder instead of the number.
        tvTopicHit.text = if (item.score == 0) {
            "- -"
        } else {
            "${item.score}"
        }

        val tvTopicRange: TextView = helper.getView(R.id.tv_topic_range)
        // Only positive values get an explicit plus sign, and negatives keep the minus from
        // formatting. For example, 1.234 shows +1.23% and -0.5 shows -0.50%.
        tvTopicRange.text = if (item.updown > 0) {
            "+${String.format("%.2f", item.updown)}%"
        } else {
            "${String.format("%.2f", item.updown)}%"
        }

        when {
            item.updown > 0 -> {
                tvTopicRange.setTextColor(context.resources.getColor(R.color.common_quote_red))
            }
            item.updown < 0 -> {
                tvTopicRange.setTextColor(context.resources.getColor(R.color.common_quote_green))
            }
            else -> {
                tvTopicRange.setTextColor(context.resources.getColor(R.color.common_quote_gray))
            }
        }

        val rvStockList: RecyclerView = helper.getView(R.id.rv_stock_list)
        // A new layout manager and tag adapter are built on every bind, so a recycled row never
        // keeps the previous topic's stock tags.
        if (item.stocks != null && item.stocks.size > 0) {
            rvStockList.visibility = View.VISIBLE
            rvStockList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val adapter = HotTopicStockTagAdapter()
            adapter.setNewData(item.stocks)
            adapter.onTagClickListener = {
                onStockTagClickListener.invoke(it)
            }
            rvStockList.adapter = adapter
        } else {
            rvStockList.visibility = View.GONE
        }
    }
}

/*
 * Binds each stock in the hot-stock list to a row: positions 0 to 2 get a rank icon, and later
 * positions hide the icon and show their 1-based rank as text. Every row shows the stock name and
 * passes taps on its root to the adapter's child-click listener.
 */
package com.soltetec.aidiagnosis.module.search.home.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible

class AiSearchHotStockAdapter : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.layout_search_hot_stock_item) {
    override fun convert(helper: BaseViewHolder, item: Stock) {
        val hotItemTv = helper.getView<TextView>(R.id.hot_item_tv)
        val hotItemIv = helper.getView<ImageView>(R.id.hot_item_iv)
        // The icon-visible, text-gone state is reset on every bind because holders are recycled; a
        // holder reused from position 5 would otherwise keep its number at position 0.
        hotItemIv.setVisible()
        hotItemTv.setGone()
        when (helper.adapterPosition) {
            0 -> {
                hotItemIv.setImageResource(R.mipmap.icon_search_hot_one)
            }
            1 -> {
                hotItemIv.setImageResource(R.mipmap.icon_search_hot_two)
            }
            2 -> {
                hotItemIv.setImageResource(R.mipmap.icon_search_hot_three)
            }
            else -> {
                hotItemIv.setGone()
                hotItemTv.setVisible()
                // The adapter position is zero-based, so position 3 shows "4".
                hotItemTv.text = (helper.adapterPosition + 1).toString()
            }
        }
        helper.setText(R.id.hot_item_name, item.name)
        helper.addOnClickListener(R.id.item_hot_root)
    }
}

/*
 * Binds each hot-stock entry into a fixed-width row: it forces the row's width, picks a rank icon
 * from the item's position in the adapter data, fills in the name and score, and registers the row
 * for click callbacks.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.sina.ggt.httpprovider.data.diagnosis.AiHotStockItem

/**
 * 热门个股
 */
class AiHotStockAdapter(private val itemWidth: Int) :
    BaseQuickAdapter<AiHotStockItem, BaseViewHolder>(R.layout.hot_ai_stock_item) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: AiHotStockItem) {
        // The width comes from the constructor so every row matches the size the caller computed;
        // the cast throws if the row's layout params are not RecyclerView params.
        helper.getView<View>(R.id.ll_wind_hot).apply {
            val lp = layoutParams as RecyclerView.LayoutParams
            lp.width = itemWidth
            layoutParams = lp
        }
        //排名 1-3 显示不同图标
        val pos = data.indexOf(item)
        // pos is the first index of an equal item in data, so position 0 gets the gold icon, 1
        // silver, and 2 and every later rank the copper icon.
        helper.setImageDrawable(R.id.img_hot_stock_rank, mContext.getDrawableCompat(
            when (pos) {
                0 -> R.mipmap.icon_diagnosis_hot_gold
                1 -> R.mipmap.icon_diagnosis_hot_silver
                2 -> R.mipmap.icon_diagnosis_hot_copper
                else -> R.mipmap.icon_diagnosis_hot_copper
            }
        ))
        helper.setText(R.id.tv_hot_stock, item.name)
        helper.setText(R.id.tv_score, item.score())
        // Taps on the whole row are delivered through the adapter's child-click listener.
        helper.addOnClickListener(R.id.ll_wind_hot)
    }
}

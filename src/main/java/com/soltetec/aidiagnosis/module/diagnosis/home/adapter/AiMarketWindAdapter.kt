/*
 * Binds market wind-vane entries into fixed-width rows, each showing a type label, name and score.
 * convert first resizes the row to the width given at construction. bindTypeView then maps the
 * item's stype code to a label and a colour, and the row is finally registered for child-click
 * callbacks.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.MarketWindItem
import android.view.View

/**
 * 风向标
 */
class AiMarketWindAdapter(private val itemWidth: Int) :
    BaseQuickAdapter<MarketWindItem, BaseViewHolder>(R.layout.market_wind_item) {


    //zx-人气自选 dk-高频查看 rs-热门搜索
    private fun BaseViewHolder.bindTypeView(item: MarketWindItem) {
        //风向标显示不同样式
        getView<MediumBoldTextView>(R.id.tv_wind_type).apply {
            // An unknown or null stype falls back to the same label as "zx", so stype "abc" shows
            // 人气自选.
            text = when (item.stype) {
                "rs" -> "热门搜索"
                "zx" -> "人气自选"
                "dk" -> "高频查看"
                else -> "人气自选"
            }
            // The three known codes get the red colour while any other code, including null, gets
            // white, so a fallback label is drawn in white.
            setTextColor(mContext.getColorCompat(
                when (item.stype) {
                    "rs", "dk", "zx" -> R.color.color_F43737
                    else -> R.color.color_white
                }
            ))
        }
    }

    override fun convert(helper: BaseViewHolder, item: MarketWindItem) {
        helper.getView<View>(R.id.cl_market_wind).apply {
            // The cast throws if the row's layout params are not RecyclerView params.
            val lp = layoutParams as RecyclerView.LayoutParams
            lp.width = itemWidth
            layoutParams = lp
        }
        helper.bindTypeView(item)
        helper.setText(R.id.tv_wind_name, item.name)
        helper.setText(R.id.tv_score, item.getStockScore())
        // Taps on the row container reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.cl_market_wind)
    }
}

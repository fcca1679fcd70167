/*
 * Binds market mood rows to item_market_mood views. Each row shows a label chosen by its adapter
 * position, a formatted total colored by its sign, a chart, and a background picked by the same
 * sign. Rows flagged isDefult get dashes, an empty chart and the default background instead.
 */
package com.soltetec.newstar.module.techstockselect

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.widget.LimitUpWindDirectionChartView
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.MarketMoodAdapterBean

internal class MarketMoodAdapter : BaseQuickAdapter<MarketMoodAdapterBean, BaseViewHolder>(R.layout.item_market_mood) {
    companion object {
        /**
         * Picks one of three fixed colors from the sign of a value. Positive, negative and exactly
         * zero each get their own color, and placeholders and null totals are passed as 0.0.
         */
        fun getMoodColor(value: Double): Int {
            return if (value > 0) {
                Color.parseColor("#FE2F32")
            } else if (value < 0) {
                Color.parseColor("#00A622")
            } else {
                Color.parseColor("#666666")
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: MarketMoodAdapterBean) {
        val context = helper.itemView.context?:return
        val background = helper.getView<View>(R.id.itemRoot)?:return
        if (item.isDefult == true) {
            helper.setText(R.id.tvText, "--")
                .setTextColor(R.id.tvTotal, getMoodColor(0.0))
                .setText(R.id.tvTotal, "--")
            helper.getView<LimitUpWindDirectionChartView>(R.id.limit_up_chart_view)
                .setChartData(emptyList())
            background.background = context.resources?.getDrawable(R.drawable.bg_market_mood_default)
        } else {
            // The total is scaled by 100000000 before it is formatted and colored, so 1.5 becomes
            // 150000000.0. A null total stays null.
            var totalValue = item.total?.toDouble()?.times(100000000)//元
            // The label depends only on the row position, so rows must arrive in a fixed order.
            // Any other position, including NO_POSITION, gets an empty label.
            helper.setText(R.id.tvText, when (helper.adapterPosition) {
                0 -> "主力净流"
                1 -> "北上资金"
                2 -> "南下资金"
                else -> ""
            }).setTextColor(R.id.tvTotal, getMoodColor(totalValue ?: 0.0))
                .setText(R.id.tvTotal, NumberFormatUtils.formatNumber(totalValue, false, true))

            helper.getView<LimitUpWindDirectionChartView>(R.id.limit_up_chart_view)
                .setChartDataWithStyle(item.limitUpChartCommonDataList, 1.0f, true)
            // A negative total gets the down background, zero or positive gets the up background,
            // and null gets the default.
            totalValue?.let {
                if (it < 0) {
                    background.background = context.resources?.getDrawable(R.drawable.bg_market_mood_down)
                } else {
                    background.background = context.resources?.getDrawable(R.drawable.bg_market_mood_up)
                }
            } ?: run {
                background.background = context.resources?.getDrawable(R.drawable.bg_market_mood_default)
            }
        }
    }
}

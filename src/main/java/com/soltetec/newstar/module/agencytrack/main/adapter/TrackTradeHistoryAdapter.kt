/*
 * Binds past trade records into rows with a rounded tinted background, a medal for the top three
 * rows, the name and code, the buy and sell dates, and the result percentage. Each bind builds a
 * new background and resets the medal, so recycled views carry no old state.
 */
package com.soltetec.newstar.module.agencytrack.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.util.BigDecimalUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.agencytrack.TradeHistoryBean

/**
 *
 * @Description 历史交易记录adapter
 */
class TrackTradeHistoryAdapter : BaseQuickAdapter<TradeHistoryBean, BaseViewHolder>(R.layout.item_history_standings) {

    /**
     * A new drawable with 4dp corners is built for each bind. With no context it returns null,
     * which clears the row background.
     */
    private fun createBackground(context: Context?): GradientDrawable? {
        context ?: return null

        return GradientDrawable().apply {
            cornerRadius = 4.dp.toFloat()
            setColor(ContextCompat.getColor(context, R.color.color_FFF2EF))
        }
    }

    /**
     * Only layout positions 0 to 2 get a medal image, and other rows clear the view.
     */
    private fun bindRank(helper: BaseViewHolder) {
        val ivTop3Image = helper.getView<ImageView>(R.id.iv_top3)
        val drawableRes = when (helper.layoutPosition) {
            0 -> R.mipmap.track_history_first
            1 -> R.mipmap.track_history_second
            2 -> R.mipmap.track_history_third
            else -> null
        }
        ivTop3Image.setImageDrawable(drawableRes?.let { ContextCompat.getDrawable(mContext, it) })

    }

    @SuppressLint("SetTextI18n")
    private fun bindTotalUpDown(tvTotalUpDown: TextView, item: TradeHistoryBean?) {
        // The value is rounded to 2 places with a "+" in front, and a null history shows "+0.00%".
        tvTotalUpDown.text = "+${BigDecimalUtil.format(item?.history ?: 0.0, 2)}%"
    }

    override fun convert(helper: BaseViewHolder, item: TradeHistoryBean?) {
        val clItem = helper.getView<View>(R.id.cl_item)
        clItem.background = createBackground(mContext)
        bindRank(helper)
        helper.setText(R.id.tv_stock_name, item?.stockName)
        helper.setText(R.id.tv_stock_code, "(${item?.stockCode}.${item?.market?.uppercase()})")
        // A buy time in the same year as the year check uses the month-day pattern, and otherwise
        // the full date pattern is used. A null time is formatted as 0.
        helper.setText(
            R.id.tv_selection_date,
            TimeFormatter.formatWithPattern(
                item?.buyTime ?: 0L,
                if (TimeFormatter.isSameYear(item?.buyTime ?: 0L)) {
                    TimeFormatter.monthDay
                } else {
                    TimeFormatter.dateFormat
                }
            )
        )
        // The sell time chooses its pattern the same way as the buy time.
        helper.getView<TextView>(R.id.tv_middle_value)
            .text =
            TimeFormatter.formatWithPattern(
                item?.sellTime ?: 0L,
                if (TimeFormatter.isSameYear(item?.sellTime ?: 0L)) {
                    TimeFormatter.monthDay
                } else {
                    TimeFormatter.dateFormat
                }
            )
        val tvTotalUpDown = helper.getView<TextView>(R.id.tv_total_up_down)
        bindTotalUpDown(tvTotalUpDown, item)
    }
}

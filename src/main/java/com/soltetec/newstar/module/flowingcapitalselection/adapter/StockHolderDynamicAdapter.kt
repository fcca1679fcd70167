/*
 * Binds one holding-change record into a timeline row showing date and time, a direction label and
 * dot, the deal price, and a return rate that appears only for direction 1. convert reads the
 * bean's fields and hands the label and dot styling to two helpers keyed on the same direction
 * value. It then trims the connector lines by list position so the timeline starts and ends
 * cleanly.
 */
package com.soltetec.newstar.module.flowingcapitalselection.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView
import android.view.View
import com.nortevio.chart.util.DecimalMath
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.TimeFormatterUtils
import com.soltetec.android.kotlin.ext.getColor
import com.soltetec.android.kotlin.ext.getDrawable
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.QuoteFormats
import com.soltetec.newstar.base.utils.BaseUtils
import com.soltetec.newstar.base.utils.StockFormatter
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalStockDynamicBean

/**
 * Description: 持股动向 adapter
 */
class StockHolderDynamicAdapter(data: MutableList<FlowCapitalStockDynamicBean> = mutableListOf()) :
    BaseQuickAdapter<FlowCapitalStockDynamicBean, BaseViewHolder>(R.layout.item_stock_holder_dynamic, data) {

    override fun convert(helper: BaseViewHolder, item: FlowCapitalStockDynamicBean) {
        // 日期与时间
        val tradeTime = item.tradeDay
        // A null tradeDay skips both formatters and shows the placeholder for the date and the
        // time.
        val monthDay = tradeTime?.let { TimeFormatterUtils.formatMonthDay(it) } ?: "- -"
        val hourMinute = tradeTime?.let { TimeFormatterUtils.timeToHHmm(it) } ?: "- -"
        helper.setText(R.id.text_month_day, monthDay)
        helper.setText(R.id.text_hour_minute, hourMinute)

        // 调入、调出
        val tvInOff = helper.getView<TextView>(R.id.tv_in_off)
        // orZero turns a null direction into 0, so a missing value takes the 调入 branch, the same
        // case getCircleBackground picks for null.
        bindTradeWay(tvInOff, item.direct.orZero())

        // 圆点背景
        val circleBg = helper.getView<View>(R.id.circle_bg)
        circleBg.background = getCircleBackground(item.direct)

        // 成本价格
        val costPriceString = item.dealPx?.let { DecimalMath.formatScale(it, 2) } ?: "- -"
        helper.setText(R.id.text_price_cost, costPriceString)

        // 收益率
        if (item.direct == 1) {
            // earningRate is scaled by 100 before formatting, so 0.0523 is passed as 5.23 with two
            // decimals, while quoteColor gets the unscaled rate.
            helper.setText(R.id.text_rate_of_return, item.earningRate?.let { StockFormatter.formatPercentSigned(it * 100, true, 2) } ?: "- -")
            helper.setTextColor(R.id.text_rate_of_return, getColor(BaseUtils.getContext(), QuoteFormats.quoteColor(item.earningRate)))
            helper.setVisible(R.id.layout_rate_of_return, true)
        } else {
            // Hiding the layout explicitly matters because rows are recycled; a row reused from a
            // direction-1 item would otherwise keep its rate visible.
            helper.setVisible(R.id.layout_rate_of_return, false)
        }

        // 第一项或者最后一项，分别不显示上、下线条
        if (helper.layoutPosition == 0) {
            helper.getView<View>(R.id.view_top_line).setInvisible()
        } else {
            helper.getView<View>(R.id.view_top_line).visibility = View.VISIBLE
        }
        if (helper.layoutPosition == itemCount - 1) {
            helper.getView<View>(R.id.view_bottom_line).setInvisible()
        } else {
            helper.getView<View>(R.id.view_bottom_line).visibility = View.VISIBLE
        }
    }

    /**
     * Only 1 counts as 调出 with the blue style; every other value, including the 0 from a null
     * direction, gets 调入 in red.
     */
    private fun bindTradeWay(tv: TextView, tradeWay: Int) {
        if (tradeWay == 1) {
            tv.text = "调出"
            tv.setTextColor(getColor(mContext, R.color.color_447EFF))
            tv.background = getDrawable(mContext, R.drawable.relocate_transfer_out)
        } else {
            tv.text = "调入"
            tv.setTextColor(getColor(mContext, R.color.color_FE2F32))
            tv.background = getDrawable(mContext, R.drawable.relocate_transfer_in)
        }
    }

    /**
     * Takes the raw nullable direction; null and any value other than 1 fall through to the buy
     * drawable.
     */
    private fun getCircleBackground(type: Int?): Drawable? {
        return when (type) {
            1 -> getDrawable(mContext, R.drawable.relocate_circle_sell_blue)
            else -> getDrawable(mContext, R.drawable.relocate_circle_buy)
        }
    }
}

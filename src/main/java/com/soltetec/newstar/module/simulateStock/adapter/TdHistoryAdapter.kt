/*
 * Lists closed positions for the trading history. Each row shows the contract name with its metal
 * code replaced, the direction, the close date and time, the lots, and the open and close prices.
 * It also shows profit and profit rate, both colored by the sign of the profit. TDHistoryHolder
 * looks up each row's views once when the holder is created, so convert only assigns values and
 * styles.
 */
package com.soltetec.newstar.module.simulateStock.adapter

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.soltetec.newstar.support.utils.StringUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.simulateStock.TDHistory

/**
 * Description: 历史仓位适配器
 */
class TdHistoryAdapter : BaseQuickAdapter<TDHistory, TdHistoryAdapter.TDHistoryHolder>(R.layout.item_td_history) {

    /**
     * The replacement is case-sensitive, so "Ag(T+D)" becomes "白银(T+D)" but "ag" is left
     * unchanged.
     */
    private fun translateContractName(name: String): String {
        return name.replace("Au", "黄金", false).replace("Ag", "白银", false)
    }

    override fun convert(helper: TDHistoryHolder, item: TDHistory) {
        helper.nameView.text = translateContractName(StringUtils.checkStr(item.contractName))
        // A tradeWay of 0 is shown as long ("多"), and every other value as short ("空").
        helper.orientationView.text = if (item?.tradeWay == 0) "多" else "空"
        helper.closeDateView.text = TimeFormatter.formatDotDate(item.closeTime)
        helper.closeTimeView.text = TimeFormatter.formatTimeOfDay(item.closeTime)
        helper.numberView.text = StringUtils.formatNumber(item.number)
        helper.closePriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        // The test uses the raw contract name, not the translated one. Names containing "Ag"
        // format prices with precision 0, and all others use 2.
        if (!TextUtils.isEmpty(item.contractName) && item.contractName.contains("Ag")) {
            helper.openPriceView.text = QuotationFormatUtil.format(item.openPrice.toDouble(), true, 0)
            helper.closePriceView.text = QuotationFormatUtil.format(item.closePrice.toDouble(), true, 0)
        } else {
            helper.openPriceView.text = QuotationFormatUtil.format(item.openPrice.toDouble(), true, 2)
            helper.closePriceView.text = QuotationFormatUtil.format(item.closePrice.toDouble(), true, 2)
        }
        helper.openPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.openPriceView.textSize)
        helper.profitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        helper.profitView.text = QuotationFormatUtil.format(item.profit.toDouble(), true, 2)
        helper.profitView.setTextColor(QuoteColorUtils.getQuoteColor(mContext, item.profit.toDouble()))
        // profitRate is stored as a fraction and scaled by 100 before formatting, so 0.0523
        // becomes 5.23. The color follows the sign of profit, not the sign of the rate.
        helper.rateView.text = QuotationFormatUtil.formatPercent(item.profitRate.toDouble() * 100, true, 2, true)
        helper.rateView.setTextColor(QuoteColorUtils.getQuoteColor(mContext, item.profit.toDouble()))
        // The profit view's size, just set to 15dip, is read back in pixels so the rate text gets
        // the same size.
        helper.rateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.profitView.textSize)
    }

    /**
     * Finds every row view once per holder. BaseQuickAdapter creates this subclass in place of a
     * plain BaseViewHolder.
     */
    class TDHistoryHolder(item: View) : BaseViewHolder(item) {
        val nameView: TextView = itemView.findViewById(R.id.tv_contact_name)
        val orientationView: TextView = itemView.findViewById(R.id.tv_contact_orientation)
        val closeDateView: TextView = itemView.findViewById(R.id.tv_close_date)
        val closeTimeView: TextView = itemView.findViewById(R.id.tv_close_time)
        val numberView: TextView = itemView.findViewById(R.id.tv_contact_number)
        val openPriceView: TextView = itemView.findViewById(R.id.tv_contact_open_price)
        val closePriceView: TextView = itemView.findViewById(R.id.tv_contact_close_price)
        val profitView: TextView = itemView.findViewById(R.id.tv_contact_profit)
        val rateView: TextView = itemView.findViewById(R.id.tv_contact_profit_rate)
    }
}

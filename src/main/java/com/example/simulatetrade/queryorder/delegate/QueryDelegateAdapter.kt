/*
 * Binds each row of the delegated-order query list to the item_query_delegate layout. Rows holding
 * a DelegateOrder get date, name, prices, counts and state, with "- -" standing in for any null
 * value, while tradeWay picks the trade-way label and its background.
 */
package com.example.simulatetrade.queryorder.delegate

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.simulatetrade.R
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.simulatetrade.DelegateOrder
import kotlinx.android.synthetic.main.item_query_delegate.view.*

class QueryDelegateAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_query_delegate) {

    // These are the tradeWay codes that convert matches; any other code clears the trade-way label
    // and its background.
    companion object {
        private const val BUY = 0
        private const val SELL = 1
    }

    // The item is typed Any, so only DelegateOrder rows are filled and any other object leaves the
    // row's views as they were.
    override fun convert(helper: BaseViewHolder, item: Any) {
        if (item is DelegateOrder) {
            helper.itemView.run {
                // When createTime is null the formatter is never called and the placeholder is
                // shown instead.
                tv_date.text = item.createTime?.let { DateUtils2.formatDateOrDash(it.toLong())} ?: "- -"
                tv_name.text = item.stockName ?: "- -"
                // Prices are converted to Double and formatted with three decimals, and a null
                // price falls back to the placeholder.
                tv_delegate_price.text = item.planTradePrice?.let { NumberFormatUtils.formatThreeDecimalValue(it.toDouble()) } ?: "- -"
                tv_deal_price.text = item.dealPrice?.let { NumberFormatUtils.formatThreeDecimalValue(it.toDouble()) } ?: "- -"
                tv_deal_count.text = item.dealNum?.toString() ?: "- -"
                tv_delegate_count.text = item.planTradeNum?.toString() ?: "- -"
                tv_state.text = item.tradeStateText
                when (item.tradeWay){
                    BUY -> {
                        tv_trade_way.text = "买"
                        tv_trade_way.background = ContextCompat.getDrawable(mContext, R.drawable.shape_bg_trade_way_buy)
                    }
                    SELL -> {
                        tv_trade_way.text = "卖"
                        tv_trade_way.background = ContextCompat.getDrawable(mContext, R.drawable.shape_bg_trade_way_sell)
                    }

                    else -> {
                        // Rows are recycled, so the text and background are both cleared here;
                        // otherwise an unknown tradeWay would keep the previous row's buy or sell
                        // badge.
                        tv_trade_way.text = ""
                        tv_trade_way.background = null
                    }
                }
            }
        }
    }
}

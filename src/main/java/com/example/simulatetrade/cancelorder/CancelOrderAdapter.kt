/*
 * Binds each pending DelegateOrder to one row of item_delegate_order, showing its trade direction,
 * stock name, creation time, planned price and quantity, and exposing the row's cancel button as a
 * child click that the hosting fragment handles. Missing fields show the "- -" placeholder.
 */
package com.example.simulatetrade.cancelorder

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.simulatetrade.R
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.simulatetrade.DelegateOrder
import kotlinx.android.synthetic.main.item_delegate_order.view.*

class CancelOrderAdapter : BaseQuickAdapter<DelegateOrder, BaseViewHolder>(R.layout.item_delegate_order) {

    companion object {}

    override fun convert(holder: BaseViewHolder, item: DelegateOrder) {
        with(holder.itemView) {
            // tradeWay 0 gets the buy label and background and 1 the sell ones. Any other value
            // clears both, because rows are recycled and would otherwise keep the previous order's
            // label.
            when (item.tradeWay) {
                0 -> {
                    tv_trade_way.text = "买"
                    tv_trade_way.background = ContextCompat.getDrawable(mContext, R.drawable.shape_bg_trade_way_buy)
                }
                1 -> {
                    tv_trade_way.text = "卖"
                    tv_trade_way.background = ContextCompat.getDrawable(mContext, R.drawable.shape_bg_trade_way_sell)
                }
                else -> {
                    tv_trade_way.text = ""
                    tv_trade_way.background = null
                }
            }
            tv_name.text = item.stockName ?: "- -"
            // createTime is converted to a Long before formatting, and a null time falls back to
            // the placeholder.
            tv_time.text = item.createTime?.let { DateUtils2.formatTimeOrDash(it.toLong()) } ?: "- -"

            tv_price.text = item.planTradePrice?.let {
                // The planned price is shown with three decimals, so 12.5 is passed in as a
                // Double.
                NumberFormatUtils.formatThreeDecimalValue(it.toDouble())
            } ?: "- -"
            tv_count.text = item.planTradeNum?.toString() ?: "- -"

            // Registers btn_cancel as a child click, so CancelOrderFragment.onItemChildClick
            // receives taps on it with the row position.
            holder.addOnClickListener(R.id.btn_cancel)
        }

    }

}

/*
 * Binds one deal order to an item_query_deal row: time and date, name, code, price to three
 * decimals, quantity and a buy or sell badge. Each missing field, and each formatter that returns
 * null, is shown as "- -". As a result, a bound deal row never keeps text from a deal it showed
 * before.
 */
package com.example.simulatetrade.queryorder.deal

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.simulatetrade.R
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.base.utils.TimeUtils
import com.sina.ggt.httpprovider.data.simulatetrade.DealOrder

class QueryDealAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_query_deal) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items are typed Any. Anything that is not a DealOrder is skipped, and its row's views
        // are left as they were.
        val dealOrder = item as? DealOrder ?: return

        helper.apply {
            //时间
            dealOrder.dealTime?.let {
                setText(R.id.tv_time, TimeUtils.formatTimeOrDash(it) ?: "- -")
                setText(R.id.tv_date, TimeUtils.getYYMMDD(it) ?: "- -")
            } ?: let {
                setText(R.id.tv_time, "- -")
                setText(R.id.tv_date, "- -")
            }

            //名称
            setText(R.id.tv_name, dealOrder.stockName ?: "- -")
            //代码
            setText(R.id.tv_code, dealOrder.stockCode ?: "- -")
            //价格
            dealOrder.dealPrice?.let {
                setText(R.id.tv_price, NumberFormatUtils.formatThreeDecimalValue(it) ?: "- -")
            } ?: let {
                setText(R.id.tv_price, "- -")
            }
            //数量
            dealOrder.dealNum?.let {
                setText(R.id.tv_count, it.toString())
            } ?: let {
                setText(R.id.tv_count, "- -")
            }
            // 0 shows 买 with the buy background and 1 shows 卖 with the sell background. Any other
            // value clears the text and the background, so a recycled row does not keep an old
            // badge.
            when (dealOrder.tradeWay) {
                0 -> {
                    setText(R.id.tv_trade_way, "买")
                    getView<TextView>(R.id.tv_trade_way).background =
                        ContextCompat.getDrawable(mContext, R.drawable.shape_bg_trade_way_buy)
                }

                1 -> {
                    setText(R.id.tv_trade_way, "卖")
                    getView<TextView>(R.id.tv_trade_way).background =
                        ContextCompat.getDrawable(mContext, R.drawable.shape_bg_trade_way_sell)
                }

                else -> {
                    setText(R.id.tv_trade_way, "")
                    getView<TextView>(R.id.tv_trade_way).background = null
                }
            }
        }
    }
}

/*
 * Binds trade-signal rows with a time, a description built from the stock and shape names, and a
 * signal badge whose label, background and colour come from SignalStyleResolver. The badge
 * container is registered for child clicks. The last row's bottom margin is set with the original
 * layout value cached on the view, so recycled rows restore it correctly.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.util.SignalStyleResolver
import com.soltetec.android.kotlin.ext.getColor
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.base.format.DateFormatUtils
import com.sina.ggt.httpprovider.data.diagnosis.TradeSignalItem
import org.joda.time.DateTime

class TechBuySellAdapter : BaseQuickAdapter<TradeSignalItem, BaseViewHolder>(R.layout.tech_buy_sell_item) {

    override fun convert(helper: BaseViewHolder, item: TradeSignalItem) {
        bindTime(helper, item)
        bindType(helper, item)
        bindSignal(helper, item)
        helper.addOnClickListener(R.id.rl_tech_buy)
        adjustLastMargin(helper)
    }

    private fun bindTime(helper: BaseViewHolder, item: TradeSignalItem) {
        val tvSignalTime = helper.getView<TextView>(R.id.tv_buy_sell_time)
        // A signTime of 0 hides the time view; the text is still set, but it stays hidden.
        tvSignalTime.setVisibleIf(item.signTime != 0L)
        tvSignalTime.text = DateFormatUtils.formatSmartDate(DateTime(item.signTime))
    }

    private fun bindType(helper: BaseViewHolder, item: TradeSignalItem) {
        val stockName = item.stockName
        val shapeName = item.shapeName
        // The sentence is dropped only when both names are empty. If just one is empty, the
        // template is still filled in with the other.
        val stockText =
            if (stockName.isEmpty() && shapeName.isEmpty()) {
                ""
            } else {
                "${stockName}发出${shapeName}形态"
            }
        helper.setText(R.id.tv_buy_sell_type, stockText)
    }

    private fun bindSignal(helper: BaseViewHolder, item: TradeSignalItem) {
        val signalName: String
        val signalResId: Int
        val colorRes: Int
        // With no signal type and no order side, the badge has no label. Its style then depends on
        // position alone: layout position 0 is red, and every other row is green.
        if (item.signalType.isEmpty() && item.orderSide.isEmpty()) {
            signalName = ""
            if (helper.layoutPosition == 0) {
                signalResId = R.drawable.bg_buy_sell_signal_red
                colorRes = R.color.best_red
            } else {
                signalResId = R.drawable.bg_buy_sell_signal_green
                colorRes = R.color.best_green
            }
        } else {
            // When either field is present, the label, background and text colour are all resolved
            // from the same pair of values, so they stay consistent.
            signalName = SignalStyleResolver.getSignalLabel(item.signalType, item.orderSide)
            signalResId = SignalStyleResolver.getSignalIconRes(item.signalType, item.orderSide)
            colorRes = SignalStyleResolver.getSignalColorRes(item.signalType, item.orderSide)
        }
        helper.setText(R.id.btn_signal, signalName)
        helper.setTextColor(R.id.btn_signal, getColor(mContext, colorRes))
        helper.setBackgroundRes(R.id.rl_tech_buy, signalResId)
    }

    private fun adjustLastMargin(helper: BaseViewHolder) {
        // Only the row at the last layout position has its bottom margin set to 0; other rows
        // keep the bottom margin from the layout.
        val rlBuy = helper.getView<View>(R.id.rl_tech_buy)
        val lp = rlBuy.layoutParams as RecyclerView.LayoutParams
        // On the first bind, the layout's bottom margin is stored in the view tag keyed by this
        // id. Later binds read that cached value. For example, with a layout margin of 16, a view
        // recycled from the last row (set to 0) into a middle row gets 16 back instead of keeping
        // 0.
        val defaultMargin = rlBuy.getTag(R.id.rl_tech_buy) as? Int
            ?: lp.bottomMargin.also { rlBuy.setTag(R.id.rl_tech_buy, it) }
        // Layout position is compared with the data size without subtracting headers.
        lp.bottomMargin = if (helper.layoutPosition == data.size - 1) 0 else defaultMargin
        rlBuy.layoutParams = lp
    }
}

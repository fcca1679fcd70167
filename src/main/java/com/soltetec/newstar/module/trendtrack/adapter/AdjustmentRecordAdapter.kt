/*
 * Binds each RecordItem into item_adjustment_record as a historical adjustment record row. It
 * shows direction, position change from start to end and a reference deal price. Unlike the hint
 * list, it keeps the indicator block and draws timeline lines whose visibility depends on the
 * row's neighbours in data. convert registers the row container for clicks, and the listener from
 * init opens the stock's quote detail screen.
 */
package com.soltetec.newstar.module.trendtrack.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.adjust.util.AdjustDisplayHelper
import com.soltetec.newstar.module.adjust.util.AdjustRecordHelper
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.trendtrack.adapter.data.RecordItem
import com.soltetec.newstar.support.widget.CommonKeyValueView

/**
 * @功能:调仓记录
 */
class AdjustmentRecordAdapter : BaseQuickAdapter<RecordItem, BaseViewHolder>(R.layout.item_adjustment_record) {

    /**
     * A null item returns at once. The background is set only when the helper returns an icon id
     * for dealType.
     */
    override fun convert(helper: BaseViewHolder, item: RecordItem?) {
        item ?: return
        AdjustDisplayHelper.getInOutIcon(item.dealType)?.let {
            val layoutBottom = helper.getView<View>(R.id.ll_bottom)
            layoutBottom.background = ContextCompat.getDrawable(mContext, it)
        }
        helper.addOnClickListener(R.id.cl_container)
        helper.setText(com.soltetec.uranus.R.id.tv_name, item.stockName)
        helper.setText(R.id.tv_code, item.stockCode)
        val tvType = helper.getView<TextView>(R.id.tv_type)
        // dealType 1 is labelled as moved in and shown in red, -1 as moved out in green. Other
        // values give empty text in gray.
        val typeText = when (item.dealType) {
            -1 -> "调出"
            1 -> "调入"
            else -> ""
        }
        tvType.text = typeText
        val typeColor = when (item.dealType) {
            -1 -> R.color.common_quote_green
            1 -> R.color.common_quote_red
            else -> R.color.common_quote_gray
        }
        tvType.setTextColor(ContextCompat.getColor(mContext, typeColor))
        AdjustDisplayHelper.getTagIcon(item.dealType)?.let {
            tvType.background = ContextCompat.getDrawable(mContext, it)
        }
        val ivArrow = helper.getView<ImageView>(com.soltetec.uranus.R.id.iv_arrow)
        AdjustDisplayHelper.getArrowIcon(item.start, item.end)?.let {
            ivArrow.setImageDrawable(ContextCompat.getDrawable(mContext, it))
        }
        val ivIndicator = helper.getView<ImageView>(R.id.iv_indicator)
        AdjustDisplayHelper.getOvalTagIcon(item.start, item.end)?.let {
            ivIndicator.setImageDrawable(ContextCompat.getDrawable(mContext, it))
        }

        val kvDeal = helper.getView<CommonKeyValueView>(R.id.kv_deal)
        // dealPrice always goes through formatPrice, with no recPrice fallback, and the key view's
        // mark is hidden.
        kvDeal.setKeyText("参考成交价")
        kvDeal.setMarkVisible(false)
        kvDeal.setValueText(AdjustDisplayHelper.formatPrice(item.dealPrice))

        val kvAction = helper.getView<CommonKeyValueView>(R.id.kv_action)
        kvAction.setKeyText("")
        kvAction.setKeyVisible(false)
        // Starting position goes in kv_action with its key hidden, and the target goes in
        // tv_position_to, coloured by getPriceColor(start, end).
        kvAction.setValueText(AdjustDisplayHelper.formatPercent(item.start))
        val tvPositionTo = helper.getView<TextView>(R.id.tv_position_to)
        tvPositionTo.text = AdjustDisplayHelper.formatPercent(item.end)
        tvPositionTo.setTextColor(ContextCompat.getColor(mContext, AdjustDisplayHelper.getPriceColor(item.start, item.end)))

        // Timeline connectors are hidden on the side where AdjustRecordHelper reports a date
        // change next to this adapter position in the current data. A row that is alone on its
        // date therefore shows neither line.
        helper.setVisible(R.id.v_indicator_line_top, !AdjustRecordHelper.hasDateChangeAbove(helper.adapterPosition, data))
        helper.setVisible(R.id.v_indicator_line_bottom, !AdjustRecordHelper.hasDateChangeBelow(helper.adapterPosition, data))
    }

    init {
        // Handles only cl_container clicks. Any of name, code or market equal to "--" stops
        // navigation. Otherwise a Stock built from the item opens the quote detail screen with a
        // fixed source tag.
        setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cl_container -> {
                    if (adapter.data[position] != null && adapter.data[position] is RecordItem) {
                        val item = adapter.data[position] as RecordItem
                        if (item.stockName ==  "--" || item.stockCode == "--" || item.stockMarket == "--") {
                            return@setOnItemChildClickListener
                        }
                        mContext.startActivity(QuotationDetailActivity.createParcelableIntent(mContext, Stock().apply {
                            name = item.stockName
                            symbol = item.stockCode
                            market = item.stockMarket
                        }, "dashizhuizong_tcjl"))
                    }
                }
            }
        }
    }
}

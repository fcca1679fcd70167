/*
 * Binds each RecordItem into item_adjustment_record as an adjustment hint row. The row shows the
 * trade direction from dealType, the position change from start to end, and a suggested deal
 * price. Icons, colours and number formats come from AdjustDisplayHelper. convert registers the
 * row container as a child click target, and the listener set up in init turns a click on it into
 * the quote detail screen for that stock. The row reuses the record layout but hides its indicator
 * block.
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
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.trendtrack.adapter.data.RecordItem
import com.soltetec.newstar.support.widget.CommonKeyValueView

/**
 * @功能:调仓提示
 */
class AdjustmentHintAdapter : BaseQuickAdapter<RecordItem, BaseViewHolder>(R.layout.item_adjustment_record) {

    /**
     * A null item returns at once and leaves the recycled view unchanged.
     */
    override fun convert(helper: BaseViewHolder, item: RecordItem?) {
        item ?: return
        helper.addOnClickListener(R.id.cl_container)
        val layoutIndicator = helper.getView<View>(R.id.ll_indicator)
        // The shared layout has an indicator block that this list never shows.
        layoutIndicator.visibility = View.GONE

        val layoutBottom = helper.getView<View>(R.id.ll_bottom)
        // The helper returns a drawable id or null, and only a non-null id replaces the bottom
        // background.
        AdjustDisplayHelper.getInOutIcon(item.dealType)?.let {
            layoutBottom.background = ContextCompat.getDrawable(mContext, it)
        }
        helper.setText(com.soltetec.uranus.R.id.tv_name, item.stockName)
        helper.setText(R.id.tv_code, item.stockCode)
        val tvType = helper.getView<TextView>(R.id.tv_type)
        // dealType 1 shows as buy in red and -1 as sell in green. Any other value gives empty text
        // in gray.
        val typeText = when (item.dealType) {
            -1 -> "卖出"
            1 -> "买入"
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
        kvDeal.setKeyText("建议成交价")
        // With no dealPrice, recPrice is shown as given without formatting. Otherwise dealPrice
        // goes through formatPrice.
        if (item.dealPrice == null) {
            kvDeal.setValueText(item.recPrice)
        } else {
            kvDeal.setValueText(AdjustDisplayHelper.formatPrice(item.dealPrice))
        }

        val kvAction = helper.getView<CommonKeyValueView>(R.id.kv_action)
        kvAction.setKeyText("")
        kvAction.setKeyVisible(false)
        // kv_action shows the starting position with its key hidden, and tv_position_to shows the
        // target. The target is coloured by comparing start with end.
        kvAction.setValueText(AdjustDisplayHelper.formatPercent(item.start))
        val tvPositionTo = helper.getView<TextView>(R.id.tv_position_to)
        tvPositionTo.text = AdjustDisplayHelper.formatPercent(item.end)
        tvPositionTo.setTextColor(ContextCompat.getColor(mContext, AdjustDisplayHelper.getPriceColor(item.start, item.end)))
    }

    init {
        // Only clicks on cl_container are handled. They reach this listener because convert
        // registers that id with addOnClickListener.
        setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cl_container -> {
                    if (adapter.data[position] != null && adapter.data[position] is RecordItem) {
                        val item = adapter.data[position] as RecordItem
                        // "--" stands for a missing field, so if the name, code or market has that
                        // value no quote page opens.
                        if (item.stockName ==  "--" || item.stockCode == "--" || item.stockMarket == "--") {
                            return@setOnItemChildClickListener
                        }
                        // The quote page gets a Stock built from the row's name, code and market,
                        // together with a fixed source tag.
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

/*
 * Binds one AdjustStockList row: name, symbol, last price, change rate and increase. Each number's
 * colour comes from NumberFormatUtil.getChangeColor applied to a signed value. bindAdjustTag then
 * shows or hides an In/Out tag. A null item still binds, with null texts and colours computed from
 * 0.0.
 */
package com.soltetec.newstar.module.dragon.compose.pool

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.ShapeTextView
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.dragon.AdjustStockList

/**
 *  智能调仓列表适配器
 */
class DragonSmartAdjustAdapter : BaseQuickAdapter<AdjustStockList, BaseViewHolder>(R.layout.item_dragon_smart_adjust) {

    override fun convert(helper: BaseViewHolder, item: AdjustStockList?) {
        // Both the last price and the rate are coloured from pxChangeRate, so the price colour
        // follows the rate's sign; a null rate is treated as 0.0.
        helper.setText(com.soltetec.uranus.R.id.tv_stock_name, item?.name)
            .setText(R.id.tv_market_code, item?.symbol)
            .setText(com.soltetec.uranus.R.id.tv_last_price, NumberFormatUtils.formatNumber(item?.lastPx))
            .setTextColor(com.soltetec.uranus.R.id.tv_last_price, NumberFormatUtil.getChangeColor(NBApplication.from(), item?.pxChangeRate ?: 0.0))
            .setText(R.id.tv_up_and_down_rate, QuoteUtils.formatRatioPercent(item?.pxChangeRate, 100.0))
            .setTextColor(R.id.tv_up_and_down_rate, NumberFormatUtil.getChangeColor(NBApplication.from(), item?.pxChangeRate ?: 0.0))
            .setText(R.id.tv_up_and_down, QuoteUtils.formatRatioPercent(item?.increase, 1.0).replace("%", ""))
            .setTextColor(R.id.tv_up_and_down, NumberFormatUtil.getChangeColor(NBApplication.from(), item?.increase ?: 0.0))

        bindAdjustTag(helper, item)
    }

    private fun bindAdjustTag(helper: BaseViewHolder, item: AdjustStockList?) {
        // 调入/调出(true=调入, false=调出)
        val tv = helper.getView<ShapeTextView>(R.id.tv_adjust_tag)
        // Visibility is set in every branch because recycled rows keep the previous row's state;
        // null hides the tag, true shows red "In", false shows grey "Out".
        when (item?.isAdjustIn) {
            null -> {
                tv.isVisible = false
            }
            true -> {
                tv.isVisible = true
                tv.text = "In"
                tv.setSolidColor(ContextCompat.getColor(mContext, R.color.color_FE2F32))
            }
            false -> {
                tv.isVisible = true
                tv.text = "Out"
                tv.setSolidColor(ContextCompat.getColor(mContext, R.color.color_bbb))
            }
        }
    }
}

/*
 * Binds AdjustStockList rows for manual rebalancing. isIn selects between the in-pool list, whose
 * action removes a stock, and the outside list, whose action adds one. convert fills the name,
 * code, price and change fields and registers the action icon as a child click, then binds the
 * action icon and the tag. Price and change-rate colors both come from pxChangeRate, with null
 * treated as 0.0.
 */
package com.soltetec.newstar.module.dragon.compose.pool

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.ShapeTextView
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.dragon.AdjustStockList

internal class DragonManualAdjustAdapter(private val isIn: Boolean) :
    BaseQuickAdapter<AdjustStockList, BaseViewHolder>(R.layout.item_dragon_manual_adjust) {

    override fun convert(holder: BaseViewHolder, item: AdjustStockList?) {
        // pxChangeRate is formatted with 100.0 and increase with 1.0, and the percent sign is then
        // removed from the increase text.
        holder.setText(com.soltetec.uranus.R.id.tv_stock_name, item?.name)
            .setText(R.id.tv_market_code, item?.symbol)
            .setText(com.soltetec.uranus.R.id.tv_last_price, NumberFormatUtils.formatNumber(item?.lastPx))
            .setTextColor(
                com.soltetec.uranus.R.id.tv_last_price,
                NumberFormatUtil.getChangeColor(NBApplication.from(), item?.pxChangeRate ?: 0.0)
            )
            .setText(R.id.tv_up_and_down_rate, QuoteUtils.formatRatioPercent(item?.pxChangeRate, 100.0))
            .setTextColor(
                R.id.tv_up_and_down_rate,
                NumberFormatUtil.getChangeColor(NBApplication.from(), item?.pxChangeRate ?: 0.0)
            )
            .setText(
                R.id.tv_up_and_down,
                QuoteUtils.formatRatioPercent(item?.increase, 1.0).replace("%", "")
            )
            .setTextColor(R.id.tv_up_and_down, NumberFormatUtil.getChangeColor(NBApplication.from(), item?.increase ?: 0.0))
            .addOnClickListener(R.id.iv_adjust_action)

        bindActionIcon(holder)
        bindTag(holder, item)
    }

    /**
     * 刷新调仓按钮
     */
    private fun bindActionIcon(holder: BaseViewHolder) {
        // The enabled state is recomputed each time a row is bound, from the adapter's current
        // item count.
        val ivAction = holder.getView<ImageView>(R.id.iv_adjust_action)

        // 池内只剩1支则不可删除
        ivAction.isEnabled = !isIn || data.size != 1
        if (ivAction.isEnabled) {
            // 调仓列表内的操作
            if (isIn) {
                ivAction.setImageResource(R.mipmap.ic_dragon_adjust_remove)
            } else {
                ivAction.setImageResource(R.mipmap.ic_dragon_adjust_add)
            }
        } else {
            ivAction.setImageResource(R.mipmap.ic_dragon_adjust_disable)
        }
    }

    /**
     * 刷新标签
     */
    private fun bindTag(holder: BaseViewHolder, item: AdjustStockList?) {
        val tvTag = holder.getView<ShapeTextView>(R.id.tv_adjust_tag)
        // A null isAdjustIn hides the tag; true shows "In" on a red fill, false shows "Out" on a
        // grey fill.
        when (item?.isAdjustIn) {
            null -> {
                // 正常展示
                tvTag.visibility = View.GONE
            }
            true -> {
                // 调仓列表内
                tvTag.visibility = View.VISIBLE
                tvTag.text = "In"
                tvTag.setSolidColor(ContextCompat.getColor(mContext, R.color.color_FE2F32))
            }
            false -> {
                // 调仓列表外
                tvTag.visibility = View.VISIBLE
                tvTag.text = "Out"
                tvTag.setSolidColor(ContextCompat.getColor(mContext, R.color.color_bbb))
            }
        }
    }
}

/*
 * Binds each SpecialStock into a horizontal card sized to a third of the screen. A row with no
 * market or inst is drawn as a placeholder showing "--" and the default icon. A real row shows its
 * entry date, and its add icon shows whether the stock is already in the watchlist. The change
 * value is colored by its sign. Taps on the add icon and the card are only registered here and are
 * handled by the owning fragment's item-child click listener.
 */
package com.soltetec.newstar.module.select.alphaselect

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.support.utils.DensityUtil
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.SpecialStock

/**
 *
 * 首页标签股票列表
 */
class AlphaSelectHomeAdapter : BaseQuickAdapter<SpecialStock, BaseViewHolder>(R.layout.item_home_alpha_select_stock) {


    override fun convert(helper: BaseViewHolder, item: SpecialStock) {
        val context = helper.itemView.context
        val stockLayout = helper.getView<LinearLayout>(com.soltetec.uranus.R.id.ll_stock)
        // The cast assumes the card's parent in the item layout is a FrameLayout; any other parent
        // type throws ClassCastException.
        val layoutParams = stockLayout.layoutParams as FrameLayout.LayoutParams
        // On a 1080 px wide screen at density 3, dpToPx(30) is 90, so each card is (1080 - 90) / 3
        // = 330 px, and three cards span the screen less 30dp.
        layoutParams.width = ((DensityUtil.getScreenWidth() - DensityUtil.dpToPx(30f)) / 3).toInt()
        stockLayout.layoutParams = layoutParams

        val time = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_time)
        val iv_add_optional = helper.getView<ImageView>(R.id.iv_add_optional)


        // The fragment fills its list with rows that have empty market and inst when it has no
        // stocks, so this branch draws those placeholders.
        if (StringUtils.isEmpty(item.inst) || StringUtils.isEmpty(item.market)) {
            time.text = "--"
            iv_add_optional.setImageResource(R.mipmap.ic_ai_select_default)
        } else {
            val dayOfWeekNow = TimeFormatter.monthDay.format(item.inTime)
            time.text = "${dayOfWeekNow}-今日涨幅"


            // The watchlist key is market followed by inst, so market "sh" and inst "600000" give
            // "sh600000". The fragment's add handler checks the same key.
            if (OptionalStockManager.isOptionalCode("${item.market}${item.inst}")) {
                iv_add_optional.setImageResource(R.mipmap.ic_ai_select_added)
            } else {
                iv_add_optional.setImageResource(R.mipmap.ic_ai_select_add)
            }
        }

        val rate = helper.getView<TextView>(R.id.tv_rate)
        rate.text = item.upDownVal
        // The text comes from upDownVal but the color from upDownFloatVal, so the two fields must
        // agree. Zero, as in placeholder rows, is drawn gray.
        rate.setTextColor(
            if (item.upDownFloatVal > 0) {
                context.resources.getColor(R.color.common_quote_red)
            } else if (item.upDownFloatVal < 0) {
                context.resources.getColor(R.color.common_quote_green)
            } else {
                context.resources.getColor(R.color.common_quote_gray)
            }
        )

        helper.setText(com.soltetec.uranus.R.id.tv_stock_name, item.name)
        helper.getView<MediumBoldTextView>(com.soltetec.uranus.R.id.tv_stock_name).strokeWidth = 1.2f
        // Registering these ids sends taps to the adapter's onItemChildClickListener with the
        // tapped view, which the fragment switches on by id.
        helper.addOnClickListener(R.id.iv_add_optional)
        helper.addOnClickListener(com.soltetec.uranus.R.id.ll_stock)
    }
}

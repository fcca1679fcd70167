/*
 * Shows at most five industry entries, each with a name, a code, a new-label icon and a quote
 * block whose price, change percentage, counts and colours come from the item's stock. A full bind
 * in convert sets the fixed fields and click handling, then fills the quote through bindStockInfo.
 * refreshPrice triggers a partial rebind with payload 0 that redoes only the quote part. The text
 * colour and the header background both follow the sign parsed from the formatted change text.
 */
package com.soltetec.newstar.module.trendtrack.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.widget.StockCodeView
import com.sina.ggt.httpprovider.trendtrack.IndustryPreferInfo

/**
 * @description 行业优选列表 adapter
 */
class IndustryPreferredAdapter : BaseQuickAdapter<IndustryPreferInfo, BaseViewHolder>(R.layout.item_industry_preferred_list) {
    /**
     * Called with the bound item when its row is tapped; while null, taps do nothing.
     */
    var itemClickListener: ((IndustryPreferInfo) -> Unit)? = null

    companion object {
        /**
         * Reads the direction from the formatted percentage text: "+1.23%" gives 1, "-0.50%" gives
         * -1, and "--" or text with neither sign gives 0.
         */
        private fun parseSign(quoteDes: String): Float {
            return if (quoteDes.contains("+")) {
                1f
            } else {
                if (quoteDes == "--" || !quoteDes.contains("-")) {
                    0f
                } else {
                    -1f
                }
            }
        }

        private fun setTitleBackground(bg: RelativeLayout, percent: Float) {
            when {
                // A zero sign removes the background entirely instead of choosing one of the two
                // drawables.
                percent == 0f -> bg.background = null
                percent > 0 -> bg.setBackgroundResource(R.drawable.industry_list_bg_up)
                else -> bg.setBackgroundResource(R.drawable.industry_list_bg_down)
            }
        }
    }

    override fun getItemCount(): Int {
        // Caps the visible rows at five even when data holds more; with three items it shows
        // three.
        return if (data.size <= 5) {
            data.size
        } else {
            5
        }
    }

    override fun convert(helper: BaseViewHolder, item: IndustryPreferInfo) {
        helper.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }

        helper.setText(R.id.tv_name, item.industryName)
        helper.getView<StockCodeView>(R.id.v_stock_code).updateCode(item.industryCode, "")

        val ivNew = helper.getView<ImageView>(R.id.ivNew)
        // Only a label of exactly 0 hides the icon; any other value shows it.
        if (item.industryLabel == 0) {
            ivNew.setGone()
        } else {
            ivNew.setVisible()
        }

        bindStockInfo(helper, item)
    }

    override fun convertPayloads(helper: BaseViewHolder, item: IndustryPreferInfo?, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val type = payloads[0]
            // Payload 0 is the value sent by refreshPrice; any other payload leaves the row
            // untouched.
            if (type == 0) {
                bindStockInfo(helper, item)
            }
        }
    }

    private fun bindStockInfo(helper: BaseViewHolder, item: IndustryPreferInfo?) {
        // With no stock, the quote views keep whatever a recycled row last showed.
        val stockInfo = item?.stock ?: return

        val tvPrice = helper.getView<TextView>(R.id.tvPrice)
        val tvPercent = helper.getView<TextView>(R.id.tvPercent)
        val rlTitleBg = helper.getView<RelativeLayout>(R.id.rlTitleBg)
        val price = stockInfo.statistics?.preClosePrice
        val percent = QuotationFormatUtil.formatChangePercent(stockInfo.lastPrice.toDouble(), price.orZero(), 2)
        val sign = parseSign(percent)
        tvPrice.text = QuoteUtils.formatPriceByMarket(stockInfo.market, stockInfo.lastPrice)
        tvPercent.text = percent
        stockInfo.dynaQuotation?.let {
            // The three counts are truncated to whole numbers, so 12.7 appears as 12.
            helper.setText(R.id.tvZ, it.z.toInt().toString())
            helper.setText(R.id.tvD, it.d.toInt().toString())
            helper.setText(R.id.tvP, it.p.toInt().toString())
        }

        val color = ContextCompat.getColor(mContext, QuotationFormatUtil.getQuoteColor(mContext, sign))
        tvPrice.setTextColor(color)
        tvPercent.setTextColor(color)
        setTitleBackground(rlTitleBg, sign)
    }

    fun refreshPrice(index: Int) {
        notifyItemChanged(index, 0)
    }
}

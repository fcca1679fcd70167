/*
 * Binds each TwoDragonsBasic holding record to a position-details card: a badge-prefixed
 * institution name, the share count and its change, and the stake as a share of total and of
 * floating shares, each with its change. buildNameText uses getTypeLabel and getTypeColorRes on
 * the same type code, so the two mappings must stay aligned. Each change value is colored twice,
 * through getQuoteColorWithDefault for the number and through getQuoteColor for its label. Each
 * null numeric field shows the "- -" placeholder.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import com.nortevio.chart.util.DecimalMath
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.base.span.RoundedBadgeSpan
import com.soltetec.newstar.base.utils.AppContextHolder
import com.soltetec.newstar.base.utils.StockFormatter
import com.sina.ggt.httpprovider.data.agencytrack.TwoDragonsBasic

/**
 * @Description 持仓明细Adapter
 */
class PositionDetailsAdapter @JvmOverloads constructor(data: MutableList<TwoDragonsBasic> = arrayListOf()) :
    BaseQuickAdapter<TwoDragonsBasic, BaseViewHolder>(R.layout.item_position_details_adapter_card, data) {

    private fun buildNameText(iName: String?, iType: Int?): SpannableStringBuilder {
        // 名字格式：机构类型 名字
        val label = getTypeLabel(iType)
        val name = iName
        val fullText = buildString {
            append(label)
            // The separating space is added only when there is a label, so an unknown type shows
            // the bare name.
            if (label.isNotEmpty()) {
                append(" ")
            }
            append(name)
        }
        // The badge span covers characters 0 until label.length, so for an unknown type it spans
        // nothing and no badge is drawn.
        return SpannableStringBuilder(fullText).apply {
            // Converts 12sp, 3dp and 2dp into pixels for the badge's text size and padding; toInt
            // truncates any fraction.
            val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, mContext.resources.displayMetrics).toInt()
            val horizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, mContext.resources.displayMetrics).toInt()
            val vertical = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, mContext.resources.displayMetrics).toInt()
            val textColor = mContext.getColorCompat(R.color.white)
            val backgroundColor = mContext.getColorCompat(getTypeColorRes(iType))
            setSpan(
                RoundedBadgeSpan(
                    textSize,
                    horizontal,
                    vertical,
                    textColor,
                    backgroundColor
                ),
                0,
                label.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * 类型 0-基金；1-社保；2-券商；3-QFII；4-保险；5-资管
     */
    private fun getTypeColorRes(iType: Int?): Int {
        // Unknown or null types fall back to the same color as type 0.
        return when (iType) {
            0 -> R.color.color_FF693C
            1 -> R.color.color_2CC8FF
            2 -> R.color.color_378EFF
            3 -> R.color.color_7C6DFF
            4 -> R.color.color_47D467
            5 -> R.color.color_EFE452
            else -> R.color.color_FF693C
        }
    }

    /**
     * 类型 0-基金；1-社保；2-券商；3-QFII；4-保险；5-资管
     */
    private fun getTypeLabel(iType: Int?): String {
        // Unknown or null types get an empty label, which suppresses both the badge and the
        // separating space.
        return when (iType) {
            0 -> "基金"
            1 -> "社保"
            2 -> "券商"
            3 -> "QFII"
            4 -> "保险"
            5 -> "资管"
            else -> ""
        }
    }

    /**
     * 数值上色（红涨绿跌）
     */
    private fun getQuoteColor(value: Double?): Int {
        // Null and zero both map to gray, so only a real rise or fall is colored.
        if (value == null) return AppContextHolder.getContext().getColorCompat(R.color.common_quote_gray)
        return when {
            value > 0 -> AppContextHolder.getContext().getColorCompat(R.color.common_quote_red)
            value < 0 -> AppContextHolder.getContext().getColorCompat(R.color.common_quote_green)
            else -> AppContextHolder.getContext().getColorCompat(R.color.common_quote_gray)
        }
    }

    /**
     * Same red and green rule as getQuoteColor, but null and zero use the caller's color resource,
     * which is resolved here.
     */
    private fun getQuoteColorWithDefault(value: Double?, defaultColor: Int): Int {
        if (value == null) return AppContextHolder.getContext().getColorCompat(defaultColor)
        return when {
            value > 0 -> AppContextHolder.getContext().getColorCompat(R.color.common_quote_red)
            value < 0 -> AppContextHolder.getContext().getColorCompat(R.color.common_quote_green)
            else -> AppContextHolder.getContext().getColorCompat(defaultColor)
        }
    }

    override fun convert(helper: BaseViewHolder, twoDragonsBasic: TwoDragonsBasic) {
        helper.setText(R.id.text_name, buildNameText(twoDragonsBasic.iName, twoDragonsBasic.iType))
        val hold = twoDragonsBasic.hold
        helper.setText(
            R.id.text_number_of_shares,
            if (hold == null) "- -" else "${DecimalMath.formatScale(hold / 10000.0, 2)}万股"
        )

        val holdChain = twoDragonsBasic.holdChain
        helper.setText(
            R.id.text_number_of_shares_change,
            if (holdChain == null) "- -" else "${StockFormatter.formatSignedValue(holdChain / 10000.0, true, 2, true)}万股"
        )
        // The change number falls back to the normal text color, while its label on the next line
        // falls back to gray.
        helper.setTextColor(R.id.text_number_of_shares_change, getQuoteColorWithDefault(twoDragonsBasic.holdChain, R.color.common_text_1))
        helper.setTextColor(R.id.text_number_of_shares_change_lable, getQuoteColor(twoDragonsBasic.holdChain))

        val pctTotal = twoDragonsBasic.pctTotal
        // pctTotal is a fraction: 0.0312 becomes 3.12 before formatting.
        helper.setText(
            R.id.text_pct_total,
            if (pctTotal == null) "- -" else NumberFormatUtil.formatPercentSign(pctTotal * 100)
        )

        // 持股占总股本变化：保留两位小数
        val pctTotalChain = twoDragonsBasic.pctTotalChain
        // The change is also a fraction, so 0.0015 is passed as 0.15.
        helper.setText(
            R.id.text_pct_total_change,
            if (pctTotalChain == null) "- -" else StockFormatter.formatSignedPercent(pctTotalChain * 100, true, 2, true)
        )
        helper.setTextColor(R.id.text_pct_total_change, getQuoteColorWithDefault(twoDragonsBasic.pctTotalChain, R.color.common_text_1))
        helper.setTextColor(R.id.text_pct_total_change_lable, getQuoteColor(twoDragonsBasic.pctTotalChain))

        val pctFloats = twoDragonsBasic.pctFloats
        // Same fraction-to-percent step as pctTotal, applied to the floating-share stake.
        helper.setText(
            R.id.text_pct_floats,
            if (pctFloats == null) "- -" else "${NumberFormatUtil.formatPercentSign(pctFloats * 100)}"
        )
        //持股占流通股本变化：保留两位小数
        val pctFloatsChain = twoDragonsBasic.pctFloatsChain
        helper.setText(
            R.id.text_pct_floats_change,
            if (pctFloatsChain == null) "- -" else "${StockFormatter.formatSignedPercent(pctFloatsChain * 100, true, 2, true)}"
        )
        // Same number and label coloring pair as the share-count change, for the floating-share
        // stake change.
        helper.setTextColor(R.id.text_pct_floats_change, getQuoteColorWithDefault(twoDragonsBasic.pctFloatsChain, R.color.common_text_1))
        helper.setTextColor(R.id.text_pct_floats_change_label, getQuoteColor(twoDragonsBasic.pctFloatsChain))
    }

}

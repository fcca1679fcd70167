/*
 * Binds StrategyDetailTopBean items into rows made of a key label, a value and a superscript. A
 * row whose key equals the localized increase_day string is drawn in the base color, and its value
 * is split at "/" into three parts colored red, base and green. Every other row shows valueStr,
 * colored by ColorResolver from item.value when needChangeColor is set and in the base color
 * otherwise. The superscript shares the value's color and gets its text for every row.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.ColorResolver
import com.soltetec.android.kotlin.ext.getCompatColor
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.belromex.android.widget.GeneralNumberAutofitTextView
import org.jetbrains.anko.textColor

/**
 * desc   : 策略详情 - 顶部adapter
 */
class StrategyDetailTopAdapter constructor(@LayoutRes layoutId: Int) :
    BaseQuickAdapter<StrategyDetailTopBean, BaseViewHolder>(layoutId) {

    /**
     * With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the color and text
     * inserted at its start does not.
     */
    private fun setColorSpan(spannable: SpannableString, context: Context, colorResId: Int, start: Int, end: Int) {
        spannable.setSpan(
            ForegroundColorSpan(context.getCompatColor(colorResId)),
            start, end,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }

    /**
     * 设置上涨日
     */
    private fun setIncreaseDayText(tvIncreaseDay: TextView, valueStr: String) {
        // For "5/2/3" the split gives three parts, so spans cover [0,1) red, [2,3) base and [4,5)
        // green. The slashes at indices 1 and 3 get no span and show the TextView's own color.
        val split = valueStr.split("/")
        // Any other part count, such as "5/2" or text without a slash, is shown unstyled.
        tvIncreaseDay.text = if (split.size != 3) {
            valueStr
        } else {
            //以 / 分隔的三段分别着色
            val firstStart = 0
            val firstEnd = split[0].length
            val secondStart = firstEnd + 1
            val secondEnd = secondStart + split[1].length
            val thirdStart = secondEnd + 1
            val thirdEnd = thirdStart + split[2].length

            val spannable = SpannableString(valueStr)

            setColorSpan(spannable, tvIncreaseDay.context, R.color.common_quote_red, firstStart, firstEnd)
            setColorSpan(spannable, tvIncreaseDay.context, R.color.color_3333, secondStart, secondEnd)
            setColorSpan(spannable, tvIncreaseDay.context, R.color.common_quote_green, thirdStart, thirdEnd)
            spannable
        }
    }

    override fun convert(vh: BaseViewHolder, item: StrategyDetailTopBean?) {
        // A null item skips binding entirely, so the row keeps whatever it showed before.
        item ?: return
        vh.itemView.apply {
            val tvKey = findViewById<TextView>(R.id.tv_key)
            tvKey.text = item.key
            // The key is matched against a localized string resource, so the match depends on the
            // current locale's text.
            if (item.key == context.getString(R.string.increase_day)) {
                //上涨日分段样式
                val tvValue = findViewById<GeneralNumberAutofitTextView>(R.id.tv_value)
                val baseColor = context.getCompatColor(R.color.color_3333)
                // The base color is set on the TextView itself so the uncolored slashes render in
                // color_3333.
                tvValue.textColor = baseColor
                findViewById<MediumBoldTextView>(R.id.tv_value_sup).textColor = baseColor
                setIncreaseDayText(tvValue, item.valueStr)
            } else {
                //普通样式
                val tvValue = findViewById<GeneralNumberAutofitTextView>(R.id.tv_value)
                tvValue.text = item.valueStr

                val color = if (item.needChangeColor) {
                    ColorResolver.resolveDefaultColor(item.value, context)
                } else {
                    context.getCompatColor(R.color.color_3333)
                }
                tvValue.textColor = color
                // The superscript shares the value's color.
                findViewById<MediumBoldTextView>(R.id.tv_value_sup).textColor = color
            }
            // This assignment is outside the branch, so every row gets its superscript text.
            findViewById<MediumBoldTextView>(R.id.tv_value_sup).text = item.valueSupStr
        }
    }
}

/*
 * Binds one ActiveItem per row, showing its name, a colored performance value and a rank split
 * into a left part and a "/right" part. The performance value is divided by 1000 before it is
 * compared or formatted.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.android.kotlin.ext.getColor
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.ActiveItem

class AiIndividualAdapter : BaseQuickAdapter<ActiveItem, BaseViewHolder>(R.layout.change_ai_individual_layout) {

    private val placeholder = "--"

    override fun convert(helper: BaseViewHolder, bean: ActiveItem) {
        helper.setText(R.id.tv_ai_title, bean.name)
        bindRank(helper, bean)
        // The ranking is split on "/". For "12/300" the row shows "12" and "/300". A null ranking
        // or one with no slash shows "--" and "/--", and any segments after the second are
        // ignored.
        val segments = bean.ranking?.split("/")
        val rankLeft: String
        val rankRight: String
        if (segments != null && segments.size > 1) {
            rankLeft = segments[0]
            rankRight = segments[1]
        } else {
            rankLeft = placeholder
            rankRight = placeholder
        }
        helper.setText(R.id.tv_individual_rank_pre, rankLeft)
        helper.setText(R.id.tv_individual_rank_post, "/$rankRight")
    }

    private fun bindRank(helper: BaseViewHolder, bean: ActiveItem) {
        val tvRank = helper.getView<DinBoldTextView>(R.id.tv_rank)
        val colorRes: Int
        // Colour applies only when activeName is set; otherwise the text is the neutral
        // color_333333.
        if (bean.activeName) {
            // For the name matching this literal, the scaled value is compared with 1: performance
            // 1500 gives 1.5 and is red, 800 gives 0.8 and is green, and exactly 1000 gives
            // stock_stop. All other active items are coloured by sign only, and zero counts as
            // red.
            if ("量比" == bean.name) {
                colorRes = when {
                    (bean.performance / 1000f) > 1f -> R.color.best_red
                    (bean.performance / 1000f) < 1f -> R.color.best_green
                    else -> R.color.stock_stop
                }
            } else {
                colorRes = if (bean.performance >= 0) R.color.best_red else R.color.best_green
            }
        } else {
            colorRes = R.color.color_333333
        }
        tvRank.setTextColor(getColor(mContext, colorRes))
        // percentageNum picks between percent and amount formatting; both use the value divided by
        // 1000 with 2 decimals.
        if (bean.percentageNum) {
            tvRank.text = NumberFormatUtil.formatPercent(bean.performance / 1000f, 2)
        } else {
            tvRank.text = NumberFormatUtil.formatChineseAmount(bean.performance / 1000f, 2)
        }
    }
}

/*
 * Binds plate rows: the name, the change rate as a percent, and a progress bar whose colour
 * carries the sign and whose length carries the size. isDialog, fixed at construction, decides
 * which intro view is used and which spacing applies.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.format.PercentFormat
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.model.AiPlateItem
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.view.AiStockProgressBar
import com.soltetec.aidiagnosis.widget.AiReviewTitleView
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.getColor
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import kotlin.math.abs

class AiPlateAdapter(private val isDialog: Boolean) : BaseQuickAdapter<AiPlateItem, BaseViewHolder>(R.layout.trade_plate_item) {

    override fun convert(helper: BaseViewHolder, bean: AiPlateItem) {
        bindIntro(helper, bean)
        helper.setText(R.id.tv_plate_stock, bean.gnProdName)
        helper.setText(R.id.tv_plate_increase, PercentFormat.formatPercent(bean.gnPxChangeRate, 2))
        val progressBar = helper.getView<AiStockProgressBar>(R.id.ai_stock_bar)
        // abs makes -3.2 and 3.2 draw the same bar length, so the direction is shown only through
        // getRateColor.
        progressBar.setProgress(getColor(mContext, getRateColor(bean.gnPxChangeRate)), abs(bean.gnPxChangeRate))
    }

    private fun bindIntro(helper: BaseViewHolder, bean: AiPlateItem) {
        if (isDialog) {
            val tvIntroDialog = helper.getView<TextView>(R.id.tv_plate_intro_dialog)
            val dialogLp = tvIntroDialog.layoutParams as LinearLayout.LayoutParams
            // The first data row, whose layout position minus the header count is 0, gets no top
            // margin and later rows get 12dp. The params are assigned back so the view picks up
            // the change.
            dialogLp.topMargin = if (helper.layoutPosition - headerLayoutCount != 0) {
                dp(12)
            } else {
                0
            }
            tvIntroDialog.layoutParams = dialogLp
            // The intro text shows only when showIntro is set; otherwise it is gone and takes no
            // space.
            if (bean.showIntro) {
                tvIntroDialog.setVisible()
                tvIntroDialog.text = bean.gnIncrease
            } else {
                tvIntroDialog.setGone()
            }
        } else {
            val tvIntro = helper.getView<AiReviewTitleView>(R.id.tv_plate_intro)
            val rlMiddle = helper.getView<View>(R.id.rl_middle)
            val middleLp = rlMiddle.layoutParams as LinearLayout.LayoutParams
            // The same first-row rule as the dialog branch, but the spacing goes on the middle
            // block and is 30dp.
            middleLp.topMargin = if (helper.layoutPosition - headerLayoutCount != 0) {
                dp(30)
            } else {
                0
            }
            rlMiddle.layoutParams = middleLp
            if (bean.showIntro) {
                tvIntro.setVisible()
                tvIntro.setContent(bean.gnIncrease)
            } else {
                tvIntro.setGone()
            }
        }
    }

    /**
     * Returns a color resource id, not a color. Only a strictly positive rate is red, so 0 is
     * green.
     */
    fun getRateColor(gnPxChangeRate: Float): Int {
        return if (gnPxChangeRate > 0) R.color.best_red else R.color.best_green
    }
}

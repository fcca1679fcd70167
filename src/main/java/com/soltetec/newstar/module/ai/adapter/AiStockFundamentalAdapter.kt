/*
 * Renders one fundamental-analysis row per BaseAnalysis: the dimension and reason text, a divider
 * above every row but the first, and a score badge picked from five images by score band.
 */
package com.soltetec.newstar.module.ai.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.ai.BaseAnalysis

/**
 * Description: 个股基础分析结果
 */
class AiStockFundamentalAdapter : BaseQuickAdapter<BaseAnalysis, BaseViewHolder>(R.layout.ai_item_stock_fundamental) {
    override fun convert(helper: BaseViewHolder, item: BaseAnalysis) {
        helper.setText(R.id.tv_dimension, item.dimension)
        helper.setText(R.id.tv_reason, item.reason)
        val dividerView = helper.getView<View>(R.id.view_divider)
        // The divider sits above each row, so the first row hides it to avoid a line at the top of
        // the list; every other row sets it back to visible because recycled views may carry GONE.
        dividerView.visibility = if (helper.adapterPosition == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
        when {
            // Scores map to bands of 20: below 20 gives label 1, 20 to 39 label 2, 40 to 59 label
            // 3, 60 to 79 label 4, and 80 or more label 5. For example, 55 fails the first two
            // checks and picks label 3. scores must be non-null here, since !! throws otherwise.
            item.scores!! < 20 -> helper.setImageResource(R.id.iv_scores, R.mipmap.ic_fundamental_label_1)
            item.scores!! < 40 -> helper.setImageResource(R.id.iv_scores, R.mipmap.ic_fundamental_label_2)
            item.scores!! < 60 -> helper.setImageResource(R.id.iv_scores, R.mipmap.ic_fundamental_label_3)
            item.scores!! < 80 -> helper.setImageResource(R.id.iv_scores, R.mipmap.ic_fundamental_label_4)
            else -> helper.setImageResource(R.id.iv_scores, R.mipmap.ic_fundamental_label_5)
        }
    }

}

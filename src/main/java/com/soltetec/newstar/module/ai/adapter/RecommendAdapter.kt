/*
 * Shows plain string recommendations, one per row. main_recommend_layout is registered as the
 * child-click target, and the last row's divider is hidden.
 */
package com.soltetec.newstar.module.ai.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R

/**
 * Description:推荐列表
 */
class RecommendAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.ai_item_recommend) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val tvHotQuestionName = helper.getView<TextView>(R.id.tv_recommend_name)
        val dividerLine = helper.getView<View>(R.id.divider_line)
        tvHotQuestionName.text = item
        helper.addOnClickListener(R.id.main_recommend_layout)
        // The last row uses INVISIBLE rather than GONE, so the divider keeps its space and the row
        // stays the same height as the others while no line is drawn.
        if (helper.adapterPosition == data.size - 1) {
            dividerLine.visibility = View.INVISIBLE
        } else {
            dividerLine.visibility = View.VISIBLE
        }
    }
}

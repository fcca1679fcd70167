/*
 * Binds each public-opinion risk category: its icon is loaded from item.image through
 * ImageLoader2, and its name and risk count are set as text.
 */
package com.soltetec.newstar.module.ai.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.sina.ggt.httpprovider.data.ai.OpinionCategory

/**
 * Description: (舆情风险适配器)
 */

class AiOpinionAdapter : BaseQuickAdapter<OpinionCategory, BaseViewHolder>(R.layout.ai_item_public_opinion) {

    override fun convert(helper: BaseViewHolder, item: OpinionCategory) {
        // The context is taken from the item view and used only for the image load.
        val context = helper.itemView.context
        val ivRiskIcon = helper.getView<ImageView>(R.id.iv_risk_icon)
        val tvName = helper.getView<TextView>(R.id.tv_risk_name)
        val tvCount = helper.getView<TextView>(R.id.tv_risk_count)

        ImageLoader2.with(context).load(item.image)
                .into(ivRiskIcon)

        tvName.text = item.name
        // The count is shown with the 条 suffix, so a riskCount of 3 displays as "3条".
        tvCount.text = "${item.riskCount}条"
    }

}

/*
 * Shows each recommendation tag string as one text label; AiRecommendAdapter fills it with a row's
 * tag list through setNewData.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.R

/**
 * 诊股推荐标签
 */
class AiTagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_recommend_type) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_ai_tag, item)
    }
}

/*
 * Lists hot questions by name. The question text view is registered as the child-click target, so
 * taps reach the host through the adapter's child-click listener rather than through item clicks.
 */
package com.soltetec.newstar.module.ai.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.ai.HotQuestion

/**
 * Description:热点问题
 */
class HotQuestionAdapter : BaseQuickAdapter<HotQuestion.Questions, BaseViewHolder>(R.layout.ai_item_hot_question) {
    override fun convert(helper: BaseViewHolder, item: HotQuestion.Questions) {
        val tvHotQuestionName = helper.getView<TextView>(R.id.tv_hot_question_name)
        tvHotQuestionName.text = item.name
        helper.addOnClickListener(R.id.tv_hot_question_name)
    }
}

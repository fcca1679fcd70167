/*
 * Lists standard question names, each shown as a tappable line whose click is forwarded through
 * the adapter's child-click listener.
 */
package com.soltetec.newstar.module.ai.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.ai.QuestionListData

/**
 * desc: ai标准问句.
 */
class AiSampleAdapter : BaseQuickAdapter<QuestionListData.QuestionList, BaseViewHolder>(R.layout.ai_item_sample) {

    override fun convert(helper: BaseViewHolder, item: QuestionListData.QuestionList) {
        val tvName = helper.getView<TextView>(R.id.tv_question_name)
        tvName.text = item.name
        // Only tv_question_name is registered, so taps elsewhere in the row are not reported as
        // child clicks.
        helper.addOnClickListener(R.id.tv_question_name)
    }
}

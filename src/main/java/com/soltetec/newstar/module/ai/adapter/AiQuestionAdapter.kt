/*
 * Shows each question's name as a keyword chip, using the ai_item_key_word layout that the
 * relation adapter also uses.
 */
package com.soltetec.newstar.module.ai.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.ai.QuestionListData

/**
 * desc: ai关键词.
 */
class AiQuestionAdapter : BaseQuickAdapter<QuestionListData.QuestionList, BaseViewHolder>(R.layout.ai_item_key_word) {

    override fun convert(helper: BaseViewHolder, item: QuestionListData.QuestionList) {
        val mTextView = helper.getView<TextView>(R.id.tv_key_word)
        mTextView.text = item.name
        // The tap reaches the host only through the adapter's child-click listener; nothing in
        // this adapter handles it.
        helper.addOnClickListener(R.id.tv_key_word)
    }
}

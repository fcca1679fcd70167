/*
 * Renders the chat transcript with two row types. Left rows show a plain message or a question's
 * title, and right rows show the user's checked answers to a question on one line.
 */
package com.soltetec.newstar.module.dragon.compose.question.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.dragon.compose.question.adapter.item.QuestionHeaderItem

class DragonQuestionIMAdapter(data: List<QuestionHeaderItem>? = emptyList()) :
    BaseMultiItemQuickAdapter<QuestionHeaderItem, BaseViewHolder>(data) {

    companion object {
        const val ITEM_LEFT = 1
        const val ITEM_RIGHT = 2
    }

    init {
        addItemType(ITEM_LEFT, R.layout.item_question_adapter_left)
        addItemType(ITEM_RIGHT, R.layout.item_question_adapter_right)
    }

    override fun convert(helper: BaseViewHolder, item: QuestionHeaderItem?) {
        if (item == null) return
        if (helper.itemViewType == ITEM_LEFT) {
            // Expanded items carry their own title text; otherwise the title is taken from the
            // attached question.
            if (item.isExpanded) {
                helper.setText(R.id.text_left, item.title)
            } else {
                item.question?.let { QuestionHeaderItem ->
                    helper.setText(R.id.text_left, QuestionHeaderItem.title)
                }
            }
        } else {
            // Right rows require a question. Checked options are joined with full-width semicolons
            // and the trailing one is cut, so checked A and C give "A；C". When nothing is checked,
            // the text view is left as it was.
            val optionList = item.question!!.options
            val stringBuilder = StringBuilder()
            if (!optionList.isNullOrEmpty()) {
                optionList.forEach { optionBean ->
                    if (optionBean.checked) {
                        stringBuilder.append(optionBean.content)
                        stringBuilder.append("；")
                    }
                }
                if (stringBuilder.contains("；")) {
                    helper.setText(
                        R.id.text_right,
                        stringBuilder.substring(0, stringBuilder.lastIndexOf("；"))
                    )
                }
            }
        }
    }
}

/*
 * Binds one answer option per grid cell, choosing a wide or a compact layout by item type. It
 * mirrors the option's checked flag onto the text, the icon and the whole row, so the layouts can
 * style all three by their selected state.
 */
package com.soltetec.newstar.module.dragon.compose.question.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.dragon.compose.question.adapter.item.OptionItem

class DragonQuestionOptionAdapter(data: List<OptionItem>? = emptyList()) :
    BaseMultiItemQuickAdapter<OptionItem, BaseViewHolder>(data) {

    companion object {
        const val SINGLE_LINE = 1
        const val MULTIPLE_LINE = 2
    }

    init {
        addItemType(SINGLE_LINE, R.layout.item_dragon_question_answer_single)
        addItemType(MULTIPLE_LINE, R.layout.item_dragon_question_answer_multiple)
    }

    override fun convert(helper: BaseViewHolder, item: OptionItem?) {
        if (item == null) return
        val optionText = helper.getView<AppCompatTextView>(R.id.text_option)
        val optionImg = helper.getView<AppCompatImageView>(R.id.image_option)
        val option = item.option
        optionText.text = option.content
        optionText.isSelected = option.checked
        optionImg.isSelected = option.checked
        helper.itemView.isSelected = option.checked
    }
}

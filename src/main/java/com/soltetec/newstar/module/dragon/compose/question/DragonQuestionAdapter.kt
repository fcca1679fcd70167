/*
 * Shows a list of questions, each with its title and one inflated view per option, and keeps the
 * answers in the option beans' checked flags. A click on a single-choice question checks only that
 * option and redraws the whole list. A click on any other question toggles the option and redraws
 * just that row. After each click the listener is told whether every question now has at least one
 * checked option.
 */
package com.soltetec.newstar.module.dragon.compose.question

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.dragon.DragonQuestionBean
import com.sina.ggt.httpprovider.data.dragon.ItemOptionBean

/** 问题及选项列表 Adapter*/
class DragonQuestionAdapter : BaseQuickAdapter<DragonQuestionBean, BaseViewHolder>(R.layout.item_dragon_question_title) {

    var listener: SelectionListener? = null

    override fun convert(helper: BaseViewHolder, item: DragonQuestionBean) {
        helper.getView<MediumBoldTextView>(R.id.tv_dragon_title).text = item.title
        val llContent = helper.getView<LinearLayout>(com.soltetec.uranus.R.id.ll_content)
        val options = item.options
        // Options are rebuilt on every bind, so a reused row's old option views must be cleared
        // first or they would pile up.
        llContent.removeAllViews()
        options?.let {
            for (i in it.indices) {
                val itemOptionBean = it[i]
                val itemView =
                    LayoutInflater.from(mContext).inflate(R.layout.item_dragon_question_content, null)
                val textView = itemView.findViewById<View>(R.id.tv_dragon_content) as TextView
                textView.text = itemOptionBean.content
                textView.isSelected = itemOptionBean.checked
                llContent.addView(itemView)
                val index = i
                // 记录所属问题的位置，点击时校验条目未被复用
                textView.tag = helper.adapterPosition
                textView.setOnClickListener {
                    // If the holder has since been bound to another position, the tag no longer
                    // matches and the click is ignored.
                    if (textView.tag == helper.adapterPosition) {
                        if (item.isOnlyOne) {
                            selectOption(item, index)
                        } else {
                            itemOptionBean.checked = !itemOptionBean.checked
                            notifyItemChanged(helper.adapterPosition)
                        }
                        // The flag covers all questions, not just the clicked one, so it can
                        // become false again when a multi-choice answer is unchecked.
                        listener?.onSelectionChanged(checkAllAnswered())
                    }
                }
            }
        }
    }

    /**
     * Returns true when data is empty.
     */
    private fun checkAllAnswered(): Boolean {
        for (dragonQuestionBean in data) {
            if (!hasCheckedOption(dragonQuestionBean)) {
                return false
            }
        }
        return true
    }

    /**
     * A question whose options are null or all unchecked counts as unanswered.
     */
    private fun hasCheckedOption(dragonQuestionBean: DragonQuestionBean): Boolean {
        dragonQuestionBean.options?.forEach {
            if (it.checked) {
                return true
            }
        }
        return false
    }

    /**
     * For example, position 2 of four options leaves the flags false, false, true, false; the full
     * refresh is needed because several option views change.
     */
    private fun selectOption(dragonQuestionBean: DragonQuestionBean, position: Int) {
        dragonQuestionBean.options?.let {
            it.forEachIndexed { index, optionBean ->
                optionBean.checked = index == position
            }
        }
        notifyDataSetChanged()
    }

    interface SelectionListener {
        fun onSelectionChanged(selected: Boolean)
    }
}

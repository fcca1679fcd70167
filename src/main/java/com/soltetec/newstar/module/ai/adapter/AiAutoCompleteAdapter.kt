/*
 * Lists autocomplete suggestions for the AI question input. In each row the current keyword is
 * highlighted in blue, the first row's divider is hidden, and throttled row clicks go to callBack
 * with the row's position.
 */
package com.soltetec.newstar.module.ai.adapter

import android.text.Html
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.ai.FillData

/**
 * @Description
 *       Ai问股输入框自动补齐adapter
 */
class AiAutoCompleteAdapter(val callBack: ((View, Int) -> (Unit))? = null) :
    BaseQuickAdapter<FillData, BaseViewHolder>(R.layout.item_ai_question) {
    /**
     * updateKeyWord must run before any row binds; otherwise reading this lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var keyWord: String

    override fun convert(helper: BaseViewHolder, item: FillData) {
        helper.getView<TextView>(R.id.tv_question).apply {
            text = item.display
            val color = "<font color=#4c97ff>"
            // Wraps every occurrence of the keyword in a font tag; for example, display "abc" with
            // keyword "b" becomes "a<font color=#4c97ff>b</font>c" before Html.fromHtml.
            text = Html.fromHtml(item.display.replace(keyWord, color + keyWord + "</font>"))
        }
        helper.addOnClickListener(R.id.tv_key_word)
        helper.itemView.clickThrottledDefault {
            callBack?.invoke(it,helper.adapterPosition)
        }
        // Both branches set visibility because holders are recycled, so a reused row must undo the
        // state left by an earlier position.
        if (helper.adapterPosition == 0) {
            helper.getView<View>(R.id.item_divider).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.item_divider).visibility = View.VISIBLE
        }
    }

    fun updateKeyWord(word: String) {
        keyWord = word
    }
}

/*
 * Shows each plain string as a keyword chip, using the same layout as the question keywords.
 */
package com.soltetec.newstar.module.ai.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R

/**
 * desc: 周边关系.
 */
class AiRelationAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.ai_item_key_word) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val textView = helper.getView<TextView>(R.id.tv_key_word)
        textView.text = item
        // Taps go to the adapter's child-click listener, which passes the position so the host can
        // look up the string.
        helper.addOnClickListener(R.id.tv_key_word)
    }
}

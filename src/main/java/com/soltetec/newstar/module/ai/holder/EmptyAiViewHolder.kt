package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage

/**
 * 占位组件，不绑定任何内容
 *
 * @param itemView 要显示的组件
 * @param context 上下文
 */
class EmptyAiViewHolder(itemView: View, context: Context) : PlaceholderMessageViewHolder(itemView, context) {

    /**
     * Binds nothing, so the item shows its layout as inflated.
     */
    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        //do nothing
    }
}

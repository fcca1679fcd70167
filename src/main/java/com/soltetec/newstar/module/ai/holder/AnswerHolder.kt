/*
 * Shows an AI answer in a chat row by writing the message's answerReal value into the content text
 * view. A String is shown as is, or as empty text when StringUtils.isNotEmpty rejects it. Any
 * other value, including null, is replaced by a fixed notice text.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage

class AnswerHolder(itemView: View, context: Context) : PlaceholderMessageViewHolder(itemView, context) {
    private val timestampView: TextView = itemView.findViewById(R.id.timestamp)
    private val contentView: TextView = itemView.findViewById(com.soltetec.uranus.R.id.tv_chatcontent)
    private val avatarView: ImageView = itemView.findViewById(R.id.iv_userhead)
    private val loadingView: ImageView = itemView.findViewById(R.id.iv_loading)

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        setContentText(contentView, messageBase.answerReal)
    }

    /**
     * Nullable so callers can pass a missing view; nothing is written when textView is null.
     */
    fun setContentText(textView: TextView?, any: Any?) {
        if (any is String) {
            textView?.text = if (StringUtils.isNotEmpty(any)) any else ""
        } else
            textView?.text = "旺财又升级啦，赶快升级到最新版本查看答案吧~"
    }
}

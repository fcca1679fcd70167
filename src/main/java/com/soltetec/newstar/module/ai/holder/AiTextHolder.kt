/*
 * Shows a plain text chat message: after the parent class has bound the message, the first entry
 * of its content supplies the text, or the hint when the text is null.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import com.soltetec.newstar.module.ai.adapter.AiMessageAdapter
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData

class AiTextHolder(
    itemView: View,
    context: Context,
    aiBaseRowAdapter: AiMessageAdapter
) : ChatMessageHolder(itemView, context, aiBaseRowAdapter) {

    override fun bindContent(message: AIBaseMessage, position: Int) {

        super.bindContent(message, position)

        (message.content as List<AiAnswerData>).let {

            if (it.isNotEmpty()) {
                val data = it[0]
                if (data.text != null) {
                    setContentText(getContentView(), data.text)
                } else {
                    setContentText(getContentView(), data.hint)
                }
            }

        }
    }
}

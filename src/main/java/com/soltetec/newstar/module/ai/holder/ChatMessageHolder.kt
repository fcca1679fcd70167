/*
 * Base view holder for chat rows that fills the timestamp, loading indicator and content views and
 * wires click handlers to the holder's callback. bindContent decides whether to show the timestamp
 * by reading the previous row from rowAdapter. It then shows either the loading image or the
 * content text. Received error messages get a coloured span, and every other message goes through
 * setContentText. Subclasses such as RecommendHolder reach the loading and content views through
 * the protected getters.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.AiMessageAdapter
import com.soltetec.newstar.module.ai.animation.TimeFormatUtils
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.Direct
import java.util.Date

/**
 * Description:base聊天messagetypeViewHolder
 */
open class ChatMessageHolder(itemView: View, context: Context, private val rowAdapter: AiMessageAdapter) :
        PlaceholderMessageViewHolder(itemView, context) {
    private val timestampView: TextView = itemView.findViewById(R.id.timestamp)
    @JvmField protected val contentView: TextView = itemView.findViewById(com.soltetec.uranus.R.id.tv_chatcontent)
    private val loadingView: ImageView = itemView.findViewById(R.id.iv_loading)
    private var avatarView: View = itemView.findViewById(R.id.iv_userhead)
    private var bubbleView: View = itemView.findViewById(R.id.bubble)

    override fun bindExtras(messageBase: AIBaseMessage, position: Int) {
        // Avatar taps report the row's direction to the callback: false for sent messages and true
        // for received ones.
        avatarView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                when (message.direct) {
                    Direct.SEND -> {
                        callback?.onStateChanged(false)
                    }
                    Direct.RECEIVE -> {
                        callback?.onStateChanged(true)
                    }
                }
            }
        })
        // Bubble taps hand the bound message and its adapter position back to the callback.
        bubbleView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                callback?.onMessage(messageBase, position)
            }
        })
    }

    override fun bindContent(message: AIBaseMessage, position: Int) {
        // Row 0 always shows its time. Any later row hides it only when the previous message
        // exists and isWithinHalfHour accepts both times. For example, row 3 sent shortly after
        // row 2 shows no timestamp.
        timestampView?.let {
            if (position == 0) {
                it.text = TimeFormatUtils.formatTime(Date(message.msgTime))
                timestampView.visibility = View.VISIBLE
            } else {
                val lastMessage = rowAdapter.getMessageAt(position - 1)
                if (lastMessage != null && TimeFormatUtils.isWithinHalfHour(message.msgTime, lastMessage.msgTime)) {
                    timestampView.visibility = View.GONE
                } else {
                    it.text = TimeFormatUtils.formatTime(Date(message.msgTime))
                    timestampView.visibility = View.VISIBLE
                }
            }
        }

        // Loading image and content text are mutually exclusive, so a row never shows both.
        if (message.showLoading) {
            loadingView.visibility = View.VISIBLE
            contentView.visibility = View.GONE
        } else {
            loadingView.visibility = View.GONE
            contentView.visibility = View.VISIBLE
        }

        // Only received messages flagged errorInfo or errorCard are drawn from content.toString()
        // with a highlighted range. Every other message goes through setContentText.
        if (message.direct == Direct.RECEIVE && (message.errorInfo || message.errorCard)) {
            val text = message.content.toString()
            val spannable = SpannableString(text)
            // The span covers characters 11 to 14. Content shorter than 15 characters is shown
            // without the span.
            val wordStartIndex = 11
            val indexColor = ForegroundColorSpan(itemView.context.resources.getColor(R.color.ai_index_color))
            contentView.text = if (text.length >= wordStartIndex + 4) highlightText(spannable, indexColor, wordStartIndex) else spannable
        } else {
            setContentText(contentView, message.content)
        }
    }


    private fun highlightText(spannable: SpannableString, colorSpan: ForegroundColorSpan, wordStartIndex: Int): SpannableString {
        // Mutates the given SpannableString and returns the same instance. INCLUSIVE_EXCLUSIVE
        // lets text inserted at the span's start join the colour, but not text inserted at its
        // end.
        spannable.setSpan(colorSpan, wordStartIndex, wordStartIndex + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    protected fun getLoadingView(): ImageView {
        return loadingView
    }

    protected fun getContentView(): TextView {
        return contentView
    }

    /**
     * A String is shown, or empty text when StringUtils.isNotEmpty rejects it. Any non-String
     * content shows the fixed notice text.
     */
    fun setContentText(textView: TextView?, any: Any?) {
        if (any is String) {
            textView?.text = if (StringUtils.isNotEmpty(any)) any else ""
        } else
            textView?.text = "旺财又升级啦，赶快升级到最新版本查看答案吧~"
    }
}

/*
 * Binds one text chat row: a timestamp header, the current user's round avatar, a send-status icon
 * and the message text. bindContent decides whether the timestamp shows by comparing this
 * message's time with the previous row, which it fetches from the adapter. bindExtras wires avatar
 * and bubble clicks to the base holder's callback.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.ai.adapter.AiMessageAdapter
import com.soltetec.newstar.module.ai.animation.TimeFormatUtils
import com.soltetec.newstar.module.user.UserHelper
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.Direct
import java.util.Date

class AiTextMessageHolder(
    itemView: View,
    context: Context,
    private val aiBaseRowAdapter: AiMessageAdapter
) : PlaceholderMessageViewHolder(itemView, context) {

    /**
     * 聊天记录的时间
     */
    private val timeView: TextView = itemView.findViewById(R.id.timestamp)

    /**
     * 聊天记录内容
     */
    private val contentView: TextView = itemView.findViewById(com.soltetec.uranus.R.id.tv_chatcontent)

    /**
     * 聊天记录用户头像
     */
    private var avatarView: ImageView = itemView.findViewById(R.id.iv_userhead)

    /**
     * 聊天记录气泡背景
     */
    private var bubbleView: View = itemView.findViewById(R.id.bubble)

    /**
     * 聊天记录状态
     */
    private val statusView: ImageView = itemView.findViewById(R.id.msg_status)

    override fun bindExtras(messageBase: AIBaseMessage, position: Int) {
        avatarView?.setOnClickListener {
            // Reads the holder's message property rather than the messageBase argument; a sent
            // message reports false, a received one true, and any other direction does nothing.
            when (message.direct) {
                Direct.SEND -> {
                    callback?.onStateChanged(false)
                }
                Direct.RECEIVE -> {
                    callback?.onStateChanged(true)
                }
                else -> {
                }
            }
        }

        bubbleView?.setOnClickListener {
            callback?.onMessage(messageBase, position)
        }
    }

    override fun bindContent(message: AIBaseMessage, position: Int) {
        timeView?.let {
            // The first row always shows its time, since there is no earlier message to compare
            // with.
            if (position == 0) {
                timeView.text = TimeFormatUtils.formatTime(Date(message.msgTime))
                timeView.visibility = View.VISIBLE
            } else {
                val lastMessage = aiBaseRowAdapter.getMessageAt(position - 1)
                // The header also shows when the previous row cannot be found or the two times are
                // more than half an hour apart, so messages at 10:00 and 10:20 share one header
                // while a 10:55 message after them gets its own.
                if (lastMessage == null || !TimeFormatUtils.isWithinHalfHour(
                        message.msgTime,
                        lastMessage.msgTime
                    )
                ) {
                    timeView.text = TimeFormatUtils.formatTime(Date(message.msgTime))
                    timeView.visibility = View.VISIBLE
                } else {
                    timeView.visibility = View.GONE
                }
            }
        }

        // Always loads the logged-in user's head image, cropped to a circle, and falls back to the
        // default AI-user image while loading or on error.
        ImageLoader2.with(context).load(UserHelper.getInstance().getUser().headImage)
            .placeholder(R.mipmap.ic_ai_user_default_image)
            .error(R.mipmap.ic_ai_user_default_image)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(avatarView)

        statusView.visibility = if (message.netStatusBeforeSend) {
            View.GONE
        } else {
            View.VISIBLE
        }
        setContent(contentView, message.content)
    }

    fun setContent(textView: TextView?, content: Any?) {
        // Only string content is displayed as is; any other type, including null, is replaced by a
        // fixed prompt asking the user to update the app.
        if (content is String) {
            textView?.text =
                if (StringUtils.isNotEmpty(content)) content else ""
        } else {
            textView?.text = "旺财又升级啦，赶快升级到最新版本查看答案吧~"
        }
    }
}

/*
 * Renders live-room chat rows in two steps per item. First, convert writes a display string into
 * the item's commentContent, chosen by its message type. Then bindContent picks a sender prefix
 * and colors and passes all of it to the row's LiveRoomChatTextView. The item itself is changed
 * while it is bound, so commentContent holds whatever the latest bind produced. Unknown message
 * types, and link_news items whose data type is not 3 or 4, fall back to a notice asking the user
 * to upgrade.
 */
package com.soltetec.newstar.liveroom.livemain

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.support.widget.LiveRoomChatTextView
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.live.CommentUtilsLive

/**
 * 处理评论类型的逻辑
 */
class ChatListAdapter : BaseQuickAdapter<NewLiveComment, BaseViewHolder>(R.layout.live_room_item_chat) {

    /**
     * Puts a space in front of the display name, so a name of Ann gives " Ann". Every prefix that
     * bindContent builds starts with this.
     */
    private fun formatSenderName(showBean: NewLiveComment) = " ${showBean.getDisplayName()}"

    /**
     * Must finish setting commentContent before bindContent runs, because bindContent reads it as
     * the message body.
     */
    override fun convert(helper: BaseViewHolder, item: NewLiveComment) {
        when (item.messageType) {
            "text" -> {
                item.commentContent = item.content
            }
            "img" -> {
                item.commentContent = "[图片]"
            }
            "voice" -> {
                item.commentContent = "[音频]"
            }
            "text_json" -> {
                item.commentContent = "[图文]"
            }
            "link_course" -> {
                val showBean = item.parseCourse()
                // Course items show courseName, and all other parsed links show contentSubName
                // after the same label.
                item.commentContent = "[课程]" + if (showBean != null && showBean.isCourse()) {
                    val parseCourse = item.parseCourse()
                    parseCourse?.courseName
                } else {
                    val parseCourse = item.parseCourse()
                    parseCourse?.contentSubName
                }
            }
            "link_room" -> {
                val showBean = item.parseLinkRoom()
                item.commentContent = "[直播室]" + showBean?.title
            }
            // The enter, follow and share texts start with a space because bindContent puts only
            // the name before them, with no colon, for example " Ann" + " 进入直播间".
            NewLiveComment.TYPE_ENTER -> {
                item.commentContent = " 进入直播间"
            }
            NewLiveComment.TYPE_FOLLOW -> {
                item.commentContent = " 关注了老师"
            }
            NewLiveComment.TYPE_SHARE -> {
                item.commentContent = " 分享了直播"
            }
            NewLiveComment.TYPE_SYSTEM_ANNOUNCEMENT -> {
                item.commentContent = item.content
            }
            "link_news" -> {
                val parseString = item.content
                val linkNewsModel = CommentUtilsLive.parseLinkNews(parseString)
                // Data type 3 gets the article label and 4 the video label, each followed by the
                // title.
                when (linkNewsModel.dataType) {
                    3 -> {
                        item.commentContent = "[文章]" + linkNewsModel.title
                    }
                    4 -> {
                        item.commentContent = "[视频]" + linkNewsModel.title
                    }
                    else -> {
                        item.commentContent = "[当前版本暂不支持该消息类型，请升级]"
                    }
                }
            }
            else -> {
                item.commentContent = "[当前版本暂不支持该消息类型，请升级]"
            }
        }
        bindContent(helper, item)
    }

    private fun bindContent(helper: BaseViewHolder, item: NewLiveComment) {
        val holderView = helper.getView<LiveRoomChatTextView>(R.id.tv_content)
        var content: String
        // The name color is the same for every type, and a system announcement also uses it for
        // its body.
        val colorNick = R.color.color_8CE7FF
        var colorContent = R.color.white
        when (item.messageType) {
            NewLiveComment.TYPE_ENTER -> {
                content = formatSenderName(item)
            }
            NewLiveComment.TYPE_FOLLOW -> {
                content = formatSenderName(item)
                colorContent = R.color.color_A6A6A6
            }
            NewLiveComment.TYPE_SHARE -> {
                content = formatSenderName(item)
                colorContent = R.color.color_A6A6A6
            }
            NewLiveComment.TYPE_SYSTEM_ANNOUNCEMENT -> {
                // A system announcement has no sender prefix, so only its content is shown.
                content = ""
                colorContent = colorNick
            }
            else -> {
                content = "${formatSenderName(item)}："
            }
        }
        // Runs after the type switch, so a reply always gets the name-and-colon prefix, even for
        // the enter, follow, share or announcement types. The colors chosen above are kept.
        if (item.isReplyComment()) {
            content = "${formatSenderName(item)}："
        }
        // A null commentContent is passed as an empty body.
        holderView.setContent(content, item.commentContent ?: "", colorNick, colorContent, item)
    }
}

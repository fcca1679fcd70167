/*
 * Models one live-room comment that Gson fills from JSON, with message, nickName and photoUrl
 * mapped onto content, userName and userAvatar, and that @Parcelize lets Android pass between
 * components. Instance helpers classify the comment from userType, dataType, messageType and
 * parentInfo. The companion holds the message-type strings and filterDate, which decides from
 * messageType whether a comment is shown. The content-based parsers all read through
 * getContentTxt, so a null content reaches them as an empty string.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.sina.ggt.httpprovider.data.live.CommentUtilsLive
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewLiveComment(
        var time: Long = 0,
        var createUser: String = "",
        var dataType: Int = 0,
        @SerializedName(value = "message")
        var content: String? = "",
        var commentContent: String? = "", //存储原始评论
        var messageNo: String = "",
        var messageType: String = "",
        @SerializedName(value = "nickName")
        var userName: String = "",
        var realName: String = "",
        var parentInfo: NewLiveComment? = null,
        var parentType: String = "",
        var periodNo: String = "",
        @SerializedName(value = "photoUrl")
        var userAvatar: String? = "",
        var roomNo: String = "",
        var sequenceNo: Long = 0,
        var userType: Int = -1,
        var visibleType: String = "",
        var isConcern: Int = 0,
        var textSize: Float = 0f,
        var textImageJson: TextImageJson? = null
) : Parcelable {

    /**
     * Joins time, messageNo and content with underscores; a null content is written as the text
     * "null", so time 100, messageNo "a" and null content give "100_a_null".
     */
    fun getTag(): String {
        return "${time}_${messageNo}_${content}"
    }

    fun getDisplayName(): String {
        // Falls back to realName only when userName is null or empty.
        return if (!TextUtils.isEmpty(userName)) userName else realName
    }

    fun isTeacherViewComment(): Boolean {
        // Needs both userType 0 and dataType 1; userType defaults to -1, so a comment without that
        // field never matches this or isTeacherComment.
        return userType == 0 && dataType == 1 //大V观点
    }

    fun isSystemMessage(): Boolean {
        return messageType == TYPE_SYSTEM_ANNOUNCEMENT
    }

    fun isReplyComment(): Boolean {
        // Counts as a reply only if the parent exists and has a non-empty userName, so a parent
        // with only realName set returns false.
        parentInfo?.let {
            if (!TextUtils.isEmpty(it.userName)) {
                return true
            }
        }
        return false
    }

    fun getContentTxt(): String {
        // TextUtils.isEmpty is true for null, so the !! is reached only with non-empty content.
        return if (TextUtils.isEmpty(content)) "" else content!!
    }

    fun hasImage(): Boolean {
        // TYPE_TEXT_IMAGE and TEXT_JSON share the value "text_json", so either constant matches
        // here.
        return messageType == TYPE_TEXT_IMAGE || messageType == TYPE_IMG
    }

    fun isTeacherComment(): Boolean {
        return userType == 0
    }

    //是否为默认logo
    fun isUserLogoDefault(): Boolean {
        return "https://upload.example/production/base/default.png" == userAvatar
    }

    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_IMG = "img"
        const val TYPE_VOICE = "voice"
        const val TYPE_STRATEGY = "strategy"
        const val TYPE_SCRIPT = "script"
        const val TEXT_JSON = "text_json"
        const val TYPE_TEXT_IMAGE = "text_json"
        const val TYPE_TEXT_LIVE = "0"        // 图文直播
        const val TYPE_VIDEO_LIVE = "1"       // 视频直播

        const val LINK_ROOM = "link_room"       // 直播间链接
        const val LINK_NEWS = "link_news"       // 文章
        const val LINK_COURSE = "link_course"   // 课程
        const val LINK_PLAN_FLAG = "plan_"      // "plan_"开头

        val TYPE_ENTER = "enter"
        val TYPE_FOLLOW = "follow"
        val TYPE_SHARE = "share"
        val TYPE_SYSTEM_ANNOUNCEMENT = "system_announcement"    // 系统公告
        val TYPE_THUMB_UP = "thumb_up"

        /**
         * Returns true to keep a comment; any messageType not matched below, including null-free
         * unknown types, stays true.
         */
        @JvmStatic
        fun filterDate(newLiveComment: NewLiveComment): Boolean {
            var result = true

            when {
                TYPE_VOICE == newLiveComment.messageType -> {
                    //不展示语音消息
                    result = false
                }
                // Example: messageType "plan_abc" starts with LINK_PLAN_FLAG and is dropped.
                isTransPlan(newLiveComment.messageType) -> {
                    //不展示旧版实盘消息
                    result = false
                }
                LINK_COURSE == newLiveComment.messageType -> {
                    //过滤课程消息
                    result = newLiveComment.filterCourse()
                }
                // 文章链接
                LINK_NEWS == newLiveComment.messageType -> {
                    // News links are kept only when the parsed link's dataType equals 5.
                    result = 5 == CommentUtilsLive.parseLinkNews(newLiveComment.content).dataType
                }
            }
            return result
        }

        @JvmStatic
        fun isTransPlan(messageType: String?): Boolean {
            // Prefix test only, so "plan_" itself also counts.
            return messageType != null && messageType.startsWith(LINK_PLAN_FLAG)
        }
    }

    //过滤课程消息
    fun filterCourse(): Boolean = filterCourse(getContentTxt())

    /**
     * Delegates to the String overload with getContentTxt, so a null content is passed on as "".
     */
    fun parseCourse(): CommentCourse? {
        return parseCourse(getContentTxt())
    }

    fun parseLinkRoom(): LinkRoom? {
        return parseLinkRoom(getContentTxt())
    }
}

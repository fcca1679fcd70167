/*
 * Serializable chat message model shared by sent and received AI messages: mutable fields hold
 * direction, message type, payload, answer text, feedback flags and stock or plate identifiers,
 * while read-only properties re-expose messageType and timestamp and classify the message.
 */
package com.sina.ggt.httpprovider.data.ai

import java.io.Serializable

open class AIBaseMessage : Serializable {
    var direct: Direct = Direct.RECEIVE
    /**
     * New messages start as RECEIVE with TYPE_UNKNOWN, so isUnknown is true until messageType is
     * set.
     */
    var messageType: AiMessageType = AiMessageType.TYPE_UNKNOWN
    var content: Any? = null
    var answerTitle: String = ""
    var answerReal: String? = null
    var context: Any? = null
    var timestamp: Long = 0
    var aiCardType: Int = 0
    var questionStr: String = ""
    var errorCard: Boolean = false
    var errorCardContext: AIBaseMessage? = null
    var autoJump: Boolean = false
    var loadingPostion: Int = -1 // 连接中的loading位置
    var showLoading: Boolean = false // 是否显示连接中的loading
    var recommendKeyword: Any? = null //推荐问题关键字
    var errorInfo: Boolean = false // 请求接口返回了错误提示
    var errorInfoContext: AiQuestion? = null // 请求接口返回了错误提示的question
    var useful: Int = 0 // 是否有用
    var unuseful: Boolean = false // 是否没用
    var isUseful: Boolean = false // 是否已经点击过答案评价

    var aiCardResult: AiCommonResult<*>? = null

    /**
     * Accepts only results whose type argument is non-null, yet stores them in a star-projected
     * property so any result type fits.
     */
    fun <T : Any> aiCardResult(aiCardResult: AiCommonResult<T>) {
        this.aiCardResult = aiCardResult
    }

    var plateCode: String? = ""
    var plateName: String? = ""
    var market: String? = ""
    var ei: String? = ""
    var name: String? = ""
    var exchange: String? = ""
    var code: String? = ""
    var symbol: String? = ""

    var netStatusBeforeSend: Boolean = true

    var answerId: String = ""

    val aiMessageType: AiMessageType
        get() = messageType

    val msgTime: Long
        get() = timestamp

    /**
     * TYPE_UNKNOWN also counts as a card here, since only TYPE_TEXT is excluded.
     */
    val isCard: Boolean
        get() = messageType != AiMessageType.TYPE_TEXT

    val isUnknown: Boolean
        get() = messageType == AiMessageType.TYPE_UNKNOWN
}

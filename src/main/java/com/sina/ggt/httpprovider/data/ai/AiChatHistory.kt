/*
 * Carries a result code, an optional ChatBean list and an error message.
 */
package com.sina.ggt.httpprovider.data.ai

/**
 * History: 历史对话
 */
class AiChatHistory {
    var code = 0
    var data: List<ChatBean>? = null
    var errorMessage: String = ""
}

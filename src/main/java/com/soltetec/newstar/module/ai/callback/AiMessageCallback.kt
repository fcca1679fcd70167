/*
 * Lets a listener hear when the chat state turns on or off, and receive each message along with
 * its position.
 */
package com.soltetec.newstar.module.ai.callback

import com.sina.ggt.httpprovider.data.ai.AIBaseMessage

interface AiMessageCallback {

    fun onStateChanged(chatting: Boolean)

    fun onMessage(message: AIBaseMessage, position: Int)

}

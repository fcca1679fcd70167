/*
 * Marks whether a chat message was sent or received.
 */
package com.sina.ggt.httpprovider.data.ai

enum class Direct {
    /**
     * 发送
     */
    SEND,

    /**
     * 接收
     */
    RECEIVE
}

/*
 * Selects how SocketLogger prints response bodies; label is a plain constructor parameter, so no
 * property keeps it.
 */
package com.lorneza.socketprovider

@Suppress("Unused")
enum class LogType(label: String) {

    /**
     * 原始数据。Protobuf
     */
    PROTOBUF_RAW("原始数据 - Protobuf"),

    /**
     * 原始数据。
     */
    JSON_RAW("原始数据 - Json"),

    /**
     * 格式化后的数据报文
     */
    JSON_FORMATTED("格式化数据 - Json"),

    /**
     * 不显示 Body
     */
    NO_BODY("不显示 Body")
}

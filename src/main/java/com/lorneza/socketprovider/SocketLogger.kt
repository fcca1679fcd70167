/*
 * Writes socket subscription logs to the Android log under one tag, gated by a process-wide
 * enabled flag that starts off. Failure and success entries share a header built from the
 * request's reqID, msgID and stock, then append either the error text or a body serialised by Gson
 * and, for JSON_FORMATTED, re-indented through JsonFormatter. The body mode lives in logType and
 * defaults to JSON_FORMATTED. PROTOBUF_RAW suppresses success logging here, and isProtobufRaw
 * exposes that mode.
 */
package com.lorneza.socketprovider

import android.util.Log

import com.lorneza.socketprovider.json.JsonFormatter
import com.google.gson.Gson

@Suppress("Unused")
object SocketLogger {

    /**
     * Off until setEnabled(true); every log method returns early while this is false.
     */
    private var enabled = false
    private var logType = LogType.JSON_FORMATTED

    fun logError(msg: String?) {
        if (enabled) Log.e("FDZQ_SOCKET", msg)
    }

    fun logInfo(msg: String?) {
        if (enabled) Log.i("FDZQ_SOCKET", msg)
    }

    fun logSubscribeFailure(request: Connection2?, errorMsg: String?) {
        if (!enabled) {
            return
        }
        Log.e("FDZQ_SOCKET", "----- ----- Error ----- -----")

        // Without a request the header is just empty braces, because reqId, msgId and stockInfo
        // all become empty strings.
        val reqId = if (request != null) "\n\tReqID：${request.head.reqID}" else ""
        val msgId = if (request != null) "\n\tMsgID：${request.head.msgID}" else ""
        val stock = if (request != null) request.stock else null
        val stockInfo =
            if (stock != null) "\n\t股票信息：${stock.name}(${stock.symbol}.${stock.market})" else ""

        val headDesc = "\nHead {$reqId$msgId$stockInfo\n}"
        val bodyDesc = "\nBody {\n\t${errorMsg}\n}"

        Log.i("FDZQ_SOCKET", "订阅失败  read：$headDesc$bodyDesc")
    }

    /**
     * Any exception from serialising or formatting data is caught and logged as a parse failure,
     * so a payload that Gson cannot handle does not propagate out of this call.
     */
    fun <T> logSuccess(request: Connection2?, data: T) {
        if (!enabled || logType == LogType.PROTOBUF_RAW) {
            return
        }

        try {
            val json: String? = when (logType) {
                LogType.NO_BODY -> {
                    "{ \n\t Hidden by LogType as NO_BODY \n}"
                }
                else -> {
                    // JSON_RAW and JSON_FORMATTED both serialise data with a fresh Gson on each
                    // call.
                    val jsonRaw = Gson().toJson(data)
                    // JSON_RAW logs the Gson output as is; JSON_FORMATTED passes it to
                    // JsonFormatter, which indents by four spaces and returns the raw text if it
                    // cannot parse it.
                    if (logType == LogType.JSON_FORMATTED) JsonFormatter.format(jsonRaw) else jsonRaw
                }
            }

            Log.e("FDZQ_SOCKET", "----- ----- Success ----- -----")

            val reqId = if (request != null) "\n\tReqID：${request.head.reqID}" else ""
            val msgId = if (request != null) "\n\tMsgID：${request.head.msgID}" else ""
            val stock = if (request != null) request.stock else null
            val stockInfo =
                if (stock != null) "\n\t股票信息：${stock.name}(${stock.symbol}.${stock.market})" else ""

            val headDesc = "\nHead {$reqId$msgId$stockInfo\n}"
            val bodyDesc = "\nBody $json"

            Log.i("FDZQ_SOCKET", "订阅成功，返回数据  read：$headDesc$bodyDesc")
        } catch (e: Exception) {
            Log.e("FDZQ_SOCKET", "----- ----- Error ----- -----")
            Log.e("FDZQ_SOCKET", "SocketLogger 日志解析失败：${e.message}")
        }
    }

    /**
     * The flag is also passed to AiApiProvider so both logs switch together.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        AiApiProvider.setEnabled(enabled)
    }

    fun setLogType(type: LogType) {
        this.logType = type
    }

    fun isProtobufRaw(): Boolean {
        return logType == LogType.PROTOBUF_RAW
    }
}

/*
 * Logs each HTTP call as one message: method and URL, the request body when it reads as text, the
 * elapsed time, and the response body. The response is read from a fully buffered copy, so the
 * caller still gets the whole body. isPlaintext decides, for both bodies, whether the text is
 * logged. A call that fails in proceed is logged through httpLogE and its exception is thrown
 * again.
 */
package com.sina.ggt.httpprovider.header

import com.sina.ggt.httpprovider.log.LogUtils
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 *  OKHttp的日志拦截器
 */
class LogInterceptor : Interceptor {

    companion object {
        private val UTF8: Charset = Charset.forName("UTF-8")

        /**
         * Copies at most 64 bytes into a new buffer, so the caller's buffer is not consumed. It
         * then decodes at most 16 code points, and any control character that is not whitespace (a
         * zero byte, for example) marks the data as binary. An empty buffer returns true because
         * the loop breaks at once.
         */
        fun isPlaintext(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = if (buffer.size() < 64) buffer.size() else 64
                buffer.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                // A multibyte character cut at the 64-byte edge ends up here.
                return false // Truncated UTF-8 sequence.
            }
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Every part is collected here so the whole call is logged as a single entry at the end.
        val logMsg = java.lang.StringBuffer()
        val request = chain.request()
        val startNs = System.nanoTime()
        logMsg.append("请求详情--->>> ").append("\r\n")
                .append("请求方式--->>>  ").append(request.method()).append("\r\n")
                .append("URL--->>>  ").append(request.url()).append("\r\n")
        var charset: Charset? = null
        var contentLength: Long? = null
        var responseBody: ResponseBody?
        val requestBody = request.body()
        // Stays empty when the request has no body.
        val bufferSink = Buffer()
        if (requestBody != null) {
            try {
                requestBody.writeTo(bufferSink)
                // The charset is set only after writeTo succeeds. After an IOException it stays
                // null, so the request body is not logged below.
                charset = UTF8
                val contentType = requestBody.contentType()
                if (contentType != null) charset = contentType.charset(UTF8)!!
            } catch (e: IOException) {
                LogUtils.e(e.toString())
            }
        }
        // readString drains bufferSink, which is local and not the body that is sent. Backslashes
        // are stripped from the logged text.
        if (isPlaintext(bufferSink) && charset != null)
            logMsg.append("入参--->  ").append(bufferSink.readString(charset).replace("\\", ""))
                    .append("\r\n")
        // The partial message is logged before the exception is rethrown, so callers see the same
        // failure.
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logMsg.append("请求失败：").append(e).append("\r\n")
            LogUtils.httpLogE(logMsg.toString())
            throw e
        }
        val endNs = System.nanoTime()
        // The division truncates; for example, 2,600,000 ns gives 2 ms.
        val spendMs = TimeUnit.NANOSECONDS.toMillis(endNs - startNs)
        logMsg.append("请求时间：").append(spendMs).append("ms").append("\r\n")

        responseBody = response.body()
        contentLength = responseBody?.contentLength()
        val source = responseBody?.source()
        // Pulls the whole body into the source's buffer without consuming it, so the caller can
        // still read the full body later.
        source?.request(Long.MAX_VALUE)
        val buffer: Buffer = source!!.buffer()
        charset = UTF8
        val contentType: MediaType? = responseBody?.contentType()
        if (contentType != null) {
            charset = contentType.charset(UTF8)!!
        }
        // For a binary response, everything except the body is logged.
        if (!isPlaintext(buffer)) {
            LogUtils.i(logMsg.toString())
            return response
        }
        // An unknown length is reported as -1, so only positive lengths (512, for example) add the
        // size line.
        if (contentLength != 0L) {
            if (contentLength?.toInt()!! > 0)
                logMsg.append("数据--->  ").append("$contentLength -->byte").append("\r\n")
        }
        // Reads a clone so the source buffer stays intact for the caller.
        logMsg.append("出参--->  ").append(buffer.clone().readString(charset)).append("\r\n")
        LogUtils.i(logMsg.toString())
        return response
    }
}

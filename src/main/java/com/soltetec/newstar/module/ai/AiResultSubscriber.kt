/*
 * Subscribes to AI answers. onNext passes codes "1" and "0" to onSuccess, and turns every other
 * code into a Result with a user-facing message that goes through onApiError. onApiError marks the
 * exception's result to be shown with a message: a retry prompt on timeout, or a network hint when
 * no network is available.
 */
package com.soltetec.newstar.module.ai

import com.nortevio.support.core.utils.NetworkUtils
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.ai.AiCommonResult
import java.net.SocketTimeoutException

abstract class AiResultSubscriber<T> : ResultSubscriber<T>() {

    override fun onApiError(e: NBApiException?) {
        super.onApiError(e)
        if (e is SocketTimeoutException) {
            e.result.apply {
                showItem = true
                clickMore = true
                message = "这个问题可能迷路了，请点击重试"
            }
        } else {
            if (!NetworkUtils.isNetworkAvailable(NBApplication.getInstance())) {
                e?.result?.showItem = true
                e?.result?.message = "网络不给力，请检查你的网络"
            }
        }
    }

    data class ShowType(var msg: String? = "", var showItem: Boolean = false)

    override fun onNext(o: T) {
        /**
         * This unchecked cast requires T to be an AiCommonResult; any other type throws
         * ClassCastException here.
         */
        val result = o as AiCommonResult<*>
        if (result.code == "1" || result.code == "0") {
            onSuccess(o as T)
        } else {
            val result = Result<Any>().also {
                val tip = buildShowType(result.code, result.msg)
                it.message = tip.msg
                it.showItem = tip.showItem
                // clickMore stays false for server-code failures, while the timeout path sets it
                // to true.
                it.clickMore = false
            }
            onApiError(NBApiException(result))
        }
    }

    protected abstract fun onSuccess(data: T)

    /**
     * For example, "500" gives the busy text, and "20000" with an empty msg gives the no-data
     * text. Any other code, null included, gives the network text, and showItem is always true.
     */
    private fun buildShowType(code: String?, msg: String?): ShowType {
        return ShowType().apply {
            val message = when (code) {
                "500" -> "系统繁忙，请稍候重试"
                "20000", "20002" -> {
                    if (msg.isNullOrEmpty()) "暂无该股票相关数据" else msg
                }
                else -> "网络不给力，请检查你的网络"
            }
            this.msg = message
            this.showItem = true
        }
    }
}

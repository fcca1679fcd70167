/*
 * Runs requests on one lazily built main-thread coroutine scope and routes each outcome to
 * caller-supplied success, error and finally blocks. launchAfterCancel cancels the scope's running
 * children, then launches requestTryCatch, which runs tryBlock and passes the response to
 * callResponse, which picks a block through extractSuccess. The open extract methods only
 * understand Result by default, so subclasses can override them to read other response types.
 */
package com.soltetec.newstar.base.framework.coroutine

import android.text.TextUtils

import com.sina.ggt.httpprovider.data.Result

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

open class PageRepository {

    /**
     * A SupervisorJob keeps one failed request from cancelling its siblings or the scope itself.
     */
    private var job: CompletableJob = SupervisorJob()

    /**
     * lazy builds the scope on first use and keeps that same instance, so it is never rebuilt
     * after cancelScope.
     */
    private val scopeHolder = lazy {
        CoroutineScope(Dispatchers.Main + job)
    }

    private fun currentScope(): CoroutineScope = scopeHolder.value

    // A null response or one that is not a successful Result goes to the error block.
    internal suspend fun <T> callResponse(response: T?, success: suspend CoroutineScope.() -> Unit, error: suspend CoroutineScope.() -> Unit) =
        supervisorScope {
            if (response == null) {
                error()
            } else {
                // extractSuccess returns null for non-Result responses, and null == true is false,
                // so such responses take the error block.
                if (extractSuccess(response) ==true) {
                    success()
                } else {
                    error()
                }
            }
        }

    internal suspend fun <T> requestTryCatch(
        tryBlock: suspend CoroutineScope.() -> T?,
        successBlock: suspend CoroutineScope.(Any?, Any?) -> Unit,
        errorBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        supervisorScope {
            try {
                val response = tryBlock()
                callResponse(response, {
                    // The success block receives the extracted data first and the raw response
                    // second.
                    successBlock(extractData(response), response)
                }, {
                    val message = extractMessage(response)
                    errorBlock(message)
                })
            } catch (e: Throwable) {
                // When the coroutine was cancelled, the exception is rethrown instead of being
                // reported through errorBlock.
                if (!isActive) throw e
                // Every branch passes e.message, which may be null.
                errorBlock(
                    when (e) {
                        is UnknownHostException ->e.message
                        is SocketTimeoutException ->e.message
                        is NumberFormatException -> e.message
                        else -> e.message
                    }
                )
            } finally {
                // This runs after success, error or exception, but not once the request is cancelled.
                if (isActive) finallyBlock()
            }
        }
    }

    open fun <T> extractSuccess(response: T?): Boolean? {
        return if (response is Result<*>) {
            val response = response as Result<*>
            response.isNewSuccess()
        } else {
            return null
        }
    }

    open fun <T> extractData(response: T?): Any? {
        return if (response is Result<*>) {
            val response = response as Result<*>
            response.data
        } else {
            return null
        }
    }

    open fun <T> extractMessage(response: T?): String? {
        return if (response is Result<*>) {
            val response = response as Result<*>
            // A non-empty msg wins; otherwise message is returned even if it is empty or null.
            if (!TextUtils.isEmpty(response?.msg)) {
                response.msg
            } else {
                response.message
            }
        } else {
            return null
        }
    }

    private fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        currentScope().launch { block() }
    }

    /**
     * Stops in-flight requests but leaves the scope's job active, so new launches still run.
     */
    fun cancelChildJobs() {
        currentScope().coroutineContext.cancelChildren()
    }

    /**
     * Cancels the scope's job itself; because the lazy holder keeps this scope, blocks launched
     * afterwards do not run.
     */
    fun cancelScope() {
        currentScope().cancel()
    }

    fun <T> launchAfterCancel(
        tryBlock: suspend CoroutineScope.() -> T?,
        successBlock: suspend CoroutineScope.(Any?, Any?) -> Unit,
        errorBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        // Only the newest request reaches its blocks; earlier ones see isActive false and skip
        // errorBlock and finallyBlock.
        cancelChildJobs()
        launchOnUI {
            requestTryCatch(tryBlock, successBlock, errorBlock, finallyBlock)
        }
    }
}

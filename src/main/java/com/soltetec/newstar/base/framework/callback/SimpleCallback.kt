/*
 * Holds three optional handlers, one for each LoadCallback event. The LoadCallback overrides
 * invoke the matching handler if it is set and do nothing otherwise, and the same-named
 * one-argument overloads assign the handlers inside an onCallback block.
 */
package com.soltetec.newstar.base.framework.callback

class SimpleCallback : LoadCallback {

    internal var completeCallback: (() -> Unit)? = null //请求完成的回调
    internal var successCallback: (() -> Unit)? = null //请求成功的回调
    internal var errorCallback: (() -> Unit)? = null //请求失败的回调

    override fun onComplete() {
        completeCallback?.invoke()
    }

    override fun onError() {
        errorCallback?.invoke()
    }

    override fun onSuccess() {
        successCallback?.invoke()
    }

    // Set the callbacks inside an onCallback block, e.g. onSuccess { ... }.
    fun onComplete(callback: () -> Unit) {
        completeCallback = callback
    }

    fun onError(callback: () -> Unit) {
        errorCallback = callback
    }

    fun onSuccess(callback: () -> Unit) {
        successCallback = callback
    }
}

/*
 * Configures a SimpleCallback from a block and passes it to the Resource's dispatch; onSuccess
 * sets only the success handler.
 */
package com.soltetec.newstar.base.framework.callback

fun <T> Resource<T>.onCallback(block: SimpleCallback.() -> Unit) {SimpleCallback().apply {block()}.run {
    this@onCallback.dispatch(this)
}}

fun <T> Resource<T>.onSuccess(successCallback: () -> Unit) = onCallback {
    this.successCallback = { successCallback() }
}

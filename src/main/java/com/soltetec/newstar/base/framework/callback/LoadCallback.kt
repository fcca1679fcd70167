package com.soltetec.newstar.base.framework.callback

/**
 * Hooks for a request's outcome. SimpleCallback adapts them to optional lambdas.
 */
interface LoadCallback {

    fun onComplete() //请求完成

    fun onSuccess() //请求成功

    fun onError() //请求失败

}

/*
 * Process-wide mutable list of OkHttp interceptors: addInterceptor appends, and getInterceptors
 * returns the live list itself.
 */
package com.sina.ggt.httpprovider.header

import okhttp3.Interceptor

object HttpInterceptorManager {

    private val interceptors = arrayListOf<Interceptor>()

    fun getInterceptors() = interceptors

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }
}

/*
 * Rewrites each request's host to the fallback that DomainCache.findValidDomain returns for it,
 * and sends the request unchanged when there is none. Only the host changes; scheme, port, path
 * and query stay as they were.
 */
package com.soltetec.dynamicdomain

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HostRewriteInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val httpUrl = request.url()
        val currentHost = httpUrl.host()

        val newHost = DomainCache.findValidDomain(currentHost)

        val newRequest = if (newHost != null && newHost.isNotEmpty()) {
            val newHttpUrl = httpUrl.newBuilder().host(newHost).build()
            request.newBuilder().url(newHttpUrl).build()
        } else {
            request
        }

        return chain.proceed(newRequest)
    }
}

package com.soltetec.dynamicdomain

import k.b0
import k.d0
import k.v

class AppCodeInterceptor(private val appCode: String, private val forceTest: Boolean) : v {
    /**
     * The counter belongs to the interceptor instance, not to a request. fetchDomains builds a new
     * interceptor each time, so each fetch gets at most one retry.
     */
    private var retryCount = 0
    private val maxRetries = 1

    /**
     * 重试拦截器实现
     */
    private fun retryRequest(chain: v.a, request: b0, host: String?): d0? {
        var newRequest = request

        // A null host keeps the original URL. Only retries swap in getHost(forceTest).
        if (host != null && host.isNotEmpty()) {
            val newHttpUrl = newRequest.j().p().g(host).c()

            newRequest = newRequest.g().o(newHttpUrl).b()
        }

        var response: d0? = null
        try {
            response = chain.b(newRequest)

            while (response != null && !response.q() && retryCount < maxRetries) {
                retryCount++
                response = retryRequest(chain, newRequest, this.getHost(forceTest))
            }

            return response
        } catch (e: Exception) {
            // The exception is not rethrown. Once retries are used up, null is returned.
            while (retryCount < maxRetries) {
                retryCount++
                response = retryRequest(chain, newRequest, this.getHost(forceTest))
            }
            return response
        }
    }

    override fun intercept(chain: v.a): d0? {

        val originalRequest = chain.request()

        val originalHttpUrl = originalRequest.j()
        val newHttpUrl = originalHttpUrl.p().c()

        val requestBuilder = originalRequest.g().o(newHttpUrl)
        // Headers are set before retryRequest, so every attempt carries them.
        requestBuilder.f("clienttype", "android")
        requestBuilder.f("appCode", appCode)
        requestBuilder.f("Accept-Language", "zh-CN")
        val newRequest = requestBuilder.b()

        return retryRequest(chain, newRequest, null)
    }

    private fun getHost(isTest: Boolean): String {
        return if (isTest) "test-gateway.alpha.example" else "gateway.alpha.example"
    }
}

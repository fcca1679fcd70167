/*
 * Adds client headers to every request and, when the call throws or returns a non-2xx status,
 * retries it once against a fallback gateway host. intercept builds the tagged request and hands
 * it to retryRequest, which calls itself for the retry with the host from getHost. The retry
 * budget is the retryCount field kept on the interceptor instance.
 */
package com.soltetec.dynamicdomain

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AppCodeInterceptor(private val appCode: String, private val forceTest: Boolean) : Interceptor {
    /**
     * Counts retries made by this instance and is capped by maxRetries.
     * DynamicDomainManager.fetchDomains creates a new interceptor for each fetch, so each fetch
     * starts at zero.
     */
    private var retryCount = 0
    private val maxRetries = 1

    /**
     * 重试拦截器实现
     */
    private fun retryRequest(chain: Interceptor.Chain, request: Request, host: String?): Response? {
        var newRequest = request

        if (host != null && host.isNotEmpty()) {
            val newHttpUrl = newRequest.url().newBuilder().host(host).build()

            newRequest = newRequest.newBuilder().url(newHttpUrl).build()
        }

        var response: Response? = null
        try {
            response = chain.proceed(newRequest)

            // Example: the first call returns 503, so retryCount goes from 0 to 1, the 503
            // response is closed and the request is resent to getHost's host. A 500 from that
            // retry is returned as it is, because the nested loop sees the cap already reached.
            while (response != null && !response.isSuccessful() && retryCount < maxRetries) {
                retryCount++
                response.close()
                response = retryRequest(chain, newRequest, this.getHost(forceTest))
            }

            return response
        } catch (e: Exception) {
            // Once retries are used up without a response, the failure is passed on to the caller.
            while (retryCount < maxRetries) {
                retryCount++
                response = retryRequest(chain, newRequest, this.getHost(forceTest))
            }
            return response ?: throw e
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response? {

        val originalRequest = chain.request()

        val originalHttpUrl = originalRequest.url()
        val newHttpUrl = originalHttpUrl.newBuilder().build()

        val requestBuilder = originalRequest.newBuilder().url(newHttpUrl)
        requestBuilder.header("clienttype", "android")
        requestBuilder.header("appCode", appCode)
        requestBuilder.header("Accept-Language", "zh-CN")
        val newRequest = requestBuilder.build()

        // A null host keeps the original host for the first attempt.
        return retryRequest(chain, newRequest, null)
    }

    private fun getHost(isTest: Boolean): String {
        DynamicDomainManager.apiBaseUrl?.let { url -> HttpUrl.parse(url)?.host()?.let { return it } }
        return if (isTest) "test-gateway.alpha.example" else "gateway.alpha.example"
    }
}

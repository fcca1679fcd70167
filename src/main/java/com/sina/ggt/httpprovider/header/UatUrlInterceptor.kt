/*
 * Points requests at the UAT environment. When the URL has at least one path segment and
 * UatUrlDataUtil says it needs replacing, "-uat" is appended to the first segment, and one URL
 * prefix also gets a different host. Otherwise, a host that UatUrlDataUtil maps to a non-empty
 * host is swapped for that host. Any other request passes through unchanged.
 */
package com.sina.ggt.httpprovider.header

import android.text.TextUtils
import android.util.Log
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * UAT环境的host和path修改
 */
class UatUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response? {
        val request: Request = chain.request()
        val url = request.url()
        val newBuilder = request.newBuilder()
        if (url.pathSegments().size > 0 && UatUrlDataUtil.isNeedReplace(url.url().toString())) {
            // For example, /quote/list becomes /quote-uat/list.
            val firstPath = url.pathSegments()[0]
            //替换请求路径中的第一段
            val newUrl = url.newBuilder().setPathSegment(0, "$firstPath-uat")
                .apply {
                    //mini_live环境处理（内网测试要求更换域名）
                    if (url.url().toString().startsWith("https://gateway-a.example/minilive/")) {
                        host("gateway-b.example")
                    }
                }
                .build()
            val newRequest = newBuilder.url(newUrl).build()
            Log.d("======uat new url=====", newUrl.encodedPathSegments()[0])
            return chain.proceed(newRequest)
        } else {
            url.let {
                // This local request is the replacement host string, and it shadows the outer
                // Request.
                val request = UatUrlDataUtil.getUatHost(it.host())
                if (!TextUtils.isEmpty(request)) {
                    val newRequest =
                        newBuilder.url(it.newBuilder().host(request).build()).build()
                    Log.d("======uat new host=====", request)
                    return chain.proceed(newRequest)
                }
            }
        }
        // Reached only when neither rule applies.
        return chain.proceed(request)
    }
}

package com.soltetec.dynamicdomain

import java.io.IOException
import k.d0
import k.v

class HostRewriteInterceptor : v {
    @Throws(IOException::class)
    override fun intercept(chain: v.a): d0 {
        val request = chain.request()

        val httpUrl = request.j()
        val currentHost = httpUrl.m()

        // Only keys saved as unreachable with a reachable fallback return a host. A null or empty
        // result sends the request unchanged.
        val newHost = DomainCache.findValidDomain(currentHost)

        val newRequest = if (newHost != null && newHost.isNotEmpty()) {
            val newHttpUrl = httpUrl.p().g(newHost).c()
            request.g().o(newHttpUrl).b()
        } else {
            request
        }

        return chain.b(newRequest)
    }
}

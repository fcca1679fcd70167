/*
 * Fetches a ResultAuth from a fixed GET endpoint, without parameters.
 */
package com.lorneza.httpprovider;

import com.lorneza.data.ResultAuth;

import retrofit2.http.GET;

/**
 * 投配
 */
public interface TokenApi {
    /**
     * Takes no arguments, and ApiFactory serves this proxy under ServerKey.JQ.
     */
    @GET("rjhy-market-info/api/1/quotation/token")
    rx.Observable<ResultAuth> getToken();
}

/*
 * Declares the single Retrofit call that ApkDownloader uses to fetch a file.
 */
package com.nortevio.downloadapk

import okhttp3.ResponseBody

import rx.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {

    @Streaming
    @GET
    fun downloadFile(@Header("Range") bytes: String?,
                     @Url url: String?): Observable<ResponseBody>
}

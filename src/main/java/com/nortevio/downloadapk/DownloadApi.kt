package com.nortevio.downloadapk

import k.e0

import l.e_2

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {

    @Streaming
    @GET
    fun downloadFile(@Header("Range") bytes: String?,
                     @Url url: String?): e_2<e0>
}

/*
 * Declares two coroutine Retrofit calls that read and bind an invitation code, with the token
 * placed in the URL path. The bind call sends a caller-built RequestBody, so the caller sets its
 * content and content type.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.me.invitationcode.InvitationCodeData

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 邀请码绑定接口
 */
interface InvitationCodeApi {

    @GET("api/v1/invitation/code/{token}/get")
    suspend fun getInvitationCode(
        @Path("token") token: String?,
        @Query("appCode") appCode: String?
    ): Result<InvitationCodeData>?

    @POST("api/v1/invitation/code/{token}/bind")
    suspend fun bindInvitationCode(
        @Path("token") token: String?,
        @Body body: RequestBody
    ): Result<String>?
}

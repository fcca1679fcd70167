/*
 * Declares two GET calls returning RxJava 1 Observables: one fetches a QR code with its URL, the
 * other reports a user activation with device details.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.wechat.QrCodeAndUrl;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserActiveApi {

    @GET("promotion-service/user/dispatch/get/externalContact/qcCode/url")
    Observable<Result<QrCodeAndUrl>> getQrCode(@Query("token") String token, @Query("channel") String channel,
                                        @Query("osName") String osName, @Query("source") String source, @Query("idfa") String idfa);

    @GET("rjhy-promotion/api/v1/active?os=android")
    Observable<Result> doUserActive(@Query("ip") String ip, @Query("id") String id,
                             @Query("brand") String brand, @Query("device") String device,
                             @Query("osVersion") String osVersion, @Query("oaId") String oaId,
                             @Query("position") String position);
}

/*
 * Declares two form-encoded POSTs on separate paths that register a push token. Each returns an
 * RxJava 1 Observable of Result<String>.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.Result;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushApi {

    /**
     * registerId comes last here but fourth in saveJiGuangPushToken. Retrofit leaves out a field
     * whose value is null, so an unused value can be passed as null.
     */
    @FormUrlEncoded
    @POST("api/1/getui/save/pushtoken")
    Observable<Result<String>> savePushToken(@Field("deviceId") String deviceId, @Field("token") String token,
                                      @Field("userType") String userType, @Field("deviceToken") String deviceToken,
                                      @Field("appId") String appId, @Field("serverId") String serverId,
                                      @Field("appVersion") String appVersion, @Field("imei") String imei,
                                      @Field("registerId") String registerId);

    /**
     * Sends the same fields as savePushToken except deviceToken, in a different order. The field
     * names, not the positions, decide what the server receives.
     */
    @FormUrlEncoded
    @POST("api/1/jiguang/save/pushtoken")
    Observable<Result<String>> saveJiGuangPushToken(@Field("deviceId") String deviceId, @Field("token") String token,
                                             @Field("userType") String userType, @Field("registerId") String registerId,
                                             @Field("appId") String appId, @Field("serverId") String serverId,
                                             @Field("appVersion") String appVersion, @Field("imei") String imei);
}

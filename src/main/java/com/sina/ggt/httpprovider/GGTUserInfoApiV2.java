/*
 * A second form of the password-free login and phone-merge calls. It posts to the same paths as
 * GGTUserInfoApi but sends a single loginToken in place of that interface's accessToken, telecom,
 * timestamp, randoms, version and sign fields.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.GGTLoginResult;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GGTUserInfoApiV2 {

    /**
     * Form fields follow the order of the parameters, but each one is identified by its annotation
     * name. Passing null for any String leaves that field out of the form body entirely.
     */
    @POST("user/android/noSecret/login")
    @FormUrlEncoded
    Observable<GGTLoginResult> passwordFreeLogin(@Field("serverId") long serverId,
                                          @Field("reffer") String from,
                                          @Field("activityId") String activityId,
                                          @Field("device") String device,
                                          @Field("appId") String appId,
                                          @Field("reqId") String reqId,
                                          @Field("loginToken") String loginToken);

    /******************************************************
     * 免密登录 绑定手机号
     * @param serverId 用户id
     * @param reqId 请求日志id
     * @param appId 应用id
     * @param from 渠道号
     * @param activityId 活动码
     *****************************************************/
    @POST("user/android/noSecret/merge/phone")
    @FormUrlEncoded
    Observable<GGTLoginResult>
    passwordFreeBindPhone(@Field("serverId") long serverId,
                          @Field("token") String token,
                          @Field("unionid") String unionid,
                          @Field("brokerCode") String brokerCode,
                          @Field("reffer") String from,
                          @Field("activityId") String activityId,
                          @Field("appId") String appId,
                          @Field("loginToken") String loginToken,
                          @Field("reqId") String reqId
    );
}

/*
 * Declares the user-account endpoints. They cover login by WeChat, SMS code, token or
 * password-free check, binding and merging of phone and WeChat accounts, logout, push device-token
 * binding, avatar and nickname changes, and fetching a trading token. Most write calls are
 * form-encoded POSTs whose @Field strings are the parameter names actually sent, so a Java
 * parameter such as from travels as reffer. Login and account-changing calls return
 * GGTLoginResult, while logout, device-token binding and the trading token use the generic Result
 * wrapper.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.FdTokenBean;
import com.sina.ggt.httpprovider.data.GGTLoginResult;
import com.sina.ggt.httpprovider.data.Result;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GGTUserInfoApi {

    /**
     * wx
     */
    @POST("user/android/wx/login")
    @FormUrlEncoded
    Observable<GGTLoginResult> wechatLogin(@Field("unionid") String unionId, @Field("openid") String OpenId,
                                    @Field("serverId") long serverId,
                                    @Field("nickname") String nickName, @Field("sex") String sex, @Field("headimgurl") String imageUrl,
                                    @Field("reffer") String from, @Field("activityId") String activityId, @Field("accessToken") String accessToken);

    /**
     * Marked deprecated, so callers compile with a warning. It posts the current token together
     * with the WeChat identity fields to the phone bind-wechat path.
     */
    @Deprecated
    @POST("user/android/phone/bind/wechat")
    @FormUrlEncoded
    Observable<GGTLoginResult> phoneBindWeChat(@Field("token") String token, @Field("unionid") String unionid, @Field("openid") String openid,
                                        @Field("nickname") String nickName, @Field("headimgurl") String imageUrl,
                                        @Field("serverId") long serverId,
                                        @Field("reffer") String from, @Field("activityId") String activityId);

    /**
     * The channel argument replaces the {channel} path segment, and each map entry becomes one
     * form field, so the map alone decides which fields the server receives. Retrofit throws if
     * the channel, or any key or value in the map, is null.
     */
    @POST("user/{channel}/reliever/unionId")
    @FormUrlEncoded
    Observable<GGTLoginResult> unBindWeChat(@Path("channel") String channel, @FieldMap Map<String, String> map);

    /**
     * These field names differ in case from those in wechatLogin: unionId and headImgUrl here,
     * against unionid and headimgurl there. The annotation strings, not the Java names, are what
     * gets sent, so they must stay exactly as written for this path.
     */
    @POST("user/android/phone/mergeWx")
    @FormUrlEncoded
    Observable<GGTLoginResult> phoneMergeWeChat(@Field("token") String token,
                                         @Field("serverId") long serverId, @Field("unionId") String unionid,
                                         @Field("openid") String openid,
                                         @Field("nickname") String nickName, @Field("headImgUrl") String imageUrl
    );

    /**
     * sms
     */
    @POST("user/android/sms/login")
    @FormUrlEncoded
    Observable<GGTLoginResult>
    smsLogin(@Field(value = "phone") String phoneNum, @Field("captcha") String validPwd,
             @Field("smsToken") String smsToken, @Field("serverId") long serverId,
             @Field("activityId") String activityId, @Field("reffer") String from, @Field(value = "idfa") String idfa);

    /**
     * token
     */
    @GET("user/android/token/login")
    Observable<GGTLoginResult> tokenGetInfo(@Query("token") String token, @Query("serverId") long serverId);

    /**
     * Uses the same GET path as tokenGetInfo but also sends reffer and activityId. The argument
     * named failReason is the one that fills reffer.
     */
    @GET("user/android/token/login")
    Observable<GGTLoginResult> tokenLogin(@Query(value = "token") String strToken, @Query("serverId") long serverId,
                                   @Query("reffer") String failReason, @Query("activityId") String activityId);

    /**
     * bindPhone
     */
    @Deprecated
    @POST("user/android/wx/bindPhone")
    @FormUrlEncoded
    Observable<GGTLoginResult> bindPhone(@Field("token") String token, @Field("unionid") String unionid,
                                  @Field("phone") String phone, @Field("captcha") String smsCode,
                                  @Field("smsToken") String smsToken,
                                  @Field("brokerCode") String brokerCode, @Field("serverId") long serverId,
                                  @Field("reffer") String from, @Field("activityId") String activityId, @Field(value = "idfa") String idfa);


    /****************************************************
     * 前端所有可能使用 Login 模块的 API 调用
     ****************************************************/
    //免密 登陆
    @POST("user/android/noSecret/login")
    @FormUrlEncoded
    Observable<GGTLoginResult> passwordFreeLogin(@Field("serverId") long serverId,
                                          @Field("reqId") String reqId,
                                          @Field("appId") String appId,
                                          @Field("accessToken") String accessToken,
                                          @Field("telecom") String telecom,
                                          @Field(value = "timestamp") String timestamp,
                                          @Field(value = "randoms") String randoms,
                                          @Field(value = "version") String version,
                                          @Field(value = "sign") String sign,
                                          @Field(value = "device") String device,
                                          @Field("reffer") String from, @Field("activityId") String activityId
    );

    //免密 绑定手机号
    @POST("user/android/noSecret/merge/phone")
    @FormUrlEncoded
    Observable<GGTLoginResult>
    passwordFreeBindPhone(@Field("serverId") long serverId,
                          @Field("reqId") String reqId,
                          @Field("appId") String appId,
                          @Field("accessToken") String accessToken,
                          @Field("telecom") String telecom,
                          @Field(value = "timestamp") String timestamp,
                          @Field(value = "randoms") String randoms,
                          @Field(value = "version") String version,
                          @Field(value = "sign") String sign,
                          @Field(value = "device") String device,
                          @Field("reffer") String from, @Field("activityId") String activityId,
                          @Field("token") String token,
                          @Field("unionid") String unionid,
                          @Field("brokerCode") String brokerCode
    );


    //登出
    @POST("user/android/token/login/out")
    @FormUrlEncoded
    Observable<Result> logout(@Field("token") String token, @Field("serverId") long serverId);


    /**
     * 绑定 kick device_token
     */
    @POST("user/android/login/token/bind/deviceToken")
    @FormUrlEncoded
    Observable<Result<String>> bindKickDeviceToken(@Field("token") String token, @Field("deviceToken") String deviceToken);

    @Multipart
    @POST("user/android/headImage/change")
    Observable<GGTLoginResult> uploadHeadImageToServer(
            @Part("token") RequestBody token,
            @Part("serverId") RequestBody serverId,
            @Part MultipartBody.Part part);


    /**
     * 获取交易 token
     */
    @GET("android/user/trade/fd/login/token")
    Observable<Result<FdTokenBean>> gettraderToken(@Query("token") String token, @Query("flush") String flush);

    /**
     * changeNickName
     */

    @POST("user/android/nickname/change")
    @FormUrlEncoded
    Observable<GGTLoginResult> changeNickName(@Field("token") String token, @Field("nickname") String nickname);

    /**
     * education short logic path
     */

    @POST("user/android/education/wx/mergePhone")
    @FormUrlEncoded
    Observable<GGTLoginResult> wechatMergePhone(@Field("token") String token,
                                         @Field("unionid") String unionid,
                                         @Field("phone") String phone,
                                         @Field("serverId") long serverId,
                                         @Field("captcha") String captcha,
                                         @Field("smsToken") String smsToken);

}

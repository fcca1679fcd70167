/*
 * One form-encoded POST requests an SMS verification code, sending four fields; Retrofit omits any
 * field whose value is null.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.SmsResult;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserSmsApi {

    @FormUrlEncoded
    @POST("api/1/android/captcha/sms/freesend")
    Observable<SmsResult> getVerifyCode(@Field("phone") String phone, @Field("signature") String signature, @Field("activityId") String activityId, @Field("reffer") String reffer);

}

/*
 * Retrofit endpoints that fetch a publisher's details by id and app code, and that subscribe to a
 * live-start reminder by posting a message object as the JSON body. postWeChatOnceMessage returns
 * a raw Result, so its payload type is not checked.
 */
package com.sina.ggt.httpprovider.live;

import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.user.WechatOnceMessage;
import com.sina.ggt.httpprovider.live.data.PublisherData;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PublisherDetailApi {

    @GET("app-news/api/1/android/author/detail")
    Observable<Result<PublisherData>> getPublisherDetail(@Query("id") String id,
                                                  @Query("appCode") String appCode);

    /**
     * 直播开播提醒
     * @param requestBody 参数
     * @return 响应结果
     */
    @POST("app-wechat-platform/api/platform/push/public/subscribe")
    Observable<Result> postWeChatOnceMessage(@Body WechatOnceMessage requestBody);

}

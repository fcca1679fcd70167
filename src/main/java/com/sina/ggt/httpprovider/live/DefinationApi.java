/*
 * Retrofit interface with one GET call that fetches playback address data for a video ID and
 * returns it as an RxJava Observable of Result.
 */
package com.sina.ggt.httpprovider.live;

import com.sina.ggt.httpprovider.data.DefinationData;
import com.sina.ggt.httpprovider.data.Result;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DefinationApi {

    /**
     * 获取视频播放地址
     *
     * @param videoId
     * @return
     */
    @GET("api/1/android/vod/video/url/list")
    Observable<Result<DefinationData>> queryDefination(@Query("videoId") String videoId);
}

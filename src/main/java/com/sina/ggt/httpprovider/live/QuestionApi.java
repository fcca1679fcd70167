/*
 * Declares Retrofit calls for a channel's question feature: listing questions, sending a question,
 * and fetching how many questions are still visible. Each call POSTs its request object as the
 * JSON body to a path where {channel} is replaced by the channel argument. Each returns an RxJava
 * Observable of a Result wrapper holding a list of items, a string, or an integer.
 */
package com.sina.ggt.httpprovider.live;

import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.live.data.QuestionListItemInfo;
import com.sina.ggt.httpprovider.live.data.QuestionListRequest;
import com.sina.ggt.httpprovider.live.data.QuestionNumRequest;
import com.sina.ggt.httpprovider.live.data.QuestionSendRequest;

import java.util.List;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface QuestionApi {
    /**
     * 获取问题列表
     */
    @POST("api/business/script/1/{channel}/user/script/page/listById")
    Observable<Result<List<QuestionListItemInfo>>> getQuestionsList(@Path("channel") String channel, @Body QuestionListRequest questionListRequest);

    /**
     * 发送问题
     */
    @POST("api/business/script/1/{channel}/script/send")
    Observable<Result<String>> sendQuestion(@Path("channel") String channel, @Body QuestionSendRequest questionSendRequest);

    /**
     * 获取可见的问题数
     */
    @POST("api/business/script/1/{channel}/script/remainCount")
    Observable<Result<Integer>> getVisableQuestionNum(@Path("channel") String channel, @Body QuestionNumRequest questionNumRequest);


}

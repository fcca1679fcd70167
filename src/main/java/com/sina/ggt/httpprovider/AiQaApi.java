/*
 * Declares the Retrofit endpoints of the AI question-answering gateway. Each one returns an RxJava
 * 1 Observable, and with the Retrofit RxJava adapter the request is made only when that Observable
 * is subscribed. Chat and feedback calls carry a JSON RequestBody that the caller builds,
 * autocomplete sends the user's text as a query string, and feedback pictures go up as multipart
 * parts. Paths that begin with a slash resolve from the host root and drop any path in the base
 * URL, while the others are appended to it. Both forms reach the same gateway only when the base
 * URL has no path segment.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.ai.AiChatHistory;
import com.sina.ggt.httpprovider.data.ai.AiCommonResult;
import com.sina.ggt.httpprovider.data.ai.AiEvaluation;
import com.sina.ggt.httpprovider.data.ai.AiInfoResult;
import com.sina.ggt.httpprovider.data.ai.AiResultInfo;
import com.sina.ggt.httpprovider.data.ai.AiUploadImageResult;
import com.sina.ggt.httpprovider.data.ai.AiVoiceQuestion;
import com.sina.ggt.httpprovider.data.ai.AutoFillData;
import com.sina.ggt.httpprovider.data.ai.HotQuestion;
import com.sina.ggt.httpprovider.data.ai.QuestionListResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * fetchQuestionListData and fetchSampleListData call the same questions/pages endpoint and differ
 * only in which query flag they send. Int flags such as number, useful, isKeyword and isExample go
 * out as their decimal text. A null String query such as message or token is left out of the URL
 * by Retrofit.
 */
public interface AiQaApi {

    /**
     * 获取能用于语音提问的推荐问题
     */
    @GET("rjhy-ai-gateway/api/v1/shuffle/questions")
    Observable<AiCommonResult<ArrayList<AiVoiceQuestion>>> getAiVoiceQuestions(@Query("number") int number);

    /**
     * 用户评价点赞点踩
     *
     * @param answerId:回答id
     */
    @GET("rjhy-ai-gateway/api/v1/useful/android/update")
    Observable<AiEvaluation> uploadEvaluation(@Query("answerId") String answerId, @Query("useful") int use);


    /**
     * 用户添加反馈
     *
     * @param uploadJson:反馈内容
     */
    @POST("rjhy-ai-gateway/api/v1/userfeedback/android/insert")
    Observable<AiEvaluation> userFeedback(@Body RequestBody uploadJson);

    /**
     * 用户和机器人对话
     */
    @POST("/rjhy-ai-gateway/api/v2/chat")
    @Headers({"Content-Type: application/json"})
    Observable<AiCommonResult<AiResultInfo>> sendQuestion(@Body RequestBody uploadJson);

    /**
     * 获取引导文案
     *
     * @param message:用户输入
     */
    @GET("/rjhy-ai-gateway/api/v2/autoComplete")
    Observable<AiCommonResult<AutoFillData>> autoComplete(@Query("message") String message);

    /**
     * 获取AI配置信息
     *
     */
    @GET("/rjhy-ai-gateway/api/v1/aiInfo/android/queryAiInfotByAppCode")
    Observable<AiInfoResult> fetchAiInfo();

    /**
     * 请求多个图片上传
     */
    @Multipart
    @POST("rjhy-ai-gateway/api/v1/userfeedback/android/batchUpload")
    Observable<AiUploadImageResult> uploadPictures(@Part List<MultipartBody.Part> parts);


    // 查询聊天列表
    @GET("rjhy-ai-gateway/api/v2/chatLog")
    Observable<AiChatHistory> fetchChatHistory();


    /**
     * 获取大家都在搜
     *
     */
    @GET("/rjhy-ai-gateway/api/v1/hot/questions")
    Observable<AiCommonResult<ArrayList<HotQuestion>>> fetchHotQuestions(
            @Query("token") String token
    );


    /**
     * 根据条件查询更多的问题
     *
     * @param isKeyword 是否是关键词问题
     * @param pageSize  页面大小
     */
    @GET("/rjhy-ai-gateway/api/v1/questions/pages")
    Observable<QuestionListResult> fetchQuestionListData(@Query("isKeyword") int isKeyword, @Query("pageSize") int pageSize);

    /**
     * 根据条件查询更多的问题
     *
     * @param isExample 是否是推荐问题
     */
    @GET("/rjhy-ai-gateway/api/v1/questions/pages")
    Observable<QuestionListResult> fetchSampleListData(@Query("isExample") int isExample);
}

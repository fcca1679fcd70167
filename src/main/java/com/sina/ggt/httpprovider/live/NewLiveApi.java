/*
 * Retrofit endpoints for live rooms. They cover message and comment history, posting messages,
 * teacher lists, room state and details, reminders, likes, recorded and streamed video addresses,
 * and permission checks. Each method returns an RxJava 1 Observable, so no request goes out until
 * something subscribes. Retrofit builds each URL from the relative path, fills @Path segments in
 * and appends @Query parameters, or, on @FormUrlEncoded calls, sends the @Field values as a form
 * body. Relative paths resolve against the base address of whichever Retrofit instance created the
 * proxy, which LiveApiFactory chooses by server type.
 */
package com.sina.ggt.httpprovider.live;

import com.sina.ggt.httpprovider.data.BaijiayunLiveURLResponse;
import com.sina.ggt.httpprovider.data.BaijiayunVideoResponse;
import com.sina.ggt.httpprovider.data.Bulletin;
import com.sina.ggt.httpprovider.data.LatestMessageListResult;
import com.sina.ggt.httpprovider.data.LiveRoomTeacher;
import com.sina.ggt.httpprovider.data.LiveUrl;
import com.sina.ggt.httpprovider.data.NewLiveCommentInfoResult;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.NewPreviousVideo;
import com.sina.ggt.httpprovider.data.RecommendVideoInfo;
import com.sina.ggt.httpprovider.data.ReservationInfo;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.Teacher;
import com.sina.ggt.httpprovider.data.TeacherAndAssistantReault;
import com.sina.ggt.httpprovider.data.TeacherLiveRoomInfo;
import com.sina.ggt.httpprovider.data.Zan;
import com.sina.ggt.httpprovider.data.ZanCount;
import com.sina.ggt.httpprovider.data.live.CoursePermissionResult;
import com.sina.ggt.httpprovider.data.live.LiveLinkPermissionResult;
import com.sina.ggt.httpprovider.data.live.OnliveUser;
import com.sina.ggt.httpprovider.live.data.BjyDefination;
import com.sina.ggt.httpprovider.live.data.NewCommentResult;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The paths have no leading slash, so with a base address ending in '/' they are appended to its
 * path instead of replacing it. Several method names are overloaded, and callers pick the variant
 * by argument list. Some variants share one path and differ only in an extra query or form
 * parameter, such as format on queryRecordUrl or periodNo on sendMessage.
 */
public interface NewLiveApi {

    /**
     * 直播室课程 申请连麦发言权限
     *
     * @param token
     * @param refId
     * @param appCode
     * @param courseNo
     * @return
     */
    @GET("api/1/education/android/judge/accessable/refid")
    Observable<LiveLinkPermissionResult> queryLiveLinkPermission(@Query("token") String token, @Query("refid") String refId,
                                                          @Query("appCode") String appCode, @Query("courseNo") String courseNo);


    /**
     * Reads room messages, paged from sequenceNo in the given direction, and takes the same seven
     * parameters as getTeacherPoints but calls the viewAndInteract path instead of view. companyId
     * and sequenceNo are longs and are sent as decimal text. Retrofit leaves out any String query
     * parameter passed as null, so, for example, a null direction drops that key from the URL.
     */
    @GET("api/1/education/android/userPermission/viewAndInteract")
    Observable<NewCommentResult> getRoomMessage(@Query("roomNo") String roomNo, @Query("companyId") long companyId, @Query("sequenceNo") long sequenceNo,
                                         @Query("roomToken") String roomToken, @Query("direction") String direction, @Query("appCode") String appCode,
                                         @Query("token") String token);

    /**
     * 获取在线人数
     *
     * @param roomNo
     * @return
     */
    @GET("api/v1/room/android/getOnlineUser.json")
    Observable<Result<OnliveUser>> getOnlineUserCount(@Query("roomNo") String roomNo);

    /**
     * 查询老师和助手列表
     *
     * @param roomNo
     * @return
     */
    @GET("api/v1/teacher/android/getTeacherAndAssistant.json")
    Observable<TeacherAndAssistantReault> getTeacherAndAssistant(@Query("roomNo") String roomNo);

    /**
     * POST请求
     * api/v1/message/room/teacher/list/newest/android/newest.json
     *
     * @return
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("api/v1/message/room/teacher/list/newest/android/newest.json")
    Observable<LatestMessageListResult> getLatestContent(@Body RequestBody content);

    /**
     * 获取录播url
     * @param roomNo
     * @param periodNo
     * @param roomToken
     * @param token
     */
    @GET("api/v1/room/android/aliyunLubo/video/getVideoUrlByRoomNo.json")
    Observable<Result<LiveUrl>> queryRecordUrl(@Query("roomNo") String roomNo, @Query("periodNo") String periodNo, @Query("roomToken") String roomToken, @Query("token") String token);

    /**
     * 获取录播url
     *
     * @param roomNo
     * @param periodNo
     * @param roomToken
     * @param token
     * @param format    格式 m3u8或m4a
     */
    @GET("api/v1/room/android/aliyunLubo/video/getVideoUrlByRoomNo.json")
    Observable<Result<LiveUrl>> queryRecordUrl(@Query("roomNo") String roomNo, @Query("periodNo") String periodNo, @Query("roomToken") String roomToken, @Query("token") String token, @Query("format") String format);

    /**
     * 查询历史消息
     *
     * @param roomNo
     * @param companyId
     * @param sequenceNo
     * @param token
     * @param direction
     * @param roomToken
     * @return
     */
    @GET("api/1/education/android/userPermission/view")
    Observable<NewCommentResult> getTeacherPoints(@Query("roomNo") String roomNo, @Query("companyId") long companyId, @Query("sequenceNo") long sequenceNo,
                                           @Query("roomToken") String roomToken, @Query("direction") String direction, @Query("appCode") String appCode,
                                           @Query("token") String token);

    /**
     * First of two getLiveCommentListData overloads. This one calls the listuserView path with
     * roomNo, companyId, periodNo, appCode and token as query parameters, and its NewCommentResult
     * comes from the live.data package. The later overload puts roomNo and direction into the
     * path, pages by sequenceNo and returns NewLiveCommentInfoResult.
     */
    @GET("api/1/education/android/userPermission/listuserView")
    Observable<NewCommentResult> getLiveCommentListData(@Query("roomNo") String roomNo, @Query("companyId") long companyId, @Query("periodNo") String periodNo,
                                                 @Query("appCode") String appCode, @Query("token") String token);

    /**
     * The return type is written with its full name because it is the data-package
     * NewCommentResult, not the live.data class imported at the top that the other message calls
     * return. roomNo fills the path segment and Retrofit URL-encodes it, so a value containing '/'
     * becomes %2F and adds no extra segment. The remaining arguments are sent as query parameters.
     */
    @GET("api/v1/message/room/all/list/android/{roomNo}/down.json")
    Observable<com.sina.ggt.httpprovider.data.NewCommentResult> getRoomMessages(@Path("roomNo") String roomNo, @Query("companyId") long companyId, @Query("sequenceNo") long sequenceNo
            , @Query("token") String token, @Query("periodNo") String periodNo);

    /**
     * Two path segments are filled in. For example, roomNo R1 with direction down requests
     * api/v1/view/top/withoutPeriod/android/R1/down/listuserView.json, with token, sequenceNo,
     * companyId and periodNo appended as query parameters. A null path argument makes Retrofit
     * throw when the request is built, rather than omitting the segment.
     */
    @GET("api/v1/view/top/withoutPeriod/android/{roomNo}/{direction}/listuserView.json")
    Observable<NewLiveCommentInfoResult> getLiveCommentListData(@Path("roomNo") String roomNo, @Path("direction") String direction, @Query("token") String token,
                                                         @Query("sequenceNo") long sequenceNo, @Query("companyId") long companyId, @Query("periodNo") String periodNo);

    /**
     * 发送动态消息
     *
     * @param roomNo
     * @param periodNo
     * @param type
     * @param thumbUpType
     * @param roomToken
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/customer/android/guest/sendDynamicMessage.json")
    Observable<Result<String>> sendDynamicMessage(@Field("roomNo") String roomNo,
                                           @Field("periodNo") String periodNo,
                                           @Field("type") String type,
                                           @Field("thumbUpType") String thumbUpType,
                                           @Field("roomToken") String roomToken);

    /**
     * 查询精选消息
     *
     * @param roomNo
     * @param companyId
     * @param token
     * @param periodNo
     * @return
     */
    @GET("api/v1/view/top/android/{roomNo}/listuserView.json")
    Observable<NewCommentResult> querySelected(@Path("roomNo") String roomNo, @Query("companyId") long companyId,
                                        @Query("periodNo") String periodNo, @Query("token") String token);

    /**
     * 公共接口，在线课程-直播时发表评论
     * 该接口返回结果为String类型
     */
    @FormUrlEncoded
    @POST("api/v1/message/android/{roomNo}/send.json")
    Observable<Result<String>> sendMessage(@Path("roomNo") String roomNo,
                                    @Field("platform") String platform,
                                    @Field("companyId") long companyId,
                                    @Field("token") String token,
                                    @Field("message") String message);

    /**
     * 公共接口，在线课程-直播时发表评论
     * 该接口返回结果为String类型
     */
    @FormUrlEncoded
    @POST("api/v1/message/android/{roomNo}/send.json")
    Observable<Result<String>> sendMessage(@Path("roomNo") String roomNo,
                                    @Field("platform") String platform,
                                    @Field("companyId") long companyId,
                                    @Field("token") String token,
                                    @Field("message") String message,
                                    @Field("periodNo") String periodNo);

    /**
     * 点赞接口
     */
    @GET("api/v1/room/android/hit/addHit.json")
    Observable<Result<Zan>> addHit(@Query("roomNo") String roomNo);

    /**
     * 获取点赞总数量
     */
    @GET("api/v1/room/android/hit/getRoomHit.json")
    Observable<Result<ZanCount>> getHits(@Query("roomNo") String roomNo);

    /**
     * 查询房间的状态
     *
     * @param companyId
     * @param roomNo
     * @return
     */
    @GET("api/v1/room/android/{companyId}/getRoomByRoomNo/{roomNo}.json")
    Observable<Result<NewLiveRoom>> getRoomByRoomNo(@Path("roomNo") String roomNo, @Path("companyId") long companyId, @Query("periodNo") String periodNo);

    /**
     * 获取预约信息
     *
     * @param roomNo
     * @param roomToken
     * @return
     */
    @GET("api/v1/room/android/getAppointmentInfo.json")
    Observable<Result<ReservationInfo>> getReservationInfo(@Query("roomNo") String roomNo, @Query("roomToken") String roomToken, @Query("periodNo") String periodNo);

    /**
     * 课程详情接口
     */
    @GET("api/v1/room/android/200/getRoomDetailsByRoomToken.json")
    Observable<Result<List<NewLiveRoom>>> getRoomDetailsByRoomToken(@Query("platform") String platform, @Query("roomToken") String roomToken);

    /**
     * 发送预约/取消预约的请求
     * api/v1/room/android/appointmentPeriod.json
     *
     * @param roomNo    房间编号
     * @param roomToken 预约口令
     * @param periodNo  房间期数
     * @return
     */
    @FormUrlEncoded
    @POST("api/v1/room/android/appointmentPeriod.json")
    Observable<Result<ReservationInfo>> setRemind(@Field("roomNo") String roomNo, @Field("roomToken") String roomToken, @Field("periodNo") String periodNo);

    /**
     * 咨询交易为老师列表
     *
     * @param companyId
     * @param tradeNo
     * @return
     */
    @GET("api/v1/teacher/android/{companyId}/getTeachersByRoomId.json")
    Observable<Result<List<LiveRoomTeacher>>> getTeachersByRoomId(@Path("companyId") long companyId, @Query("roomNo") String tradeNo, @Query("isHide") int isHide);

    /**
     * 咨询交易为老师列表
     *
     * @param companyId
     * @param tradeNo
     * @return
     */
    @GET("api/v1/teacher/android/{companyId}/getTeachersByRoomIdWithoutHide.json")
    Observable<Result<List<LiveRoomTeacher>>> getTeachersByRoomIdWithoutHide(@Path("companyId") int companyId, @Query("roomNo") String tradeNo, @Query("limit") int limit);

    /**
     * Third getTeachersByRoomId overload. Its three String parameters separate it from the one
     * taking a long company ID and an int isHide. The channel fills the first path segment, so
     * channel android with company 200 requests
     * api/v1/teacher/android/200/getTeachersByRoomId.json. The room is sent under the query key
     * roomNo even though the parameter is named id, and the result is parsed as a list of Teacher
     * rather than LiveRoomTeacher.
     */
    @GET("api/v1/teacher/{channel}/{companyId}/getTeachersByRoomId.json")
    Observable<Result<List<Teacher>>> getTeachersByRoomId(@Path("channel") String channelName, @Path("companyId") String companyId, @Query("roomNo") String id);

    /**
     * 获取老師信息
     *
     * @param roomToken
     * @param platform
     * @param teacherNo
     * @param companyId
     * @return
     */
    @GET("api/v1/room/android/getRoomListByTeacherNo.json")
    Observable<Result<List<TeacherLiveRoomInfo>>> getPublisherRoom(@Query("roomToken") String roomToken, @Query("platform") String platform, @Query("teacherNo") String teacherNo, @Query("companyId") String companyId);

    /**
     * 老师绑定课程列表--单条
     *
     * @param tooken
     * @param teacherNo
     * @param companyId
     * @return
     */
    @GET("api/1/living/android/getRoomListByTeacherNo")
    Observable<Result<TeacherLiveRoomInfo>> getSinglePublisherRoom(@Query("token") String tooken, @Query("appCode") String code, @Query("teacherNo") String teacherNo, @Query("companyId") String companyId, @Query("roomToken") String roomToken, @Query("roomNo") String roomNo);

    /**
     * 获取课程的期数列表接口
     */
    @GET("api/v1/period/android/getPeriodPage.json")
    Observable<Result<List<NewPreviousVideo>>> getPreviousVideo(@Query("roomNo") String roomNo, @Query("sortType") int sortType,
                                                         @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("hasCurrent") boolean hasCurrent, @Query("hasVideo") boolean hasVideo);

    /**
     * Sends only the company ID as a query parameter, here typed as int while other calls use long
     * or String for the same key. Retrofit writes each type as plain decimal text, so the wire
     * format is the same. The response is parsed as a list of RecommendVideoInfo wrapped in
     * Result.
     */
    @GET("api/v1/room/android/getAppointmentRooms.json")
    Observable<Result<List<RecommendVideoInfo>>> getReserveVideoListData(@Query("companyId") int companyId);

    /**
     * 首页推荐直播接口
     *
     * @param channel
     * @param companyId
     * @return
     */
    @GET("api/v1/room/{channel}/getFrontPageRecommend.json")
    Observable<Result<List<HomeHotLive>>> getHomeHotLive(@Path("channel") String channel, @Query("companyId") String companyId);

    /**
     * 查询历史公告接口
     */
    @GET("api/v1/bulletin/android/room.json")
    Observable<Result<List<Bulletin>>> queryHistoryBulletin(@Query("roomNo") String roomNo, @Query("createTime") long createTime);

    /**
     * 课程直播课 判断是否有权限访问录播url接口
     */
    @GET("api/1/education/android/userPermission/queryByCourseNo")
    Observable<Result<CoursePermissionResult>> queryCourseLinkPermission(@Query("courseNo") String courseNo);

    /**
     * 百家云直播  获取生流地址
     */
    @GET("api/v1/room/android/baijiayun/stream/url")
    Observable<Result<BaijiayunLiveURLResponse>> queryBaijiayunLiveURL(@Query("roomNo") String roomNo);

    /**
     * 获取课程视频列表
     *
     * @param videoId
     * @return
     */
    @GET("api/v1/room/android/baijiayun/video/url")
    Observable<Result<BaijiayunVideoResponse>> queryBaijiayunVideoURL(@Query("videoId") String videoId);


    /**
     * 获取百家云清晰度
     *
     * @param videoId
     * @return
     */
    @GET("api/v1/room/android/baijiayun/video/data/url")
    Observable<Result<BjyDefination>> baijiayunDefinaton(@Query("videoId") String videoId);

}

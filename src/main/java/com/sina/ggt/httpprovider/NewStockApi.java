/*
 * Declares, for Retrofit, the HTTP endpoints the client calls for news, columns and follows,
 * watch-list stock groups, simulated trading, viewpoint comments and likes, push messages,
 * coupons, orders, courses and VIP goods. Retrofit turns the interface into a proxy, and each
 * method builds one request from the path in its annotation plus its annotated parameters. Each
 * method hands back an Observable, and no request is sent until that Observable is subscribed.
 * Most responses are decoded into a Result envelope typed by its payload, while a few use
 * FdResult, OptionalResult, HotStockNew, the push-message result classes or a bare class. The
 * methods share no state and need no call order: identifiers such as token and serverId are passed
 * as arguments on every call that uses them.
 */
package com.sina.ggt.httpprovider;

import com.lorneza.data.result.FdResult;
import com.sina.ggt.httpprovider.data.ApplicationAndConcernInfo;
import com.sina.ggt.httpprovider.data.ApplicationListInfo;
import com.sina.ggt.httpprovider.data.ChoiceMainSubject;
import com.sina.ggt.httpprovider.data.ColumnListInfo;
import com.sina.ggt.httpprovider.data.ExpertInfoList;
import com.sina.ggt.httpprovider.data.FutureIndexData;
import com.sina.ggt.httpprovider.data.HeadlineRealTime;
import com.sina.ggt.httpprovider.data.HkUsStockNews;
import com.sina.ggt.httpprovider.data.HotSearchStockResult;
import com.sina.ggt.httpprovider.data.ListDataResult;
import com.sina.ggt.httpprovider.data.LiveTeacherInfo;
import com.sina.ggt.httpprovider.data.MyfocusInfo;
import com.sina.ggt.httpprovider.data.OptionalNewsItem;
import com.sina.ggt.httpprovider.data.RealTimeDetailNewBean;
import com.sina.ggt.httpprovider.data.RealTimeItemBean;
import com.sina.ggt.httpprovider.data.RealTimeNews;
import com.sina.ggt.httpprovider.data.RecommendAuthor;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.sina.ggt.httpprovider.data.RecommendVideoUrl;
import com.sina.ggt.httpprovider.data.ResearchReportTopConfigInfo;
import com.sina.ggt.httpprovider.data.ResearchSearchHotStock;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.StockNews;
import com.sina.ggt.httpprovider.data.SubjectColumnInfo;
import com.sina.ggt.httpprovider.data.TeacherInfo;
import com.sina.ggt.httpprovider.data.WebSourceInfo;
import com.sina.ggt.httpprovider.data.agencytrack.TrackStockInfo;
import com.sina.ggt.httpprovider.data.appupdate.AppNewVersion;
import com.sina.ggt.httpprovider.data.course.CourseDetailData;
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem;
import com.sina.ggt.httpprovider.data.matter.TuyereListData;
import com.sina.ggt.httpprovider.data.me.message.PushMessageNotReadResult;
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult;
import com.sina.ggt.httpprovider.data.mycoupons.MyCouponsItemBean;
import com.sina.ggt.httpprovider.data.myorder.MyOrderItemBean;
import com.sina.ggt.httpprovider.data.mysubscription.EquitiesBean;
import com.sina.ggt.httpprovider.data.optional.hotstock.HotStockBeanNew;
import com.sina.ggt.httpprovider.data.optional.hotstock.HotStockNew;
import com.sina.ggt.httpprovider.data.optional.optionalManager.OptionalGroupList;
import com.sina.ggt.httpprovider.data.optional.optionalManager.OptionalResult;
import com.sina.ggt.httpprovider.data.simulateStock.Bonus;
import com.sina.ggt.httpprovider.data.simulateStock.ProceedData;
import com.sina.ggt.httpprovider.data.simulateStock.TDActivityTime;
import com.sina.ggt.httpprovider.data.simulateStock.TDBonusRank;
import com.sina.ggt.httpprovider.data.simulateStock.TDHistory;
import com.sina.ggt.httpprovider.data.simulateStock.TDHold;
import com.sina.ggt.httpprovider.data.simulateStock.TDProceedRank;
import com.sina.ggt.httpprovider.data.simulateStock.TDUserHold;
import com.sina.ggt.httpprovider.data.simulatetrade.AllPosition;
import com.sina.ggt.httpprovider.data.simulatetrade.HolderData;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo;
import com.sina.ggt.httpprovider.data.vip.VipGradeWrapper;
import com.sina.ggt.httpprovider.data.vip.VipIsCanUpgrade;
import com.sina.ggt.httpprovider.data.vip.VipListDialogData;
import com.sina.ggt.httpprovider.data.vip.VipListWrapper;
import com.sina.ggt.httpprovider.data.vip.VipTabGoodsDetailBean;
import com.sina.ggt.httpprovider.data.vip.VipUpgradeRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;


import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NewStockApi {

    /**
     * Sends four String query parameters, and any of them passed as null is left out of the URL.
     * For example, a call with appCode null sends only subjectCode, token and serverId. The
     * payload has the same element type as getApplicationDetailData, which calls a different path.
     * That method adds code, refType, an always-sent int limit and a Long sortTimestamp that can
     * be null to omit it.
     */
    @GET("rjhy-news/api/1/android/subject/applicationAndConcernList")
    rx.Observable<Result<List<ApplicationAndConcernInfo>>> getApplicationListData(@Query("subjectCode") String subjectCode, @Query("token") String token, @Query("serverId") String serverId, @Query("appCode") String appCode);

    // 公司栏目接口；比如投研公告等
    @GET("rjhy-news/api/1/android/subject/getApplicationColumnAndConcernNewsList")
    rx.Observable<Result<List<ApplicationAndConcernInfo>>> getApplicationDetailData(@Query("code") String code, @Query("appCode") String appCode, @Query("token") String token, @Query("serverId") String serverId, @Query("refType") String refType, @Query("limit") int limit, @Query("sortTimestamp") Long sortTimestamp);

    // 新股标的 个股接口
    @GET("rjhy-news/api/1/android/subject/columnNewsList")
    rx.Observable<Result<List<ApplicationListInfo>>> getColumnNewsListInfo(@Query("columnCode") String columnCode, @Query("token") String token, @Query("sortTimestamp") String sortTimestamp, @Query("limit") int limit, @Query("serverId") String serverId);

    // 专题页接口
    @GET("rjhy-news/api/1/android/subject/column")
    rx.Observable<Result<SubjectColumnInfo>> getSubjectColumnInfo(@Query("subjectCode") String subjectCode, @Query("token") String token, @Query("serverId") String serverId);

    //大咖坊
    @GET("rjhy-news/api/1/business/android/newsLive")
    rx.Observable<Result<ExpertInfoList>> getExpertInfo(@QueryMap Map<String, String> paramsMap);

    /**
     * Pages through the user's orders. source, pageNo and pageSize are ints, so they are always in
     * the URL, while a null token is dropped. Retrofit appends query keys in parameter order. So
     * source 1, token "t", pageNo 2 and pageSize 20 become source=1&token=t&pageNo=2&pageSize=20.
     * Passing pageNo 0 still sends pageNo=0, so the caller decides which page number means the
     * first page.
     */
    @GET("rjhy-order/api/1/android/query/order")
    rx.Observable<Result<List<MyOrderItemBean>>> myOrderList(@Query("source") int source, @Query("token") String token, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //检验是否有体验卡接口  optional
    @GET("rjhy-simulate-trade/api/v1/gift/android/isInitAvailCard")
    rx.Observable<Result<Boolean>> getAvailCard(@Query("serverId") String serverId);

    /*
     * 行情——恒指期指
     * direction=DESC&orderBy=sort&quoteCode=XLGGQH&removeStatus=STAY
     * */
    @GET("rjhy-quote-manage/api/v1/h5/stocks?direction=DESC&orderBy=sort&quoteCode=XLGGQH&removeStatus=STAY")
    rx.Observable<FdResult<ListDataResult<FutureIndexData>>> getFutureIndexList();

    /**
     * 首页-大咖推荐接口
     * ["217","239"]老师
     * appCode: 优先与配置中心获取，本地默认配置30001
     */
    @GET("rjhy-news/api/1/android/news/list")
    rx.Observable<Result<List<RecommendInfo>>> getExpertRecommendInfo(@Query("appCode") String appCode,
                                                             @Query("columnCodes") String columnCodes,
                                                             @Query("showPermission") int showPermission, @Query("hasTop") int hasTop);

    /**
     * hxg首页，可以订阅的老师列表
     * Type支持四个 type=1讲解，2摘要，3技巧，5训练营，支持多个
     */
    @GET("rjhy-news/api/1/business/android/hxg/home")
    rx.Observable<Result<List<LiveTeacherInfo>>> getLiveTeacherInfo(@QueryMap Map<String, Object> paramsMap);

    //hxg老师列表
    @GET("rjhy-news/api/1/business/android/hxg/voice/authors")
    rx.Observable<Result<List<TeacherInfo>>> getTeacherLists(@Query("appCode") String appCode);

    //专题
    @GET("rjhy-news/api/1/android/news/list")
    rx.Observable<Result<List<RecommendInfo>>> getSpecialTopicNewsList(@Query("subject") String subject, @Query("columnCodes") String columnCodes, @Query("appCode") String appCode, @Query("showPermission") int showPermission, @Query("sortTimestamp") Long sortTimestamp, @Query("hasContent") Integer hasContent, @Query("hasPraises") Integer hasPraises, @Query("hasAudio") Integer hasAudio, @Query("direction") String direction, @Query("limit") int limit, @Query("serverId") long serverId, @Query("businessType") String businessType, @Query("dataType") String dataType,
                                                                     @Query("token") String token);

    // 专题页 中 有哪些股支撑
    @GET("rjhy-news/api/1/android/column/query/attribute")
    rx.Observable<Result<ChoiceMainSubject>> getSubjectsStockList(@Query("columnCode") String columnCode);

    // 专题页 新闻列表
    @GET("rjhy-news/api/1/android/news/list")
    rx.Observable<Result<List<StockNews>>> getSubjectsNewsList(@Query("columnCodes") String columnCodes, @Query("appCode") String appCode, @Query("showPermission") Integer showPermission, @Query("limit") Integer limit, @Query("direction") String direction, @Query("sortTimestamp") Long sortTimestamp, @Query("businessType") String businessType);

    /**
     * Records a view of one news item for an application code. The return type is the raw Result
     * with no payload type, so the converter gives callers only the envelope and no typed data.
     * getResearchReportUnLockNumber targets this same path with the same two keys declared in
     * reverse order. Between the two, only the order of the keys in the query string differs.
     */
    @GET("rjhy-news/api/1/android/news/hitCount/application")
    rx.Observable<Result> getHitCount(@Query("newsId") String newsId, @Query("applicationCode") String applicationCode);

    /**
     * Loads one news item's content and decodes it as RecommendInfo. getRealTimeDetails calls the
     * identical path with identical keys but decodes the same kind of response into
     * RealTimeDetailNewBean, so choosing between them only chooses the decoding class. serverId is
     * a long here, so it is always sent, even as 0. That differs from the String serverId of many
     * other methods, where null omits it.
     */
    @GET("rjhy-news/api/1/android/news/content")
    rx.Observable<Result<RecommendInfo>> getInfoDetails(@Query("token") String token, @Query("newsId") String newsId, @Query("applicationCode") String applicationCode, @Query("serverId") long serverId);

    @GET("rjhy-news/api/1/android/recommend/news")
    rx.Observable<Result<List<RecommendInfo>>> getRecommendNews(@QueryMap Map<String, Object> paramsMap);

    /**
     * Fixed-parameter overload of the same recommendation path; Java tells the two apart by
     * parameter types. The long serverId and the int pageNo and pageSize always go out, while each
     * of the five String parameters is omitted when null. For example, passing subject and
     * businessType as null leaves userToken, serverId, appCode, pageNo, pageSize and newsType in
     * the URL. Keeping this overload and the map form in step is up to the callers, since the
     * server sees the same keys from either.
     */
    @GET("rjhy-news/api/1/android/recommend/news")
    rx.Observable<Result<List<RecommendInfo>>> getRecommendNews(@Query("userToken") String userToken,
                                                       @Query("serverId") long serverId,
                                                       @Query("appCode") String appCode,
                                                       @Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("newsType") String newsType,
                                                       @Query("subject") String subject,
                                                       @Query("businessType") String businessType);

    /**
     * 语音新闻
     */
    @GET("rjhy-news/api/1/android/news/audio/list")
    rx.Observable<Result<List<RecommendInfo>>> getNewStockRadio(@QueryMap Map<String, Object> paramsMap);

    /**
     * 语音新闻
     */
    @GET("rjhy-news/api/1/android/news/audio/list")
    rx.Observable<Result<List<RecommendInfo>>> getAudioStationList(@Query("subject") String subject,
                                                          @Query("appCode") String appCode,
                                                          @Query("showPermission") int showPermission,
                                                          @Query("direction") String direction,
                                                          @Query("sortTimestamp") String sortTimestamp,
                                                          @Query("limit") int limit);

    /**
     * 全球资金流向
     */
    @GET("rjhy-news/api/1/android/xl/stock/news/list")
    rx.Observable<Result<List<HkUsStockNews>>> getHkUsNewsList(@Query("type") String type, @Query("order") Long order);

    /**
     * 收藏列表
     */
    @GET("rjhy-news/api/1/android/concern/getUserConcernList")
    rx.Observable<Result<MyfocusInfo>> getFocusList(@Query("token") String token, @Query("serverId") String serverId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 取消关注
     */
    @GET("rjhy-news/api/1/android/concern/disUserConcern")
    rx.Observable<Result<RecommendAuthor>> disUserConcern(@Query("token") String token, @Query("serverId") String serverId, @Query("code") String code, @Query("appCode") String appCode, @Query("refType") String refType);

    /**
     * 关注用户
     */
    @GET("rjhy-news/api/1/android/concern/userConcern")
    rx.Observable<Result<RecommendAuthor>> doUserConcern(@Query("token") String token, @Query("serverId") String serverId, @Query("code") String code, @Query("appCode") String appCode, @Query("refType") String refType);

    /**
     * 修改推送状态
     */
    @GET("rjhy-news/api/1/android/concern/updatePushStatus")
    rx.Observable<Result<RecommendAuthor>> updatePushStatus(@Query("token") String token, @Query("serverId") String serverId, @Query("code") String code, @Query("appCode") String appCode, @Query("refType") String refType, @Query("isPushMsg") int isPushMsg);

    /**
     * 作者详情
     */
    @GET("rjhy-news/api/1/android/author/detailByToken")
    rx.Observable<Result<RecommendAuthor>> getPublisherDetail(@Query("id") String id, @Query("token") String token, @Query("serverId") String serverId);

    /**
     * 作者动态
     */
    @GET("rjhy-news/api/1/android/author/news/list")
    rx.Observable<Result<List<RecommendInfo>>> getPublisherDynamic(@QueryMap Map<String, Object> paramsMap);

    /**
     * 7.24资讯 -- 自选股
     */
    @GET("rjhy-news/api/1/android/xl/optional/news/list")
    rx.Observable<Result<List<OptionalNewsItem>>> getOptionalNewsList(@Query("sortTimestamp") Long sortTimestamp, @Query("token") String token);

    /**
     * 作者动态
     */
    @GET("rjhy-news/api/1/android/author/news/list")
    rx.Observable<Result<List<RecommendInfo>>> getPublisherDynamic(@Query("authorId") String authorId, @Query("appCode") String appCode, @Query("showPermission") int showPermission, @Query("sortTimestamp") Long sortTimestamp, @Query("direction") String direction, @Query("limit") int limit, @Query("labelCodes") String labelCodes, @Query("columnCodes") String columnCodes, @Query("dataTypes") String dataTypes, @Query("businessType") String businessType);

    /**
     * 爆点新闻
     */

    @GET("rjhy-news/api/1/android/news/list")
    rx.Observable<Result<List<RecommendInfo>>> getNewsList(@Query("subject") String subject, @Query("columnCodes") String columnCodes, @Query("appCode") String appCode, @Query("showPermission") int showPermission, @Query("sortTimestamp") Long sortTimestamp, @Query("hasContent") Integer hasContent, @Query("direction") String direction, @Query("limit") int limit, @Query("businessType") String businessType, @Query("dataType") String dataType, @Query("token") String token, @Query("hasPraises") Integer hasPraises, @Query("clsType") Integer clsType);

    /**
     * 研报舆情
     */
    @GET("rjhy-news/api/1/android/business/current/news")
    rx.Observable<Result<List<RecommendInfo>>> getInvestNews(@Query("parentColumnCodes") String parentColumnCodes, @Query("appCode") String appCode, @Query("showPermission") int showPermission, @Query("limit") int limit, @Query("businessType") String businessType);

    /**
     * 获取研报置顶列表
     */
    @GET("rjhy-news/api/1/android/column/detail")
    rx.Observable<Result<ResearchReportTopConfigInfo>> getResearchReportTopConfig(@Query("columnCode") String columnCode);

    /**
     * 记录研报app解锁次数
     */
    @GET("rjhy-news/api/1/android/news/hitCount/application")
    rx.Observable<Result> getResearchReportUnLockNumber(@Query("applicationCode") String applicationCode, @Query("newsId") String newsId);

    /**
     * 搜索热词
     */
    @GET("rjhy-quote-manage/api/v1/h5/stocks")
    rx.Observable<Result<HotSearchStockResult>> getHotSearchStock(@Query("direction") String direction, @Query("orderBy") String orderBy, @Query("quoteCode") String quoteCode, @Query("removeStatus") String removeStatus);

    /**
     * 获取7.24最新新闻和全球资金流向最新新闻
     */
    @GET("rjhy-news/api/1/android/xl/twenty-four-hour")
    rx.Observable<Result<HeadlineRealTime>> getTwentyFourHourNews(@Query("id") String id, @Query("dire") String direction, @Query("tag") int tag);

    /**
     * Takes no parameters and keeps its trailing slash, which Retrofit does not strip. The request
     * therefore goes to the base URL plus this path, ending in a slash. The path names a platform
     * segment different from the android segment the other news paths use; it is called exactly as
     * written. The payload is a list of ColumnListInfo inside the usual Result envelope.
     */
    @GET("rjhy-news/api/1/ios/subject/tjlist/")
    rx.Observable<Result<List<ColumnListInfo>>> getColumnList();

    /**
     * 获取7.24最新新闻
     */
    @GET("rjhy-news/api/1/android/cls/news/flash")
    rx.Observable<Result<List<RealTimeItemBean>>> getRealTimeNews(@Query("showPermission") int showPermission, @Query("sortTimestamp") Long sortTimestamp, @Query("direction") String direction, @Query("limit") int limit);

    /**
     * 获取7.24资讯新闻
     */
    @GET("rjhy-news/api/1/android/news/content")
    rx.Observable<Result<RealTimeDetailNewBean>> getRealTimeDetails(@Query("token") String token, @Query("newsId") String newsId, @Query("applicationCode") String applicationCode, @Query("serverId") long serverId);

    /**
     * 灰度动态配置接口 通用模块
     */
    @GET("rjhy-dynamic/api/1/config/analysis")
    rx.Observable<Result<String>> getDynamicConfiguration(@Query("key") String key);

    /**
     * 检查App新版本
     */
    @GET("rjhy-system/api/1/version/check")
    Observable<Result<AppNewVersion>> getCheckAppVersion(@Query("osName") String osName, @Query("channel") String channel,
                                                         @Query("version") String version);


    /**
     * 全部投资组合列表
     */
    @GET("rjhy-optional/api/1/group/all")
    rx.Observable<OptionalResult<List<OptionalGroupList>>> fetchAllOptionalList(@Query("token") String token, @Query("serverId") String serverId);

    /**
     * 自选列表-卖出个股查询
     */
    @FormUrlEncoded
    @POST("rjhy-popularize-business/api/1/trade/android/letterSearch")
    rx.Observable<Result<List<AllPosition>>> searchSellResult(@Field("token") String token,
                                                     @Field("activityId") String activityId,
                                                     @Field("letter") String letter);

    /**
     * 自选列表-卖出个股
     */
    @FormUrlEncoded
    @POST("rjhy-popularize-business/api/1/trade/android/sellOrBuy")
    rx.Observable<Result> sellOrBuy(@Field("stockCode") String stockCode,
                          @Field("stockName") String stockName,
                          @Field("market") String market,
                          @Field("tradeWay") int tradeWay,
                          @Field("planTradePrice") String planTradePrice,
                          @Field("isMarketPrice") int isMarketPrice,
                          @Field("planTradeNum") String planTradeNum,
                          @Field("token") String token,
                          @Field("activityId") String activityId);

    /**
     * 自选列表-用户可持有仓位
     */
    @GET("rjhy-popularize-business/api/1/trade/android/holdPosition")
    rx.Observable<Result<HolderData>> getHold(@Query("token") String token,
                                     @Query("activityId") String activityId);

    /**
     * 评论点赞
     *
     * @param token      jwttoken
     * @param serverId   游客token
     * @param reviewId   点赞id
     */
    @GET("rjhy-simulate-trade/api/v1/android/supportReview")
    rx.Observable<Result> supportReview(@Query("token") String token,
                              @Query("serverId") String serverId,
                              @Query("reviewId") String reviewId);
    /**
     * 取消评论点赞
     *
     * @param token     jwttoken
     * @param serverId  游客token
     * @param reviewId  取消点赞id
     */
    @GET("rjhy-simulate-trade/api/v1/android/unSupportReview")
    rx.Observable<Result> unSupportReview(@Query("token") String token, @Query("serverId") String serverId,
                                @Query("reviewId") String reviewId);

    /**
     * 获取观点反馈评论列表接口
     *
     * @param token     jwttoken
     * @param serverId  游客token
     *                  pageNo  页码
     *                  pageSize 页容量
     *                  sort 排序方式 desc时间倒序,descByHotLevel热度倒序
     */
    @GET("rjhy-simulate-trade/api/v1/android/getOpinionReviewForPage")
    rx.Observable<Result<List<ViewPointReviewsInfo>>> getOpinionReview(@Query("token") String token, @Query("serverId") String serverId,
                                                              @Query("pageNo") int pageNo,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("sort") String sort);

    /**
     * 添加观点反馈评论
     */
    @FormUrlEncoded
    @POST("rjhy-simulate-trade/api/v1/android/addOpinionReview")
    rx.Observable<Result<List<ViewPointReviewsInfo>>> addOpinionReview(@Field("token") String token,
                                                              @Field("serverId") String serverId,
                                                              @Field("content") String content);


    /**
     * 添加自选股
     *
     * @param groupNames 多个字段用 | 分割
     */
    @FormUrlEncoded
    @POST("rjhy-optional/api/1/stock/add")
    rx.Observable<OptionalResult> addOptionalStock(@Field("groupNames") String groupNames,
                                         @Field("eicode") String eiCode,
                                         @Field("exchange") String exchange,
                                         @Field("securityMarket") String securityMarket,
                                         @Field("securityNo") String securityNo,
                                         @Field("securityName") String securityName,
                                         @Field("serverId") String serverId,
                                         @Field("token") String token);

    /**
     * 删除自选股
     *
     * @param deleteType 删除方式，
     *                   1:根据组合删除，2:删除全部，3:根据证券名称删除，4:根据编码和eiCode一起删除 5：根据组合名称和证券名称删除
     */
    @FormUrlEncoded
    @POST("rjhy-optional/api/1/stock/delete")
    rx.Observable<OptionalResult> deleteOptionalStock(@Field("groupName") String groupName,
                                            @Field("deleteType") String deleteType,
                                            @Field("serverId") String serverId,
                                            @Field("stockList") String stockList,
                                            @Field("token") String token);
    /**
     * 同步自选股
     */
    @FormUrlEncoded
    @POST("rjhy-optional/api/1/group/sync")
    rx.Observable<OptionalResult> syncOptionalData(@Field("token") String token,
                                         @Field("json") String json,
                                         @Field("serverId") String serverId);

    //首页-专题新闻列表接口
    @GET("rjhy-news/api/1/android/news/list")
    rx.Observable<Result<List<RecommendInfo>>> getSpecialTopicNewsListWithExclusiveDataTypes(@Query("subject") String subject, @Query("columnCodes") String columnCodes, @Query("appCode") String appCode, @Query("showPermission") int showPermission, @Query("sortTimestamp") Long sortTimestamp, @Query("hasContent") Integer hasContent, @Query("hasPraises") Integer hasPraises, @Query("hasAudio") Integer hasAudio, @Query("direction") String direction, @Query("limit") int limit, @Query("serverId") long serverId, @Query("businessType") String businessType, @Query("exclusiveDataTypes") String exclusiveDataTypes,
                                                                                    @Query("token") String token);

    /**
     * 主力研究所、七妙投顾顶部切换标签，是否热点跟踪切换到对应业务的控制接口
     */
    @GET("rjhy-dynamic/api/1/config/analysis")
    rx.Observable<Result<TDActivityTime>> getTDActivityTime(@Query("key") String key);

    /**
     * 获取reviewlist 接口
     */
    @GET("rjhy-circle/api/1/review/list/android")
    rx.Observable<Result<List<ViewPointReviewsInfo>>> getViewPointDetailCommentList(@Query("newsId") String newsId,
                                                                           @Query("token") String token,
                                                                           @Query("sort") String sort,
                                                                           @Query("pageNo") int pageNo,
                                                                           @Query("pageSize") int pageSize);

    /**
     * 添加观点点赞接口
     */
    @FormUrlEncoded
    @POST("rjhy-circle/api/1/review/customer/support/news/android")
    rx.Observable<Result> likeViewPoint(@Field("token") String token,
                              @Field("newsId") String newsId);

    /**
     * 添加观点评论点赞接口
     */
    @FormUrlEncoded
    @POST("rjhy-circle/api/1/review/customer/support/review/android")
    rx.Observable<Result> likeComment(@Field("token") String token,
                            @Field("newsId") String newsId,
                            @Field("reviewId") String reviewId);

    /**
     * 取消添加观点底部点赞接口
     */
    @FormUrlEncoded
    @POST("rjhy-circle/api/1/review/customer/unSupport/news/android")
    rx.Observable<Result> unlikeViewPoint(@Field("token") String token,
                                @Field("newsId") String newsId);

    /**
     * 取消添加观点点赞接口
     */
    @FormUrlEncoded
    @POST("rjhy-circle/api/1/review/customer/unSupport/review/android")
    rx.Observable<Result> unlikeComment(@Field("token") String token,
                              @Field("newsId") String newsId,
                              @Field("reviewId") String reviewId);


    /**
     * 观点公众号详情
     */
    @GET("rjhy-circle/api/1/news/customer/news/detail/android")
    rx.Observable<Result<ViewPointInfo>> getViewPointDetail(@Query("newsId") String newsId,
                                                   @Query("token") String token,
                                                   @Query("rank") int rank);


    /**
     * 观点添加评论接口
     */
    @FormUrlEncoded
    @POST("rjhy-circle/api/1/review/customer/reviews/android")
    rx.Observable<Result> publisherComment(@Field("token") String token,
                                 @Field("newsId") String newsId,
                                 @Field("content") String content);

    /**
     * 观点精选列表
     * rjhy-circle/api/1/news/customer/topic/android
     */
    @GET("rjhy-circle/api/1/news/customer/topic/android")
    rx.Observable<Result<List<ViewPointInfo>>> getViewPointList(@Query("type") int type,
                                                       @Query("token") String token,
                                                       @Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("columnCode") String columnCode,
                                                       @Query("teacherCode") String teacherCode,
                                                       @Query("position") String position,
                                                       @Query("limit") Integer limit);

    /**
     * 个股模拟炒股-盈利排行榜
     */

    @GET("rjhy-simulate-trade/api/v1/rank/android/getEarningsRank")
    rx.Observable<Result<ProceedData<TDProceedRank>>> getProceedRankLists(@Query("pageNo") int pageNo,
                                                                 @Query("pageSize") int pageSize);

    /**
     * 个股模拟炒股-某用户排行榜
     */
    @GET("rjhy-simulate-trade/api/v1/rank/android/getUserEarningsRank")
    rx.Observable<Result<TDProceedRank>> getUserProceedRank(@Query("serverId") String serverId);

    /**
     * 个股模拟炒股-模拟炒股-分享排行榜
     */
    @GET("rjhy-simulate-trade/api/v1/rank/android/getBonusRankForPage")
    rx.Observable<Result<ProceedData<TDBonusRank>>> getBonusRankList(@Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize);


    /**
     * 个股模拟炒股-某用户某只个股获取分红
     */
    @GET("rjhy-simulate-trade/api/v1/bonus/android/getUserBonus")
    rx.Observable<Result<Bonus>> getUserBonus(@Query("token") String token,
                                     @Query("serverId") String serverId,
                                     @Query("bonusId") String bonusId);

    /**
     * 个股模拟炒股-某用户未入账分红
     */
    @GET("rjhy-simulate-trade/api/v1/bonus/android/getUnreceivedBonus")
    rx.Observable<Result<List<Bonus>>> getUnreceivedBonus(@Query("token") String token,
                                                 @Query("serverId") String serverId);


    /**
     * 个股模拟炒股-个人分红排行
     */
    @GET("rjhy-simulate-trade/api/v1/rank/android/getUserBonusRank")
    rx.Observable<Result<TDBonusRank>> getUserBonusRank(@Query("serverId") String serverId);


    /**
     * 个股模拟炒股-获取持仓信息
     */
    @GET("rjhy-simulate-trade/api/v1/trade/android/getTradeHold")
    rx.Observable<Result<List<TDHold>>> getTradeHold(@Query("serverId") String serverId);

    /**
     * 个股模拟炒股-获取成交记录
     */
    @GET("rjhy-simulate-trade/api/v1/trade/android/getTradeHistory")
    rx.Observable<Result<List<TDHistory>>> getTradeHistory(@Query("serverId") String serverId,
                                                  @Query("pageNo") int pageNo,
                                                  @Query("pageSize") int pageSize);


    /**
     * 个股模拟炒股-模拟开仓or取消买入
     * "F"表示开仓,"C"表示取消，"I"表示无意义，初始化时会调用
     */
    @FormUrlEncoded
    @POST("rjhy-simulate-trade/api/v1/trade/android/backhand")
    rx.Observable<Result> tdOperateBackhand(@Field("serverId") String serverId,
                                  @Field("id") String id,
                                  @Field("price") String price);

    /**
     * 个股模拟炒股-模拟平仓
     */
    @FormUrlEncoded
    @POST("rjhy-simulate-trade/api/v1/trade/android/closePosition")
    rx.Observable<Result> tdOperateClose(@Field("serverId") String serverId,
                               @Field("id") String id,
                               @Field("price") String price);

    /**
     * 个股模拟炒股-模拟开户
     */
    @GET("rjhy-simulate-trade/api/v1/trade/android/openAccount")
    rx.Observable<Result> tdSimulateOpenAccount(@Query("serverId") String serverId);

    /**
     * 个股模拟炒股-模拟下单
     */
    @FormUrlEncoded
    @POST("rjhy-simulate-trade/api/v1/trade/android/sellOrBuy")
    rx.Observable<Result> tdPlaceOrder(@Field("serverId") String serverId,
                             @Field("variety") String variety,
                             @Field("price") String price,
                             @Field("lot") String lot,
                             @Field("tradeWay") String tradeWay);

    /**
     * 个股模拟炒股-用户持仓总数与资产
     */
    @GET("rjhy-simulate-trade/api/v1/trade/android/getUserAmount")
    rx.Observable<Result<TDUserHold>> getUserHold(@Query("serverId") String serverId);

    /**
     * 优酷播放视频
     */
    @GET("rjhy-file/api/1/video/url/android")
    rx.Observable<Result<RecommendVideoUrl>> getViewPointMediaUrl(@Query("videoId") String videoId, @Query("type") String type);



    /**
     * 7*24新闻列表
     */
    @GET("rjhy-news/api/1/android/thirdPart/7/24/gelonghui/get")
    rx.Observable<Result<List<RealTimeNews>>> getRealTimeNewsList(@Query("createTime") Long createTime,
                                                         @Query("direction") String direction);

    /**
     * Version 2 of the hot-stock path. num is a boxed Integer, so null sends no num key at all,
     * while a value such as 10 sends num=10. fetchHotStockNew calls version 3 of the same path
     * with no parameters and decodes into HotStockNew rather than Result. So the two hot-stock
     * responses are read by different envelope classes and cannot be swapped by changing only the
     * path.
     */
    @GET("rjhy-optional/api/2/stock/hot/sh")
    rx.Observable<Result<List<ResearchSearchHotStock>>> getMarketAHotStockList(@Query("num") Integer num);

    /**
     * 热门搜索个股 new
     */
    @GET("rjhy-optional/api/3/stock/hot/sh")
    rx.Observable<HotStockNew<List<HotStockBeanNew>>> fetchHotStockNew();


    /**
     * 获取专栏详情
     */
    @GET("rjhy-news/api/1/android/column/detailByToken")
    rx.Observable<Result<RecommendAuthor>> getColumnDetailByToken(@Query("columnCode") String columnCode,
                                                         @Query("token") String token,
                                                         @Query("serverId") String serverId);

    /**
     * 获取消息列表
     */
    @GET("rjhy-push-dispatch/api/1/android/notice/ipo/defined/list")
    rx.Observable<PushMessageResult> fetchPushMessageList(@Query("msgType") int msgType,
                                                @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize,
                                                @Query("token") String token,
                                                @Query("serverId") long serverId);

    /**
     * 获取消息中心未读数
     */
    @GET("rjhy-push-dispatch/api/1/android/notice/ipo/no/read/count")
    rx.Observable<PushMessageNotReadResult> fetchPushMessageNotReadList(@Query("msgType") int msgType,
                                                              @Query("token") String token,
                                                              @Query("serverId") long serverId);

    /**
     * 全部标记已读
     */
    @FormUrlEncoded
    @POST("rjhy-push-dispatch/api/1/android/notice/ipo/set/read/message")
    rx.Observable<Result> setAllNewsRead(@Field("id") int id,
                               @Field("msgType") int msgType,
                               @Field("token") String token,
                               @Field("serverId") long serverId);

    @FormUrlEncoded
    @POST("rjhy-circle/api/1/review/customer/click/news/android")
    rx.Observable<Result> getViewPointHitCount(@Field("newsId") String newsId, @Field("token") String token, @Field("serverId") long serverId);

    /**
     * 获取用户已领取优惠券列表
     */
    @GET("rjhy-order/api/1/android/user/coupon")
    rx.Observable<Result<List<MyCouponsItemBean>>> getMyCouponsList(@Query("source") int source,
                                                           @Query("token") String token,
                                                           @Query("status") Number status,
                                                           @Query("pageNo") int page,
                                                           @Query("pageSize") int pageSize);

    /**
     * Pages through followed items filtered by refType and decodes the payload straight into a
     * list. getFocusList, by contrast, reads a different path into a single MyfocusInfo object. A
     * null refType drops the filter key entirely, so the server receives no refType. pageNo and
     * pageSize are ints and always go out, and token and serverId are Strings that drop out when
     * null.
     */
    @GET("rjhy-news/api/1/news/concern/refType/getUserConcernList")
    rx.Observable<Result<List<MyFocusItemBeanItem>>> getMyFocus(@Query("token") String token,
                                                       @Query("serverId") String serverId,
                                                       @Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("refType") String refType);

    /**
     * 风口搜索
     */
    @GET("rjhy-news/api/1/news/column/subject/searchByToken")
    rx.Observable<Result<List<TuyereListData>>> getTuyereSearch(@Query("subCode") String subCode,
                                                       @Query("keyword") String keyword,
                                                       @Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("serverId") String serverId);

    /**
     * The only full URL in the interface. Retrofit uses an absolute URL as given and ignores the
     * base URL, so this request does not depend on how the Retrofit instance was configured. The
     * response is decoded straight into WebSourceInfo with no Result envelope. So the converter
     * must map that body's top-level shape directly onto WebSourceInfo, and there is no envelope
     * status to check.
     */
    @GET("https://upload.app.example/xlhxg/webviewGetSource/source.json")
    rx.Observable<WebSourceInfo> getWebSource();

    /**
     * 获取港股通接口
     */
    @GET("rjhy-edu-uranus/api/1/education/android/user/permission/level")
    rx.Observable<Result<Boolean>> queryVipGoodsPermission(@Query("appCode") String appCode,
                                                  @Query("token") String token,
                                                  @Query("vipLevel") int vipLevel);

    /**
     * Version 2 of the VIP path, returning a VipListDialogData payload inside Result. Both
     * parameters are Strings, so a null token omits the key, and the request then carries only
     * appCode.
     */
    @GET("rjhy-edu-uranus/api/2/education/android/vip/super")
    rx.Observable<Result<VipListDialogData>> queryVipSuperDialogList(@Query("appCode") String appCode,
                                                            @Query("token") String token);

    /**
     * 求港股通vip升级接口
     */
    @GET("rjhy-edu-uranus/api/1/education/android/goods/canBuy")
    rx.Observable<Result<Boolean>> queryVipIsCanBuy(@Query("token") String token);

    /**
     * Looks up one goods detail by goodsNo together with the token. queryVipTabList takes goodsNo
     * alone, so the course list for a goods number is requested without any token. A null goodsNo
     * here leaves only token in the query string.
     */
    @GET("rjhy-edu-uranus/api/1/education/android/goods/detail")
    rx.Observable<Result<VipTabGoodsDetailBean>> queryVipTabGoodsDetail(@Query("goodsNo") String goodsNo,@Query("token") String token);

    /**
     * Has goodsNo as its only parameter. If it is null, Retrofit sends the request with no query
     * string at all. The payload is a VipListWrapper.
     */
    @GET("rjhy-edu-uranus/api/1/education/android/goods/getCoursesByGoodNo")
    rx.Observable<Result<VipListWrapper>>  queryVipTabList(@Query("goodsNo") String goodsNo);

    /**
     * Takes only the token and returns the grade data as VipGradeWrapper inside Result. With a
     * null token the GET carries no query parameters.
     */
    @GET("rjhy-edu-uranus/api/1/education/android/vip/goods")
    rx.Observable<Result<VipGradeWrapper>> queryVipGrade(@Query("token") String token);

    /**
     * Uses a different service prefix from the education paths above but the same base URL.
     * queryVipIsCanUpgrade on that prefix sends a POST whose VipUpgradeRequest body is serialized
     * by the converter rather than placed in the URL. The payload here is a boxed Boolean, so a
     * caller that unboxes it to a boolean gets a NullPointerException whenever the payload is
     * null.
     */
    @GET("rjhy-scorpio-uranus/api/v1/user/android/vip/expire")
    rx.Observable<Result<Boolean>> queryVipExpire(@Query("token") String token, @Query("goodsNo") String goodsNo);

    /**
     * 查看升级路径接口
     */
    @POST("rjhy-scorpio-uranus/api/v1/user/order/android/upgrade")
    rx.Observable<Result<VipIsCanUpgrade>> queryVipIsCanUpgrade(@Body VipUpgradeRequest request);

    /**
     * Takes three String keys, each omitted when null, and returns a bare String payload. The
     * payload has the same type as the goodsNo argument that queryVipTabGoodsDetail and
     * queryVipTabList take. So a caller holding a course number can feed the result into those
     * goods queries.
     */
    @GET("rjhy-edu-uranus/api/1/education/android/goods/getGoodsNo")
    rx.Observable<Result<String>> queryGoodsNoByCourseNo(@Query("token") String token, @Query("appCode") String appCode,@Query("courseNo")String courseNo);


    /**
     * Loads course detail by courseNo with token, appCode and companyId, all Strings that drop out
     * when null. getTrackStockDetail sends exactly the same four query keys to the pro-course
     * detail path. It decodes into TrackStockInfo, not a Result envelope, so the two cannot share
     * response handling.
     */
    @GET("rjhy-edu-uranus/api/1/education/android/course/detail")
    rx.Observable<Result<CourseDetailData>> getCourseDetail(@Query("token") String token,
                                                   @Query("courseNo") String courseNo,
                                                   @Query("appCode") String appCode,
                                                   @Query("companyId") String companyId);

    /**
     * Queries the course due-date path with token and appCode. It returns EquitiesBean inside
     * Result, and either argument drops out of the URL when null.
     */
    @GET("rjhy-edu-uranus/api/1/education/android/course/dueDate")
    rx.Observable<Result<EquitiesBean>> queryEquities(@Query("token") String token,
                                             @Query("appCode") String appCode);

    /**
     * Returns TrackStockInfo itself, so the whole response body maps onto that class. Any status
     * or error fields would have to be read from it, since there is no Result wrapper. Its
     * parameters mirror getCourseDetail exactly, so a caller can reuse the same token, courseNo,
     * appCode and companyId values for both.
     */
    @GET("rjhy-edu-uranus/api/1/education/android/pro-course/detail")
    rx.Observable<TrackStockInfo> getTrackStockDetail(@Query("token") String token,
                                             @Query("courseNo") String courseNo,
                                             @Query("appCode") String appCode,
                                             @Query("companyId") String companyId);

}

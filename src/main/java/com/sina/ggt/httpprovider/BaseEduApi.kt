/*
 * Declares Retrofit endpoints for the membership content, stock pool, index warning, plate,
 * technology stock and hot strategy screens, most returning an RxJava Observable that emits one
 * parsed response. Each path is relative, so Retrofit resolves it against the base URL of whatever
 * Retrofit instance builds this interface, and several services share that one host. Calls are
 * cold: nothing is sent until the Observable is subscribed, and every subscription sends a fresh
 * request. Nullable @Query arguments are left out of the URL when null, while non-null ones such
 * as the plate paging strings are always sent as given.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.ResultWithIn
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveWrapper
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeListBean
import com.sina.ggt.httpprovider.data.focus.ColumnArticleRequestWrapper
import com.sina.ggt.httpprovider.data.focus.ColumnMenuItemWrapper
import com.sina.ggt.httpprovider.data.focus.ColumnMenuRequestWrapper
import com.sina.ggt.httpprovider.data.focus.HomeFlowRecommendColumnRequestWrapper
import com.sina.ggt.httpprovider.data.focus.HomeFlowVipResponse
import com.sina.ggt.httpprovider.data.plate.PlateHomeModel
import com.sina.ggt.httpprovider.data.plate.PlateListModel
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyDetailInfo
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyListInfo
import com.sina.ggt.httpprovider.data.vip.BullPoint
import com.sina.ggt.httpprovider.data.vip.HistoryBullPointStockBean
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStock
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStockResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Description:vip课程基础的接口类
 *
 */
interface BaseEduApi {

    /**
     * The request object is sent as the JSON or other body produced by the Retrofit converter, and
     * the same ColumnMenuRequestWrapper type also drives getFollowColumnList, so changing its
     * fields affects both column list calls.
     */
    @POST("news-center/api/center/1/column/android/list/bySubCode")
    fun getAllColumnList(@Body columnMenuRequestWrapper: ColumnMenuRequestWrapper):
            Observable<Result<ColumnMenuItemWrapper>>

    /**
     * Takes no arguments, so the server alone decides which trading day counts as current; use
     * getHistoryBullPointStockList to pick a specific day.
     */
    @GET("stock-pool/api/1/bull/current/list")
    fun getBullPoint(): Observable<Result<BullPoint>>

    /**
     * tradingDay is a non-null Long written straight into the query string, so a caller cannot
     * omit it and must supply whatever day encoding the server expects.
     */
    @GET("stock-pool/api/1/bull/history/list")
    fun getHistoryBullPointStockList(@Query("tradingDay") tradingDay: Long): Observable<Result<List<HistoryBullPointStockBean>>>

    /**
     * 登录状态下的我关注的所有列表的合集--我的所有订阅
     * */
    @POST("news-center/api/center/1/column/android/page/userConern")
    fun getFollowColumnList(@Body columnMenuRequestWrapper: ColumnMenuRequestWrapper):
            Observable<Result<ColumnMenuItemWrapper>>

    /**
     * The body combines a subject code with the user's followed columns, and the reply nests
     * VipNewsInfo items inside ResultWithIn inside Result, so callers unwrap two levels before
     * reaching the list.
     */
    @POST("news-center/api/center/1/news/list/android/bySubCodeAndUserConcernCol")
    fun getFollowedArticleBySubjectCode(@Body columnArticleRequestWrapper: ColumnArticleRequestWrapper):
            Observable<Result<ResultWithIn<VipNewsInfo>>>

    /**
     * 获取会员版面推荐服务接口
     * */
    @POST("news-center/api/center/1/column/android/list/withNews/bySubject")
    fun getHomeFlowVipColumn(@Body requestBody: HomeFlowRecommendColumnRequestWrapper):
            Observable<Result<List<HomeFlowVipResponse>>>

    /**
     * 指数雷达预警接口
     * */
    @GET("quote-indicator/api/1/education/ntype/warn")
    fun fetchIndexAmbitionStockWarning(@Query("limitOne")  limitOne : Int?,
                                      @Query("limitTwo") limitTwo : Int?,
                                      @Query("pageNum") pageNum : Int?,
                                      @Query("pageSize") pageSize : Int?):
            Observable<IndexAmbitionWarningStockResult<List<IndexAmbitionWarningStock>>>

    /**
     * 板块克制流入版块
     * */
    @GET("stock-selector/api/1/plate/wind/home/info")
    fun fetchQuotePlateWindData(): Observable<Result<PlateHomeModel>>

    /**
     * 板块乱序梯队
     * */
    @GET("stock-selector/api/1/plate/wind/disorderly/list")
    fun getPlateListData(@Query("page") page: String,
                         @Query("pageSize") pageSize: String,
                         @Query("period") period: String,
                         @Query("sort") sort: String): Observable<Result<PlateListModel>>

    /**
     * 科技选股
     * */
    @GET("stock-selector/api/1/stock/technology/list")
    fun getTechnologyListInfo(): Observable<Result<TechnologyListInfo>>

    /**
     * 龙头个股详情
     * */
    @GET("stock-selector/api/1/stock/technology/detail")
    fun getTechnologyDetailInfo(
        @Query("market") market: String?,
        @Query("symbol") symbol: String?,
        @Query("tradeDay") tradeDay: Long?
    ): Observable<Result<TechnologyDetailInfo>>

    /**
     *获取龙的专属
     * */
    @GET("stock-selector/api/1/stock/dragon/style/list")
    fun getDragonExclusiveList(@Query("pageNo") pageNo: Int,
                               @Query("pageSize") pageSize: Int): Observable<Result<DragonExclusiveWrapper>>

    /**
     * 热点策略
     */
    @GET("strategy-group/api/1/hot/strategy/home/list")
    fun getFlowCapitalHomeList(): Observable<Result<List<FlowCapitalHomeListBean>>>
}

package com.sina.ggt.httpprovider.aidiagnosis

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.AiHotStockItem
import com.sina.ggt.httpprovider.data.diagnosis.AiRecommendItem
import com.sina.ggt.httpprovider.data.diagnosis.BullBearModel
import com.sina.ggt.httpprovider.data.diagnosis.CashFlowModelItem
import com.sina.ggt.httpprovider.data.diagnosis.EventCategoryModel
import com.sina.ggt.httpprovider.data.diagnosis.EventCompanyModel
import com.sina.ggt.httpprovider.data.diagnosis.EventPredictsModel
import com.sina.ggt.httpprovider.data.diagnosis.EventRatingModel
import com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.IndustryFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.MainFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.MarketWindItem
import com.sina.ggt.httpprovider.data.diagnosis.OperatingCapacityBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.ProfitabilityItemBean
import com.sina.ggt.httpprovider.data.diagnosis.QuoteChangeBean
import com.sina.ggt.httpprovider.data.diagnosis.ReminderModel
import com.sina.ggt.httpprovider.data.diagnosis.SearchHotModel
import com.sina.ggt.httpprovider.data.diagnosis.SolvencyItemBean
import com.sina.ggt.httpprovider.data.diagnosis.SummerModel
import com.sina.ggt.httpprovider.data.diagnosis.TradeActivityBean
import com.sina.ggt.httpprovider.data.diagnosis.TradeSignalItem
import com.sina.ggt.httpprovider.data.diagnosis.TrendChipModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendEarningsModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureKlineModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendIndicatorModel
import com.sina.ggt.httpprovider.data.diagnosis.ValuationLevelItem
import com.sina.ggt.httpprovider.data.diagnosis.ValueMarkBean
import com.sina.ggt.httpprovider.data.diagnosis.WeakTrendModel
import com.sina.ggt.httpprovider.data.diagnosis.WinnerModel

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * AI诊股- 诊股部分的详情接口
 *
 */
interface AiDiagnosisApi {

    /**
     * 获取诊股详情诊断汇总数据
     */
    @GET("stock-diagnosis/api/1/diagnosis/stock")
    fun getDetailSummer(@Query("symbol") symbol: String): Observable<Result<SummerModel>>

    /**
     * 获取大盘风向标
     */
    @GET("stock-diagnosis/api/1/diagnosis/marketDirection?courseNo=aidiagnosis")
    fun getMarketWind(): Observable<Result<List<MarketWindItem>>>

    /**
     * 获取推荐列表
     */
    @GET("stock-diagnosis/api/1/diagnosis/getAnnouncement?courseNo=aidiagnosis")
    fun getRecommend(): Observable<Result<List<AiRecommendItem>>>

    /**
     * 获取诊股热榜
     */
    @GET("stock-diagnosis/api/1/diagnosis/getHotStock?courseNo=aidiagnosis")
    fun getAiHotStock(): Observable<Result<List<AiHotStockItem>>>

    /**
     * 获取盈利能力
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/profitability")
    fun getProfitability(@Query("symbol") symbol: String): Observable<Result<List<ProfitabilityItemBean>>>

    /**
     * 获取经营实力
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/operation")
    fun getOperatingCapacity(@Query("symbol") symbol: String): Observable<Result<List<OperatingCapacityBeanItem>>>

    /**
     * 获取偿债能力
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/debt")
    fun getSolvency(@Query("symbol") symbol: String): Observable<Result<MutableList<SolvencyItemBean>>>

    /**
     * 获取成长性
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/growth")
    fun getGrowth(@Query("symbol") symbol: String): Observable<Result<MutableList<GrowthBeanItem>>>

    /**
     * 获取价值标签
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/valuemark")
    fun getValueMark(@Query("symbol") symbol: String): Observable<Result<ValueMarkBean>>

    /**
     * 获取交易信号
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/trading/radar/signal")
    fun getTradingSignal(@Query("symbol") symbol: String): Observable<Result<List<TradeSignalItem>>>

    /**
     * 获取交易活跃度信号
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/trading/active/signal")
    fun getTradeActiveSignal(@Query("symbol") symbol: String): Observable<Result<TradeActivityBean>>

    /**
     * 获取多空交易点位
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/trading/bull/bear/signal")
    fun getBullBearPoint(@Query("symbol") symbol: String): Observable<Result<BullBearModel>>

    /**
     * 获取弱转强
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/trading/weak/trend/signal")
    fun getWeakTrend(@Query("symbol") symbol: String): Observable<Result<WeakTrendModel>>

    /**
     * 获取竞价异动
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/trading/alarm/signal")
    fun getQuoteChange(@Query("symbol") symbol: String): Observable<Result<QuoteChangeBean>>

    /**
     * 获取市场情绪
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/event/predicts/list")
    fun getEventPredictsList(@Query("symbol") symbol: String): Observable<Result<EventPredictsModel>>

    /**
     * 获取舆情情绪type信息
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/event/category/list")
    fun getSentimentEventCategory(@Query("symbol") symbol: String): Observable<Result<EventCategoryModel>>

    /**
     * 获取五档买卖点
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/event/remind/list")
    fun fetchRemindEvent(@Query("symbol") symbol: String): Observable<Result<ReminderModel>>

    /**
     * 获取热门概念
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/event/company/list")
    fun getEventCompanyList(@Query("symbol") symbol: String): Observable<Result<EventCompanyModel>>

    /**
     * 获取主力意愿
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/event/rating/list")
    fun getEventRatingList(@Query("symbol") symbol: String): Observable<Result<EventRatingModel>>

    /**
     * 获取大资金动向
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/mainfundflow")
    fun getMainFundingList(@Query("symbol") symbol: String): Observable<Result<MainFundingModel>>

    /**
     * 获取行业资金动向
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/industryflow")
    fun getIndustryFundingList(@Query("symbol") symbol: String): Observable<Result<IndustryFundingModel>>

    /**
     * 获取历史盈亏
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/winnerslist")
    fun getWinnerList(@Query("symbol") symbol: String): Observable<Result<WinnerModel>>

    /**
     * 获取趋势体检耐指标
     * @param symbol code
     */
    @GET("stock-diagnosis/api/1/trend/indicators/list")
    fun getTrendIndicator(@Query("symbol") symbol: String): Observable<Result<TrendIndicatorModel>>

    /**
     * 获取估值水平
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/appraisementlevel")
    fun getValuationLevel(@Query("symbol") symbol: String): Observable<Result<MutableList<ValuationLevelItem>>>

    /**
     * 获取筹码结构统计
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/trend/chip/list")
    fun getTrendChip(@Query("symbol") symbol: String): Observable<Result<ArrayList<TrendChipModel>>>

    /**
     * 获取资金流向统计
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/capitalflow")
    fun getCashFlowList(@Query("symbol") symbol: String): Observable<Result<MutableList<CashFlowModelItem>>>

    /**
     * 获取业绩预览
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/trend/earnings/list")
    fun getTrendEarnings(@Query("symbol") symbol: String): Observable<Result<TrendEarningsModel>>


    /**
     * 获取期货预览
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/futuretrendsklinestat")
    fun getTrendFuture(@Query("symbol") symbol: String, @Query("market") market: String): Observable<Result<TrendFutureModel>>

    /**
     * 获取期货K线信息
     * @param symbol Stock Symbol
     */
    @GET("stock-diagnosis/api/1/futuretrenddsklinedtl")
    fun getTrendFutureKline(@Query("symbol") symbol: String, @Query("market") market: String, @Query("page") page: String = "1", @Query("pageNum") pageNum: String = "20"): Observable<Result<TrendFutureKlineModel>>

    /**
     * 获取搜索热榜
     */
    @GET("stock-diagnosis/api/1/diagnosis/getHotDiagStock?courseNo=aidiagnosis")
    fun getSearchHotList(): Observable<Result<SearchHotModel>>
}

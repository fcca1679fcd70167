/*
 * Declares endpoints only: Retrofit turns each method into one request on a path relative to the
 * service's base address, appending @Query arguments to the URL and serialising @Body objects as
 * the request body. A @Query argument passed as null is left out of the URL, while primitive int
 * and long arguments are always sent, so 0 goes out as 0. Nothing is sent until the returned
 * stream is subscribed to, and each subscription sends the request again. Replies come in several
 * envelopes (Result, SinaResult, FdResult and bare result classes), so each caller unwraps by the
 * declared type.
 */
package com.sina.ggt.httpprovider;

import com.lorneza.data.result.ComexListResult;
import com.lorneza.data.result.FdResult;
import com.sina.ggt.httpprovider.data.DkStock;
import com.sina.ggt.httpprovider.data.GGRankGemResult;
import com.sina.ggt.httpprovider.data.GGRankMainResult;
import com.sina.ggt.httpprovider.data.GGRankResult;
import com.sina.ggt.httpprovider.data.GMHotPlateResult;
import com.sina.ggt.httpprovider.data.GMHotPlateSubResult;
import com.sina.ggt.httpprovider.data.GMHotStockResult;
import com.sina.ggt.httpprovider.data.GZStockResult;
import com.sina.ggt.httpprovider.data.HSHotRankQuote;
import com.sina.ggt.httpprovider.data.HSRankQuoteRequest;
import com.sina.ggt.httpprovider.data.HSRankQuoteResult;
import com.sina.ggt.httpprovider.data.HotStock;
import com.sina.ggt.httpprovider.data.IndividualStockBeanResult;
import com.sina.ggt.httpprovider.data.MGETFDetailResult;
import com.sina.ggt.httpprovider.data.MGETFResult;
import com.sina.ggt.httpprovider.data.MGRankPageResult;
import com.sina.ggt.httpprovider.data.MGRankResult;
import com.sina.ggt.httpprovider.data.OverviewDistribution;
import com.sina.ggt.httpprovider.data.ProfitStock;
import com.sina.ggt.httpprovider.data.Quantificate;
import com.sina.ggt.httpprovider.data.QuantificatHistoryData;
import com.sina.ggt.httpprovider.data.QuoteAlarm;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.SectorDetail;
import com.sina.ggt.httpprovider.data.SinaResult;
import com.sina.ggt.httpprovider.data.SpecialStockPool;
import com.sina.ggt.httpprovider.data.ThemeStock;
import com.sina.ggt.httpprovider.data.TodayPosition;
import com.sina.ggt.httpprovider.data.UsIndexComponentResult;
import com.sina.ggt.httpprovider.data.ZTGeneData;
import com.sina.ggt.httpprovider.data.optional.OptionalRequestBean;
import com.sina.ggt.httpprovider.data.optional.ResearchReportListResult;
import com.sina.ggt.httpprovider.data.optional.ResearchReportRequestBean;
import com.sina.ggt.httpprovider.data.optional.fundFlow.OptionalFundFlowRequestBean;
import com.sina.ggt.httpprovider.data.optional.fundFlow.OptionalFundFlowResponseBean;
import com.sina.ggt.httpprovider.data.optional.hotstock.HotStockData;
import com.sina.ggt.httpprovider.data.optional.hotstock.HotStockResult;
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsReponseBean;
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsReponseListBean;
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsRequestBean;
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsResult;
import com.sina.ggt.httpprovider.data.quote.CapitalAnalysis;
import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNews;
import com.sina.ggt.httpprovider.data.quote.HsFinancialBusinessYear;
import com.sina.ggt.httpprovider.data.quote.HsFinancialReportResult;
import com.sina.ggt.httpprovider.data.quote.HsFinancialResult;
import com.sina.ggt.httpprovider.data.quote.ListWrapper;
import com.sina.ggt.httpprovider.data.quote.NewsDeliver;
import com.sina.ggt.httpprovider.data.quote.ReportProfitInfo;
import com.sina.ggt.httpprovider.data.quote.ReportRatingInfo;
import com.sina.ggt.httpprovider.data.quote.ResearchReportListInfo;
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicDetailNewsInfo;
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicListInfo;
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicStock;
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicUpDownInfo;
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo;
import com.sina.ggt.httpprovider.data.search.SearchResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The quote list service (ServerType.QUOTE_LIST): market overview, rankings of the A-share, HK and
 * US boards, sectors and hot topics, stock alarms, research reports, financial figures, news and
 * the watchlist feeds. Built by HttpApiFactory with createRetrofit (RxJava 1 streams); only
 * getTradingDays is an RxJava 2 stream, for the instance built with createRetrofitASync2x.
 */
public interface QuoteListApi {

    // ---- market overview, stock pools and picks

    /** Counts of rising, falling and flat stocks of the whole market. */
    @GET("api/1/market/overview/distribution")
    Observable<Result<OverviewDistribution>> getOverviewDistribution();

    /** The last count trading days of a market ("sh"), as day timestamps. */
    @GET("api/1/market/trading/days")
    io.reactivex.Observable<Result<List<Long>>> getTradingDays(@Query("market") String market, @Query("count") int count);

    /**
     * The whole pool comes back as one list inside Result, with no paging arguments.
     */
    @GET("api/1/stockpool/stock50")
    Observable<Result<List<HotStock>>> getStock50List();

    /**
     * Unlike the list above, the reply is a SinaResult holding a single ProfitStock rather than a
     * Result of a list, so the two replies cannot be unwrapped the same way.
     */
    @GET("api/1/stockpool/stock50/free")
    Observable<SinaResult<ProfitStock>> getStock50FreeList();

    /**
     * All three filters are strings; any passed as null is left off the URL, so a call with all
     * three null sends no filter parameters at all.
     */
    @GET("api/1/stockpool/filter")
    Observable<Result<List<HotStock>>> getStockFilterList(@Query("standard") String standard, @Query("profit") String profit, @Query("health") String health);

    /**
     * Pages by page number with no page size argument, so the row count of each page is decided by
     * the server.
     */
    @GET("api/1/stockpool/special/detail")
    Observable<Result<SpecialStockPool>> getASelectStockDetailList(@Query("rateType") String rateType, @Query("page") int page);

    /**
     * No arguments; today's position comes back as one object, not a list.
     */
    @GET("api/1/select/position/today")
    Observable<Result<TodayPosition>> getTodayPosition();

    /**
     * Today's figures come back as one Quantificate, while the history call below returns a list
     * of a different type, QuantificatHistoryData.
     */
    @GET("api/1/select/quantificat/today")
    Observable<Result<Quantificate>> getQuantificateDatas();

    @GET("api/1/select/quantificat/history")
    Observable<Result<List<QuantificatHistoryData>>> getQuantificatHistory();

    /**
     * The three filters are boxed Integers, so a caller can pass null to leave each one out of the
     * URL, while page and pageSize are primitives and always sent. For example (null, 1, null, 1,
     * 20) sends only netIsDecrease=1, page=1 and pageSize=20.
     */
    @GET("api/1/select/multiaspect/hot")
    Observable<Result<List<DkStock>>> getMultiaspectHotStockList(@Query("changeIsPercent") Integer changeIsPercent, @Query("netIsDecrease") Integer netIsDecrease, @Query("newChips") Integer newChips, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Same reply type as the multiaspect hot list above, but with paging arguments only and no
     * filters.
     */
    @GET("api/1/select/multiaspect/dk")
    Observable<Result<List<DkStock>>> getDKStocksList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The COMEX list of a symbol on an exchange. The only caller passes a null token, which
     * Retrofit leaves out of the query.
     */
    @GET("api/1/stock/comex/list")
    Observable<FdResult<ComexListResult>> getComexList(@Query("token") String token, @Query("symbol") String symbol, @Query("exchange") String exchange);

    /** Limit-up gene of a stock. */
    @GET("api/1/stock/ztgene")
    Observable<Result<ZTGeneData>> queryZTGene(@Query("market") String market, @Query("code") String code);

    // ---- stock alarms

    /** Alarms between two times (seconds), page by page. */
    @GET("api/1/stock/alarm/list")
    Observable<Result<List<QuoteAlarm>>> getQuoteAlarms(@Query("startTime") long startTime, @Query("endTime") long endTime, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /** Same service as NewQuoteListApi.getIndividualStocks; a null rulesubtype or direction is left out. */
    @GET("api/1/stock/alarm/getStockAlarm")
    Observable<IndividualStockBeanResult> getIndividualStocks(@Query("rulesubtype") String rulesubtype, @Query("direction") String direction, @Query("alarmtime") long alarmtime, @Query("limit") int limit);

    /**
     * POST form of the alarm query: the watchlist request travels in the body, and the reply type
     * is the same IndividualStockBeanResult as getIndividualStocks, so both replies unwrap the
     * same way.
     */
    @POST("api/1/stock/alarm/getOptionalStockAlarm")
    Observable<IndividualStockBeanResult> getOptionalList(@Body OptionalRequestBean request);

    // ---- rankings

    @POST("api/1/rank/hs")
    Observable<Result<HSRankQuoteResult>> getHSStockRank(@Body HSRankQuoteRequest request);

    /**
     * Pages by row offset start and row count limit instead of page numbers; asc is passed as an
     * int, not a boolean.
     */
    @GET("api/1/rank/hs/hot")
    Observable<Result<List<HSHotRankQuote>>> getHSHotRank(@Query("sortKey") String sortKey, @Query("asc") int asc, @Query("start") int start, @Query("limit") int limit);

    /**
     * No arguments; the whole ranking set comes in one Result, with no paging.
     */
    @GET("api/1/rank/gg")
    Observable<Result<GGRankResult>> getGGStockRank();

    /**
     * Same shape as getGGStockRank; getMGStockRankPage below fetches one sorted page instead.
     */
    @GET("api/1/rank/mg")
    Observable<Result<MGRankResult>> getMGStockRank();

    /**
     * The reply is a bare MGRankPageResult with no Result envelope; sort is a string and sortType
     * an int, both passed through unchanged.
     */
    @GET("api/1/rank/mg/page")
    Observable<MGRankPageResult> getMGStockRankPage(@Query("code") String code, @Query("sort") String sort, @Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Bare GGRankGemResult reply with no Result envelope; takes the same sort and sortType pair as
     * getMGStockRankPage.
     */
    @GET("api/1/rank/hk/gem")
    Observable<GGRankGemResult> getHKGemBoardRank(@Query("type") String type, @Query("sort") String sort, @Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Unlike the gem board call above, takes no sort arguments, only type and paging.
     */
    @GET("api/1/rank/hk/main")
    Observable<GGRankMainResult> getHKMainBoardRank(@Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

    /** Concept stocks of a HK / US group (code), sorted by sortType. */
    @GET("api/1/rank/gz")
    Observable<Result<GZStockResult>> getGZStock(@Query("code") String code, @Query("sortType") int sortType);

    /**
     * type is an int here, while the two HK board calls above take type as a string.
     */
    @GET("api/1/rank/gm/hot/stock")
    Observable<Result<GMHotStockResult>> getGMHotStock(@Query("type") int type);

    /**
     * Takes the same int type as getGMHotStock; getGMHotPlateSub below adds a code argument on top
     * of that type.
     */
    @GET("api/1/rank/gm/hot/plate")
    Observable<Result<GMHotPlateResult>> getGMHotPlate(@Query("type") int type);

    @GET("api/1/rank/gm/hot/plate/sub")
    Observable<Result<GMHotPlateSubResult>> getGMHotPlateSub(@Query("type") int type, @Query("code") String code);

    /**
     * appCode and category are strings, so either one passed as null is left off the URL.
     */
    @GET("api/1/rank/mg/etf")
    Observable<Result<MGETFResult>> getMGETF(@Query("appCode") String appCode, @Query("category") String category);

    /**
     * Detail of a single entry, chosen by code, returned as one object inside Result.
     */
    @GET("api/1/rank/mg/etf/detail")
    Observable<Result<MGETFDetailResult>> getMGETFDetail(@Query("code") String code);

    /** Members of a US index (".DJI" style symbol). */
    @GET("api/1/rank/us/index/component")
    Observable<UsIndexComponentResult> getUSIndexComponent(@Query("symbol") String symbol, @Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize);

    // ---- sectors and topics

    @GET("api/1/sector/detail")
    Observable<Result<SectorDetail>> querySectorDetail(@Query("id") String id);

    /**
     * Replies in the SinaResult envelope, while every other theme call here uses Result.
     */
    @GET("api/1/theme/stocks")
    Observable<SinaResult<List<ThemeStock>>> getThemesStocks(@Query("id") String id);

    /**
     * Paged list of themes; getThemeDetail below returns a single object of this same item type.
     */
    @GET("api/1/theme/list")
    Observable<Result<List<HotTopicListInfo>>> getThemeList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Takes page and pageSize yet returns one HotTopicListInfo, not a list.
     */
    @GET("api/1/theme/detail")
    Observable<Result<HotTopicListInfo>> getThemeDetail(@Query("id") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/1/theme/updown")
    Observable<Result<HotTopicUpDownInfo>> getThemeUpDownInfo(@Query("id") String id);

    /**
     * News here and member stocks below page the same way, by theme id with page and pageSize.
     */
    @GET("api/1/theme/news")
    Observable<Result<List<HotTopicDetailNewsInfo>>> getThemeNewsList(@Query("id") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/1/theme/stock/list")
    Observable<Result<List<HotTopicStock>>> getThemeStockList(@Query("id") String id, @Query("page") int page, @Query("pageSize") int pageSize);

    // ---- research reports

    @GET("api/1/report/dailymeeting")
    Observable<Result<List<ResearchReportNuggetInfo>>> getDailyMeetingList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Same signature and item type as getDailyMeetingList; only the path differs, as for the
     * arbitrage and emotion lists below.
     */
    @GET("api/1/report/latest")
    Observable<Result<List<ResearchReportNuggetInfo>>> getLatestReportList(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/1/report/arbitrage")
    Observable<Result<List<ResearchReportNuggetInfo>>> getArbitrageSpaceList(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/1/report/emotion")
    Observable<Result<List<ResearchReportNuggetInfo>>> getReportEmotionList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Per-stock report calls are keyed by symbol alone, with no market argument, unlike the
     * finance calls further down.
     */
    @GET("api/1/report/stock/list")
    Observable<Result<List<ResearchReportListInfo>>> getResearchReportList(@Query("symbol") String symbol, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Profit figures of one symbol as a list, with no paging; the rating call below has the same
     * shape.
     */
    @GET("api/1/report/stock/profit")
    Observable<Result<List<ReportProfitInfo>>> getReportProfitInfo(@Query("symbol") String symbol);

    @GET("api/1/report/stock/rating")
    Observable<Result<List<ReportRatingInfo>>> getReportRatingInfo(@Query("symbol") String symbol);

    /**
     * Takes the watchlist request as a POST body, not as query arguments.
     */
    @POST("api/1/report/optional")
    Observable<Result<List<ResearchReportListResult>>> getOptionalResearchReportList(@Body ResearchReportRequestBean request);

    // ---- financial figures, fund flows, news

    @GET("api/1/stock/a/finance/year")
    Observable<Result<List<HsFinancialBusinessYear>>> getHsFinanceYear(@Query("market") String market, @Query("symbol") String symbol);

    /**
     * Bare HsFinancialResult with no Result envelope, although getHsFinanceYear above wraps its
     * list in Result.
     */
    @GET("api/1/stock/a/finance")
    Observable<HsFinancialResult> getHsFinance(@Query("market") String market, @Query("symbol") String symbol);

    /**
     * startDate, endDate and type are strings passed through as given; any one passed as null is
     * left off the URL.
     */
    @GET("api/1/stock/a/finance/report")
    Observable<HsFinancialReportResult> getHsFinanceReport(@Query("market") String market, @Query("symbol") String symbol, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("type") String type);

    /**
     * Needs market, exchange and symbol together, where the finance calls above take only market
     * and symbol.
     */
    @GET("api/1/stock/hkus/fund")
    Observable<Result<CapitalAnalysis>> getHkUsFund(@Query("market") String market, @Query("exchange") String exchange, @Query("symbol") String symbol);

    /**
     * POST with the fund flow request as body; the reply is a list inside Result.
     */
    @POST("api/1/stock/optional/fundflow")
    Observable<Result<List<OptionalFundFlowResponseBean>>> getOptionalFundFlow(@Body OptionalFundFlowRequestBean request);

    /** News (type "1"), notices ("2") or both ("1,2") of one stock. */
    @GET("api/1/stock/news/list")
    Observable<Result<ListWrapper<HkUsQuoteNews>>> getNewsList(@Query("market") String market, @Query("symbol") String symbol, @Query("page") int page, @Query("pageSize") int pageSize, @Query("type") String type);

    /**
     * Keyed by one code string rather than a market and symbol pair.
     */
    @GET("api/1/stock/news/deliver")
    Observable<Result<List<NewsDeliver>>> getNewsDeliver(@Query("code") String code);

    /**
     * The reply nests three generic levels, OptionalNewsResult around OptionalNewsReponseBean
     * around a list, so callers unwrap twice to reach the items.
     */
    @POST("api/1/stock/optional/news")
    Observable<OptionalNewsResult<OptionalNewsReponseBean<List<OptionalNewsReponseListBean>>>> fetchOptionalNewsAndNotice(@Body OptionalNewsRequestBean request);

    /** Hot stocks of the given markets (comma separated), at most limit. */
    @GET("api/1/stock/optional/hot")
    Observable<HotStockResult<HotStockData>> fetchHotStock(@Query("markets") String markets, @Query("limit") int limit);

    // ---- search

    @GET("api/1/search/research")
    Observable<Result<SearchResult>> queryResearchSearchResult(@Query("type") String type, @Query("keyword") String keyword, @Query("page") int page, @Query("pageSize") int pageSize, @Query("user") String user);

    /**
     * Same query as queryResearchSearchResult, minus the user argument, on the search/buy path.
     */
    @GET("api/1/search/buy")
    Observable<Result<SearchResult>> queryBuyResult(@Query("type") String type, @Query("keyword") String keyword, @Query("page") int page, @Query("pageSize") int pageSize);
}

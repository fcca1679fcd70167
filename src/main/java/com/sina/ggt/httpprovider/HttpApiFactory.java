/*
 * Hands out one lazily built Retrofit service proxy per API interface and keeps it in a static
 * field until the process ends or clear() resets it. Each getter builds its proxy on first call
 * from RetrofitFactory for a fixed ServerType. It uses either createRetrofit or
 * createRetrofitASync2x, then returns the same instance on every later call. init passes a
 * ParameterGetter on to RetrofitFactory. clear drops some cached proxies and the generic map so
 * the next getter call rebuilds them. getApi is a generic lookup keyed by ServerType.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.aidiagnosis.AiDiagnosisApi;
import com.sina.ggt.httpprovider.aidiagnosis.AiSearchApi;
import com.sina.ggt.httpprovider.live.NewLiveApi;
import com.sina.ggt.httpprovider.multidemensional.MultidimensionalApi;
import com.sina.ggt.httpprovider.plate.PlateVaneApi;
import com.sina.ggt.httpprovider.stockpms.PMSApi;
import com.sina.ggt.httpprovider.trendtrack.TrendTrackApi;
import com.sina.ggt.httpprovider.trendtrack.TrendTrackEducationApi;
import com.sina.ggt.httpprovider.trendtrack.TrendTrackWrapperApi;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class HttpApiFactory {
    /**
     * Cache read only by getApi and keyed by ServerType alone, not by interface class. It is
     * created on the first getApi call and set back to null by clear.
     */
    private static HashMap<ServerType, Object> apiMaps;

    /**
     * Each field below holds one cached proxy. Null means it has not been built yet or was reset
     * by clear, and the matching getter fills it on its next call.
     */
    private static GGTUserInfoApi ggtUserInfoApi;
    private static GGTUserInfoApiV2 ggtUserInfoApiV2;
    private static QuoteApiRx1 quoteApiRx1;
    private static QuoteApiRx2 quoteApiRx2;
    private static SignApi signApi;
    private static GodEyeApi godEyeApi;
    private static UserSmsApi userSmsApi;
    private static UserActiveApi userActiveApi;
    /**
     * Same interface as userActiveApi but built through createRetrofitASync2x, so the two getters
     * return separate proxies backed by separate Retrofit objects.
     */
    private static UserActiveApi userActiveApiRxJava2;
    private static QuoteListApi quoteListApi;
    /**
     * Second QuoteListApi proxy for the QUOTE_LIST server type, built through
     * createRetrofitASync2x instead of createRetrofit.
     */
    private static QuoteListApi quoteListApiRxJava2;
    private static NewQuoteListApi newQuoteListApi;
    private static TradeApi tradeApi;
    private static PushApi pushApi;
    private static VipApi vipApi;
    private static FinderPointApi finderPointApi;
    private static StockRecognitionApi stockRecognitionApi;
    private static StockPoolApi stockPoolApi;
    private static QuoteSearchApi quoteSearchApi;
    private static QuoteSectorApi quoteSectorApi;
    private static TrendTrackApi trendTrackApi;
    private static TrendTrackEducationApi trendTrackEducationApi;
    private static TrendTrackWrapperApi trendTrackWrapperApi;
    /**
     * NewStockApi is cached twice: this one comes from createRetrofitASync2x and newStockApi below
     * comes from createRetrofit, both for NEW_STOCK.
     */
    private static NewStockApi newStockApiRxJava2;
    private static NewStockApi newStockApi;
    private static PlateVaneApi mPlateVaneApi;
    private static StockApi mStockApi;
    private static AiSearchApi mSearchApi;
    private static AiDiagnosisApi mAiDiagnosisApi;
    private static HeadLineApi mHeadLineApi;
    private static PMSApi pmsApi;
    private static PlateFundsNewApi mPlateFundsApi;
    private static EducationApi mEducationApi;
    private static OuterspaceApi outerspaceApi;
    private static MenuApi mMenuApi;
    /**
     * MenuApi counterpart of mMenuApi, built through createRetrofit rather than
     * createRetrofitASync2x; both use NEW_STOCK.
     */
    private static MenuApi mMenuApiRxJava1;
    private static InvitationCodeApi mInvitationCodeApi;
    private static PromotionApi promotionApi;
    private static ShortTermTuyereApi mShortTermApi;
    private static MultidimensionalApi multidimensionalApi;
    private static StockHolderApi mStockHolderApi;
    private static BannerApi bannerApi;
    private static SimulateTradeApi mSimulateTradApi;
    private static IMApi imApi;
    private static ChipApi chipApi;
    private static ChainApi chainApi;
    private static NewLiveApi newLiveApi;
    private static FlowCapitalApi mFlowCapitalApi;
    private static BaseEduApi baseEduApi;

    /**
     * Public no-arg constructor; all state is static, so an instance carries nothing of its own.
     */
    public HttpApiFactory() {
    }

    /**
     * Resets only the twelve fields named here plus the getApi map. Every other cached proxy, such
     * as signApi, pmsApi or quoteListApi, survives and keeps the Retrofit it was first built with.
     * After clear, for example, the next getTradeApi call makes a new
     * createRetrofit(ServerType.TRADE) call and caches that proxy instead.
     */
    public static void clear() {
        tradeApi = null;
        finderPointApi = null;
        godEyeApi = null;
        bannerApi = null;
        imApi = null;
        outerspaceApi = null;
        quoteSectorApi = null;
        quoteSearchApi = null;
        newQuoteListApi = null;
        chainApi = null;
        mFlowCapitalApi = null;
        baseEduApi = null;
        // The null check lets clear run before getApi was ever used. Nulling the field after
        // emptying it makes getApi allocate a fresh map on its next call.
        if (apiMaps != null) {
            apiMaps.clear();
            apiMaps = null;
        }
    }

    /**
     * Builds the TRADE proxy on first use. Marking a static method final only stops a subclass
     * from hiding it.
     */
    public static final TradeApi getTradeApi() {
        if (tradeApi == null) {
            tradeApi = RetrofitFactory.createRetrofit(ServerType.TRADE).create(TradeApi.class);
        }
        return tradeApi;
    }

    /**
     * Same lazy pattern as every getter here: check the field, build once from the server type's
     * Retrofit, then return the cached proxy.
     */
    public static UserSmsApi getUserSmsApi() {
        if (userSmsApi == null) {
            userSmsApi = RetrofitFactory.createRetrofit(ServerType.USER_SMS).create(UserSmsApi.class);
        }
        return userSmsApi;
    }

    public static SignApi getSignApi() {
        if (signApi == null) {
            signApi = RetrofitFactory.createRetrofit(ServerType.USER_SIGN_IN).create(SignApi.class);
        }
        return signApi;
    }

    public static GGTUserInfoApi getGGTUserInfoApi() {
        if (ggtUserInfoApi == null) {
            ggtUserInfoApi = RetrofitFactory.createRetrofit(ServerType.GGT_USER_INFO).create(GGTUserInfoApi.class);
        }
        return ggtUserInfoApi;
    }

    public static GGTUserInfoApiV2 getGGTUserInfoApiV2() {
        if (ggtUserInfoApiV2 == null) {
            ggtUserInfoApiV2 = RetrofitFactory.createRetrofit(ServerType.GGT_USER_INFOV2).create(GGTUserInfoApiV2.class);
        }
        return ggtUserInfoApiV2;
    }

    /**
     * Uses NEW_STOCK like getNewStockApi but through createRetrofitASync2x. The two getters never
     * return the same object.
     */
    public static NewStockApi getNewStockApiRxJava2() {
        if (newStockApiRxJava2 == null) {
            newStockApiRxJava2 = RetrofitFactory.createRetrofitASync2x(ServerType.NEW_STOCK).create(NewStockApi.class);
        }
        return newStockApiRxJava2;
    }

    public static QuoteListApi getQuoteListApiRxJava2() {
        if (quoteListApiRxJava2 == null) {
            quoteListApiRxJava2 = RetrofitFactory.createRetrofitASync2x(ServerType.QUOTE_LIST).create(QuoteListApi.class);
        }
        return quoteListApiRxJava2;
    }

    public static UserActiveApi getUserActiveApiRxJava2() {
        if (userActiveApiRxJava2 == null) {
            userActiveApiRxJava2 = RetrofitFactory.createRetrofitASync2x(ServerType.USER_ACTIVE).create(UserActiveApi.class);
        }
        return userActiveApiRxJava2;
    }

    /**
     * Built through createRetrofitASync2x for MULTIDIMENSIONAL_SELECT and never reset by clear.
     */
    public static MultidimensionalApi getMultidimensionalApi() {
        if (multidimensionalApi == null) {
            multidimensionalApi = RetrofitFactory.createRetrofitASync2x(ServerType.MULTIDIMENSIONAL_SELECT).create(MultidimensionalApi.class);
        }
        return multidimensionalApi;
    }

    public static QuoteApiRx1 getQuoteApiRx1() {
        if (quoteApiRx1 == null) {
            quoteApiRx1 = RetrofitFactory.createRetrofit(ServerType.QUOTE_RX1_TYPE).create(QuoteApiRx1.class);
        }
        return quoteApiRx1;
    }

    /**
     * Paired with getQuoteApiRx1, but the two use different server types (QUOTE_RX2_TYPE versus
     * QUOTE_RX1_TYPE) as well as different builders.
     */
    public static QuoteApiRx2 getQuoteApiRx2() {
        if (quoteApiRx2 == null) {
            quoteApiRx2 = RetrofitFactory.createRetrofitASync2x(ServerType.QUOTE_RX2_TYPE).create(QuoteApiRx2.class);
        }
        return quoteApiRx2;
    }

    public static GodEyeApi getGodEyeApi() {
        if (godEyeApi == null) {
            godEyeApi = RetrofitFactory.createRetrofit(ServerType.GODEYE).create(GodEyeApi.class);
        }
        return godEyeApi;
    }

    public static NewStockApi getNewStockApi() {
        if (newStockApi == null) {
            newStockApi = RetrofitFactory.createRetrofit(ServerType.NEW_STOCK).create(NewStockApi.class);
        }
        return newStockApi;
    }

    public static UserActiveApi getUserActiveApi() {
        if (userActiveApi == null) {
            userActiveApi = RetrofitFactory.createRetrofit(ServerType.USER_ACTIVE).create(UserActiveApi.class);
        }
        return userActiveApi;
    }

    public static QuoteListApi getQuoteListApi() {
        if (quoteListApi == null) {
            quoteListApi = RetrofitFactory.createRetrofit(ServerType.QUOTE_LIST).create(QuoteListApi.class);
        }
        return quoteListApi;
    }

    /**
     * Shares QUOTE_LIST and createRetrofit with getQuoteListApi, but uses a different interface.
     * clear drops this proxy while quoteListApi stays cached.
     */
    public static NewQuoteListApi getNewQuoteListApi() {
        if (newQuoteListApi == null) {
            newQuoteListApi = RetrofitFactory.createRetrofit(ServerType.QUOTE_LIST).create(NewQuoteListApi.class);
        }
        return newQuoteListApi;
    }

    /**
     * Cleared by clear, so a call after clear rebuilds the proxy from a new RJHY_QUOTE_SEARCH
     * Retrofit.
     */
    public static QuoteSearchApi getQuoteSearchApi() {
        if (quoteSearchApi == null) {
            quoteSearchApi = RetrofitFactory.createRetrofit(ServerType.RJHY_QUOTE_SEARCH).create(QuoteSearchApi.class);
        }
        return quoteSearchApi;
    }

    public static QuoteSectorApi getQuoteSectorApi() {
        if (quoteSectorApi == null) {
            quoteSectorApi = RetrofitFactory.createRetrofit(ServerType.RJHY_QUOTE_SECTOR).create(QuoteSectorApi.class);
        }
        return quoteSectorApi;
    }

    public static PushApi getPushApi() {
        if (pushApi == null) {
            pushApi = RetrofitFactory.createRetrofit(ServerType.PUSH_DISPATCH).create(PushApi.class);
        }
        return pushApi;
    }

    /**
     * VipApi is served from the NEW_STOCK server type through createRetrofitASync2x, the same
     * builder and type as getStockApi and getHeadLineApi.
     */
    public static VipApi getVipApi() {
        if (vipApi == null) {
            vipApi = RetrofitFactory.createRetrofitASync2x(ServerType.NEW_STOCK).create(VipApi.class);
        }
        return vipApi;
    }

    public static FinderPointApi getFinderPointApi() {
        if (finderPointApi == null) {
            finderPointApi = RetrofitFactory.createRetrofit(ServerType.FINDER).create(FinderPointApi.class);
        }
        return finderPointApi;
    }

    public static StockRecognitionApi getStockRecognitionApi() {
        if (stockRecognitionApi == null) {
            stockRecognitionApi = RetrofitFactory.createRetrofit(ServerType.STOCK_RECOGNITION).create(StockRecognitionApi.class);
        }
        return stockRecognitionApi;
    }

    public static StockPoolApi getStockPoolApi() {
        if (stockPoolApi == null) {
            stockPoolApi = RetrofitFactory.createRetrofitASync2x(ServerType.STOCK_POOL).create(StockPoolApi.class);
        }
        return stockPoolApi;
    }

    public static TrendTrackApi getTrendTrackApi() {
        if (trendTrackApi == null) {
            trendTrackApi = RetrofitFactory.createRetrofitASync2x(ServerType.TREND_TRACK).create(TrendTrackApi.class);
        }
        return trendTrackApi;
    }

    public static TrendTrackEducationApi getTrendTrackEducationApi() {
        if (trendTrackEducationApi == null) {
            trendTrackEducationApi = RetrofitFactory.createRetrofitASync2x(ServerType.TREND_TRACK_EDU).create(TrendTrackEducationApi.class);
        }
        return trendTrackEducationApi;
    }

    public static TrendTrackWrapperApi getTrendTrackWrapperApi() {
        if (trendTrackWrapperApi == null) {
            trendTrackWrapperApi = RetrofitFactory.createRetrofitASync2x(ServerType.TREND_TRACK_WRAPPER).create(TrendTrackWrapperApi.class);
        }
        return trendTrackWrapperApi;
    }

    public static OuterspaceApi getOuterspaceApi() {
        if (outerspaceApi == null) {
            outerspaceApi = RetrofitFactory.createRetrofit(ServerType.OUTERSPACE).create(OuterspaceApi.class);
        }
        return outerspaceApi;
    }

    public static PlateFundsNewApi getPlateFundsApi() {
        if (mPlateFundsApi == null) {
            mPlateFundsApi = RetrofitFactory.createRetrofitASync2x(ServerType.PLATE_FUNDS_NEW).create(PlateFundsNewApi.class);
        }
        return mPlateFundsApi;
    }

    public static PlateVaneApi getPlateVaneApi() {
        if (mPlateVaneApi == null) {
            mPlateVaneApi = RetrofitFactory.createRetrofitASync2x(ServerType.PLATE_VANE).create(PlateVaneApi.class);
        }
        return mPlateVaneApi;
    }

    /**
     * Another NEW_STOCK interface built through createRetrofitASync2x. It is cached separately
     * from the other NEW_STOCK proxies.
     */
    public static StockApi getStockApi() {
        if (mStockApi == null) {
            mStockApi = RetrofitFactory.createRetrofitASync2x(ServerType.NEW_STOCK).create(StockApi.class);
        }
        return mStockApi;
    }

    public static EducationApi getEducationApi() {
        if (mEducationApi == null) {
            mEducationApi = RetrofitFactory.createRetrofitASync2x(ServerType.RJHY_EDU).create(EducationApi.class);
        }
        return mEducationApi;
    }

    /**
     * One of the few createRetrofitASync2x proxies that clear resets.
     */
    public static BaseEduApi getBaseEduApi() {
        if (baseEduApi == null) {
            baseEduApi = RetrofitFactory.createRetrofitASync2x(ServerType.BASE_EDU).create(BaseEduApi.class);
        }
        return baseEduApi;
    }

    /**
     * Despite its type name, this proxy is built for ServerType.QUOTE_LIST.
     */
    public static AiSearchApi getSearchApi() {
        if (mSearchApi == null) {
            mSearchApi = RetrofitFactory.createRetrofitASync2x(ServerType.QUOTE_LIST).create(AiSearchApi.class);
        }
        return mSearchApi;
    }

    public static AiDiagnosisApi getAiDiagnosisApi() {
        if (mAiDiagnosisApi == null) {
            mAiDiagnosisApi = RetrofitFactory.createRetrofitASync2x(ServerType.AI_DIAGNOSIS).create(AiDiagnosisApi.class);
        }
        return mAiDiagnosisApi;
    }

    @NotNull
    public static HeadLineApi getHeadLineApi() {
        if (mHeadLineApi == null) {
            mHeadLineApi = RetrofitFactory.createRetrofitASync2x(ServerType.NEW_STOCK).create(HeadLineApi.class);
        }
        return mHeadLineApi;
    }

    /**
     * Also on QUOTE_LIST through createRetrofitASync2x, like getSearchApi.
     */
    public static ShortTermTuyereApi getShortTermApi() {
        if (mShortTermApi == null) {
            mShortTermApi = RetrofitFactory.createRetrofitASync2x(ServerType.QUOTE_LIST).create(ShortTermTuyereApi.class);
        }
        return mShortTermApi;
    }

    @NotNull
    public static SimulateTradeApi getSimulateTradeApi() {
        if (mSimulateTradApi == null) {
            mSimulateTradApi = RetrofitFactory.createRetrofitASync2x(ServerType.NEW_STOCK).create(SimulateTradeApi.class);
        }
        return mSimulateTradApi;
    }

    public static StockHolderApi getStockHolderApi() {
        if (mStockHolderApi == null) {
            mStockHolderApi = RetrofitFactory.createRetrofitASync2x(ServerType.STOCK_HOLDER).create(StockHolderApi.class);
        }
        return mStockHolderApi;
    }

    /**
     * This MenuApi comes from createRetrofitASync2x; getMenuApiRxJava1 gives a separate
     * createRetrofit-based proxy of the same interface.
     */
    public static MenuApi getMenuApi() {
        if (mMenuApi == null) {
            mMenuApi = RetrofitFactory.createRetrofitASync2x(ServerType.NEW_STOCK).create(MenuApi.class);
        }
        return mMenuApi;
    }

    public static InvitationCodeApi getInvitationCodeApi() {
        if (mInvitationCodeApi == null) {
            mInvitationCodeApi = RetrofitFactory.createRetrofit(ServerType.INVITATION_CODE).create(InvitationCodeApi.class);
        }
        return mInvitationCodeApi;
    }

    public static BannerApi getBannerApi() {
        if (bannerApi == null) {
            bannerApi = RetrofitFactory.createRetrofit(ServerType.BANNER).create(BannerApi.class);
        }
        return bannerApi;
    }

    public static ChipApi getChipApi() {
        if (chipApi == null) {
            chipApi = RetrofitFactory.createRetrofitASync2x(ServerType.CHIP_DISTRIBUTE).create(ChipApi.class);
        }
        return chipApi;
    }

    public static ChainApi getChainApi() {
        if (chainApi == null) {
            chainApi = RetrofitFactory.createRetrofitASync2x(ServerType.BUSINESS_CHAIN).create(ChainApi.class);
        }
        return chainApi;
    }

    /**
     * NEW_STOCK proxy that clear resets, unlike most other NEW_STOCK proxies here.
     */
    public static FlowCapitalApi getFlowCapitalApi() {
        if (mFlowCapitalApi == null) {
            mFlowCapitalApi = RetrofitFactory.createRetrofitASync2x(ServerType.NEW_STOCK).create(FlowCapitalApi.class);
        }
        return mFlowCapitalApi;
    }

    /**
     * Returns the createRetrofit-built MenuApi, independent of the proxy cached by getMenuApi.
     */
    public static MenuApi getMenuApiRxJava1() {
        if (mMenuApiRxJava1 == null) {
            mMenuApiRxJava1 = RetrofitFactory.createRetrofit(ServerType.NEW_STOCK).create(MenuApi.class);
        }
        return mMenuApiRxJava1;
    }

    public static PromotionApi getPromotionApi() {
        if (promotionApi == null) {
            promotionApi = RetrofitFactory.createRetrofit(ServerType.PROMOTION).create(PromotionApi.class);
        }
        return promotionApi;
    }

    /**
     * PMS proxy built through createRetrofitASync2x; clear does not reset it.
     */
    public static PMSApi getPMSApi() {
        if (pmsApi == null) {
            pmsApi = RetrofitFactory.createRetrofitASync2x(ServerType.PMS).create(PMSApi.class);
        }
        return pmsApi;
    }

    /**
     * Generic lookup for callers without a dedicated getter. It returns whatever is stored under
     * serverType, or on a miss builds a proxy for apiClass with createRetrofit. The raw Class
     * parameter and Object result mean the caller casts. For example, getApi(ServerType.BANNER,
     * BannerApi.class) returns an Object the caller casts to BannerApi.
     */
    public static Object getApi(ServerType serverType, Class apiClass) {
        if (apiMaps == null) {
            apiMaps = new HashMap<>();
        }
        // Only serverType is used as the key, so apiClass plays no part in which stored entry is
        // returned.
        Object api = apiMaps.get(serverType);
        if (api == null) {
            api = RetrofitFactory.createRetrofit(serverType).create(apiClass);
        }
        return api;
    }

    /**
     * Only forwards the getter to RetrofitFactory and touches none of the proxies cached here.
     */
    public static void init(ParameterGetter getter) {
        RetrofitFactory.setParameterGetter(getter);
    }
}

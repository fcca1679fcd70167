/*
 * Exercises the watchlist features through the app's own managers, presenters and view models
 * against one local server that answers for every server type. Any path without a queued reply
 * gets 404 with an empty JSON object. OptionalStockManager holds static state, so setUp resets it
 * before each test. Each test queues a reply, calls the production entry point and waits with
 * LocalApi.await for a visible effect. It then checks both the request the code sent and the state
 * or view calls that resulted. View interfaces are given by Calls recorders, which log each call
 * with its arguments for later assertions.
 */
package com.soltetec.newstar.module.quote.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorneza.data.Stock;
import com.luck.picture.lib.entity.LocalMedia;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.BKFinance;
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsReponseListBean;
import com.soltetec.newstar.base.event.HotStockData2;
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowType;
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowView;
import com.soltetec.newstar.module.quote.optional.fundFlow.presenter.FundFlowRankPresenter;
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.PlateType;
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.RankKind;
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.RankKindToggle;
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.RankType;
import com.soltetec.newstar.module.quote.optional.hotStock.HotStockManager;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockRemote;
import com.soltetec.newstar.module.quote.optional.news.presenter.OptionalNewsPresenter;
import com.soltetec.newstar.module.quote.optional.news.view.OptionalNewsView;
import com.soltetec.newstar.module.stockrecognition.StockRecognitionViewModel;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.Calls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Watchlist jobs through the app's own managers, presenters and view models, with the app's
 * HttpApiFactory pointed at a local server. Runs under the app's own NBApplication (MMKV, user).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // All server types point at the one local server, so the asserted paths carry each
        // service's own prefix, such as /quote-list or /rjhy-quote-sector.
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
        // Without the reset, stocks added in one test would still be there in the next.
        OptionalStockManager.reset();
    }

    /**
     * Sets only market, symbol and name; tests that add stocks also set exchange.
     */
    private static Stock stock(String market, String symbol, String name) {
        Stock s = new Stock();
        s.market = market;
        s.symbol = symbol;
        s.name = name;
        return s;
    }

    /**
     * Lowercases each market code so assertions can compare forms such as sh600000.
     */
    private static List<String> codes(List<Stock> stocks) {
        String[] out = new String[stocks.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = stocks.get(i).getMarketCode().toLowerCase();
        }
        return Arrays.asList(out);
    }

    /** The groups fetched from the server replace the local ones; removing a stock drops it from every group. */
    @Test
    public void serverGroupsAreStoredAndAStockIsRemovedFromAllGroups() {
        // Two groups: 全部 holds the sh and hk stocks and 沪深 holds only the sh one. This reply uses
        // code 1, and the test expects it to be stored.
        api.reply("/group/all", "{\"code\":1,\"data\":[{\"groupName\":\"全部\",\"isDisplay\":1,\"isDefault\":1,\"stockList\":["
                + "{\"securityMarket\":\"sh\",\"securityNo\":\"600000\",\"securityName\":\"浦发银行\",\"exchange\":\"SHA\",\"isTop\":1},"
                + "{\"securityMarket\":\"hk\",\"securityNo\":\"00700\",\"securityName\":\"腾讯控股\",\"exchange\":\"HKSE\"}]},"
                + "{\"groupName\":\"沪深\",\"isDisplay\":1,\"isDefault\":1,\"stockList\":["
                + "{\"securityMarket\":\"sh\",\"securityNo\":\"600000\",\"securityName\":\"浦发银行\",\"exchange\":\"SHA\",\"isTop\":1}]}]}");

        // The fetch runs asynchronously, so await polls until the ALL list holds two stocks.
        OptionalStockRemote.fetchAllOptionalGroups(false);
        LocalApi.await(() -> OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.ALL).size() == 2);

        // One request to the full group path shows that a single fetch was made.
        assertEquals(1, api.requestsTo("/new-stock/rjhy-optional/api/1/group/all").size());
        List<Stock> all = OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.ALL);
        // Uses containsAll because the order of the ALL list is not asserted; the message prints
        // the actual codes.
        assertTrue(codes(all).toString(), codes(all).containsAll(Arrays.asList("sh600000", "hk00700")));
        assertEquals(Arrays.asList("sh600000"), codes(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.HS)));
        assertTrue(OptionalStockManager.isOptional(stock("sh", "600000", "浦发银行")));

        // Removal uses a new Stock with the same fields, so it does not rely on being given the
        // same instance.
        OptionalStockManager.removeStock(stock("sh", "600000", "浦发银行"));

        assertFalse(OptionalStockManager.isOptional(stock("sh", "600000", "浦发银行")));
        assertEquals(Arrays.asList("hk00700"), codes(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.ALL)));
        // The sh stock also leaves 沪深, which is left empty.
        assertTrue(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.HS).isEmpty());
    }

    /** Rules: a stock goes into its market's group and 全部; invalid or repeated stocks are skipped. */
    @Test
    public void addingLocallySortsByMarketAndSkipsInvalidOrRepeatedStocks() {
        Stock hk = stock("hk", "00700", "腾讯控股");
        hk.exchange = "HKSE";
        // The name is the literal text null, and the manager skips this stock as invalid.
        Stock noName = stock("sz", "000001", "null");
        noName.exchange = "SZA";
        // hk appears twice, so the second copy is skipped as a repeat; noName is rejected, and one
        // stock remains.
        OptionalStockManager.addStocksLocally(Arrays.asList(hk, noName, hk));

        assertEquals(Arrays.asList("hk00700"), codes(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.ALL)));
        // The hk stock lands in both the HK group and ALL, while HS gets nothing.
        assertEquals(Arrays.asList("hk00700"), codes(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.HK)));
        assertTrue(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.HS).isEmpty());
        assertFalse(OptionalStockManager.isOptional(noName));
        // The total counts the stock once, although it sits in two groups.
        assertEquals(1, OptionalStockManager.getAllStockCount());
    }

    /** Error path: a group reply with a failure code leaves the local watchlist as it was. */
    @Test
    public void failedGroupFetchKeepsLocalWatchlist() {
        Stock hk = stock("hk", "00700", "腾讯控股");
        hk.exchange = "HKSE";
        // The stock is stored locally before the fetch, so the test can see whether the failed
        // reply touches it.
        OptionalStockManager.addStocksLocally(Arrays.asList(hk));
        // Code 500 marks this reply as failed.
        api.reply("/group/all", "{\"code\":500,\"msg\":\"busy\"}");

        OptionalStockRemote.fetchAllOptionalGroups(false);
        // Seeing the request is not enough, so settle lets the reply be handled before the assert.
        LocalApi.await(() -> !api.requestsTo("/group/all").isEmpty());
        LocalApi.settle();

        assertEquals(Arrays.asList("hk00700"), codes(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.ALL)));
    }

    /**
     * Filled by onHotStocks when the event bus posts hot-stock data, and watched by await.
     */
    private final AtomicReference<HotStockData2> hotPosted = new AtomicReference<>();

    @Subscribe
    public void onHotStocks(HotStockData2 data) {
        hotPosted.set(data);
    }

    /** Hot stocks are asked for the watchlist's markets and posted once each, minus duplicates. */
    @Test
    public void hotStocksAreFetchedForTheWatchlistAndPostedWithoutDuplicates() {
        Stock sh = stock("sh", "600000", "浦发银行");
        sh.exchange = "SHA";
        // The watchlist's sh stock decides the markets parameter of the hot-stock request.
        OptionalStockManager.addStocksLocally(Arrays.asList(sh));
        // Three entries, with sz000001 listed twice.
        api.reply("/optional/hot", "{\"code\":0,\"data\":{\"list\":["
                + "{\"securityNo\":\"000001\",\"securityName\":\"平安银行\",\"securityMarket\":\"sz\",\"exchange\":\"SZA\"},"
                + "{\"securityNo\":\"000001\",\"securityName\":\"平安银行\",\"securityMarket\":\"sz\",\"exchange\":\"SZA\"},"
                + "{\"securityNo\":\"00700\",\"securityName\":\"腾讯控股\",\"securityMarket\":\"hk\",\"exchange\":\"HKSE\"}]}}");
        // Unregistered in finally so that a failed wait does not leave this instance subscribed
        // for later tests.
        EventBus.getDefault().register(this);
        try {
            HotStockManager.INSTANCE.fetchHotStocks(true);
            LocalApi.await(() -> hotPosted.get() != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // The watchlist stock is sent as market-symbol, sh-600000, with limit 50, and api.requests
        // shows this was the only request made.
        assertEquals(Arrays.asList("GET /quote-list/api/1/stock/optional/hot?markets=sh-600000&limit=50"), api.requests);
        List<Stock> hot = HotStockManager.INSTANCE.getLocalStockList();
        // The repeated sz000001 is dropped and the first-seen order is kept.
        assertEquals(Arrays.asList("sz000001", "hk00700"), codes(hot));
        assertEquals("平安银行", hot.get(0).name);
    }

    /** A plate fund-flow page is requested with the sort and plate kind and shown; an error with no data shows the error state. */
    @Test
    public void fundFlowRankPageIsRequestedAndShownOrErrorShown() {
        // Only the concept plate list has an entry. Its NetMainIn of 250000000.0 is read back as
        // 2.5 by getFormatMainIn, that is, divided by 100000000.
        api.reply("/plate/finance/rank", "{\"code\":0,\"data\":{\"IndustryPlate\":[],\"ConceptPlate\":["
                + "{\"PlateEi\":\"c1\",\"SecurityName\":\"芯片\",\"NetMainIn\":250000000.0}],\"RegionPlate\":[]}}");
        Calls rec = new Calls();
        // The first argument is null, and view calls go to rec, which records each call's name and
        // arguments.
        FundFlowRankPresenter presenter = new FundFlowRankPresenter(null, rec.as(FundFlowView.class));
        // Sorts descending by net main inflow, and the TextView serves as the toggle's label.
        RankKindToggle toggle = new RankKindToggle(new TextView(RuntimeEnvironment.getApplication()), RankType.DES, RankKind.NetMainIn);

        presenter.refreshPlateRank(toggle, PlateType.CONCEPT.getPlateType(), true);
        LocalApi.await(() -> rec.called("showHistoryFundFlow"));

        String body = api.bodyOf("/rjhy-quote-sector/api/1/plate/finance/rank");
        // The request body must carry plate type 2 for concept plates, rank kind 2, start offset 0
        // and a page limit of 50.
        assertTrue(body, body.contains("\"PlateType\":2") && body.contains("\"RankKind\":2") && body.contains("\"Start\":0")
                && body.contains("\"Lmt\":50"));
        List<BKFinance> shown = rec.arg("showHistoryFundFlow");
        assertEquals("芯片", shown.get(0).getSecurityName());
        assertEquals(2.5, shown.get(0).getFormatMainIn(), 1e-9);

        // With replies cleared, the rank path gets the 404 fallback, so the next load receives no
        // data.
        api.clearReplies();
        Calls failing = new Calls();
        new FundFlowRankPresenter(null, failing.as(FundFlowView.class)).loadFirstPage(toggle, PlateType.INDUSTRY.getPlateType());
        // Waits for stopLoading as the end of the load; by then showError must have been called
        // and showTodayFundFlow must not.
        LocalApi.await(() -> failing.called("stopLoading"));
        assertTrue(failing.toString(), failing.called("showError"));
        assertFalse(failing.called("showTodayFundFlow"));
    }

    /** Without the watchlist tab, the fund-flow screen's first page is the industry flows. */
    @Test
    public void fundFlowPagesWithoutTheWatchlistTabStartWithIndustry() {
        // findByNoContainIndex maps a tab index when the watchlist tab is absent: 0 gives industry
        // flows and 2 gives area flows.
        assertEquals(FundFlowType.INDUSTRY_FUND_FLOW, FundFlowType.Companion.findByNoContainIndex(0));
        assertEquals(FundFlowType.AREA_FUND_FLOW, FundFlowType.Companion.findByNoContainIndex(2));
    }

    /** News of the watchlist's stocks is asked with those stocks and the first page shown; the next page appends. */
    @Test
    public void newsOfWatchlistStocksIsRequestedAndPaged() {
        Stock sh = stock("sh", "600000", "浦发银行");
        sh.exchange = "SHA";
        // The watchlist stock becomes the stock filter of the news request.
        OptionalStockManager.addStocksLocally(Arrays.asList(sh));
        api.reply("/stock/optional/news", "{\"code\":0,\"data\":{\"list\":[{\"news_id\":\"n1\",\"title\":\"公告一\","
                + "\"stock\":{\"symbol\":\"600000\",\"market\":\"sh\",\"name\":\"浦发银行\"}}]}}");
        Calls rec = new Calls();
        // The view reports news types 1 and 2, which must reach the request body as the types
        // array.
        rec.answer("getNewsTypes", new int[]{1, 2});
        OptionalNewsPresenter presenter = new OptionalNewsPresenter(null, rec.as(OptionalNewsView.class));

        presenter.refresh(false, true);
        LocalApi.await(() -> rec.called("showFirstPage"));
        // Only one news request has been made at this point, so this is the first page's body,
        // with pageNo 0.
        String first = api.bodyOf("/quote-list/api/1/stock/optional/news");
        assertTrue(first, first.contains("\"pageNo\":0") && first.contains("\"types\":[1,2]")
                && first.contains("\"market\":\"sh\"") && first.contains("\"symbol\":\"600000\""));
        // The news list is the second argument passed to showFirstPage.
        List<OptionalNewsReponseListBean> shown = (List<OptionalNewsReponseListBean>) rec.argsOf("showFirstPage")[1];
        assertEquals("公告一", shown.get(0).title);
        assertTrue(presenter.hasData());

        // The same reply is served again: pageNo rises to 1, and a page of a single item is short,
        // so the presenter also calls showNoMore.
        presenter.loadMore();
        LocalApi.await(() -> rec.called("appendNews"));
        assertTrue(api.bodyOf("/quote-list/api/1/stock/optional/news").contains("\"pageNo\":1"));
        assertTrue("a short page ends the list", rec.called("showNoMore"));
        // argsOf gives null for a call that was never made, so this asserts showError was not
        // called.
        assertNull(rec.argsOf("showError"));
    }

    /** A picked screenshot is sent as Base64 for recognition; only complete stocks are offered for import. */
    @Test
    public void screenshotIsRecognisedAndIncompleteStocksDropped() throws Exception {
        // A temporary file holding the three bytes of abc serves as the picked screenshot.
        java.io.File shot = java.io.File.createTempFile("shot", ".png");
        java.nio.file.Files.write(shot.toPath(), "abc".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The first stock is complete, while the second has an empty Exchange and must be dropped;
        // the outer array also carries a second, null element.
        api.reply("/stock-recognition/img_search", "[[{\"Symbol\":\"600036\",\"Exchange\":\"SHA\",\"Market\":\"sh\",\"Name\":\"招商银行\"},"
                + "{\"Symbol\":\"000002\",\"Exchange\":\"\",\"Market\":\"sz\",\"Name\":\"万科A\"}],null]");
        LocalMedia media = new LocalMedia();
        media.setRealPath(shot.getAbsolutePath());
        StockRecognitionViewModel model = new StockRecognitionViewModel();

        // onMediaSelected reads the file found at the media's real path.
        model.onMediaSelected(Arrays.asList(media));
        // Page state is 1 straight after the selection, before the reply arrives.
        assertEquals(Integer.valueOf(1), model.getPageState().getValue());
        LocalApi.await(() -> model.getRecognizedStocks().getValue() != null);

        // Base64 with the default line ending, as the code encodes it.
        assertEquals("{\"images\":[\"YWJj\\n\"]}", api.bodyOf("/stock-recognition/img_search"));
        assertEquals(Arrays.asList("sh600036"), codes(model.getRecognizedStocks().getValue()));
        // Page state is back at 0 once the recognised stocks are delivered.
        assertEquals(Integer.valueOf(0), model.getPageState().getValue());
        shot.delete();
    }
}

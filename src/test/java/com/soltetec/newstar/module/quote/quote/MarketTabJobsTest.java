/*
 * Checks market-tab data jobs against a local server that stands in for the app's HTTP services.
 * Each test registers a canned JSON reply for a path, runs a repository, loader, model or
 * presenter, and then checks two things: the recorded request line or body, and what reached the
 * caller or a recorded view. Presenters get a Calls recorder as their view, so a test can wait for
 * a named view method and read its argument. Replies are matched by path fragment, and a later
 * reply for the same fragment replaces the earlier one within a test.
 */
package com.soltetec.newstar.module.quote.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.SectorDetail;
import com.sina.ggt.httpprovider.data.StockCloudPlateRankModel;
import com.sina.ggt.httpprovider.data.plate.PlateBubble;
import com.sina.ggt.httpprovider.data.plate.PlateWindAirItem;
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudPresenter;
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudView;
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionModel;
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage;
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote;
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2;
import com.soltetec.newstar.module.quote.quote.quotelist.rank.QuoteRankLoader;
import com.soltetec.newstar.module.quote.quote.quotelist.starmarket.StarMarketRepository;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.presenter.PlateVaneDataSourceImpl;
import com.soltetec.newstar.module.setctor.SectorMainPresenter;
import com.soltetec.newstar.module.setctor.SectorMainView;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.Calls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Market-tab jobs through their repositories, loaders and presenters, with the
 * app's HttpApiFactory pointed at a local server. (Hot topics are HotTopicJobsTest.)
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class MarketTabJobsTest {

    // Started again before each test, so request records and replies do not carry over between
    // tests.
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Any request whose path has no reply set in the test is answered with 404 and an empty
        // JSON object.
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** The STAR-market concept list is fetched, percents scaled and ordered by change (falling order by default). */
    @Test
    public void starMarketListIsOrderedByChange() {
        // The todayIncrease values are fractions (0.034), which the repository turns into percents
        // (3.4).
        api.reply("/godeye/api/1/stocksWithTodayIncrease", "{\"code\":0,\"result\":["
                + "{\"name\":\"甲\",\"code\":\"688001\",\"market\":\"sh\",\"lastPrice\":10.5,\"todayIncrease\":0.012},"
                + "{\"name\":\"乙\",\"code\":\"688002\",\"market\":\"sh\",\"lastPrice\":20.0,\"todayIncrease\":0.034},"
                + "{\"name\":\"丙\",\"code\":\"688003\",\"market\":\"sh\",\"lastPrice\":5.0,\"todayIncrease\":-0.02}]}");

        List<SimpleQuote> desc = new StarMarketRepository().fetchKcConcepts(SortType2.DEFAULT).toBlocking().single();
        // The second fetch hits the same reply, so requests.get(0) below is the first
        // (falling-order) fetch.
        List<SimpleQuote> asc = new StarMarketRepository().fetchKcConcepts(SortType2.ASC).toBlocking().single();

        // The request carries a fixed quoteCode query parameter whatever the sort type.
        assertTrue(api.requests.get(0), api.requests.get(0).endsWith("?quoteCode=hxg_kcbgng"));
        // Falling order by percent: 3.4 (乙), then 1.2 (甲), then -2.0 (丙).
        assertEquals(java.util.Arrays.asList("乙", "甲", "丙"), names(desc));
        // 0.034 × 100 = 3.4, checked to within 1e-9 so any rounding of the scaled value would
        // fail.
        assertEquals(3.4, desc.get(0).getPercent(), 1e-9);
        assertEquals(10.5, desc.get(1).getPrice(), 1e-6);
        // ASC gives the reverse of the falling order.
        assertEquals(java.util.Arrays.asList("丙", "甲", "乙"), names(asc));
    }

    /** Fault: percents less than a hundredth apart are still ordered (falling by default). */
    @Test
    public void starMarketOrdersPercentsUnderAHundredthApart() {
        // These scale to 1.234 and 1.236, which differ only in the third decimal, so a sort that
        // compared only two decimals would treat them as equal.
        api.reply("/godeye/api/1/stocksWithTodayIncrease", "{\"code\":0,\"result\":["
                + "{\"name\":\"甲\",\"code\":\"688001\",\"market\":\"sh\",\"lastPrice\":10.5,\"todayIncrease\":0.01234},"
                + "{\"name\":\"乙\",\"code\":\"688002\",\"market\":\"sh\",\"lastPrice\":20.0,\"todayIncrease\":0.01236}]}");
        List<SimpleQuote> desc = new StarMarketRepository().fetchKcConcepts(SortType2.DEFAULT).toBlocking().single();
        assertEquals(java.util.Arrays.asList("乙", "甲"), names(desc));
    }

    /** A sector's component ranking asks the page's offset and direction and maps rows to quotes. */
    @Test
    public void sectorComponentRankingIsPagedAndMapped() {
        api.reply("/rjhy-quote-sector/api/1/plate/component/rank", "{\"code\":0,\"data\":{\"datas\":["
                + "{\"securityName\":\"中芯国际\",\"code\":\"688981\",\"exchange\":\"SHA\",\"lsPri\":50.2,\"rate\":0.0523}]}}");

        // Page 2 of size 20 in ascending order, for plate BK0001; the empty string is the loader's
        // second argument.
        List<SimpleQuote> rows = new QuoteRankLoader()
                .loadRankData(QuoteRankPage.BK_PLATE_COMPONENT, "", SortType2.ASC, 2, 20, "BK0001").toBlocking().single();

        String body = api.bodyOf("/plate/component/rank");
        // The request log records a POST as method, path and JSON body, so the line must match
        // exactly with the body read back by bodyOf.
        assertTrue(api.requests.toString(), api.requests.get(0).equals("POST /rjhy-quote-sector/api/1/plate/component/rank " + body));
        // Start is page × size (2 × 20 = 40), Lmt is the page size, and ASC is sent as SortType 1.
        assertTrue(body, body.contains("\"SortType\":1") && body.contains("\"PlateCode\":\"BK0001\"")
                && body.contains("\"Start\":40") && body.contains("\"Lmt\":20"));
        assertEquals("中芯国际", rows.get(0).getName());
        // rate 0.0523 scales to the percent 5.23, and lsPri maps straight to the price.
        assertEquals(5.23, rows.get(0).getPercent(), 1e-9);
        assertEquals(50.2, rows.get(0).getPrice(), 1e-9);
    }

    /** The cloud-map plate ranking is shown on success; an unsuccessful reply leaves the progress showing. */
    @Test
    public void cloudMapRankingShownOnlyOnSuccess() {
        api.reply("/plate/cloud/rank", "{\"code\":0,\"datas\":[{\"PlateName\":\"半导体\",\"PlateRate\":0.021,\"PlateTuov\":1.5E10}]}");
        // Records each call made on the view interface, with its arguments, so the test can wait
        // for and read them.
        Calls rec = new Calls();
        // 1 goes out as QryType and 30 as Lmt, with Start 0 for this first request.
        new StockCloudPresenter(new ModelHelper(), rec.as(StockCloudView.class)).loadCloudPlateRank(1, 30);
        // The presenter answers asynchronously, so the test blocks until the view has been given
        // the list.
        LocalApi.await(() -> rec.called("showRankList"));
        String body = api.bodyOf("/rjhy-quote-sector/api/1/plate/cloud/rank");
        assertTrue(body, body.contains("\"QryType\":1") && body.contains("\"Lmt\":30") && body.contains("\"Start\":0"));
        List<StockCloudPlateRankModel> list = rec.arg("showRankList");
        assertEquals("半导体", list.get(0).getLabel());
        // hideProgress is called along with the list on success.
        assertTrue(rec.called("hideProgress"));

        // A non-zero code counts as unsuccessful even though the HTTP reply itself arrives.
        api.reply("/plate/cloud/rank", "{\"code\":7,\"message\":\"closed\"}");
        Calls failing = new Calls();
        new StockCloudPresenter(new ModelHelper(), failing.as(StockCloudView.class)).loadCloudPlateRank(1, 30);
        // No view call marks the end of a failed load, so the test waits for the second request to
        // reach the server instead.
        LocalApi.await(() -> api.requests.size() == 2);
        // Gives any late callback time to land before the view is checked for no calls at all.
        LocalApi.settle();
        assertTrue(failing.toString(), failing.calls.isEmpty());
    }

    /** The sector page loads its detail by id; no id asks nothing. */
    @Test
    public void sectorDetailIsLoadedById() {
        api.reply("/api/1/sector/detail", "{\"code\":0,\"data\":{\"name\":\"新能源车\",\"rise\":31,\"fall\":4,"
                + "\"elementStocks\":[]}}");
        Calls none = new Calls();
        // An empty id must send no request; the exact request list checked below proves it.
        new SectorMainPresenter(none.as(SectorMainView.class)).loadSectorDetail("");
        Calls rec = new Calls();
        SectorMainPresenter presenter = new SectorMainPresenter(rec.as(SectorMainView.class));

        presenter.loadSectorDetail("S42");
        // onPause is called only after the detail has arrived, so the request and its delivery are
        // already complete.
        LocalApi.await(() -> rec.called("showSectorDetail"));
        presenter.onPause();

        // The only request is the S42 one, sent as a GET with the id as a query parameter.
        assertEquals(java.util.Arrays.asList("GET /quote-list/api/1/sector/detail?id=S42"), api.requests);
        SectorDetail detail = rec.arg("showSectorDetail");
        assertEquals("新能源车", detail.getName());
        assertEquals(31, detail.getRise());
        assertTrue(none.calls.isEmpty());
    }

    /** The limit-up analysis dates itself by the latest trading day (seconds to millis); a failed reply falls back to the clock. */
    @Test
    public void lastTradingDayIsTakenFromTheServer() {
        // data is a list of trading days in epoch seconds; only the first (1700000000) is used.
        api.reply("/api/1/market/trading/days", "{\"code\":200,\"data\":[1700000000,1699900000]}");
        // The observer may call back off the test thread, so the time is passed out through an
        // AtomicReference that await polls.
        AtomicReference<Long> time = new AtomicReference<>();
        ((io.reactivex.Observable) new LimitUpWindDirectionModel().requestTradingDays("sh", 365))
                .subscribe((io.reactivex.Observer) new LimitUpWindDirectionModel.TradingDaysObserver(t -> { time.set(t); return kotlin.Unit.INSTANCE; }));
        LocalApi.await(() -> time.get() != null);
        assertEquals(java.util.Arrays.asList("GET /quote-list/api/1/market/trading/days?market=sh&count=365"), api.requests);
        // 1700000000 seconds × 1000 = 1700000000000 milliseconds.
        assertEquals(Long.valueOf(1700000000000L), time.get());

        // An empty day list leaves no server day, so the observer reports the current clock time
        // instead.
        api.reply("/api/1/market/trading/days", "{\"code\":200,\"data\":[]}");
        AtomicReference<Long> fallback = new AtomicReference<>();
        // Read before subscribing, so any clock reading taken during the request is at least this
        // value.
        long before = System.currentTimeMillis();
        ((io.reactivex.Observable) new LimitUpWindDirectionModel().requestTradingDays("sh", 365))
                .subscribe((io.reactivex.Observer) new LimitUpWindDirectionModel.TradingDaysObserver(t -> { fallback.set(t); return kotlin.Unit.INSTANCE; }));
        LocalApi.await(() -> fallback.get() != null);
        assertTrue(fallback.get() >= before);
    }

    /** The sector-vane bubbles keep the first 20 plates of the reply, ordered by rising change rate. */
    @Test
    public void plateVaneBubblesAreTrimmedAndOrdered() {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            // pxChangeRate is (i × 7) % 11 − 5, which ranges over −5..5 and repeats every 11
            // items. For example, i = 3 gives 21 % 11 − 5 = 5 and i = 2 gives −2.
            list.append(i == 0 ? "" : ",").append("{\"prodName\":\"P").append(i).append("\",\"pxChangeRate\":").append((i * 7) % 11 - 5).append("}");
        }
        // The reply's code is 1, and the request path carries the plate-vane service prefix.
        api.reply("/plate-vane/api/1/plate/wind/details", "{\"code\":1,\"data\":{\"list\":[" + list + "]}}");

        AtomicReference<Result<PlateBubble>> got = new AtomicReference<>();
        // The data source is given the app's own plate-vane API object, so its request goes
        // through the redirected factory.
        new PlateVaneDataSourceImpl(HttpApiFactory.getPlateVaneApi()).getPlateBubbleData("5").subscribe(got::set);
        LocalApi.await(() -> got.get() != null);
        Result<PlateBubble> result = got.get();

        // The period argument "5" is sent as the period query parameter.
        assertEquals(java.util.Arrays.asList("GET /plate-vane/api/1/plate/wind/details?period=5"), api.requests);
        List<PlateWindAirItem> items = result.data.getList();
        // 25 plates are sent and only 20 are kept.
        assertEquals(20, items.size());
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            kept.add(items.get(i).getProdName());
            if (i > 0) {
                // The order is checked with <= because rates repeat: P0 and P11 are both −5.
                assertTrue(items.get(i - 1).getPxChangeRate() <= items.get(i).getPxChangeRate());
            }
        }
        for (int i = 20; i < 25; i++) {
            // P20 to P24 are missing, so the 20 kept are the first 20 of the reply, selected
            // before sorting.
            assertTrue(!kept.contains("P" + i));
        }
    }

    // Names in list order, so whole orderings can be compared with a single assertEquals.
    private static List<String> names(List<SimpleQuote> quotes) {
        List<String> out = new ArrayList<>();
        for (SimpleQuote q : quotes) {
            out.add(q.getName());
        }
        return out;
    }
}

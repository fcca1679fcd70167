/*
 * Exercises the multidimensional screener against a local server, and also tests some screens and
 * result-list helpers without the network. Each test queues replies, drives the presenter or
 * screen, and polls until the expected view calls or requests appear. A recording view stands in
 * for the real one: it logs each method name and, at the matching index, that call's arguments.
 * The assertions read these logs alongside the server's request log.
 */
package com.soltetec.newstar.module.multidimensional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloyItem;
import com.soltetec.newstar.module.multidimensional.select.SelectPresenter;
import com.soltetec.newstar.module.multidimensional.select.SelectRepository;
import com.soltetec.newstar.module.multidimensional.select.SelectView;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The multidimensional screener: the strategies on offer are listed and one is added to the user's own. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MultidimensionalJobsTest {

    private LocalApi api;
    /**
     * A single recorder is shared by all tests; calls and args are aliases of its two lists. Each
     * test reads an entry's arguments with args.get(calls.indexOf(name)), which relies on the two
     * lists staying index-aligned.
     */
    private final Calls recorded = new Calls();
    private final List<String> calls = recorded.calls;
    private final List<Object[]> args = recorded.args;
    private SelectPresenter presenter;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.MULTIDIMENSIONAL_SELECT);
        // The presenter talks to the real multidimensional API client, which the local server
        // answers, and reports to the recording view.
        presenter = new SelectPresenter(new SelectRepository(HttpApiFactory.getMultidimensionalApi()),
                recorded.as(SelectView.class));
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** On its screens, the screener and the user's strategies open on their fragment. */
    @Test
    @Config(application = com.soltetec.newstar.testing.TestNBApplication.class, shadows = launcher.RouteTableShadow.class,
            instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void screenerAndMyStrategiesOpenOnTheirFragment() {
        // A signed-in user's screens (the screener sends others away with "请先登录").
        com.sina.ggt.httpprovider.data.User user = new com.sina.ggt.httpprovider.data.User();
        // A non-empty token is what the test sets up to represent a signed-in user before each
        // screen is built.
        user.token = "tok";
        com.soltetec.newstar.module.user.UserHelper.getInstance().onLogin(user, false);
        for (Class<? extends androidx.fragment.app.FragmentActivity> screen : java.util.Arrays.asList(
                com.soltetec.newstar.module.multidimensional.select.MultidimensionalSelectActivity.class,
                com.soltetec.newstar.module.multidimensional.my.MyStrategyActivity.class)) {
            // setup runs the activity through create, start and resume. settle then lets the
            // fragment transaction and any pending work finish before the container is inspected.
            androidx.fragment.app.FragmentActivity page = org.robolectric.Robolectric.buildActivity(screen).setup().get();
            LocalApi.settle();
            androidx.fragment.app.Fragment shown = page.getSupportFragmentManager().findFragmentById(com.soltetec.newstar.R.id.fragment_container);
            // The screen's class name is used as the failure message, so a failure tells which of
            // the two screens did not show its fragment.
            assertTrue(screen.getSimpleName(), shown != null && shown.getView() != null && shown.getView().isShown());
        }
    }

    /** The strategy detail: its pool pages, made after the detail's reply, still load their day and stocks. */
    @Test
    @Config(application = com.soltetec.newstar.testing.TestNBApplication.class, shadows = launcher.RouteTableShadow.class,
            instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void strategyDetailPoolPagesLoadTheirDayAndStocks() {
        // reply returns the server, so all five endpoints are queued in one chain. Both
        // history-day endpoints return the same single value.
        api.reply("/dimension/retestInfo", "{\"code\":1,\"data\":{\"retestInfo\":{\"strategyName\":\"主力加仓策略\"}}}")
                .reply("/dimension/positionHistoryDay", "{\"code\":1,\"data\":{\"dataDays\":[1797300000]}}")
                .reply("/dimension/wareHouseHistoryDay", "{\"code\":1,\"data\":{\"dataDays\":[1797300000]}}")
                .reply("/dimension/myStockPool", "{\"code\":1,\"data\":{\"list\":[{\"secuAbbr\":\"浦发银行\",\"symbol\":\"600000\",\"market\":\"SH\",\"tradingDay\":\"2026-12-15\"}]}}")
                .reply("/dimension/newStockPool", "{\"code\":1,\"data\":{\"list\":[{\"secuAbbr\":\"平安银行\",\"symbol\":\"000001\",\"market\":\"SZ\",\"tradingDay\":\"2026-12-15\"}]}}");
        android.content.Intent intent = com.soltetec.newstar.module.multidimensional.strategydetail.StrategyDetailActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), "s1", 2, "主力加仓策略", "dwxg_main");
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(
                com.soltetec.newstar.module.multidimensional.strategydetail.StrategyDetailActivity.class, intent).setup().get();
        // The test first waits until the detail request has gone out and then settles. This
        // ensures the detail's reply has been handled before the page is laid out and its pool
        // pages are created.
        LocalApi.await(() -> !api.requestsTo("/dimension/retestInfo").isEmpty());
        LocalApi.settle();
        com.soltetec.newstar.testing.Shown.texts(page); // lays the page out after the reply: the pager makes its pool pages now
        // Waiting for exactly one newStockPool request confirms that the pool pages created late
        // each asked for their data once.
        LocalApi.await(() -> api.requestsTo("/dimension/newStockPool").size() == 1);

        // Each pool request must carry the day parameter, which shows that the late-created pages
        // still received the selected day.
        assertTrue(api.requests.toString(), api.requestsTo("/dimension/myStockPool").get(0).contains("day=2026-12-15"));
        assertTrue(api.requests.toString(), api.requestsTo("/dimension/newStockPool").get(0).contains("day=2026-12-15"));
        String shown = com.soltetec.newstar.testing.Shown.texts(page);
        // The shown text must include both the day and the first pool's stock name, so the reply
        // has reached the screen.
        assertTrue(shown, shown.contains("2026-12-15") && shown.contains("浦发银行"));
    }

    @Test
    public void strategiesAreListedAndOneIsAdded() throws Exception {
        api.reply("/dimension/defaultStrategy", "{\"code\":1,\"data\":{\"count\":1,\"list\":[{\"did\":\"d1\",\"avgIncrease\":3.5}]}}")
                .reply("/dimension/saveUserStrategy", "{\"code\":1,\"message\":\"已添加\",\"data\":\"s9\"}");
        // The add request is only sent after the first view call arrives. This fixes the request
        // order, so index 0 is the list request and index 1 is the save request.
        presenter.loadHistoryPloy();
        LocalApi.await(() -> !calls.isEmpty());
        presenter.requestAddStrategy("d1", RuntimeEnvironment.getApplication());
        LocalApi.await(() -> calls.size() == 2);

        // The list request always asks for 10 strategies in dimension group 6, and these values
        // come from the presenter rather than the test.
        assertTrue(api.requests.get(0), api.requests.get(0).endsWith("/multidimensional-select/api/1/stock/dimension/defaultStrategy?limit=10&dimensions=6"));
        assertEquals("showHistoryList", calls.get(0));
        assertEquals("d1", ((List<HistoryNicePloyItem>) args.get(0)[0]).get(0).getDid());
        String save = api.requests.get(1);
        assertTrue(save, save.startsWith("POST /multidimensional-select/api/1/stock/dimension/saveUserStrategy"));
        // The save body is JSON that carries the chosen did and the dimension value as a string.
        assertTrue(save, save.contains("\"did\":\"d1\"") && save.contains("\"dimensions\":\"6\""));
        assertEquals("showSaveSuccess", calls.get(1));
        // The message text from the save reply is passed on unchanged to the success callback.
        assertEquals("已添加", args.get(1)[0]);
    }

    /** An empty offer, a refused list, and the three outcomes of a refused save. */
    @Test
    public void emptyRefusedAndFailedPaths() throws Exception {
        // In the first round, an empty list should lead to the empty state, and a save with code
        // -1 should lead to an error message that carries the server's text.
        api.reply("/dimension/defaultStrategy", "{\"code\":1,\"data\":{\"list\":[]}}")
                .reply("/dimension/saveUserStrategy", "{\"code\":-1,\"message\":\"已达上限\"}");
        presenter.loadHistoryPloy();
        // Both requests start without waiting for each other, so the order of the view calls is
        // not fixed. For that reason the test checks membership with containsAll rather than
        // checking positions.
        presenter.requestAddStrategy("d1", RuntimeEnvironment.getApplication());
        LocalApi.await(() -> calls.size() == 2);
        // Queuing new replies for the same paths replaces the earlier ones. In the second round, a
        // list reply with code 0 is a load failure, and a save with code 1 but empty data is a
        // save failure.
        api.reply("/dimension/defaultStrategy", "{\"code\":0}").reply("/dimension/saveUserStrategy", "{\"code\":1,\"message\":\"m\",\"data\":\"\"}");
        presenter.loadHistoryPloy();
        presenter.requestAddStrategy("d1", RuntimeEnvironment.getApplication());
        LocalApi.await(() -> calls.size() == 4);

        assertTrue(calls.containsAll(Arrays.asList("showEmptyState", "showErrorMessage", "showLoadFailure", "showSaveFailure")));
        assertEquals("已达上限", args.get(calls.indexOf("showErrorMessage"))[0]);
        // The save failure still carries the reply's message, here m.
        assertEquals("m", args.get(calls.indexOf("showSaveFailure"))[0]);
    }

    /** Fault (filter results): a quote of another stock than the row's, the list having changed since, leaves the row's price and change as they were. */
    @Test
    public void quoteOfAnotherStockLeavesTheRowAsItWas() {
        // In the values this test reads back, the constructor's first two numbers are what
        // increase() and lastPrice() return: 1.0 and 10.0.
        com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem row =
                new com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem(1.0, 10.0, "SH", "浦发银行", "", new com.lorneza.data.Stock(), "600000", "", false);
        row.getStock().market = "SH";
        row.getStock().symbol = "600000";
        com.soltetec.newstar.module.multidimensional.select.filter.FilterStockAdapter adapter =
                new com.soltetec.newstar.module.multidimensional.select.filter.FilterStockAdapter();
        adapter.setNewData(new java.util.ArrayList<>(Arrays.asList(row)));
        com.lorneza.data.Stock other = new com.lorneza.data.Stock();
        // The quote is for sz/000001 while the row holds SH/600000. Its prices of 20.0 and 21.0
        // differ from the row's values, so any overwrite would show in the assertions.
        other.market = "sz";
        other.symbol = "000001";
        other.statistics = new com.lorneza.data.Stock.Statistics();
        other.statistics.preClosePrice = 20.0;
        other.dynaQuotation = new com.lorneza.data.DynaQuotation();
        other.dynaQuotation.lastPrice = 21.0;

        // The quote is pushed at index 0, the row's own position, so only the stock-identity check
        // can keep the row unchanged.
        adapter.updateStockAt(0, other);

        assertEquals(10.0, row.lastPrice(), 0.0);
        assertEquals(1.0, row.increase(), 0.0);
    }

    /** Fault (filter results): past a row left out of the quotes (a Beijing stock) the rows keep their own stock, and a quote reaches its own row. */
    @Test
    public void quoteReachesItsOwnRowPastAStockLeftOut() {
        com.soltetec.newstar.module.multidimensional.select.filter.FilterStockPresenter filter =
                new com.soltetec.newstar.module.multidimensional.select.filter.FilterStockPresenter(
                        new com.soltetec.newstar.module.multidimensional.select.filter.FilterDataSourceImpl(HttpApiFactory.getMultidimensionalApi()),
                        recorded.as(com.soltetec.newstar.module.multidimensional.select.filter.FilterView.class),
                        new com.soltetec.newstar.module.strategy.dialog.CalculationFilterDialog(RuntimeEnvironment.getApplication()));
        com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem sh =
                new com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem(0.0, 0.0, "SH", "浦发银行", "", new com.lorneza.data.Stock(), "600000", "", false);
        // The Beijing row comes first and the Shanghai row second. The Shanghai row was built with
        // an empty Stock, so the check below that its symbol is 600000 shows the list gave it its
        // own stock.
        filter.updateDataList(0, new java.util.ArrayList<>(Arrays.asList(
                new com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem(0.0, 0.0, "BJ", "北交所股", "", new com.lorneza.data.Stock(), "830799", "", false), sh)));
        com.lorneza.data.Stock quote = new com.lorneza.data.Stock();
        // The lower-case market in the quote matches the row's upper-case SH, so the market
        // comparison does not depend on letter case.
        quote.market = "sh";
        quote.symbol = "600000";
        filter.onStockEvent(new com.soltetec.newstar.base.event.StockItem(quote));

        assertEquals("600000", sh.getStock().symbol);
        // The index given to the view is 1, the row's place in the full list including the Beijing
        // row. It is not 0, which would be its place among the quoted stocks only.
        assertEquals(1, args.get(calls.indexOf("updateStockItem"))[0]);
    }

    /** A filtered stock whose market is null is left out instead of failing the whole list. */
    @Test
    public void stockWithoutMarketIsLeftOut() {
        // Two items go in, one with a null market and one with SH, and only the SH item comes out,
        // as a Stock with a lower-case market.
        List<com.lorneza.data.Stock> stocks = com.soltetec.newstar.module.strategy.util.StockListKtKt.filterSzShStocks(Arrays.asList(
                new com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem(0.0, 0.0, null, "无市场", "", new com.lorneza.data.Stock(), "000001", "", false),
                new com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem(0.0, 0.0, "SH", "浦发银行", "", new com.lorneza.data.Stock(), "600000", "", false)));
        assertEquals(1, stocks.size());
        assertEquals("sh", stocks.get(0).market);
    }
}

/*
 * Robolectric tests for the watchlist screens, each run against a local quote-list server started
 * in setUp, with the default time zone forced to UTC so shown times are predictable. Fragments are
 * hosted in throwaway activities through show, and screens the app starts are opened through open.
 * Both record their controllers in opened, which tearDown walks to pause, stop and destroy them.
 * Live quotes reach the lists as StockItem events posted on the default EventBus, and the main
 * looper is advanced by hand so that posted work and timed polling actually run. Rows are read
 * back through shown and rows, which force a layout when a row is not yet bound.
 */
package com.soltetec.newstar.module.quote.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.module.quote.SortOrder;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.quote.optional.marketindexv2.main.MarketIndexFragment;
import com.soltetec.newstar.module.quote.optional.market.MarketTab;
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowActivity;
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowType;
import com.soltetec.newstar.module.quote.optional.popup.OptionalItemPopWindow;
import com.soltetec.newstar.module.quote.setting.OptionalStockSettingActivity;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.module.stockrecognition.view.StockRecognitionActivity;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.greenrobot.eventbus.EventBus;
import launcher.RouteTableShadow;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * Watchlist-tab screens: a market tab of the watchlist with live quotes, and the
 * market-index strip with its latest market move from the quote-list service (a local server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class WatchlistScreenJobsTest {

    /**
     * Replaced inside tests that need more server types than the quote list; each start registers
     * the services the following screen calls.
     */
    private LocalApi api;
    /**
     * Captured when the test instance is built, before setUp switches the default to UTC, so
     * tearDown can put the JVM-wide setting back for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // The server must be up before any fragment is shown, because screens may fire their first
        // request during setup.
        api = LocalApi.start(ServerType.QUOTE_LIST);
        // Clears the watchlist kept by the manager so stocks added locally by one test do not
        // appear in the next.
        OptionalStockManager.reset();
        // Alarm times are epoch seconds formatted in the default zone; UTC makes 1700000000 render
        // as 22:13 in the index-strip test.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        // Every controller from show and open is torn down in the order it was opened, so polling
        // and listeners stop before the next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        TimeZone.setDefault(zone);
    }

    /**
     * Builds an identity-only stock with no quote or statistics, which is what the watchlist holds
     * before any live quote arrives.
     */
    private static Stock stock(String market, String exchange, String symbol, String name) {
        Stock s = new Stock();
        s.market = market;
        s.exchange = exchange;
        s.symbol = symbol;
        s.name = name;
        return s;
    }

    /**
     * Copies the identity of the given stock so the list can match the update to its row, then
     * attaches a last price and previous close.
     */
    private static Stock tick(Stock of, double last, double preClose) {
        Stock s = stock(of.market, of.exchange, of.symbol, of.name);
        // The shown change is derived from these two prices: last 420 against previous close 400
        // gives (420 - 400) / 400 = +5.00%.
        s.dynaQuotation = new DynaQuotation();
        s.dynaQuotation.lastPrice = last;
        s.statistics = new Stock.Statistics();
        s.statistics.preClosePrice = preClose;
        return s;
    }

    /**
     * Shared by show and open and drained only in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * commitNow attaches the fragment synchronously, so its view exists as soon as this returns
     * and tests can look views up straight away.
     */
    private <T extends Fragment> T show(T fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(controller);
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }


    /** The row at the position as the laid-out list shows it. */
    private static View shown(RecyclerView list, int position) {
        // Lets posted adapter updates and layout passes run before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Robolectric may not have laid the list out, so no holder is bound; an exact 1080 by 2400
        // measure and layout makes the list bind the rows that fit.
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2400);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // Fails with the item count so a missing row can be told apart from an empty adapter.
        if (holder == null) throw new AssertionError("row " + position + " not shown; items: " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    /** The text of the view with the id in each stock row shown (the footer row left out). */
    private static List<String> rows(Fragment tab, int id) {
        // Reads the list the tab inflates; tabs without an adapter yield an empty result instead
        // of failing.
        RecyclerView list = tab.requireView().findViewById(R.id.rv_optional_stock_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Scrolling first makes the row at i a candidate for binding even when it lies below
            // the first screen.
            list.scrollToPosition(i);
            View row = shown(list, i);
            // Only rows that carry a stock-name view count, which is how the footer row is
            // skipped; the text is then read from the requested view id of that row.
            if (row.findViewById(com.soltetec.uranus.R.id.tv_stock_name) != null) out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** A market tab of the watchlist lists only that market's stocks, and a live quote shows its price and change within a second. */
    @Test
    public void marketTabListsItsStocksWithLivePrices() throws Exception {
        Stock tencent = stock("hk", "HKSE", "00700", "腾讯控股");
        // Two stocks from different markets are added, so the HK tab showing only one of them
        // proves it filters by market.
        OptionalStockManager.addStocksLocally(Arrays.asList(stock("sh", "SHA", "600000", "浦发银行"), tencent));

        OptionalTabStocksFragment tab = show(OptionalTabStocksFragment.newInstance(OptionalStockManager.MarketType.HK));
        // Loading may be asynchronous, so the test waits until at least one stock row is bound
        // before checking the list.
        LocalApi.await(() -> !rows(tab, com.soltetec.uranus.R.id.tv_stock_name).isEmpty());
        assertEquals(Arrays.asList("腾讯控股"), rows(tab, com.soltetec.uranus.R.id.tv_stock_name));

        // The quote event carries the HK stock's identity with last 420 and previous close 400.
        EventBus.getDefault().post(new StockItem(tick(tencent, 420.0, 400.0)));
        // A full second of looper time covers any throttling between the event and the list
        // refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // The change is (420 - 400) / 400 = 5%, shown with a sign and two decimals.
        assertEquals(Arrays.asList("+5.00%"), rows(tab, com.soltetec.uranus.R.id.tv_quoted_price_change));
        // Only the prefix is checked, so the price may be written with more decimals.
        assertTrue(rows(tab, com.soltetec.uranus.R.id.tv_lastest_quoted_price).get(0).startsWith("420.0"));
    }

    /** After a finger lifts from a row, a live quote still shows in the list. */
    @Test
    public void aQuoteAfterATouchOnARowStillShows() throws Exception {
        Stock tencent = stock("hk", "HKSE", "00700", "腾讯控股");
        OptionalStockManager.addStocksLocally(Arrays.asList(tencent));
        OptionalTabStocksFragment tab = show(OptionalTabStocksFragment.newInstance(OptionalStockManager.MarketType.HK));
        LocalApi.await(() -> !rows(tab, com.soltetec.uranus.R.id.tv_stock_name).isEmpty());
        RecyclerView list = tab.requireView().findViewById(R.id.rv_optional_stock_list);
        View row = shown(list, 0);
        // A down followed by an up at the same point, 10 px inside the row's top-left corner, acts
        // as a tap that lifts without moving.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, row.getLeft() + 10, row.getTop() + 10, 0));
        }

        // The same +5.00% quote as the first test; it has to show even though a touch happened
        // just before.
        EventBus.getDefault().post(new StockItem(tick(tencent, 420.0, 400.0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("+5.00%"), rows(tab, com.soltetec.uranus.R.id.tv_quoted_price_change));
    }

    /** Rules: tapping the change header sorts by change falling, then rising, then back to the watchlist order; an empty tab shows its placeholder. */
    @Test
    public void changeHeaderCyclesTheOrderAndAnEmptyTabShowsThePlaceholder() throws Exception {
        Stock a = stock("sz", "SZA", "000002", "万科A");
        Stock b = stock("sz", "SZA", "000858", "五粮液");
        OptionalStockManager.addStocksLocally(Arrays.asList(a, b));
        OptionalTabStocksFragment tab = show(OptionalTabStocksFragment.newInstance(OptionalStockManager.MarketType.HS));
        // Both stocks of the market must be bound before the unsorted order is recorded.
        LocalApi.await(() -> rows(tab, com.soltetec.uranus.R.id.tv_stock_name).size() == 2);
        // The watchlist order is kept so the third step can be checked against it.
        List<String> listed = rows(tab, com.soltetec.uranus.R.id.tv_stock_name);
        // The first stock falls from 10 to 9, a change of -10%.
        EventBus.getDefault().post(new StockItem(tick(a, 9.0, 10.0)));
        // The second stock rises from 100 to 110, a change of +10%, so the sorted orders differ
        // from each other.
        EventBus.getDefault().post(new StockItem(tick(b, 110.0, 100.0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // With Normal passed, the assertions expect falling change: +10% before -10%.
        tab.onRankSelected(SortOrder.Normal);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("五粮液", "万科A"), rows(tab, com.soltetec.uranus.R.id.tv_stock_name));
        // With HighDown passed, the order flips to rising change: -10% before +10%.
        tab.onRankSelected(SortOrder.HighDown);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("万科A", "五粮液"), rows(tab, com.soltetec.uranus.R.id.tv_stock_name));
        // With DownHigh passed, the list returns to the watchlist order recorded above.
        tab.onRankSelected(SortOrder.DownHigh);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(listed, rows(tab, com.soltetec.uranus.R.id.tv_stock_name));

        // No US stock was added, so this tab has nothing to list.
        OptionalTabStocksFragment us = show(OptionalTabStocksFragment.newInstance(OptionalStockManager.MarketType.US));
        // The placeholder is set after loading finishes, so the test waits for it rather than
        // checking at once.
        LocalApi.await(() -> us.requireView().findViewById(R.id.fl_no_data_container).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, us.requireView().findViewById(R.id.fl_no_data_container).getVisibility());
        assertEquals(View.GONE, us.requireView().findViewById(R.id.cl_data_container).getVisibility());
    }

    /** The index strip opens on the stock's market page and shows the latest market move, its time and what happened. */
    @Test
    public void indexStripShowsTheLatestMarketMove() throws Exception {
        // One alarm for an index, with its time given as epoch seconds.
        api.reply("stock/alarm/list", "{\"code\":0,\"data\":[{\"InstrumentName\":\"上证指数\",\"AlarmTime\":1700000000,\"RuleSubType\":\"5\"}]}");

        // The second argument turns on the detail entry; the last test shows that without it no
        // request is made.
        MarketIndexFragment strip = show(MarketIndexFragment.newInstance(stock("sz", "SZA", "000001", "平安银行"), true));
        TextView time = strip.requireView().findViewById(R.id.market_move_time);
        // The time label stays empty until the alarm reply is applied, so non-empty text means the
        // move has been shown.
        LocalApi.await(() -> time.getText().length() > 0);

        // Exactly one request shows that the strip asks once on start and has not yet polled
        // again.
        assertEquals(1, api.requests.size());
        // Only the path, the start-time parameter name and the paging tail are fixed; the
        // start-time value varies, so it is not compared.
        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("GET /quote-list/api/1/stock/alarm/list?startTime=")
                && api.requests.get(0).endsWith("&pageNum=1&pageSize=3"));
        // 1700000000 seconds past the epoch is 22:13 in UTC, shown as hours and minutes.
        assertEquals("22:13", time.getText().toString());
        // The description joins the instrument name to the wording for the move.
        assertEquals("上证指数大笔买入", ((TextView) strip.requireView().findViewById(R.id.market_move_describe)).getText().toString());
        // For this Shenzhen stock the strip's pager opens on page 1.
        assertEquals(1, ((ViewPager) strip.requireView().findViewById(R.id.view_pager_market_index)).getCurrentItem());
    }

    /** Branches: no move says so, a failed request shows placeholders and polls again 8 s later; without the detail entry nothing is asked. */
    @Test
    public void noMoveOrFailureAndPollingAndNoDetailEntry() throws Exception {
        // An empty data array means no market move to show.
        api.reply("stock/alarm/list", "{\"code\":0,\"data\":[]}");
        MarketIndexFragment strip = show(MarketIndexFragment.newInstance(stock("sz", "SZA", "300750", "宁德时代"), true));
        TextView time = strip.requireView().findViewById(R.id.market_move_time);
        LocalApi.await(() -> time.getText().length() > 0);
        // An empty reply writes this no-data text into the time label.
        assertEquals("暂无数据", time.getText().toString());
        // For this stock the pager opens on page 2.
        assertEquals(2, ((ViewPager) strip.requireView().findViewById(R.id.view_pager_market_index)).getCurrentItem());

        // A non-JSON body makes the next poll fail to parse.
        api.reply("stock/alarm/list", "<html>busy</html>");
        // Eight seconds of looper time brings round the next poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        // Placeholder dashes replace the earlier text once the failed reply is handled.
        LocalApi.await(() -> "--".contentEquals(time.getText()));
        // Two requests in total: the first on start and one from polling.
        assertEquals(2, api.requests.size());
        assertEquals("--", time.getText().toString());

        // Cleared so the following check counts only requests from the strip without detail entry.
        api.requests.clear();
        // No stock and the detail entry off.
        MarketIndexFragment plain = show(MarketIndexFragment.newInstance(null, false));
        // Gives any request the strip might start time to arrive before the list is checked.
        LocalApi.settle();
        assertTrue(api.requests.isEmpty());
        // With no stock the pager stays on page 0.
        assertEquals(0, ((ViewPager) plain.requireView().findViewById(R.id.view_pager_market_index)).getCurrentItem());
    }

    /** Starts what the host starts, the way the app opens the screen. */
    private <A extends android.app.Activity> A open(Class<A> cls, java.util.function.Consumer<android.app.Activity> launch) {
        // The host is a plain activity, so starting the screen from it records the intent without
        // running the target.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        // The lambda calls the app's real launcher, so the test uses the intent extras and flags
        // the app would build.
        launch.accept(host.get());
        // Takes the intent the launch recorded; the target activity is then built from exactly
        // that intent.
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        // setup runs create, start, resume and visible, so the screen's views are ready on return.
        ActivityController<A> controller = Robolectric.buildActivity(cls, started).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The watchlist tab puts its market-index panel and, on first showing, its hot-stock panel into fl_market_index, the hot stocks listed. */
    @Test
    public void watchlistTabShowsIndexAndHotStockPanels() throws Exception {
        // Two hot stocks; the second one's name is checked at row 1 below.
        api.reply("/optional/hot", "{\"code\":0,\"data\":{\"list\":["
                + "{\"securityNo\":\"600519\",\"securityName\":\"贵州茅台\",\"securityMarket\":\"sh\",\"exchange\":\"SHA\"},"
                + "{\"securityNo\":\"000001\",\"securityName\":\"平安银行\",\"securityMarket\":\"sz\",\"exchange\":\"SZA\"}]}}");
        OptionalFragment tab = show(new OptionalFragment());
        View panel = tab.requireView().findViewById(R.id.fl_market_index);
        // The hot-stock panel is added later than the index panel, on first showing, so the test
        // waits for its tag before looking either one up.
        LocalApi.await(() -> tab.getChildFragmentManager().findFragmentByTag(MarketTab.FRAGMENT_HOT_STOCK.getTag()) != null);
        Fragment index = tab.getChildFragmentManager().findFragmentByTag(MarketTab.FRAGMENT_MARKET_INDEX.getTag());
        Fragment hot = tab.getChildFragmentManager().findFragmentByTag(MarketTab.FRAGMENT_HOT_STOCK.getTag());
        // Both panels must be children of the same container view, not laid out elsewhere.
        assertSame(panel, index.requireView().getParent());
        assertSame(panel, hot.requireView().getParent());

        RecyclerView hotList = hot.requireView().findViewById(R.id.recycler_view_hot_stock);
        LocalApi.await(() -> hotList.getAdapter() != null && hotList.getAdapter().getItemCount() == 2);
        // shown forces layout, so the second row is bound even if the list has not been laid out
        // yet.
        assertEquals("平安银行", ((TextView) shown(hotList, 1).findViewById(com.soltetec.uranus.R.id.tv_stock_name)).getText().toString());
        assertTrue(hot.requireView().isShown());
    }

    /** The index panel starts closed under its bar; a tap on the bar opens it over the closed hot-stock panel, 收起 closes it, and the bar opens it again. */
    @Test
    public void indexPanelClosesAndOpensAgain() throws Exception {
        OptionalFragment tab = show(new OptionalFragment());
        // Both panels must exist before the bar is tapped, or the first tap would find nothing to
        // show.
        LocalApi.await(() -> tab.getChildFragmentManager().findFragmentByTag(MarketTab.FRAGMENT_HOT_STOCK.getTag()) != null);
        Fragment index = tab.getChildFragmentManager().findFragmentByTag(MarketTab.FRAGMENT_MARKET_INDEX.getTag());
        Fragment hot = tab.getChildFragmentManager().findFragmentByTag(MarketTab.FRAGMENT_HOT_STOCK.getTag());
        View bar = tab.requireView().findViewById(R.id.rl_optional_market);
        // At first the index panel is added but hidden, leaving the bar visible.
        assertTrue(index.isHidden());

        // Two rounds prove that a panel closed with its hide button can be reopened by the bar.
        for (int round = 0; round < 2; round++) {
            bar.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(index.requireView().isShown());
            assertTrue(hot.isHidden());
            // The hide button inside the index panel closes it.
            index.requireView().findViewById(R.id.market_index_view_hide).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Closing hides the panel rather than removing it: the same instance stays under its
            // tag.
            assertSame(index, tab.getChildFragmentManager().findFragmentByTag(MarketTab.FRAGMENT_MARKET_INDEX.getTag()));
            assertFalse(index.requireView().isShown());
            assertTrue(bar.isShown());
        }
    }

    /** The management screen lists the watchlist with a check box a row; tapping round the box checks it and enables delete. */
    @Test
    public void managementScreenListsAndChecksStocks() throws Exception {
        // Added in the order SH then SZ; the screen lists them the other way round, as the two
        // name checks below expect.
        OptionalStockManager.addStocksLocally(Arrays.asList(stock("sh", "SHA", "600000", "浦发银行"), stock("sz", "SZA", "000001", "平安银行")));
        // The second argument of newIntent is 0.
        OptionalStockSettingActivity screen = open(OptionalStockSettingActivity.class, host -> host.startActivity(OptionalStockSettingActivity.newIntent(host, 0)));
        RecyclerView list = screen.findViewById(R.id.rv_optional_setting_fragment);
        LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View first = shown(list, 0);
        // The first row shows the stock added last.
        assertEquals("平安银行", ((TextView) first.findViewById(com.soltetec.uranus.R.id.tv_stock_name)).getText().toString());
        assertEquals("浦发银行", ((TextView) shown(list, 1).findViewById(com.soltetec.uranus.R.id.tv_stock_name)).getText().toString());

        // The click goes to the container around the box, not the box itself, so a tap near the
        // box must still check it.
        first.findViewById(R.id.fl_checkbox_container).performClick();
        assertTrue(((CheckBox) first.findViewById(R.id.check_box)).isChecked());
        assertTrue(screen.findViewById(R.id.tv_delete).isEnabled());
    }

    /** The long-press menu of a watchlist row offers pinning and deleting in words. */
    @Test
    public void rowMenuOffersPinAndDelete() {
        // Built directly with the application context, since only its text is checked; false is
        // passed as the second argument.
        OptionalItemPopWindow menu = new OptionalItemPopWindow(RuntimeEnvironment.getApplication(), false);
        assertEquals("置顶", ((TextView) menu.getContentView().findViewById(R.id.tv_left_text)).getText().toString());
        assertEquals("删除", ((TextView) menu.getContentView().findViewById(R.id.tv_right_text)).getText().toString());
    }

    /** The watchlist's fund-flow screen opens with its title and lists the watchlist stocks' fund flows. */
    @Test
    public void fundFlowScreenListsTheWatchlistFlows() throws Exception {
        OptionalStockManager.addStocksLocally(Arrays.asList(stock("sh", "SHA", "600000", "浦发银行")));
        // One fund-flow entry for the one watchlist stock, with money amounts given in scientific
        // notation.
        api.reply("/stock/optional/fundflow", "{\"code\":0,\"data\":[{\"securityCode\":\"600000\",\"securityName\":\"浦发银行\",\"mainIn\":1.5E8,\"netMainIn\":5.4E7,\"rate\":0.02}]}");
        // The companion's start builds the intent, so the screen opens with the extras the app
        // passes for the watchlist fund flow.
        FundFlowActivity screen = open(FundFlowActivity.class, host -> FundFlowActivity.Companion.start(host, FundFlowType.OPTIONAL_FUND_FLOW, true));
        assertEquals("资金流向", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_view_optional_news);
        // Rows arrive after the fund-flow request returns.
        LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("浦发银行", ((TextView) shown(list, 0).findViewById(R.id.optional_fund_flow_stock_name)).getText().toString());
        assertTrue(api.requests.toString().contains("/stock/optional/fundflow"));
    }

    /** A plate tab of the fund-flow screen shows the plates the server returns, not the empty notice. */
    @Test
    public void fundFlowPlateTabShowsItsPlates() throws Exception {
        // The plate ranking comes from the sector service, so the server is restarted to serve it
        // alongside the quote list.
        api = LocalApi.start(ServerType.QUOTE_LIST, ServerType.RJHY_QUOTE_SECTOR);
        // One industry plate in the reply; this service answers with code 1.
        api.reply("/plate/finance/rank", "{\"code\":1,\"data\":{\"IndustryPlate\":[{\"SecurityCode\":\"BK0475\",\"SecurityName\":\"银行\",\"market\":\"sh\"}]}}");
        FundFlowActivity screen = open(FundFlowActivity.class, host -> FundFlowActivity.Companion.start(host, FundFlowType.INDUSTRY_FUND_FLOW, false));
        RecyclerView list = screen.findViewById(R.id.recycler_view_optional_news);
        // Items appear only once the plate reply has been parsed.
        LocalApi.await(() -> list.getAdapter().getItemCount() > 0);

        // The list itself being shown means the empty notice did not take its place.
        assertTrue(list.isShown());
    }

    /** Screenshot recognition opens on its entrance page, with the white back arrow and the album button shown. */
    @Test
    public void recognitionOpensOnItsEntrance() {
        // Plain startActivity, since the recognition screen needs no extras.
        StockRecognitionActivity screen = open(StockRecognitionActivity.class, host -> host.startActivity(new Intent(host, StockRecognitionActivity.class)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.iv_back_white).isShown());
        // The title bar is gone on the entrance page, leaving the white back arrow over the
        // content.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_title_container).getVisibility());
        assertTrue(screen.findViewById(R.id.tv_open_album).isShown());
    }

    /** Adding from search: the search screen opens with its input, the recognition entrance and a 取消 button, and lists the stocks a keyword finds. */
    @Test
    @Config(shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void searchScreenOpensWithItsTitleBar() throws Exception {
        // Search results come from the search service, so the server is restarted with it
        // alongside the quote list.
        api = LocalApi.start(ServerType.QUOTE_LIST, ServerType.RJHY_QUOTE_SEARCH);
        // Registered for a request carrying the keyword 600000, the same text typed into the box
        // below.
        api.reply("keyword=600000", "{\"code\":1,\"data\":{\"stock\":[{\"Market\":\"sh\",\"Exchange\":\"SHA\",\"Name\":\"浦发银行\",\"Symbol\":\"600000\"}]}}");
        // true asks for the search screen with its recognition entrance, which is checked below.
        SearchActivity screen = open(SearchActivity.class, host -> host.startActivity(SearchActivity.createIntentWithEntrance(host, true)));
        assertTrue(screen.findViewById(R.id.search_edit_text).isShown());
        assertTrue(screen.findViewById(R.id.iv_stock_recognition).isShown());
        TextView cancel = screen.findViewById(R.id.tv_title_right);
        assertTrue(cancel.isShown());
        assertEquals("取消", cancel.getText().toString());

        ((TextView) screen.findViewById(R.id.search_edit_text)).setText("600000");
        // Setting the text starts the search only after the input settles; 600 ms of looper time
        // lets that delay pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Results may go into any list the screen uses, so the whole window is searched for the
        // stock's name.
        LocalApi.await(() -> shownText(screen.getWindow().getDecorView(), "浦发银行"));
        assertTrue(shownText(screen.getWindow().getDecorView(), "浦发银行"));
    }

    /**
     * Walks the view tree depth first and stops at the first visible TextView whose text equals
     * the given text exactly.
     */
    private static boolean shownText(View v, String text) {
        // isShown is true only when the view and all its ancestors are visible, so text in hidden
        // parts of the screen does not count.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        // Only groups are descended into; any other view that does not match ends its branch.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shownText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

/*
 * Drives the VIP tool screens and their presenters against a local HTTP server and checks what
 * they show or hand to their views. Each test first registers canned JSON replies on the LocalApi,
 * each tied to a path or query text. It then takes one of two routes. In the first, it starts a
 * screen the way the VIP tab does: it calls the Companion start method from a plain activity,
 * catches the fired Intent with LocalApi.awaitStarted and builds the target activity from that
 * Intent. In the second, it calls a presenter directly, with a Calls recorder standing in for the
 * view interface. Results arrive asynchronously, so checks poll with LocalApi.await before they
 * assert.
 */
package com.soltetec.newstar.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.data.Stock;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.agencytrack.TradeHistoryBean;
import com.sina.ggt.httpprovider.data.course.Chip;
import com.sina.ggt.httpprovider.data.course.StockQuote;
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyListInfo;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.agencytrack.main.model2.TrackModel;
import com.soltetec.newstar.module.agencytrack.main.presenter.TrackPresenter;
import com.soltetec.newstar.module.agencytrack.main.view.TrackView;
import com.soltetec.newstar.module.flowingcapitalselection.home.FlowCapitalHomePresenter;
import com.soltetec.newstar.module.flowingcapitalselection.home.FlowCapitalHomeView;
import com.soltetec.newstar.module.techstockselect.TechnologyListPresenter;
import com.soltetec.newstar.module.techstockselect.TechnologyListView;
import com.soltetec.newstar.module.agencytrack.main.TrackMainActivity;
import com.soltetec.newstar.module.flowingcapitalselection.FlowingCapitalSelectionActivity;
import com.soltetec.newstar.module.trendtrack.activity.TrendTrackMainActivity;
import com.soltetec.newstar.module.vipnew.chip.ChipModel;
import com.soltetec.newstar.module.vipnew.chip.ChipPresenter;
import com.soltetec.newstar.module.vipnew.chip.ChipView;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.Calls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * VIP stock-picking tools (institution tracking, flowing capital, trend tracking,
 * technology stock selection) and the chip distribution: the four tools through the
 * screens the app starts, the rest through their presenters, with the app's HttpApiFactory
 * pointed at a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class VipToolJobsTest {

    /**
     * JUnit makes a new instance of this class for every test, and setUp assigns a newly started
     * server to this field each time.
     */
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Every server type the app knows is served here, so whichever base URL a presenter uses
        // reaches this server. A request that matches no registered reply gets 404 with an empty
        // JSON object. That fallback is what the missing course and the unregistered
        // flowing-capital list run into.
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** The institution tracking page of a course, as the VIP tab opens it, lists the tracked positions. */
    @Test
    public void trackedStocksOfACourseAreShown() {
        // The reply is tied to the course number, so only the request for course C7 gets this plan
        // with its single position.
        api.reply("courseNo=C7", "{\"code\":\"0\",\"data\":{\"totalStorage\":0.8,\"planName\":\"机构一号\","
                + "\"positions\":[{\"stockCode\":\"600519\",\"stockName\":\"贵州茅台\",\"market\":\"sh\",\"postStorage\":0.3}]}}");
        // A bare activity stands in for the VIP tab. start only fires an Intent, which
        // awaitStarted hands back so the real screen can be built with the same extras.
        Activity vipTab = Robolectric.buildActivity(Activity.class).setup().get();
        TrackMainActivity.Companion.start(vipTab, "C7", "机构一号");
        Intent intent = LocalApi.awaitStarted(TrackMainActivity.class);

        // setup drives the screen from create through to visible, and the list then fills from the
        // registered reply.
        TrackMainActivity activity = Robolectric.buildActivity(TrackMainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The request log is the failure message, so a wait that times out shows which URLs were
        // actually asked for.
        assertTrue(api.requests.toString(), LocalApi.await(() -> shows(list, R.id.stock_name, "贵州茅台")));
        // At least one request must have gone through the new-stock path.
        assertFalse(api.requestsTo("/new-stock/").isEmpty());

        // A tapped stock opens its tracking details.
        list.getChildAt(0).performClick();
        // The click only fires an Intent, so the details screen is built from it in a separate
        // step, as with the main screen.
        Intent details = LocalApi.awaitStarted(com.soltetec.newstar.module.agencytrack.details.ui.activity.TrackStockDetailsActivity.class);
        Activity page = Robolectric.buildActivity(com.soltetec.newstar.module.agencytrack.details.ui.activity.TrackStockDetailsActivity.class, details).setup().get();
        LocalApi.settle();
        assertTrue(page.findViewById(R.id.text_summary_label).isShown());
        assertTrue(page.findViewById(R.id.recycler_position_details).isShown());
    }

    /** Rule: trade history shows only a successful non-empty list; otherwise, and on failure, the empty state. */
    @Test
    public void tradeHistoryNeedsSuccessAndRows() {
        // The three replies cover the rule: code 1 with a row, code 1 with no rows, and code 0
        // with a row. The course "missing" matches none of them and gets the 404 fallback.
        api.reply("courseNo=ok", "{\"code\":1,\"data\":[{\"stockName\":\"贵州茅台\",\"buyPrice\":1500.5}]}");
        api.reply("courseNo=none", "{\"code\":1,\"data\":[]}");
        api.reply("courseNo=bad", "{\"code\":0,\"data\":[{\"stockName\":\"x\"}]}");
        // Each presenter gets its own recorder, so every case's view calls can be checked apart
        // from the others.
        Calls ok = new Calls();
        Calls none = new Calls();
        Calls bad = new Calls();
        Calls down = new Calls();

        // Each presenter gets its own TrackModel and a Calls proxy as its TrackView. All four
        // loads are started before any of them is awaited.
        new TrackPresenter(new TrackModel(), ok.as(TrackView.class)).loadTradeHistory("ok");
        new TrackPresenter(new TrackModel(), none.as(TrackView.class)).loadTradeHistory("none");
        new TrackPresenter(new TrackModel(), bad.as(TrackView.class)).loadTradeHistory("bad");
        new TrackPresenter(new TrackModel(), down.as(TrackView.class)).loadTradeHistory("missing");
        // Each case ends in one view call, so four calls in total means every load has answered.
        // The result of this wait is not asserted, so a timeout shows up in the checks below
        // instead.
        LocalApi.await(() -> ok.calls.size() + none.calls.size() + bad.calls.size() + down.calls.size() >= 4);

        // The successful course is requested exactly once, at the education trade history path.
        assertTrue(api.requestsTo("/rjhy-edu/api/1/education/android/trade/history?courseNo=ok").size() == 1);
        // The argument passed with showTradeHistory is the parsed row list.
        List<TradeHistoryBean> rows = ok.arg("showTradeHistory");
        assertEquals("贵州茅台", rows.get(0).getStockName());
        // An empty list, a non-success code and the 404 each lead to showEmptyState and nothing
        // else.
        assertEquals(java.util.Arrays.asList("showEmptyState"), none.calls);
        assertEquals(java.util.Arrays.asList("showEmptyState"), bad.calls);
        assertEquals(java.util.Arrays.asList("showEmptyState"), down.calls);
    }

    /** The flowing-capital page, as the VIP tab opens it, lists the strategy's held stock with its reason. */
    @Test
    public void flowCapitalStrategiesAreShown() {
        // The reply is tied to the home list path: code 1 with one strategy entry that holds a
        // single stock.
        api.reply("/strategy-group/api/1/hot/strategy/home/list",
                "{\"code\":1,\"data\":[{\"title\":\"北向加仓\",\"name\":\"宁德时代\",\"symbol\":\"300750\",\"market\":\"sz\",\"weight\":0.12,\"state\":1}]}");
        Activity vipTab = Robolectric.buildActivity(Activity.class).setup().get();
        FlowingCapitalSelectionActivity.Companion.start(vipTab, "C8", "龙虎基金", "viptab");
        Intent intent = LocalApi.awaitStarted(FlowingCapitalSelectionActivity.class);

        FlowingCapitalSelectionActivity activity = Robolectric.buildActivity(FlowingCapitalSelectionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_stock_record);
        // The stock name, the reason (taken from the strategy title) and the code must all appear
        // in the list's rows.
        assertTrue(api.requests.toString(), LocalApi.await(() -> shows(list, R.id.text_stock_name, "宁德时代")));
        assertTrue(shows(list, R.id.text_reason, "北向加仓"));
        // The code is shown as the symbol, a dot and the upper-cased market, so symbol 300750 with
        // market sz reads 300750.SZ.
        assertTrue(shows(list, R.id.text_stock_code, "300750.SZ"));
    }

    /** Rule: a failed list request still ends the loading. */
    @Test
    public void flowCapitalFailureEndsLoading() {
        // No reply is registered for the home list, so its request gets the 404 fallback.
        Calls failing = new Calls();
        new FlowCapitalHomePresenter(failing.as(FlowCapitalHomeView.class)).loadHomeList();
        LocalApi.await(() -> failing.called("hideLoading"));
        // hideLoading is the only call, so a failure produces neither a list call nor an error
        // call.
        assertEquals(java.util.Arrays.asList("hideLoading"), failing.calls);
    }

    /** The trend-tracking page, as the VIP tab opens it, shows the portfolio's days in the period and its phase. */
    @Test
    public void trendTrackInfoIsShown() {
        // This service's reply carries code 0 and is still expected to be shown. dayCount 12 fills
        // the period count, and type 1 picks the phase text checked below.
        api.reply("/trend-track/api/1/trend/track/info",
                "{\"code\":0,\"data\":{\"market\":\"sh\",\"symbol\":\"600036\",\"symbolName\":\"招商银行\",\"dayCount\":12,\"recPosition\":0.6,\"type\":1}}");
        Activity vipTab = Robolectric.buildActivity(Activity.class).setup().get();
        TrendTrackMainActivity.Companion.start(vipTab, "趋势跟踪", "viptab", "C9");
        Intent intent = LocalApi.awaitStarted(TrendTrackMainActivity.class);

        TrendTrackMainActivity activity = Robolectric.buildActivity(TrendTrackMainActivity.class, intent).setup().get();
        // Its parts load 250 ms after they are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The text is polled because the reply lands only after the delayed load. contentEquals
        // compares the CharSequence without building a String from it.
        TextView days = activity.findViewById(R.id.tvPeriodNum);
        assertTrue(api.requests.toString(), LocalApi.await(() -> "12".contentEquals(days.getText())));
        assertEquals("上升期", ((TextView) activity.findViewById(R.id.tvPeriod)).getText().toString());
    }

    /** The technology stock list is shown on success; a reply without success shows the failure. */
    @Test
    public void technologyListShownOrFailureShown() {
        // The stock result list is empty, yet the reply still counts as a list to show; only its
        // content text is checked.
        api.reply("/stock-selector/api/1/stock/technology/list",
                "{\"code\":1,\"data\":{\"content\":\"半导体景气\",\"stockSelectResult\":[]}}");
        Calls rec = new Calls();
        new TechnologyListPresenter(rec.as(TechnologyListView.class)).loadTechnologyListInfo();
        // The wait ends on the first view call of any kind.
        LocalApi.await(() -> !rec.calls.isEmpty());
        TechnologyListInfo info = rec.arg("showTechnologyList");
        assertEquals("半导体景气", info.getContent());

        // The screen itself opens on its fragment and asks for the list.
        api.requests.clear();
        Robolectric.buildActivity(com.soltetec.newstar.module.techstockselect.TechStockSelectActivity.class).setup();
        assertTrue(api.requests.toString(), LocalApi.await(() -> !api.requestsTo("technology/list").isEmpty()));

        // Registering the same path again with code 0 gives the next request a non-success reply.
        api.reply("/stock-selector/api/1/stock/technology/list", "{\"code\":0,\"data\":{\"content\":\"x\"}}");
        Calls failing = new Calls();
        new TechnologyListPresenter(failing.as(TechnologyListView.class)).loadTechnologyListInfo();
        LocalApi.await(() -> !failing.calls.isEmpty());
        // showLoadFailed must be the only call, so the list is never handed on.
        assertEquals(java.util.Arrays.asList("showLoadFailed"), failing.calls);
        assertFalse(failing.called("showTechnologyList"));
    }

    /** Fault (technology stock analysis): a Shanghai stock's header opens its quote with the Shanghai exchange. */
    @Test
    public void analysedShanghaiStockOpensWithItsOwnExchange() {
        // The detail reply names the same stock as the intent, so the header fills in once the
        // reply arrives.
        api.reply("/stock-selector/api/1/stock/technology/detail",
                "{\"code\":1,\"data\":{\"market\":\"sh\",\"symbol\":\"600000\",\"stockName\":\"浦发银行\"}}");
        // The market is given in lower case, sh, and createIntent packs the whole StockInfo into
        // the screen's Intent.
        com.sina.ggt.httpprovider.data.techstockselect.StockInfo info = new com.sina.ggt.httpprovider.data.techstockselect.StockInfo();
        info.setSecuCode("600000");
        info.setSecuName("浦发银行");
        info.setMarket("sh");
        Activity activity = Robolectric.buildActivity(com.soltetec.newstar.module.techstockselect.stockanalysis.StockAnalysisActivity.class,
                com.soltetec.newstar.module.techstockselect.stockanalysis.StockAnalysisActivity.Companion.createIntent(
                        org.robolectric.RuntimeEnvironment.getApplication(), info)).setup().get();
        TextView name = activity.findViewById(R.id.tv_stock_name);
        // The wait for the header name makes the click act on a page that has already loaded.
        LocalApi.await(() -> "浦发银行".contentEquals(name.getText()));

        activity.findViewById(R.id.cl_top_container).performClick();
        // The header click starts the quote screen with a Stock under "stock_key". For market sh,
        // that Stock's exchange must be SHA.
        Stock opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("stock_key");
        assertEquals("SHA", opened.exchange);
    }

    /** Rules: the presenter hands on the quote and the chips; a reply without chips shows the empty state. */
    @Test
    public void chipDistributionShownOrEmpty() {
        // The reply holds a quote with a product name and one chip entry that has a trade date and
        // no items.
        api.reply("/chip-distribute/api/1/index/chip/detail", "{\"code\":1,\"data\":{"
                + "\"stockQuote\":{\"prodName\":\"五粮液\",\"lastPx\":150.2},"
                + "\"chipList\":[{\"tradeDate\":1700000000,\"items\":[]}]}}");
        // The market is set in upper case here, SZ, while the request is expected to carry sz.
        Stock stock = new Stock();
        stock.symbol = "000858";
        stock.market = "SZ";
        Calls rec = new Calls();

        new ChipPresenter(new ChipModel(), rec.as(ChipView.class)).loadChipDetail(stock, 1);
        // The wait ends on any of the three outcomes, so a wrong outcome fails on the assertions
        // below rather than waiting out the timeout.
        LocalApi.await(() -> rec.called("showChipList") || rec.called("showEmpty") || rec.called("showError"));

        String uri = api.requests.get(0);
        // The query must carry the symbol, the market lowered to sz, and powerType=2 for the
        // argument 1 given to loadChipDetail.
        assertTrue(uri, uri.contains("symbol=000858") && uri.contains("market=sz") && uri.contains("powerType=2"));
        StockQuote quote = rec.arg("showStockQuote");
        assertEquals("五粮液", quote.getProdName());
        List<Chip> chips = rec.arg("showChipList");
        // The trade date comes through unchanged as a Long.
        assertEquals(Long.valueOf(1700000000L), chips.get(0).getTradeDate());

        api.reply("/chip-distribute/api/1/index/chip/detail", "{\"code\":1,\"data\":{\"stockQuote\":{},\"chipList\":[]}}");
        Calls empty = new Calls();
        new ChipPresenter(new ChipModel(), empty.as(ChipView.class)).loadChipDetail(stock, 1);
        LocalApi.await(() -> empty.called("showEmpty") || empty.called("showChipList"));
        // With an empty chip list the quote is still handed on first, then showEmpty follows, and
        // showChipList is never called.
        assertEquals(java.util.Arrays.asList("showStockQuote", "showEmpty"), empty.calls);
    }

    /** The portfolio summary counts as unchanged only when every name matches, not just the last one. */
    @Test
    public void portfolioSummaryWithAnotherFirstNameIsNew() {
        // The utility is a single shared instance, so its cache is cleared first to keep state
        // from earlier runs out of the comparison.
        com.soltetec.newstar.module.trendtrack.widget.chart.PortfolioChartUtils utils = com.soltetec.newstar.module.trendtrack.widget.chart.PortfolioChartUtils.INSTANCE;
        utils.clearCache();
        // The first call fills the cache with two entries.
        utils.updateData(java.util.Arrays.asList(new com.soltetec.newstar.module.trendtrack.viewmodel.SelectionBean("sh", "600000", "浦发银行", 0, false),
                new com.soltetec.newstar.module.trendtrack.viewmodel.SelectionBean("sh", "600036", "招商银行", 1, false)));
        // Only the first entry differs, and updateData must not report the list as unchanged.
        assertFalse(utils.updateData(java.util.Arrays.asList(new com.soltetec.newstar.module.trendtrack.viewmodel.SelectionBean("sz", "000001", "平安银行", 0, false),
                new com.soltetec.newstar.module.trendtrack.viewmodel.SelectionBean("sh", "600036", "招商银行", 1, false))));
    }

    /** Whether a row of the list, scrolled into a phone screen, shows the text in the view of that id. */
    private static boolean shows(RecyclerView list, int id, String text) {
        // The adapter is read on every pass, so a list that has no adapter yet answers false. Rows
        // are visited one position at a time because only rows near the laid-out window exist as
        // child views.
        for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getItemCount(); row++) {
            // Scrolling alone does not bind rows without a real frame. Each pass therefore
            // measures and lays out the list at 1080 by 1920, which binds the rows around the
            // target position.
            list.scrollToPosition(row);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                // The children are whichever rows are currently bound, so every one of them is
                // checked, not only the row at position row.
                View view = list.getChildAt(i).findViewById(id);
                if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
            }
        }
        // No bound row showed the text, or the list had no adapter.
        return false;
    }
}

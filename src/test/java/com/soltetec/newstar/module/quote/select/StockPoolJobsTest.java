/*
 * Exercises three stock-pool screens and the hot-pool presenter against a local quote-list server
 * whose reply for each path the test sets. Screens are reached through the app's link navigator:
 * open builds a host activity, navigates to the path and starts the target with the intent the
 * navigator built. The helpers shown, text, openedStock and codes read laid-out rows, the next
 * started activity and the presenter's recorded lists. Live quotes enter as posted StockItem
 * events built by tick. Each screen test ends its activity through pause, stop and destroy.
 */
package com.soltetec.newstar.module.quote.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.appframework.widget.TitleBar;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.app.home.loader.RepositoryProvider;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.select.hotnugget.HotNuggetDetailActivity;
import com.soltetec.newstar.module.quote.select.hotnugget.HotNuggetModel;
import com.soltetec.newstar.module.quote.select.hotnugget.HotNuggetPresenter;
import com.soltetec.newstar.module.quote.select.hotnugget.HotNuggetView;
import com.soltetec.newstar.module.quote.select.multiaspectselect.MultiaspectHotStocksDetailActivity;
import com.soltetec.newstar.module.quote.select.quantificat.QuantificatActivity;
import com.soltetec.newstar.module.quote.select.quantificat.QuantificatAverageEvent;
import com.soltetec.newstar.module.quote.select.quantificat.QuantificatHistoryLoader;
import com.soltetec.newstar.provider.navigation.NavigationHelper;
import com.soltetec.newstar.support.widget.OrientationsRecyclerView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.QuantificatRectangleLayout;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The link-only stock pools whose code sits under quote.select, each opened by its
 * link: the "hot nugget" pool (re-ranked by live quotes), the bull/bear (multi-aspect) pool and the
 * quantitative picks, all fetched from the quote-list service (a local server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class StockPoolJobsTest {

    /**
     * Local quote-list server: reply registers a body for a path, and requests holds each call as
     * method plus path and query, in arrival order.
     */
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.QUOTE_LIST);
        // The hot pool's lists stay cached app-wide for 30 minutes: start each test without them.
        Field instance = RepositoryProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the receiver passed is null; setAccessible lets the test write
        // it whatever its access modifier.
        instance.set(null, null);
    }

    /** The screen the link opens (through the app's navigator, above the main screen), started with the intent the navigator built. */
    private static <T extends FragmentActivity> ActivityController<T> open(String path, Class<T> screen) {
        // The host only gives the navigator a running activity to navigate from; nothing is
        // checked on it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationHelper.navigate(host, "ytx://com.soltetec.uranus/" + path);
        // setup runs the screen through create, start and resume with the navigator's intent, so
        // its extras reach onCreate as they would in the app.
        return Robolectric.buildActivity(screen, LocalApi.awaitStarted(screen)).setup();
    }

    /** The row at the position as the laid-out list shows it. */
    private static View shown(RecyclerView list, int position) {
        // 100 ms of main-looper time lets posted adapter updates run before the holder is looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // Exact measure specs give the list a definite 1080 by 2400 size, so layout binds the
            // rows that fit.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2400);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // A row below the laid-out height stays unbound; the message gives the item count to tell
        // that apart from a row that is not there.
        if (holder == null) throw new AssertionError("row " + position + " not shown; items: " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Stock openedStock(FragmentActivity activity) {
        // Robolectric records started activities instead of launching them; the next one must be
        // the quote detail screen, with the stock passed as a parcelable under stock_key.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotationDetailActivity.class.getName(), started.getComponent().getClassName());
        return started.getParcelableExtra("stock_key");
    }

    private static List<String> codes(Object shown) {
        List<String> out = new ArrayList<>();
        // Each shown item must be a Quotation; any other element type fails with
        // ClassCastException.
        for (Object q : (List<?>) shown) out.add(((Quotation) q).getMarketCode());
        return out;
    }

    private static Stock tick(String market, String symbol, double last) {
        Stock s = new Stock();
        s.name = "股" + symbol;
        s.market = market;
        s.symbol = symbol;
        // Only the exact lower-case sh maps to SHA; any other market, including SH, gets SZA.
        s.exchange = "sh".equals(market) ? "SHA" : "SZA";
        s.dynaQuotation = new DynaQuotation();
        s.dynaQuotation.lastPrice = last;
        return s;
    }

    /** Rules (hot nugget): live quotes re-rank the pool by gain since each stock was picked, once a second; filters ask the filtered pool by their flags. */
    @Test
    public void hotNuggetIsReRankedByGainAndFiltersAskTheirFlags() throws Exception {
        api.reply("stockpool/stock50", "{\"code\":0,\"data\":[{\"marketCode\":\"sh600000\",\"selectPrice\":\"10.00\",\"chooseDate\":\"2023-11-01\"},"
                + "{\"marketCode\":\"sz000001\",\"selectPrice\":\"20.00\",\"chooseDate\":\"2023-11-02\"}]}");
        api.reply("stockpool/filter", "{\"code\":0,\"data\":[{\"marketCode\":\"sz000001\",\"selectPrice\":\"20.00\",\"chooseDate\":\"2023-11-02\"}]}");
        Calls recorded = new Calls();
        List<String> calls = recorded.calls;
        List<Object[]> args = recorded.args;
        // The recorder is handed to the presenter as its view; calls holds method names and args
        // their arguments, index for index, as the assertions below read them.
        HotNuggetPresenter presenter = new HotNuggetPresenter(new HotNuggetModel(), recorded.as(HotNuggetView.class));

        presenter.onStart();
        // The first pool must be shown before ticks are posted, so the quotes have picked stocks
        // to match.
        LocalApi.await(() -> calls.contains("showQuotations"));
        EventBus.getDefault().post(new StockItem(tick("sh", "600000", 10.5)));
        // Gain since the pick: 10.5 over 10.00 is +5% and 24.0 over 20.00 is +20%, so sz000001
        // moves ahead of sh600000.
        EventBus.getDefault().post(new StockItem(tick("sz", "000001", 24.0)));
        // One second of looper time lets the once-a-second re-rank run, which the next assertion
        // expects exactly once as the second showQuotations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(Arrays.asList("showLoading", "showQuotations", "showQuotations"), calls);
        // args index 2 is the second showQuotations, after showLoading and the first list.
        assertEquals(Arrays.asList("sz000001", "sh600000"), codes(args.get(2)[0]));
        // The live price lands in now, a float field, hence 24.0f compared with a tolerance.
        assertEquals(24.0f, ((Quotation) ((List<?>) args.get(2)[0]).get(0)).now, 1e-6);

        // Per the asserted queries, flag 0 sets standard and flag 2 sets health; checks add up, so
        // the third request carries standard=1 and health=1 together.
        presenter.setFilter(0, true);
        // Each filter waits for its own request, so the recorded order is fixed.
        LocalApi.await(() -> api.requests.size() >= 2);
        presenter.setFilter(2, true);
        LocalApi.await(() -> api.requests.size() >= 3);
        presenter.onStop();
        assertEquals(Arrays.asList("GET /quote-list/api/1/stockpool/stock50", "GET /quote-list/api/1/stockpool/filter?standard=1&profit=0&health=0",
                "GET /quote-list/api/1/stockpool/filter?standard=1&profit=0&health=1"), api.requests);
    }

    /** /goldwashings: the hot pool opens under its title with today's position, lists the picked stocks with their pick date, and a row opens the stock's quote. */
    @Test
    public void goldWashingsLinkShowsTheHotPoolAndARowOpensTheQuote() throws Exception {
        api.reply("stockpool/stock50", "{\"code\":0,\"data\":[{\"marketCode\":\"sh600000\",\"selectPrice\":\"10.00\",\"chooseDate\":\"2023-11-01\"}]}");
        // Stockaverage, Copywriter and character feed today's position block; the test reads back
        // Copywriter and character.
        api.reply("select/position/today", "{\"code\":0,\"data\":{\"Stockaverage\":0.65,\"Copywriter\":\"建议仓位\",\"character\":\"稳健\"}}");
        ActivityController<HotNuggetDetailActivity> controller = open("goldwashings", HotNuggetDetailActivity.class);
        HotNuggetDetailActivity activity = controller.get();
        RecyclerView rows = activity.findViewById(R.id.rc);
        // Waits for both the one-row list and the position text, since they come from separate
        // requests.
        LocalApi.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && "稳健".equals(text(activity.getWindow().getDecorView(), R.id.tv_today_suggest)));

        assertEquals("热股淘金", ((TitleBar) activity.findViewById(R.id.title_bar)).getTvTitle().getText().toString());
        assertEquals("建议仓位", text(activity.getWindow().getDecorView(), R.id.tv_profit_label));
        View row = shown(rows, 0);
        assertEquals("600000", text(row, R.id.tv_stock_code));
        // The pick date is shown as month and day followed by a fixed label.
        assertEquals("11-01入选热门掘金", text(row, R.id.tv_date));
        row.performClick();
        // The click passes the row's stock to the quote screen, its symbol without the market
        // prefix.
        assertEquals("600000", openedStock(activity).symbol);
        controller.pause().stop().destroy();
    }

    /** /bullandbear: the bull/bear pool lists each stock's code, net inflow and inflow share, and a row opens the stock's quote. */
    @Test
    public void bullAndBearLinkShowsTheMultiAspectPoolAndARowOpensTheQuote() throws Exception {
        // je is the net inflow and jzb its share as a fraction.
        api.reply("select/multiaspect/dk", "{\"code\":0,\"data\":[{\"marketCode\":\"sh600000\",\"je\":\"250000000\",\"jzb\":\"0.1234\"},"
                + "{\"marketCode\":\"sz000001\",\"je\":\"120000\",\"jzb\":\"0.05\"}]}");
        ActivityController<MultiaspectHotStocksDetailActivity> controller = open("bullandbear", MultiaspectHotStocksDetailActivity.class);
        MultiaspectHotStocksDetailActivity activity = controller.get();
        OrientationsRecyclerView table = activity.findViewById(R.id.orv);
        RecyclerView content = table.findViewById(R.id.rc_content);
        LocalApi.await(() -> content.getAdapter().getItemCount() == 3);

        // Only one multiaspect call is made for the first page, page 1 with 12 per page.
        assertEquals(Arrays.asList("GET /quote-list/api/1/select/multiaspect/dk?page=1&pageSize=12"), api.requestsTo("multiaspect"));
        // Codes sit in the fixed left column, a separate RecyclerView from the scrolling content,
        // so the second stock's code is read there.
        assertEquals("000001", text(shown(table.getLeftTitleRecyclerView(), 1), R.id.tv_stock_id));
        View row = shown(content, 0);
        // 250000000 is shown in units of 10^8 as 2.50亿 and 0.1234 as 12.34%; the 120000 on the
        // next row is shown in units of 10^4 as 12万.
        assertEquals("2.50亿", text(row, R.id.tv_inflow));
        assertEquals("12.34%", text(row, R.id.tv_inflow_proportion));
        assertEquals("12万", text(shown(content, 1), R.id.tv_inflow));
        row.performClick();
        assertEquals("600000", openedStock(activity).symbol);
        controller.pause().stop().destroy();
    }

    /** /quantization: the quantitative picks fill their cells with code and update time, the history yield is shown, a live quote names a cell and the cell opens the stock's quote. */
    @Test
    public void quantizationLinkShowsThePicksAndACellOpensTheQuote() throws Exception {
        // These yields are static and outlive a single test, so they are zeroed first so that
        // values from an earlier test do not show.
        QuantificatHistoryLoader.hotStockYield = 0;
        QuantificatHistoryLoader.hs300Yield = 0;
        // Cells follow reply order: sh600000, sz000001 and sh600036 fill grid children 0, 1 and 2.
        api.reply("select/quantificat/today", "{\"code\":0,\"data\":{\"position\":1,\"dt\":\"2023-11-01 15:00\",\"data\":["
                + "{\"marketCode\":\"sh600000\",\"open\":\"10.00\"},{\"marketCode\":\"sz000001\",\"open\":\"20.00\"},{\"marketCode\":\"sh600036\",\"open\":\"30.00\"}]}}");
        api.reply("select/quantificat/history", "{\"code\":0,\"data\":[{\"hs300_p\":\"0.01\",\"data3_p\":\"0.1234\"}]}");
        ActivityController<QuantificatActivity> controller = open("quantization", QuantificatActivity.class);
        QuantificatActivity activity = controller.get();
        GridLayout grid = activity.findViewById(R.id.gl_container);
        TextView hotYield = activity.findViewById(R.id.tv_hot_stock_yield);
        // The last cell's code and a non-empty yield show that both the picks and the history
        // reply were applied.
        LocalApi.await(() -> "600036".equals(((QuantificatRectangleLayout) grid.getChildAt(2)).stockCode) && hotYield.getText().length() > 0);

        assertEquals("2023-11-01 15:00", text(activity.getWindow().getDecorView(), R.id.tv_update_time));
        // data3_p 0.1234 is shown as 12.34%.
        assertEquals("12.34%", hotYield.getText().toString());
        assertEquals("600000", text(grid.getChildAt(0), R.id.tv_tab_code));
        EventBus.getDefault().post(new StockItem(tick("sh", "600000", 10.5)));
        // The cell's title comes from the quote's name, 股 plus the symbol from tick, so it appears
        // only once the quote is matched to the cell.
        LocalApi.await(() -> "股600000".equals(text(grid.getChildAt(0), R.id.tv_tab_title)));
        grid.getChildAt(0).performClick();
        assertEquals("600000", openedStock(activity).symbol);
        controller.pause().stop().destroy();
    }

    /** Fault: a quote of a pick whose market comes upper-cased (as AI选股 subscribes it) finds the open price the reply gave. */
    @Test
    public void quantizationTakesAQuoteWithItsMarketUpperCased() throws Exception {
        api.reply("select/quantificat/today", "{\"code\":0,\"data\":{\"position\":1,\"dt\":\"2023-11-01 15:00\",\"data\":[{\"marketCode\":\"sh600000\",\"open\":\"10.00\"}]}}");
        ActivityController<QuantificatActivity> controller = open("quantization", QuantificatActivity.class);
        GridLayout grid = controller.get().findViewById(R.id.gl_container);
        LocalApi.await(() -> "600000".equals(((QuantificatRectangleLayout) grid.getChildAt(0)).stockCode));
        // The market arrives as SH while the pick came as sh600000; the title check shows the
        // quote was still matched to that cell.
        EventBus.getDefault().post(new StockItem(tick("SH", "600000", 10.5)));
        LocalApi.await(() -> "股600000".equals(text(grid.getChildAt(0), R.id.tv_tab_title)));
        controller.pause().stop().destroy();
    }

    /** Fault (quantitative): a quote whose market comes upper-cased moves the posted average yield. */
    @Test
    public void quantizationAverageFollowsAQuoteWithItsMarketUpperCased() throws Exception {
        api.reply("select/quantificat/today", "{\"code\":0,\"data\":{\"position\":1,\"dt\":\"2023-11-01 15:00\",\"data\":[{\"marketCode\":\"sh600000\",\"open\":\"10.00\"}]}}");
        Averages averages = new Averages();
        EventBus.getDefault().register(averages);
        ActivityController<QuantificatActivity> controller = open("quantization", QuantificatActivity.class);
        GridLayout grid = controller.get().findViewById(R.id.gl_container);
        LocalApi.await(() -> "600000".equals(((QuantificatRectangleLayout) grid.getChildAt(0)).stockCode));
        // Against the 10.00 open, 10.5 is a 5% gain; the test expects the posted average to be
        // five thirds.
        EventBus.getDefault().post(new StockItem(tick("SH", "600000", 10.5)));
        LocalApi.await(() -> "股600000".equals(text(grid.getChildAt(0), R.id.tv_tab_title)));
        // Unregistered before asserting so the subscriber does not go on receiving events in later
        // tests.
        EventBus.getDefault().unregister(averages);
        assertEquals(5.0 / 3.0, averages.last, 1e-9);
        controller.pause().stop().destroy();
    }

    public static class Averages {
        /**
         * Starts at NaN so a missing event fails the comparison; volatile because the event may be
         * delivered on a thread other than the test's.
         */
        volatile double last = Double.NaN;

        @Subscribe
        public void onAverage(QuantificatAverageEvent event) {
            last = event.average;
        }
    }

    /** Fault (bull/bear filters): a checked filter asks the filtered pool with its own flag only, the unchecked ones left out, and the list shows that pool. */
    @Test
    public void bullAndBearFilterAsksItsFlagAloneAndShowsThatPool() throws Exception {
        api.reply("select/multiaspect/dk", "{\"code\":0,\"data\":[{\"marketCode\":\"sh600000\",\"je\":\"120000\",\"jzb\":\"0.05\"}]}");
        api.reply("select/multiaspect/hot", "{\"code\":0,\"data\":[{\"marketCode\":\"sz000002\",\"je\":\"120000\",\"jzb\":\"0.05\"}]}");
        ActivityController<MultiaspectHotStocksDetailActivity> controller = open("bullandbear", MultiaspectHotStocksDetailActivity.class);
        MultiaspectHotStocksDetailActivity activity = controller.get();
        OrientationsRecyclerView table = activity.findViewById(R.id.orv);
        // Before the filter is touched, the left column holds two items for the one-stock first
        // page.
        LocalApi.await(() -> table.getLeftTitleRecyclerView().getAdapter().getItemCount() == 2);

        // The filter's checkbox sits inside the cb_whfl row; clicking the inner cb toggles it as a
        // tap would.
        activity.findViewById(R.id.cb_whfl).findViewById(R.id.cb).performClick();
        // The count is back to two once the hot pool's single stock has replaced the first page.
        LocalApi.await(() -> !api.requestsTo("multiaspect/hot").isEmpty() && table.getLeftTitleRecyclerView().getAdapter().getItemCount() == 2);

        // Only changeIsPercent=1 plus paging, page 1 with 15 per page, is sent; the unchecked
        // filters add no parameters.
        assertEquals(Arrays.asList("GET /quote-list/api/1/select/multiaspect/hot?changeIsPercent=1&page=1&pageSize=15"), api.requestsTo("multiaspect/hot"));
        // Row 0 now shows sz000002 from the hot pool, without its prefix.
        assertEquals("000002", text(shown(table.getLeftTitleRecyclerView(), 0), R.id.tv_stock_id));
        controller.pause().stop().destroy();
    }

    /** Error path (bull/bear): a first page that fails shows the error state. */
    @Test
    public void bullAndBearFailedFirstPageShowsTheError() throws Exception {
        // A body that is not JSON makes the first page fail, which must bring up the error view.
        api.reply("select/multiaspect/dk", "<html>busy</html>");
        ActivityController<MultiaspectHotStocksDetailActivity> controller = open("bullandbear", MultiaspectHotStocksDetailActivity.class);
        ProgressContent progress = controller.get().findViewById(R.id.pc);
        LocalApi.await(progress::isErrorShowing);

        assertTrue(progress.isErrorShowing());
        controller.pause().stop().destroy();
    }

    /** Fault (bull/bear): a first page that holds no stocks (no data) shows the empty state, not the loader for good. */
    @Test
    public void bullAndBearFirstPageWithoutStocksShowsTheEmptyState() throws Exception {
        // A null data list must count as empty rather than leave the loader running.
        api.reply("select/multiaspect/dk", "{\"code\":0,\"data\":null}");
        ActivityController<MultiaspectHotStocksDetailActivity> controller = open("bullandbear", MultiaspectHotStocksDetailActivity.class);
        ProgressContent progress = controller.get().findViewById(R.id.pc);
        // The empty view may not exist until the empty state is first shown, hence the null check.
        LocalApi.await(() -> progress.getEmptyView() != null && progress.getEmptyView().getVisibility() == View.VISIBLE);

        assertTrue(progress.getEmptyView() != null && progress.getEmptyView().getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
    }

    /** Empty path (quantitative): a day without picks (position -1) hides the cells and shows the no-data block. */
    @Test
    public void quantitativeDayWithoutPicksShowsTheNoDataBlock() throws Exception {
        // position -1 marks a day without picks; dt is still shown as the update time.
        api.reply("select/quantificat/today", "{\"code\":0,\"data\":{\"position\":-1,\"dt\":\"2023-11-02 15:00\",\"data\":[]}}");
        ActivityController<QuantificatActivity> controller = open("quantization", QuantificatActivity.class);
        QuantificatActivity activity = controller.get();
        TextView updated = activity.findViewById(R.id.tv_update_time);
        LocalApi.await(() -> "2023-11-02 15:00".equals(updated.getText().toString()));

        assertEquals(View.GONE, activity.findViewById(R.id.gl_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_vip_no_data_container).getVisibility());
        controller.pause().stop().destroy();
    }
}

/*
 * Drives BullBearSearchActivity under Robolectric with the route table shadowed. It is opened with
 * a page_type extra against a local quote-list server that answers the searchshszv2 stock search.
 * Helpers find a fragment by class among the attached ones and read BaseQuickAdapter data from a
 * fragment's list. Other helpers force a layout to reach a row's view, and type into the search
 * bar before advancing the main looper past the input delay. Tests cover a hit opening its quote,
 * the trend page's title, tools and watchlist filter, clearing back to home, and text cleared
 * before the delay searching nothing. Every activity opened is recorded so tearDown can destroy
 * it.
 */
package com.soltetec.newstar.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorneza.data.Stock;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.IconData;
import com.soltetec.aidiagnosis.module.search.result.AiSearchResultFragment;
import com.soltetec.aidiagnosis.widget.titlebar.AiSearchBar;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.search.home.BullBearSearchFragment;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import launcher.RouteTableShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The indicator ("bull/bear") search: BullBearSearchActivity opened with the page type its
 * link gives, searching through the app's stock search service (a local server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
public class BullBearSearchJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.QUOTE_LIST);
        // Resets the shared watchlist state before each test, since the trend test adds stocks to
        // it.
        OptionalStockManager.reset();
    }

    /**
     * Every controller built by open; tearDown pauses, stops and destroys each one so no activity
     * outlives its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private BullBearSearchActivity open(String pageType) {
        // page_type picks the page variant: these tests use "1" for the plain search and "2" for
        // the trend-indicator page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BullBearSearchActivity.class).putExtra("page_type", pageType);
        ActivityController<BullBearSearchActivity> controller = Robolectric.buildActivity(BullBearSearchActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Gives zero rather than failing when the list has no adapter yet, so waits on a count simply
     * keep polling.
     */
    private static int rowCount(Fragment f, int listId) {
        BaseQuickAdapter<?, ?> adapter = adapterOf(f, listId);
        return adapter == null ? 0 : adapter.getData().size();
    }

    /**
     * Returns the first attached fragment of the given class. If none is attached, it fails the
     * test with the class's simple name.
     */
    private static <T extends Fragment> T fragment(BullBearSearchActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static BaseQuickAdapter<?, ?> adapterOf(Fragment f, int listId) {
        // requireView throws if the fragment has no view yet. The cast needs the list's adapter to
        // be a BaseQuickAdapter; a null adapter passes through.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) f.requireView().findViewById(listId)).getAdapter();
    }

    /** The row at the position as the laid-out list shows it. */
    private static View shown(RecyclerView list, int position) {
        // Runs 100 ms of pending main-thread work first, so a just-posted adapter update is bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Under Robolectric the list may have no size and so no bound rows. Measuring and laying
        // it out at 1080 by 2400 pixels creates holders for the visible positions.
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2400);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // Still null means the position lies past the items or below the 2400-pixel height; the
        // message gives the item count to tell which.
        if (holder == null) throw new AssertionError("row " + position + " not shown; items: " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    private static void type(BullBearSearchActivity activity, String text) {
        ((AiSearchBar) activity.findViewById(com.soltetec.uranus.R.id.title_bar)).getEditText().setText(text);
        // Advances the main looper 300 ms, the delay after which typed text is searched, so any
        // search the text starts has been sent on return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A typed code is searched among Shanghai and Shenzhen stocks, the hits listed, and a tapped hit opens its quote at the bull/bear introduction. */
    @Test
    public void typedCodeIsSearchedAndAHitOpensItsQuote() throws Exception {
        // Registered before opening so the first typed search meets it; the endpoint is matched on
        // its name alone.
        api.reply("searchshszv2", "{\"code\":0,\"data\":{\"stock\":["
                + "{\"Name\":\"浦发银行\",\"Market\":\"sh\",\"Symbol\":\"600000\",\"Exchange\":\"SHA\"},"
                + "{\"Name\":\"包钢股份\",\"Market\":\"sh\",\"Symbol\":\"600010\",\"Exchange\":\"SHA\"}]}}");
        BullBearSearchActivity activity = open("1");

        type(activity, "600");
        AiSearchResultFragment results = fragment(activity, AiSearchResultFragment.class);
        // The results fragment must list both stocks from the reply.
        LocalApi.await(() -> rowCount(results, com.soltetec.aidiagnosis.R.id.search_result_root) == 2);

        // The only call must search stocks alone, from page 0 with 20 per page, linked to both the
        // sh and sz markets.
        assertEquals(Arrays.asList("GET /quote-list/api/1/searchshszv2?types=stock&keyword=600&pageNo=0&pageSize=20&linked[]=sh&linked[]=sz"),
                api.requestsTo("searchshszv2"));
        assertFalse(results.isHidden());
        RecyclerView list = results.requireView().findViewById(com.soltetec.aidiagnosis.R.id.search_result_root);
        View row = shown(list, 0);
        assertEquals("600000", ((TextView) row.findViewById(com.soltetec.aidiagnosis.R.id.stock_code)).getText().toString());

        // The tap must open the quote with location_key bull_bear_introduction and the tapped
        // stock as a parcelable extra.
        row.findViewById(com.soltetec.aidiagnosis.R.id.search_optional_item).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotationDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("bull_bear_introduction", started.getStringExtra("location_key"));
        assertEquals("浦发银行", ((Stock) started.getParcelableExtra("stock_key")).name);
    }

    /** Rules: the trend-indicator page type retitles the page and offers its tool set; the watchlist's A shares (no B shares) are offered; clearing the text goes back home. */
    @Test
    public void trendPageOffersItsToolsAndWatchlistAndClearingGoesHome() throws Exception {
        List<Stock> mine = new ArrayList<>();
        // One A share and one B share (symbol 900901) on sh; the home list must offer only the
        // first.
        for (String[] s : new String[][]{{"600000", "浦发银行"}, {"900901", "云赛B股"}}) {
            Stock stock = new Stock();
            stock.market = "sh";
            stock.symbol = s[0];
            stock.name = s[1];
            stock.exchange = "SHA";
            mine.add(stock);
        }
        // Added before the activity opens, so the home reads them during setup.
        OptionalStockManager.addStocksLocally(mine);
        BullBearSearchActivity activity = open("2");
        // Lets the fragments attach and the watchlist load before the home fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        BullBearSearchFragment home = fragment(activity, BullBearSearchFragment.class);
        LocalApi.await(() -> rowCount(home, com.soltetec.newstar.R.id.rv_stock) > 0);

        assertEquals("强弱趋势指标", ((com.nortevio.appframework.widget.TitleBar) activity.findViewById(com.soltetec.newstar.R.id.ut_title))
                .getTvTitle().getText().toString());
        List<String> tools = new ArrayList<>();
        for (Object icon : adapterOf(home, com.soltetec.newstar.R.id.rc_hot_use).getData()) tools.add(((IconData) icon).getName());
        assertEquals(Arrays.asList("诊股", "牛熊点"), tools);
        List<?> offered = adapterOf(home, com.soltetec.newstar.R.id.rv_stock).getData();
        assertEquals(1, offered.size());
        assertEquals("600000", ((Stock) offered.get(0)).symbol);
        // isAdd marks the offered stock as already in the watchlist.
        assertTrue(((Stock) offered.get(0)).isAdd);

        // An empty stock array must make the results fragment show its empty view.
        api.reply("searchshszv2", "{\"code\":0,\"data\":{\"stock\":[]}}");
        type(activity, "zzz");
        // Waits for the request, then settles so the empty reply is handled before the empty view
        // is checked.
        LocalApi.await(() -> !api.requestsTo("searchshszv2").isEmpty());
        LocalApi.settle();
        AiSearchResultFragment results = fragment(activity, AiSearchResultFragment.class);
        assertEquals(View.VISIBLE, results.requireView().findViewById(com.soltetec.aidiagnosis.R.id.search_result_empty).getVisibility());
        // Clearing is checked right away with no wait: the results are hidden and the home shown
        // again.
        type(activity, "");
        assertTrue(results.isHidden());
        assertFalse(home.isHidden());
    }

    /** Text typed and cleared within 300 ms searches nothing; the home tab stays. */
    @Test
    public void textClearedWithinTheDelayKeepsHome() {
        BullBearSearchActivity activity = open("1");
        ((AiSearchBar) activity.findViewById(com.soltetec.uranus.R.id.title_bar)).getEditText().setText("600");
        type(activity, "");
        assertFalse(fragment(activity, BullBearSearchFragment.class).isHidden());
    }
}

/*
 * Exercises the search presenter and models against one local server started for every server
 * type. Any path without a registered reply gets a 404 with an empty JSON object. A Calls recorder
 * is passed as each view through as(...), and its calls list holds the names of the view methods
 * invoked. Tests assert on those names, on rec.arg for an argument, and on the requests the server
 * recorded. The last test instead hosts the chat results fragment in an activity and reads its
 * quote subscription by reflection, checking it is closed once the fragment is removed.
 */
package com.soltetec.newstar.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorneza.data.Stock;
import com.nortevio.ngt.quotation.data.Quotation;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.search.SearchResult;
import com.soltetec.newstar.module.readresearch.ResearchSearchModel;
import com.soltetec.newstar.module.search.result.main.SearchResultPresenter;
import com.soltetec.newstar.module.search.result.main.SearchResultView;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.Calls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Search jobs through the search presenter and models, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Unregistered paths answer 404, which the "down" keyword below relies on to fail the
        // request.
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** A keyword search asks all result kinds and shows the stocks found as app stocks. */
    @Test
    public void keywordSearchShowsStocksFound() {
        api.reply("/rjhy-quote-search/api/1/search", "{\"code\":1,\"data\":{\"stock\":["
                + "{\"Market\":\"sh\",\"Exchange\":\"SHA\",\"Name\":\"贵州茅台\",\"Symbol\":\"600519\"}],\"news\":[],\"plate\":[]}}");
        Calls rec = new Calls();

        // SUMMARY searches stocks, plates and news in one request; the result reaches the view
        // through showSearchResult2.
        new SearchResultPresenter(rec.as(SearchResultView.class)).search(SearchType.SUMMARY, "茅台", 1, 20);
        LocalApi.await(() -> !rec.calls.isEmpty());

        // Exactly one request, with the keyword appearing in the recorded URI as typed.
        assertEquals(1, api.requests.size());
        String uri = api.requests.get(0);
        assertTrue(uri, uri.startsWith("GET /rjhy-quote-search/api/1/search?type=stock,plate,news&keyword=茅台"));
        SearchResult result = rec.arg("showSearchResult2");
        List<Stock> stocks = result.getFDStocks();
        assertEquals("600519", stocks.get(0).symbol);
        assertEquals("sh", stocks.get(0).market);
        assertEquals("贵州茅台", stocks.get(0).name);
    }

    /** Branches: success without data shows the empty state; a failed status or a failed request shows the error. */
    @Test
    public void searchWithoutDataOrWithFailureShowsEmptyOrError() {
        // Matched on part of the query, not the path. For the STOCK search, code 1 without data
        // counts as success with nothing found. Code 0 counts as a failed status even with data,
        // and "down" has no reply, so it gets the 404.
        api.reply("keyword=none", "{\"code\":1}");
        api.reply("keyword=bad", "{\"code\":0,\"data\":{\"stock\":[]}}");
        Calls none = new Calls();
        Calls bad = new Calls();
        Calls down = new Calls();

        new SearchResultPresenter(none.as(SearchResultView.class)).search(SearchType.STOCK, "none", 1, 20);
        new SearchResultPresenter(bad.as(SearchResultView.class)).search(SearchType.STOCK, "bad", 1, 20);
        new SearchResultPresenter(down.as(SearchResultView.class)).search(SearchType.STOCK, "down", 1, 20);
        // The three searches run at once; the wait ends when each view has had at least one call.
        LocalApi.await(() -> !none.calls.isEmpty() && !bad.calls.isEmpty() && !down.calls.isEmpty());

        // Each case must produce exactly one view call and nothing else.
        assertEquals(java.util.Arrays.asList("showEmpty"), none.calls);
        assertEquals(java.util.Arrays.asList("showError"), bad.calls);
        assertEquals(java.util.Arrays.asList("showError"), down.calls);
    }

    /** The research-report search offers hot A-share stocks, with Shanghai/Shenzhen exchanges filled in. */
    @Test
    public void researchSearchHotStocksGetExchanges() {
        // An SZ stock with exchange "x" and an hk stock with exchange HKSE. The model must set the
        // A share's exchange to SZA and keep HKSE.
        api.reply("/new-stock/rjhy-optional/api/2/stock/hot/sh", "{\"code\":0,\"data\":["
                + "{\"securityName\":\"平安银行\",\"securityNo\":\"000001\",\"securityMarket\":\"SZ\",\"exchange\":\"x\"},"
                + "{\"securityName\":\"腾讯控股\",\"securityNo\":\"00700\",\"securityMarket\":\"hk\",\"exchange\":\"HKSE\"}]}");
        AtomicReference<List<Quotation>> got = new AtomicReference<>();

        // The count 6 becomes the num query parameter; the subscriber stores the mapped quotations
        // for the wait below.
        new ResearchSearchModel().getHotStocks(6).subscribe(got::set);
        LocalApi.await(() -> got.get() != null);

        assertEquals(java.util.Arrays.asList("GET /new-stock/rjhy-optional/api/2/stock/hot/sh?num=6"), api.requests);
        assertEquals("平安银行", got.get().get(0).name);
        assertEquals("SZA", got.get().get(0).exchange);
        assertEquals("HKSE", got.get().get(1).exchange);
    }

    /** Leaving the chat's stock results ends the quote subscription of the stocks they showed. */
    @Test
    @org.robolectric.annotation.Config(application = com.soltetec.newstar.testing.TestNBApplication.class)
    public void leavingChatResultsEndsTheirQuoteSubscription() throws Exception {
        com.soltetec.newstar.module.search.result.list.SearchResultChatFragment results =
                new com.soltetec.newstar.module.search.result.list.SearchResultChatFragment();
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, results).commitNow();
        Stock stock = new Stock();
        stock.market = "sh";
        stock.exchange = "SHA";
        stock.symbol = "600000";
        stock.name = "浦发银行";
        // Showing one stock starts its quote subscription; idling the main looper lets that work
        // run.
        results.showSearchResult(new java.util.ArrayList<>(java.util.Collections.singletonList(stock)));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Read by reflection before removal, so the check below looks at the same registry the
        // fragment held while showing results.
        java.lang.reflect.Field field = results.getClass().getDeclaredField("socketSubscription");
        field.setAccessible(true);
        com.lorneza.socketprovider.SubscriberRegistry quotes = (com.lorneza.socketprovider.SubscriberRegistry) field.get(results);
        host.getSupportFragmentManager().beginTransaction().remove(results).commitNow();

        // A null registry also fails, since it would mean no subscription was made.
        assertTrue(quotes != null && quotes.isClosed());
    }
}

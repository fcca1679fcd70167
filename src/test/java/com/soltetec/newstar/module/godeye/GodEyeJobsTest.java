/*
 * Robolectric tests for the risk-radar screens, each run against a local HTTP server. Every test
 * registers canned JSON replies with LocalApi, builds an activity with setup(), and polls with
 * LocalApi.await until the adapter shows the expected rows. It then checks the recorded request
 * text and the next intent the activity started. setUp must run before any screen is built,
 * because it starts the server and points the online config at it; tearDown stops the server. The
 * home, detail and category tests follow the screens' own chain: a hot stock's intent carries a
 * StockHot under "data", and a category tap carries a GodEyeCatogoryParcel under "data".
 */
package com.soltetec.newstar.module.godeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;
import com.sina.ggt.httpprovider.data.godeye.GodEyeNewestResult;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.godeye.detail.GodEyeDetailActivity;
import com.soltetec.newstar.module.godeye.detail.category.GodEyeCategoryActivity;
import com.soltetec.newstar.module.godeye.detail.category.GodEyeCatogoryParcel;
import com.soltetec.newstar.module.godeye.main.GodEyeActivity;
import com.soltetec.newstar.module.godeye.news.GodEyeNewsFragment;
import com.soltetec.newstar.module.godeye.risk.GodEyeRiskFragment;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The "god eye" risk radar: its home screen loads the hot stocks from the god-eye
 * service, a hot stock opens its risk detail, the detail loads that stock's risks and opens a risk
 * category, whose screen loads the entries of that category. The service hosts are set to a
 * local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class GodEyeJobsTest {

    /**
     * Started fresh for each test. Its requests list holds one text per request received, starting
     * with the method and path, as the find patterns show. find and the assertion messages both
     * read it.
     */
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // All ServerType values are passed, so every service host the screens resolve goes to this
        // one server. The online config manager gets its base URL separately through setBaseUrl,
        // pointed at the server's "config" path.
        api = LocalApi.start(ServerType.values());
        OnlineConfigManager.getInstance().setBaseUrl(api.url("config"));
    }

    @After
    public void tearDown() {
        // Running this in @After stops the server even when an assertion failed, so the next test
        // can start its own.
        api.stop();
    }

    /**
     * Returns the first recorded request whose text contains part, or null when none does. Callers
     * include the method and path prefix, so a match also proves the verb. For example, "GET
     * /godeye/api/1/blacklist/android/front/all?" matches only a GET with a query string.
     */
    private String find(String part) {
        for (String request : api.requests) {
            if (request.contains(part)) return request;
        }
        return null;
    }

    /**
     * The hot stock that openDetail sends. Its ei, exchange, market and code are the four values
     * the detail test expects to find in the POST body as key=value pairs.
     */
    private static GodEyeHomeResult.StockHot stock() {
        GodEyeHomeResult.StockHot stock = new GodEyeHomeResult.StockHot();
        stock.code = "600000";
        stock.name = "浦发银行";
        stock.market = "sh";
        stock.exchange = "SHA";
        stock.ei = "e1";
        return stock;
    }

    /**
     * Builds the detail screen through its own createIntent, so the stock travels in the same
     * extra the home screen sets. setup() drives the lifecycle through resume, after which the
     * tests wait for the detail request.
     */
    private static GodEyeDetailActivity openDetail(GodEyeHomeResult.StockHot stock) {
        return Robolectric.buildActivity(GodEyeDetailActivity.class,
                GodEyeDetailActivity.createIntent(RuntimeEnvironment.getApplication(), stock)).setup().get();
    }

    /** The home screen lists the hot stocks; tapping one opens its risk detail. */
    @Test
    public void homeShowsHotStocksAndOneOpensItsRiskDetail() throws Exception {
        // The reply holds two hot stocks, and the second lacks exchange and ei. The test expects
        // both rows, so a stock missing those fields must still be listed.
        api.reply("/blacklist/android/front/all", "{\"code\":1,\"result\":{\"permission\":{\"permission\":1},"
                + "\"optionalCount\":0,\"stockHot\":[{\"code\":\"600000\",\"name\":\"浦发银行\",\"market\":\"sh\","
                + "\"exchange\":\"SHA\",\"ei\":\"e1\"},{\"code\":\"000001\",\"name\":\"平安银行\",\"market\":\"sz\"}]}}");
        GodEyeActivity activity = Robolectric.buildActivity(GodEyeActivity.class).setup().get();

        RecyclerView hotKeys = activity.findViewById(R.id.rv_hot_search);
        // The reply lands after setup has returned, so the count is polled until both rows exist
        // before asserting.
        LocalApi.await(() -> hotKeys.getAdapter().getItemCount() == 2);
        assertEquals(2, hotKeys.getAdapter().getItemCount());
        // The whole request list is the failure message, so a wrong path shows what was actually
        // asked.
        assertNotNull(api.requests.toString(), find("GET /godeye/api/1/blacklist/android/front/all?"));
        // Gives the list a size so it binds its rows. getChildAt(0) below needs a bound row to
        // read the first title.
        hotKeys.measure(0, 0);
        hotKeys.layout(0, 0, 1000, 200);
        TextView first = hotKeys.getChildAt(0).findViewById(com.soltetec.uranus.R.id.tv_text);
        assertEquals("浦发银行", first.getText().toString());

        // Under Robolectric the click records the start intent. getNextStartedActivity reads that
        // intent and takes it off the queue.
        first.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GodEyeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The stock comes back as a Parcelable under "data". code and exchange are compared
        // because the detail request is built from them.
        GodEyeHomeResult.StockHot stock = next.getParcelableExtra("data");
        assertEquals("600000", stock.code);
        assertEquals("SHA", stock.exchange);
    }

    /** The detail posts the stock, lists its risks and opens a category that has risks. */
    @Test
    public void detailLoadsTheStockRisksAndOpensACategory() throws Exception {
        // Category c7 reports riskCount 2, and the blacklist holds two entries in c7. So the risk
        // list should show two rows, and the single category cell should open a category screen.
        api.reply("/blacklist/android/detail/stock", "{\"code\":1,\"result\":{"
                + "\"category\":[{\"code\":\"c7\",\"name\":\"财务风险\",\"riskCount\":2}],"
                + "\"blacklist\":[{\"categoryCode\":\"c7\",\"listTitle\":\"t1\",\"content\":\"x\"},"
                + "{\"categoryCode\":\"c7\",\"listTitle\":\"t2\",\"content\":\"y\"}]}}");
        GodEyeDetailActivity activity = openDetail(stock());

        RecyclerView risks = activity.findViewById(R.id.rv_risk_detail);
        // The adapter may be unset until the reply lands, hence the null check. The wait ends once
        // two or more rows exist, and the assertion below then requires exactly two.
        LocalApi.await(() -> risks.getAdapter() != null && risks.getAdapter().getItemCount() >= 2);
        assertEquals(2, risks.getAdapter().getItemCount());
        // The detail request is a POST. Its text must hold all four stock fields from stock(),
        // such as ei=e1 and exchange=SHA.
        String request = find("POST /godeye/api/1/blacklist/android/detail/stock");
        assertNotNull(api.requests.toString(), request);
        assertTrue(request, request.contains("ei=e1") && request.contains("exchange=SHA")
                && request.contains("market=sh") && request.contains("code=600000"));

        GridView categories = activity.findViewById(R.id.gv_risk_type);
        assertEquals(1, categories.getAdapter().getCount());
        // getView builds a new cell for position 0 outside the grid's own layout. Clicking that
        // cell runs its click handling, which with riskCount 2 starts the category screen.
        categories.getAdapter().getView(0, null, categories).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GodEyeCategoryActivity.class.getName(), next.getComponent().getClassName());
        // The parcel carries the tapped category's code and the stock's code, which the category
        // screen's query needs.
        GodEyeCatogoryParcel parcel = next.getParcelableExtra("data");
        assertEquals("c7", parcel.categoryCode);
        assertEquals("600000", parcel.stockCode);
    }

    /** A category screen asks the entries of its category for its stock and lists them. */
    @Test
    public void categoryScreenListsTheEntriesOfItsCategory() throws Exception {
        // The category reply's result is a bare array of entries, not the object the detail reply
        // uses.
        api.reply("/blacklist/android/category/stock", "{\"code\":1,\"result\":["
                + "{\"categoryCode\":\"c7\",\"listTitle\":\"减持公告\",\"content\":\"x\"}]}");
        // Built by hand, as the detail screen would send it. categoryCode, stockCode and market
        // are the values the GET query must carry.
        GodEyeCatogoryParcel parcel = new GodEyeCatogoryParcel();
        parcel.categoryCode = "c7";
        parcel.stockCode = "600000";
        parcel.market = "sh";
        parcel.stockName = "浦发银行";
        GodEyeCategoryActivity activity = Robolectric.buildActivity(GodEyeCategoryActivity.class,
                GodEyeCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), parcel)).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_risk_detail);
        // Waiting for the single row before reading the requests means the GET has been recorded
        // by then.
        LocalApi.await(() -> list.getAdapter().getItemCount() == 1);
        String request = find("GET /godeye/api/1/blacklist/android/category/stock?");
        assertNotNull(api.requests.toString(), request);
        // stockCode is sent under the name code. For example, parcel.stockCode 600000 appears as
        // code=600000 next to categoryCode=c7.
        assertTrue(request, request.contains("categoryCode=c7") && request.contains("market=sh")
                && request.contains("code=600000"));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The title view is found by an id from the uranus library's R, not this module's R.
        TextView title = list.getChildAt(0).findViewById(com.soltetec.uranus.R.id.tv_title);
        assertEquals("减持公告", title.getText().toString());
    }

    /** A risk entry that comes without a category code is listed like the others. */
    @Test
    public void entryWithoutCategoryCodeIsListed() throws Exception {
        // Same reply as the category test, except the entry has no categoryCode. The row must
        // still show its listTitle with a null code.
        api.reply("/blacklist/android/category/stock", "{\"code\":1,\"result\":["
                + "{\"listTitle\":\"减持公告\",\"content\":\"x\"}]}");
        GodEyeCatogoryParcel parcel = new GodEyeCatogoryParcel();
        parcel.categoryCode = "c7";
        parcel.stockCode = "600000";
        parcel.market = "sh";
        parcel.stockName = "浦发银行";
        GodEyeCategoryActivity activity = Robolectric.buildActivity(GodEyeCategoryActivity.class,
                GodEyeCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), parcel)).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_risk_detail);
        LocalApi.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView title = list.getChildAt(0).findViewById(com.soltetec.uranus.R.id.tv_title);
        assertEquals("减持公告", title.getText().toString());
    }

    /**
     * Branches: a stock without risk entries shows the empty state, and a category without
     * risks hides its badge and opens nothing.
     */
    @Test
    public void stockWithoutRisksShowsEmptyAndRisklessCategoryOpensNothing() throws Exception {
        // One category with riskCount 0 and an empty blacklist. The risk list then has zero rows,
        // and the cell's count container must be GONE.
        api.reply("/blacklist/android/detail/stock", "{\"code\":1,\"result\":{"
                + "\"category\":[{\"code\":\"c1\",\"name\":\"经营风险\",\"riskCount\":0}],\"blacklist\":[]}}");
        GodEyeDetailActivity activity = openDetail(stock());

        GridView categories = activity.findViewById(R.id.gv_risk_type);
        // The wait is on the grid because the risk list stays empty and gives nothing to poll.
        LocalApi.await(() -> categories.getAdapter().getCount() == 1);
        RecyclerView risks = activity.findViewById(R.id.rv_risk_detail);
        assertEquals(0, risks.getAdapter().getItemCount());
        View cell = categories.getAdapter().getView(0, null, categories);
        assertEquals(View.GONE, cell.findViewById(R.id.fl_risk_num_container).getVisibility());
        // With riskCount 0 the click must start nothing, so getNextStartedActivity returns null.
        cell.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Returns the first fragment of the given class held by the activity's support fragment
     * manager, or null. It reaches the tabs that GodEyeActivity adds on its own.
     */
    private static <T extends Fragment> T fragment(GodEyeActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** A reload of the risk headlines that brings no rows keeps the rows shown. */
    @Test
    public void headlineReloadWithoutRowsKeepsTheShownRows() throws Exception {
        // One headline row is served, so the list has a row to keep when the empty reload comes.
        api.reply("/blacklist/android/front/newest", "{\"code\":1,\"result\":[{\"listTitle\":\"股东减持\","
                + "\"content\":\"x\",\"updateTime\":1,\"stock\":{\"code\":\"600000\",\"name\":\"浦发银行\","
                + "\"market\":\"sh\",\"exchange\":\"SHA\",\"ei\":\"e1\"}}]}");
        GodEyeActivity activity = Robolectric.buildActivity(GodEyeActivity.class).setup().get();
        // Taken from the running activity, so this is the same fragment whose list is on screen.
        GodEyeNewsFragment news = fragment(activity, GodEyeNewsFragment.class);
        RecyclerView rows = news.getView().findViewById(com.soltetec.uranus.R.id.rv_news);
        assertTrue(LocalApi.await(() -> rows.getAdapter().getItemCount() == 1));

        // An empty result with the same success code the served replies carry is passed straight
        // to onNewestLoaded, without a request. The row count must stay at 1 rather than drop to
        // 0.
        GodEyeNewestResult none = new GodEyeNewestResult();
        none.code = 1;
        none.result = new ArrayList<>();
        news.onNewestLoaded(none);

        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** A failed load of the watchlist risk tab ends its loading state. */
    @Test
    public void failedWatchlistRiskLoadEndsTheLoadingState() throws Exception {
        // Any path without a registered reply now gets HTTP 500 with an empty object, so the
        // watchlist risk request fails.
        api.otherwise(500, "{}");
        // The intent carries extra "type" set to 1 before setup. The test then expects a
        // GodEyeRiskFragment among the activity's fragments.
        Intent intent = GodEyeActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("type", 1);
        GodEyeActivity activity = Robolectric.buildActivity(GodEyeActivity.class, intent).setup().get();
        GodEyeRiskFragment risk = fragment(activity, GodEyeRiskFragment.class);
        ProgressContent content = risk.getView().findViewById(R.id.pc_container);

        // Passes once the optional request has been recorded and the progress view exists but is
        // not VISIBLE. Checking for the request first keeps a load that has not started from
        // counting as ended.
        assertTrue(api.requests.toString(), LocalApi.await(() -> find("/blacklist/android/front/optional") != null
                && content.getProgressView() != null && content.getProgressView().getVisibility() != View.VISIBLE));
    }
}

/*
 * Tests the industry-chain list both on its screens and through ChainMainPresenter directly.
 * Before each test a LocalApi stub stands in for the BUSINESS_CHAIN server, and after it the stub
 * is stopped; each test registers canned replies by path and then inspects api.requests. The
 * presenter tests pass in a ChainMainView recorded by Calls, which stores each view call's name
 * and its arguments in call order. LocalApi.await polls until an asynchronous reply has reached
 * the screen or the view. The screen tests switch to TestNBApplication and the route-table shadow
 * so the activities can start.
 */
package com.soltetec.newstar.module.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.chain.ChainListBean;
import com.sina.ggt.httpprovider.data.chain.ChainMainBean;
import com.soltetec.newstar.module.chain.main.ChainMainModel;
import com.soltetec.newstar.module.chain.main.ChainMainPresenter;
import com.soltetec.newstar.module.chain.main.ChainMainView;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The industry-chain map: the chain list is refreshed, paged to older items and topped up with newer ones. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ChainJobsTest {

    private LocalApi api;
    /**
     * Records every call made on the ChainMainView proxy it hands out.
     */
    private final Calls recorded = new Calls();
    /**
     * calls and args are indexed together: entry i of args holds the arguments of entry i of
     * calls.
     */
    private final List<String> calls = recorded.calls;
    private final List<Object[]> args = recorded.args;

    @Before
    public void setUp() throws Exception {
        // A fresh stub per test, so requests and replies never carry over between tests.
        api = LocalApi.start(ServerType.BUSINESS_CHAIN);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** On its screen, the chain page lists its chains under the update time. */
    @Test
    @Config(application = com.soltetec.newstar.testing.TestNBApplication.class, shadows = launcher.RouteTableShadow.class,
            instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void chainPageListsTheChains() {
        api.reply("/theme/chain/list", "{\"code\":1,\"currentTime\":1700000123456,\"data\":{\"lastUpdateTime\":5,"
                + "\"list\":[{\"themeName\":\"光伏\",\"themeCode\":\"t1\",\"alarmTime\":1699999000},"
                + "{\"themeName\":\"储能\",\"themeCode\":\"t2\",\"alarmTime\":1699998000}]}}");
        // setup runs the activity through create, start and resume, which triggers the first list
        // request.
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(com.soltetec.newstar.module.chain.main.ChainMainActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(com.soltetec.newstar.R.id.recycleView);
        // The list of requests is the failure message, so a timeout shows what the screen actually
        // asked for.
        assertTrue(api.requests.toString(), LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2));

        assertTrue(list.isShown());
        // A child count above zero shows the rows were laid out, not just handed to the adapter.
        assertTrue(list.getChildCount() > 0);
    }

    /** Pulling the chain list up at its end loads the next page, and the load-more footer closes when the page arrives. */
    @Test
    @Config(application = com.soltetec.newstar.testing.TestNBApplication.class, shadows = launcher.RouteTableShadow.class,
            instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void loadMoreFooterClosesWhenThePageArrives() {
        // A single item is enough to give the list an end to pull past.
        api.reply("/theme/chain/list", "{\"code\":1,\"currentTime\":1700000123456,\"data\":{\"list\":[{\"themeName\":\"光伏\",\"themeCode\":\"t1\"}]}}");
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(com.soltetec.newstar.module.chain.main.ChainMainActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(com.soltetec.newstar.R.id.recycleView);
        assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1));
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = screen.findViewById(com.soltetec.newstar.R.id.refreshLayout);
        // the layout takes the pull only once the list can scroll no further
        screen.findViewById(com.soltetec.newstar.R.id.fixedNestedScrollView).scrollBy(0, layout.getHeight());
        // The gesture starts at the horizontal middle, 10 px above the layout's bottom edge.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        // Each step is an action and an upward offset subtracted from y. The finger goes down,
        // then moves up 40 px and 600 px, and lifts at 600 px, which is a pull-up past the end.
        for (int[] step : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 40}, {android.view.MotionEvent.ACTION_MOVE, 600}, {android.view.MotionEvent.ACTION_UP, 600}}) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, step[0], x, y - step[1], 0));
        }
        // Each round advances the main looper by 100 ms so the footer's animation and posted
        // callbacks can run. The await result is ignored because the assertions below report the
        // failure.
        LocalApi.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // State None means the footer has closed after the second page arrived.
            return api.requestsTo("page=2").size() == 1 && layout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None;
        });
        assertEquals(api.requests.toString(), 1, api.requestsTo("page=2").size());
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, layout.getState());
    }

    /** A stock's chain page: it asks for the stock's themes, which its theme selector offers, and shows them once loaded. */
    @Test
    @Config(application = com.soltetec.newstar.testing.TestNBApplication.class, shadows = launcher.RouteTableShadow.class,
            instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void singleStockPageAsksForItsThemes() {
        com.lorneza.data.Stock stock = new com.lorneza.data.Stock();
        stock.name = "浦发银行";
        stock.symbol = "600000";
        stock.market = "sh";
        // The reply gives the stock a single theme.
        api.reply("/stock/chain/list", "{\"code\":1,\"data\":[{\"themeCode\":\"T003\",\"themeName\":\"金融科技产业链\",\"increase\":1.86}]}");
        // createIntent carries the stock into the screen, which builds its request from the
        // stock's symbol.
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(com.soltetec.newstar.module.chain.singlestock.SingleStockActivity.class,
                com.soltetec.newstar.module.chain.singlestock.SingleStockActivity.Companion.createIntent(
                        org.robolectric.RuntimeEnvironment.getApplication(), stock)).setup().get();

        // The query must carry the stock's symbol, 600000.
        assertTrue(api.requests.toString(), LocalApi.await(() -> !api.requestsTo("/stock/chain/list?symbol=600000").isEmpty()));
        android.view.ViewGroup themes = screen.findViewById(com.soltetec.newstar.R.id.progress_content_bottom);
        // loaded (status 0): the panel shows its content, not the loading view
        assertTrue(LocalApi.await(() -> themes.getChildAt(0).getVisibility() == android.view.View.VISIBLE));
    }

    @Test
    public void chainListRefreshesThenPagesOlderItems() throws Exception {
        api.reply("/theme/chain/list", "{\"code\":1,\"currentTime\":1700000123456,\"data\":{\"lastUpdateTime\":5,"
                + "\"list\":[{\"themeName\":\"光伏\",\"themeCode\":\"t1\",\"alarmTime\":1699999000}]}}");
        // A real model talks to the stub, and the view is the recording proxy.
        ChainMainPresenter presenter = new ChainMainPresenter(new ChainMainModel(), recorded.as(ChainMainView.class));
        presenter.refresh(true);
        // Waiting for the first page before loading more keeps the request order fixed: index 0 is
        // the refresh and index 1 is the next page.
        LocalApi.await(() -> calls.contains("showRefreshData"));
        // The end time passed here is the item's alarmTime, and it comes back as the endTime query
        // parameter.
        presenter.loadMore(1699999000L);
        LocalApi.await(() -> calls.contains("showMoreData"));

        // The refresh closes the refresh state before it shows the data.
        assertEquals(Arrays.asList("finishRefresh", "showRefreshData", "showMoreData"), calls);
        // The first page has no endTime; only the paging request adds one.
        assertTrue(api.requests.get(0), api.requests.get(0).endsWith("/business-chain/theme/chain/list?page=1&limit=30"));
        assertTrue(api.requests.get(1), api.requests.get(1).endsWith("/theme/chain/list?page=2&limit=30&endTime=1699999000"));
        // args index 1 belongs to showRefreshData, whose first argument is the whole
        // ChainMainBean.
        ChainListBean item = ((ChainMainBean) args.get(1)[0]).getList().get(0);
        assertEquals("光伏", item.getThemeName());
        // every item carries the server time in seconds
        assertEquals(Long.valueOf(1700000123L), item.getCurrentTime());
        // args index 2 belongs to showMoreData, which receives the item list directly.
        assertEquals(1, ((List<?>) args.get(2)[0]).size());
    }

    /** Newer items are asked from a start time; a refusal reaches the view as no data, and a failed page is asked again. */
    @Test
    public void newerItemsAndFailures() throws Exception {
        // The newer-items path succeeds with an empty list, while the paging path is refused with
        // code 0.
        api.reply("/theme/chain/time/list", "{\"code\":1,\"currentTime\":42,\"data\":{\"list\":[]}}")
                .reply("/theme/chain/list", "{\"code\":0,\"msg\":\"busy\"}");
        ChainMainPresenter presenter = new ChainMainPresenter(new ChainMainModel(), recorded.as(ChainMainView.class));
        presenter.loadNewer(1700L);
        // Each await waits for exactly one more view call, so each call's position matches its
        // request.
        LocalApi.await(() -> calls.size() == 1);
        presenter.loadMore(1600L);
        LocalApi.await(() -> calls.size() == 2);
        // The same end time is asked again after the refusal.
        presenter.loadMore(1600L);
        LocalApi.await(() -> calls.size() == 3);

        assertTrue(api.requests.get(0), api.requests.get(0).endsWith("/theme/chain/time/list?startTime=1700"));
        assertEquals("showNewData", calls.get(0));
        // showNewData's second argument is the reply's currentTime, 42.
        assertEquals(42L, args.get(0)[1]);
        assertEquals(Arrays.asList("showMoreData", "showMoreData"), calls.subList(1, 3));
        // The refused page reaches showMoreData with null instead of a list.
        assertNull(args.get(1)[0]);
        // The repeated page request is identical to the failed one, so the end time is unchanged.
        assertEquals(api.requests.get(1), api.requests.get(2));
    }
}

package com.soltetec.newstar.module.vip;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.vip.bullpoint.BullPointSnipeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.vip.BullPointData;
import com.soltetec.newstar.module.vip.bullpoint.BullPointPresenter;
import com.soltetec.newstar.module.vip.bullpoint.BullPointView;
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

/** Bull-point sniping: the day's bull-point stocks come from the stock-pool service in their order. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VipJobsTest {

    private LocalApi api;
    /**
     * The recorder backs the view handed to the presenter, and calls and args are read as matching
     * lists: the arguments at index i belong to the view call at index i.
     */
    private final Calls recorded = new Calls();
    private final List<String> calls = recorded.calls;
    private final List<Object[]> args = recorded.args;
    private BullPointPresenter presenter;

    @Before
    public void setUp() throws Exception {
        // Only these two server types are redirected to the local server.
        api = LocalApi.start(ServerType.BASE_EDU, ServerType.STOCK_POOL);
        presenter = new BullPointPresenter(recorded.as(BullPointView.class));
    }

    @After
    public void tearDown() {
        // Stopping the server after each test keeps one test's replies away from the next.
        api.stop();
    }

    /** On its screen, the snipe page lists the day's stocks, each with its add-to-watchlist icon. */
    @Test
    @Config(application = com.soltetec.newstar.testing.TestNBApplication.class, shadows = launcher.RouteTableShadow.class,
            instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void snipePageListsTheStocksWithTheirAddIcon() {
        api.reply("/bull/current/list", "{\"code\":1,\"data\":{\"tradingDay\":1700049600,\"stockList\":["
                + "{\"name\":\"浦发银行\",\"code\":\"600000\",\"exchange\":\"SHA\",\"symbol\":\"600000\"},"
                + "{\"name\":\"平安银行\",\"code\":\"000001\",\"exchange\":\"SZA\",\"symbol\":\"000001\"}]}}");
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(BullPointSnipeActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The failure message prints every request, so a wrong path shows up when the list never
        // fills.
        assertTrue(api.requests.toString(), LocalApi.await(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2));
        // The list is measured and laid out at an exact 1080 by 1920 so that it creates child
        // views, and getChildAt(0) has a row to search.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        android.view.View add = list.getChildAt(0).findViewById(R.id.iv_add_optional);
        assertTrue(add != null && add.isShown());
    }

    @Test
    public void bullPointsAreListedInOrderWithTheTradingDay() throws Exception {
        // The first stock has an empty code but a symbol, and the second has neither, which covers
        // both ways the code is filled in.
        api.reply("/bull/current/list", "{\"code\":1,\"data\":{\"tradingDay\":1700049600,\"stockList\":["
                + "{\"name\":\"甲\",\"code\":\"\",\"exchange\":\"SHA\",\"symbol\":\"600001\"},"
                + "{\"name\":\"乙\",\"code\":\"\",\"exchange\":\"SZA\"}]}}");
        presenter.loadBullPoint();
        LocalApi.await(() -> calls.contains("showBullPointList"));

        // The request line carries both the base-edu and stock-pool prefixes ahead of the list
        // path.
        assertEquals("GET /base-edu/stock-pool/api/1/bull/current/list", api.requests.get(0));
        // The trading date is shown before the list, and no error or other view call comes in
        // between.
        assertEquals(Arrays.asList("showTradingDate", "showBullPointList"), calls);
        // A tradingDay in the reply means the date shown is not the placeholder "--".
        assertNotEquals("--", args.get(0)[0]);
        @SuppressWarnings("unchecked") List<BullPointData> list = (List<BullPointData>) args.get(1)[0];
        // With an empty code in the reply, the item's code comes from symbol 600001.
        assertEquals("600001", list.get(0).getCode());
        // With no symbol either, the code stays empty rather than becoming null.
        assertEquals("", list.get(1).getCode());
        assertEquals(1, list.get(1).getDdx_position());
    }

    /** A refusal shows the error; no stocks give an empty list; previous grades show only when there are some. */
    @Test
    public void refusalEmptyListAndPreviousGrades() throws Exception {
        // A code of 0 stands for a refusal, and the history reply succeeds but has no entries.
        api.reply("/bull/current/list", "{\"code\":0}").reply("/bull/history/best/list", "{\"code\":1,\"data\":[]}");
        presenter.loadBullPoint();
        presenter.loadPreviousGrade();
        // Waiting for two requests also makes sure the previous-grade request was sent, even
        // though it produces no view call.
        LocalApi.await(() -> calls.contains("showError") && api.requests.size() == 2);
        // A null tradingDay and no stockList still count as success, and give an empty list.
        api.reply("/bull/current/list", "{\"code\":1,\"data\":{\"tradingDay\":null}}");
        presenter.loadBullPoint();
        LocalApi.await(() -> calls.contains("showBullPointList"));
        // Settling lets any late view calls land before the exact list is compared.
        LocalApi.settle();

        // The empty history adds nothing, so only the error and the list calls appear.
        assertEquals(Arrays.asList("showError", "showBullPointList"), calls);
        assertTrue(((List<?>) args.get(1)[0]).isEmpty());
        // The history request asks for three entries and uses only the stock-pool prefix, unlike
        // the current-list path.
        assertTrue(api.requests.toString(), api.requests.stream().anyMatch(r -> r.equals("GET /stock-pool/api/1/bull/history/best/list?count=3")));
    }
}

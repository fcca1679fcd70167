package com.soltetec.newstar.module.simulateStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gold T+D simulation game: the earnings ranking page is unwrapped into its ranked
 * players, an order goes to the simulation trade service, and the account and holdings show their
 * figures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class SimulateStockJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Every server type points at one local server, and the otherwise call sets the reply
        // (status 404, body "{}") for paths given no reply of their own.
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** The game's home page opens and lists the players' comments under their count. */
    @Test
    public void homePageListsComments() {
        api.reply("getOpinionReviewForPage", "{\"code\":1,\"total\":2,\"data\":["
                + "{\"nickName\":\"金手指\",\"content\":\"今天金价走强\"},{\"nickName\":\"银大师\",\"content\":\"白银跟涨\"}]}");
        android.app.Activity home = org.robolectric.Robolectric.buildActivity(SimulateStockHomeActivity.class).setup().get();
        android.widget.TextView count = home.findViewById(com.soltetec.newstar.R.id.tv_comment_count);
        // The count is filled from the reply's total of 2, so waiting on its text shows that the
        // response has reached the view.
        LocalApi.await(() -> "2".contentEquals(count.getText()));

        androidx.recyclerview.widget.RecyclerView list = home.findViewById(com.soltetec.newstar.R.id.rv_simulate_comment);
        assertTrue(list.isShown());
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // Two or more children means rows were actually laid out, not just held by the adapter.
        assertTrue(list.getChildCount() >= 2);
    }

    /** The ranking page's players come out as one list, in the server's order. */
    @Test
    public void earningsRankingIsUnwrapped() {
        api.reply("rank/android/getEarningsRank", "{\"code\":1,\"data\":{\"date\":1,\"rankDTOList\":["
                + "{\"nickName\":\"A\",\"profit\":12.5,\"rank\":1},{\"nickName\":\"B\",\"profit\":3.0,\"rank\":2}]}}");
        // A CopyOnWriteArrayList is used because the subscriber may add from another thread while
        // the await loop reads.
        List<List<?>> pages = new CopyOnWriteArrayList<>();
        new SimulateTradeApi2().getProceedRankList(1, 20).subscribe(pages::add);
        LocalApi.await(() -> !pages.isEmpty());

        // The first argument to getProceedRankList reaches the request as pageNo=1.
        String rank = api.requestsTo("getEarningsRank").get(0);
        assertTrue(rank, rank.contains("pageNo=1"));
        // The emitted value is the inner rankDTOList itself, so its size matches the reply's two
        // entries rather than the wrapping data object.
        assertEquals(2, pages.get(0).size());
        assertTrue(pages.get(0).toString(), pages.get(0).get(0).toString().contains("nickName=A")
                && pages.get(0).get(1).toString().contains("rank=2"));
    }

    /** 我的账户 keeps the reply's cents, and a gaining T+D holding's profit is drawn red. */
    @Test
    public void accountKeepsCentsAndHoldProfitIsRed() {
        com.sina.ggt.httpprovider.data.User user = new com.sina.ggt.httpprovider.data.User();
        user.token = "tok";
        // A logged-in user with a token is needed before the account tab asks for the amounts.
        com.soltetec.newstar.module.user.UserHelper.getInstance().onLogin(user, false);
        api.reply("trade/android/getUserAmount", "{\"code\":1,\"data\":{\"totalAmount\":1052100.5,\"holdProfit\":2345.6}}");
        android.app.Activity home = org.robolectric.Robolectric.buildActivity(SimulateStockHomeActivity.class).setup().get();
        home.findViewById(com.soltetec.newstar.R.id.tv_tab_name_2).performClick();
        android.widget.TextView fund = home.findViewById(com.soltetec.newstar.R.id.tv_total_fund);
        // The figure shown is totalAmount plus holdProfit, 1052100.5 + 2345.6 = 1054446.1, printed
        // with two decimals.
        LocalApi.await(() -> "1054446.10".contentEquals(fund.getText()));
        assertEquals("1054446.10", fund.getText().toString());

        com.soltetec.newstar.module.simulateStock.adapter.TdHoldAdapter hold = new com.soltetec.newstar.module.simulateStock.adapter.TdHoldAdapter();
        // The first price, 400.0, sits above the holding's 390f, which is the case the test treats
        // as a gain.
        hold.setPrices(400.0, 0.0);
        hold.setNewData(java.util.Collections.singletonList(
                new com.sina.ggt.httpprovider.data.simulateStock.TDHold("Au(T+D)", "1", 0, 1, 390f, 0, null, null)));
        com.soltetec.newstar.module.simulateStock.adapter.TdHoldAdapter.TDHoldHolder row = hold.onCreateViewHolder(new android.widget.FrameLayout(home), 0);
        hold.onBindViewHolder(row, 0);
        assertEquals(home.getColor(com.lorneza.R.color.fd_module_price_red), row.getProfit().getCurrentTextColor());
    }

    /** Until the game's open dates have come (here their request fails), a tap on 我的账户's gray 账户详情 opens nothing. */
    @Test
    public void grayAccountDetailTakesNoTap() {
        com.sina.ggt.httpprovider.data.User user = new com.sina.ggt.httpprovider.data.User();
        user.token = "tok";
        com.soltetec.newstar.module.user.UserHelper.getInstance().onLogin(user, false);
        android.app.Activity home = org.robolectric.Robolectric.buildActivity(SimulateStockHomeActivity.class).setup().get();
        home.findViewById(com.soltetec.newstar.R.id.tv_tab_name_2).performClick();
        // No reply is registered for config/analysis, so it gets the 404 fallback, and the wait
        // only makes sure that request has gone out.
        LocalApi.await(() -> !api.requestsTo("config/analysis").isEmpty());
        android.view.View detail = home.findViewById(com.soltetec.newstar.R.id.tv_my_account_detail);
        // This drains the activities already started, so the later check sees only what the tap
        // itself launched.
        while (org.robolectric.Shadows.shadowOf(home).getNextStartedActivity() != null) { }

        long t = android.os.SystemClock.uptimeMillis();
        // Raw down and up events are used because performClick would call the listener even on a
        // view that ignores touches.
        detail.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        detail.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // Pending main-thread work runs first, so a late start would still be caught by the
        // assertion.
        LocalApi.settle();
        assertNull(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
    }

    /** A T+D order posts the contract, price, lots and direction. */
    @Test
    public void orderIsPosted() throws Exception {
        api.reply("rjhy-simulate-trade/api/v1/trade/android/sellOrBuy", "{\"code\":1}");
        List<Object> results = new CopyOnWriteArrayList<>();
        new SimulateTradeApi2().placeOrder("AUTD", "456.78", "2", "1").subscribe(results::add);
        LocalApi.await(() -> !results.isEmpty());

        String form = api.bodyOf("trade/android/sellOrBuy");
        // The four placeOrder arguments arrive in order as the variety, price, lot and tradeWay
        // form fields.
        assertTrue(form, form.contains("variety=AUTD") && form.contains("price=456.78") && form.contains("lot=2")
                && form.contains("tradeWay=1"));
    }

    /** A red packet whose claim fails with an error still ends the claim: the dialog can be closed. */
    @Test
    public void failedBonusClaimLetsTheRedPacketClose() {
        // An HTML body in place of JSON makes the claim reply fail to parse, which is the error
        // path under test.
        api.reply("bonus/android/getUserBonus", "<html>busy</html>");
        android.app.Activity home = org.robolectric.Robolectric.buildActivity(SimulateStockHomeActivity.class).setup().get();
        android.app.Dialog dialog = new com.soltetec.newstar.module.simulateStock.dialog.RedPacketDialog(home,
                new com.sina.ggt.httpprovider.data.simulateStock.Bonus("b1", "8.88", 1));
        dialog.show();
        dialog.findViewById(com.soltetec.newstar.R.id.ll_red_packet).performClick();
        // Advancing the main looper's clock by one second lets any delayed work after the failed
        // claim run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The dialog counts as released once it is cancelable again.
        assertTrue(LocalApi.await(() -> org.robolectric.Shadows.shadowOf(dialog).isCancelable()));
    }
}

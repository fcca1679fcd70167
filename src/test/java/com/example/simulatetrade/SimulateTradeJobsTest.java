/*
 * Robolectric tests of the simulated A-share trading screens and of BuySellPresenter, run against
 * LocalApi. Tests give LocalApi canned JSON replies by path, and it answers everything else with
 * 404 and an empty object. Page tests often log in a user who has only a token, build an activity,
 * and wait with LocalApi.await or settle until lists, titles or refresh state reflect the replies.
 * Presenter tests put a Calls recorder in place of BuySellView and check which callbacks fired and
 * which form fields reached the server. Tests that open pages add the route table shadow and
 * instrument the ARouter utils package.
 */
package com.example.simulatetrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.simulatetrade.buysell.BuySellModel;
import com.example.simulatetrade.buysell.BuySellPresenter;
import com.example.simulatetrade.buysell.BuySellView;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.simulatetrade.HolderData;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A-share simulated trading: an order goes to the trade service with the fields the
 * buy/sell page hands over, and the account's holdings come back for the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class SimulateTradeJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // LocalApi is started for every ServerType value, and unmatched paths get 404 with an
        // empty JSON object; the failure tests depend on that fallback.
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** My simulation page (Me > 模拟炒股) opens for a signed-in user and lists the account's holdings. */
    @Test
    @Config(shadows = launcher.RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void mySimulationPageListsHoldings() {
        // A user with only a token is logged in through UserHelper, so the page opens in its
        // signed-in state.
        com.sina.ggt.httpprovider.data.User user = new com.sina.ggt.httpprovider.data.User();
        user.token = "tok";
        com.soltetec.newstar.module.user.UserHelper.getInstance().onLogin(user, false);
        // The reply holds two positions, and code 1 is what every success reply in these tests
        // carries; the title must then show a count of two.
        api.reply("trade/android/holdPosition", "{\"code\":1,\"data\":{\"availAssert\":\"90000.00\",\"allPosition\":["
                + "{\"market\":\"sh\",\"stockName\":\"浦发银行\",\"stockCode\":\"600000\",\"holdNum\":\"500\",\"availableNum\":\"500\",\"basePrice\":\"10.000\",\"dealAssertTotal\":\"5000\"},"
                + "{\"market\":\"sz\",\"stockName\":\"平安银行\",\"stockCode\":\"000001\",\"holdNum\":\"300\",\"availableNum\":\"0\",\"basePrice\":\"12.000\",\"dealAssertTotal\":\"3600\"}]}}");
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(com.example.simulatetrade.my.MySimulateActivity.class).setup().get();
        android.widget.TextView title = page.findViewById(R.id.simulate_my_hold_text);
        // The title is filled after the reply arrives, so the test waits for that exact text
        // before its assertions.
        LocalApi.await(() -> "我的持仓(2)".contentEquals(title.getText()));

        assertEquals("我的持仓(2)", title.getText().toString());
        assertTrue(page.findViewById(R.id.simulate_buy_text).isShown());
        androidx.recyclerview.widget.RecyclerView holdings = page.findViewById(R.id.rv_hold);
        // A child count of at least two shows both positions were bound into rows, and isShown
        // confirms the list is visible.
        assertTrue(holdings.isShown() && holdings.getChildCount() >= 2);
    }

    /** The my-simulation fragment's view can be destroyed and built again while the fragment stays (detach, attach). */
    @Test
    @Config(shadows = launcher.RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void mySimulationViewIsRebuiltWhileItsFragmentStays() {
        androidx.fragment.app.FragmentActivity page = org.robolectric.Robolectric.buildActivity(com.example.simulatetrade.my.MySimulateActivity.class).setup().get();
        // settle is called after setup and again after the event, so pending work from the page
        // has run before each check.
        LocalApi.settle();
        androidx.fragment.app.FragmentManager manager = page.getSupportFragmentManager();
        androidx.fragment.app.Fragment fragment = null;
        // The last MySimulateFragment found among the manager's fragments is the one detached and
        // attached.
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (f instanceof com.example.simulatetrade.my.MySimulateFragment) fragment = f;
        }
        // commitNow runs each transaction at once; detach destroys the fragment's view and attach
        // builds it again while the same fragment instance stays.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        // The event goes to whatever is registered on the default EventBus after the rebuild, and
        // the buy entry must still be shown afterwards.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.soltetec.newstar.base.event2.Flag(true));
        LocalApi.settle();

        assertTrue(page.findViewById(R.id.simulate_buy_text).isShown());
    }

    /** The trade screen (/stock_trade) opens on the buy tab with its price, quantity and five-level book. */
    @Test
    @Config(shadows = launcher.RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void tradeScreenOpensOnTheBuyTab() {
        com.sina.ggt.httpprovider.data.User user = new com.sina.ggt.httpprovider.data.User();
        user.token = "tok";
        com.soltetec.newstar.module.user.UserHelper.getInstance().onLogin(user, false);
        // The intent carries no extras, so the screen opens with its defaults, which the test
        // expects to be the buy tab.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SimulateTradeActivity.class);
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(SimulateTradeActivity.class, intent).setup().get();
        LocalApi.settle();

        android.widget.Button submit = page.findViewById(R.id.btn_buy_sell);
        assertTrue(submit.isShown());
        // The expected label keeps the space between its two characters, so the text must match
        // exactly, space included.
        assertEquals("买 入", submit.getText().toString());
        assertTrue(page.findViewById(R.id.tv_sim_delegation_price).isShown());
        assertTrue(page.findViewById(R.id.tv_buy_one_percent).isShown());
    }

    /** The deal query (查询 > 成交查询) lists the account's deals. */
    @Test
    @Config(shadows = launcher.RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void dealQueryListsDeals() {
        // Two deals come back, one with tradeWay 0 and one with tradeWay 1, so the list needs two
        // rows.
        api.reply("delegate/success", "{\"code\":1,\"data\":[{\"market\":\"sh\",\"stockCode\":\"600000\",\"stockName\":\"浦发银行\",\"tradeWay\":0,\"dealNum\":500,\"dealPrice\":10.0,\"totalMoney\":5000.0},"
                + "{\"market\":\"sz\",\"stockCode\":\"000001\",\"stockName\":\"平安银行\",\"tradeWay\":1,\"dealNum\":300,\"dealPrice\":12.0,\"totalMoney\":3600.0}]}");
        // query_type 1 opens the deal query here; the reset-record test below uses 3.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.example.simulatetrade.queryorder.QueryDetailActivity.class).putExtra("query_type", 1);
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(com.example.simulatetrade.queryorder.QueryDetailActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycler_view);
        // At most 20 rounds, each idling the main looper for 100 ms and then settling, give the
        // list about 2 s of looper time to bind two rows.
        for (int i = 0; i < 20 && list.getChildCount() < 2; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            LocalApi.settle();
        }
        assertTrue(list.isShown() && list.getChildCount() >= 2);
    }

    /** A failed reset-record query (查询 > 重置记录) closes the refresh header that the page opened with. */
    @Test
    @Config(shadows = launcher.RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void failedResetRecordQueryClosesItsHeader() {
        com.sina.ggt.httpprovider.data.User user = new com.sina.ggt.httpprovider.data.User();
        user.token = "tok";
        com.soltetec.newstar.module.user.UserHelper.getInstance().onLogin(user, false);
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.example.simulatetrade.queryorder.QueryDetailActivity.class).putExtra("query_type", 3);
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(com.example.simulatetrade.queryorder.QueryDetailActivity.class, intent).setup().get();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = page.findViewById(R.id.refresh_layout);
        // No reply is registered for reset/log, so it gets the 404 fallback; the wait ends once
        // that request was made and the refresh layout is back in state None.
        LocalApi.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return !api.requestsTo("reset/log").isEmpty() && layout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None;
        });

        // Exactly one request shows the failure led to no retry; the full request log is the
        // message if the count differs.
        assertEquals(api.requests.toString(), 1, api.requestsTo("reset/log").size());
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, layout.getState());
    }

    /** An order is posted with the page's fields and reported done; holdings are loaded for the account. */
    @Test
    public void orderIsSentAndHoldingsLoaded() throws Exception {
        // Both paths answer with code 1; the holdings reply has an empty position list and only
        // the available assets.
        api.reply("trade/android/sellOrBuy", "{\"code\":1,\"msg\":\"ok\"}");
        api.reply("trade/android/holdPosition", "{\"code\":1,\"data\":{\"availAssert\":\"99000.00\",\"allPosition\":[]}}");
        Calls view = new Calls();
        // Calls.as yields a BuySellView whose method calls are recorded by name with their
        // arguments for the checks below.
        BuySellPresenter presenter = new BuySellPresenter(new BuySellModel(), view.as(BuySellView.class));
        // The buy/sell page passes code, name, market, trade way, price, limit flag, quantity, token, activity.
        presenter.submitOrder("600000", "浦发银行", "sh", 1, "10.00", 0, "100", "tok", "act-1");
        presenter.loadHoldData("tok", "act-1");
        // The two requests finish independently, so the wait covers both finish callbacks before
        // any assertion.
        LocalApi.await(() -> view.called("onOrderFinished") && view.called("onHoldDataLoaded"));

        assertTrue(view.calls.toString(), view.called("onOrderSuccess"));
        // The order goes out as a form body; each value handed to submitOrder must appear as its
        // own name=value pair, such as tradeWay=1 and isMarketPrice=0.
        String form = api.bodyOf("sellOrBuy");
        assertTrue(form, form.contains("stockCode=600000") && form.contains("stockName=浦发银行") && form.contains("market=sh")
                && form.contains("tradeWay=1") && form.contains("planTradePrice=10.00") && form.contains("isMarketPrice=0")
                && form.contains("planTradeNum=100") && form.contains("token=tok") && form.contains("activityId=act-1"));
        @SuppressWarnings("unchecked")
        Result<HolderData> hold = (Result<HolderData>) view.argsOf("onHoldDataLoaded")[0];
        assertEquals("99000.00", hold.data.getAvailAssert());
        // The holdings request must also carry the activity id; the first recorded request to that
        // path is the one checked.
        assertTrue(api.requestsTo("holdPosition").get(0).contains("activityId=act-1"));
    }

    /** A failed order or holdings request reaches the page's error callbacks, and the order is not reported done. */
    @Test
    public void failuresReachTheErrorCallbacks() {
        // No replies are registered here, so both requests get the 404 fallback set up in setUp.
        Calls view = new Calls();
        BuySellPresenter presenter = new BuySellPresenter(new BuySellModel(), view.as(BuySellView.class));
        presenter.submitOrder("600000", "浦发银行", "sh", 2, "10.00", 1, "100", "tok", "act-1");
        presenter.loadHoldData("tok", "act-1");
        LocalApi.await(() -> view.called("onOrderError") && view.called("onHoldError"));

        assertTrue(view.calls.toString(), view.called("onOrderError"));
        assertTrue(view.calls.toString(), view.called("onHoldError"));
        // A failed order must report its error without also calling onOrderFinished.
        assertFalse(view.called("onOrderFinished"));
    }
}

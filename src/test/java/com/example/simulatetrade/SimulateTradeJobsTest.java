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
 * Job 80, A-share simulated trading: an order goes to the trade service with the fields the
 * buy/sell page hands over, and the account's holdings come back for the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class SimulateTradeJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** An order is posted with the page's fields and reported done; holdings are loaded for the account. */
    @Test
    public void orderIsSentAndHoldingsLoaded() throws Exception {
        api.reply("trade/android/sellOrBuy", "{\"code\":1,\"msg\":\"ok\"}");
        api.reply("trade/android/holdPosition", "{\"code\":1,\"data\":{\"availAssert\":\"99000.00\",\"allPosition\":[]}}");
        Calls view = new Calls();
        BuySellPresenter presenter = new BuySellPresenter(new BuySellModel(), view.as(BuySellView.class));
        // The buy/sell page passes code, name, market, trade way, price, limit flag, quantity, token, activity.
        presenter.submitOrder("600000", "浦发银行", "sh", 1, "10.00", 0, "100", "tok", "act-1");
        presenter.loadHoldData("tok", "act-1");
        LocalApi.await(() -> view.called("onOrderFinished") && view.called("onHoldDataLoaded"));

        assertTrue(view.calls.toString(), view.called("onOrderSuccess"));
        String form = api.bodyOf("sellOrBuy");
        assertTrue(form, form.contains("stockCode=600000") && form.contains("stockName=浦发银行") && form.contains("market=sh")
                && form.contains("tradeWay=1") && form.contains("planTradePrice=10.00") && form.contains("isMarketPrice=0")
                && form.contains("planTradeNum=100") && form.contains("token=tok") && form.contains("activityId=act-1"));
        @SuppressWarnings("unchecked")
        Result<HolderData> hold = (Result<HolderData>) view.argsOf("onHoldDataLoaded")[0];
        assertEquals("99000.00", hold.data.getAvailAssert());
        assertTrue(api.requestsTo("holdPosition").get(0).contains("activityId=act-1"));
    }

    /** A failed order or holdings request reaches the page's error callbacks, and the order is not reported done. */
    @Test
    public void failuresReachTheErrorCallbacks() {
        Calls view = new Calls();
        BuySellPresenter presenter = new BuySellPresenter(new BuySellModel(), view.as(BuySellView.class));
        presenter.submitOrder("600000", "浦发银行", "sh", 2, "10.00", 1, "100", "tok", "act-1");
        presenter.loadHoldData("tok", "act-1");
        LocalApi.await(() -> view.called("onOrderError") && view.called("onHoldError"));

        assertTrue(view.calls.toString(), view.called("onOrderError"));
        assertTrue(view.calls.toString(), view.called("onHoldError"));
        assertFalse(view.called("onOrderFinished"));
    }
}

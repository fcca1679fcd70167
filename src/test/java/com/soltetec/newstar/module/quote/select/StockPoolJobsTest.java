package com.soltetec.newstar.module.quote.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.nortevio.ngt.quotation.data.Quotation;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.module.quote.select.hotnugget.HotNuggetModel;
import com.soltetec.newstar.module.quote.select.hotnugget.HotNuggetPresenter;
import com.soltetec.newstar.module.quote.select.hotnugget.HotNuggetView;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The link-only stock pools (jobs.md job 76) whose code sits under quote.select: the "hot nugget" pool,
 * fetched from the quote-list service (a local server) and re-ranked by live quotes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class StockPoolJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.QUOTE_LIST);
    }

    private static List<String> codes(Object shown) {
        List<String> out = new ArrayList<>();
        for (Object q : (List<?>) shown) out.add(((Quotation) q).getMarketCode());
        return out;
    }

    private static Stock tick(String market, String symbol, double last) {
        Stock s = new Stock();
        s.market = market;
        s.symbol = symbol;
        s.exchange = "sh".equals(market) ? "SHA" : "SZA";
        s.dynaQuotation = new DynaQuotation();
        s.dynaQuotation.lastPrice = last;
        return s;
    }

    /** Job 76 rules (hot nugget): live quotes re-rank the pool by gain since each stock was picked, once a second; filters ask the filtered pool by their flags. */
    @Test
    public void hotNuggetIsReRankedByGainAndFiltersAskTheirFlags() throws Exception {
        api.reply("stockpool/stock50", "{\"code\":0,\"data\":[{\"marketCode\":\"sh600000\",\"selectPrice\":\"10.00\",\"chooseDate\":\"2023-11-01\"},"
                + "{\"marketCode\":\"sz000001\",\"selectPrice\":\"20.00\",\"chooseDate\":\"2023-11-02\"}]}");
        api.reply("stockpool/filter", "{\"code\":0,\"data\":[{\"marketCode\":\"sz000001\",\"selectPrice\":\"20.00\",\"chooseDate\":\"2023-11-02\"}]}");
        Calls recorded = new Calls();
        List<String> calls = recorded.calls;
        List<Object[]> args = recorded.args;
        HotNuggetPresenter presenter = new HotNuggetPresenter(new HotNuggetModel(), recorded.as(HotNuggetView.class));

        presenter.onStart();
        LocalApi.await(() -> calls.contains("showQuotations"));
        EventBus.getDefault().post(new StockItem(tick("sh", "600000", 10.5)));
        EventBus.getDefault().post(new StockItem(tick("sz", "000001", 24.0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(Arrays.asList("showLoading", "showQuotations", "showQuotations"), calls);
        assertEquals(Arrays.asList("sz000001", "sh600000"), codes(args.get(2)[0]));
        assertEquals(24.0f, ((Quotation) ((List<?>) args.get(2)[0]).get(0)).now, 1e-6);

        presenter.setFilter(0, true);
        LocalApi.await(() -> api.requests.size() >= 2);
        presenter.setFilter(2, true);
        LocalApi.await(() -> api.requests.size() >= 3);
        presenter.onStop();
        assertEquals(Arrays.asList("GET /quote-list/api/1/stockpool/stock50", "GET /quote-list/api/1/stockpool/filter?standard=1&profit=0&health=0",
                "GET /quote-list/api/1/stockpool/filter?standard=1&profit=0&health=1"), api.requests);
    }
}

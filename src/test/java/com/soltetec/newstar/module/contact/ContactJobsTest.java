package com.soltetec.newstar.module.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.widget.indexSetting.IndexTab;
import com.nortevio.chart.widget.indexSetting.IndexTabContainer;
import com.nortevio.chart.widget.lineType.LineTypeTab;
import com.quarinex.Contract.model.Instrument;
import com.quarinex.Contract.model.StaticData;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.contact.detail.chart.ChartDetailActivity;
import com.quarinex.Contract.data.RealmUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.sina.ggt.httpprovider.data.TradeDateBundle;
import com.soltetec.newstar.module.contact.base.LastTradeDateModel;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gold contract charts: the detail page of a contract with its price and bottom panels; the previous trading day that the chart's time axis and the
 * day's change rest on, fetched from the quote-warning service and kept per market and day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class ContactJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** The detail page of a contract shows its name in the price panel, its time-share chart and the watchlist button below it. */
    @Test
    public void contractDetailShowsItsPriceAndBottomPanels() {
        RealmUtil.initRealm(RuntimeEnvironment.getApplication(), "test");
        StaticData staticData = new StaticData();
        staticData.setInstrumentID("au2412");
        staticData.setInstrumentName("沪金2412");
        staticData.setExchangeID("SHFE");
        Instrument instrument = new Instrument();
        instrument.setInstrumentID("au2412");
        instrument.setMarketId("SHFE");
        instrument.setStaticData(staticData);
        RealmUtil.getRealm().executeTransaction(realm -> realm.copyToRealmOrUpdate(instrument));

        Activity page = Robolectric.buildActivity(ChartDetailActivity.class,
                ChartDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "au2412")).setup().get();
        LocalApi.settle();

        TextView name = page.findViewById(R.id.tv_contract_name);
        assertTrue(name != null && name.isShown());
        assertTrue(name.getText().toString().startsWith("沪金2412"));
        assertTrue(page.findViewById(R.id.tv_add_optional).isShown() || page.findViewById(R.id.tv_remove_optional).isShown());
        assertTrue(page.findViewById(R.id.chart_avg_view).isShown());
    }

    /** The chosen period tab of a contract chart reads on the white strip behind it. */
    @Test
    public void chosenPeriodTabReadsOnTheStrip() {
        LineTypeTab tab = new LineTypeTab(RuntimeEnvironment.getApplication(), null);
        tab.setSelected(true);
        assertTrue(ColorUtils.calculateContrast(tab.getCurrentTextColor(), ChartTheme.defaultTheme.lineStyle.backgroundColor) >= 3);
    }

    /** After a sign-in during the run: the gold list reads the user's contract store, which the switch to it fills. */
    @Test
    public void switchingToTheSignedInUsersStoreFetchesTheContractsIntoIt() {
        com.sina.ggt.httpprovider.data.User user = new com.sina.ggt.httpprovider.data.User();
        user.token = "tok";
        user.username = "u82";
        com.soltetec.newstar.module.user.UserHelper.getInstance().onLogin(user, false);
        try {
            com.soltetec.newstar.module.AppInitializer.initContractDatabase(RuntimeEnvironment.getApplication());
            List<Instrument> gold = com.quarinex.Contract.data.ContractDao.getInstance().getContractsByMarketId("SSGE");
            assertTrue(gold.stream().anyMatch(i -> "Au(T+D)".equals(i.getInstrumentID())));
        } finally {
            com.soltetec.newstar.module.user.UserHelper.getInstance().onLogin(new com.sina.ggt.httpprovider.data.User(), false);
        }
    }

    /** The SSGE market is asked under the server's name SGE; the answer is cached, so the same day asks once. */
    @Test
    public void lastTradeDateIsFetchedOnceADay() {
        api.reply("tradingDay/pre", "{\"tradingDate\":1710158400000}");
        DateTime tradeDate = new DateTime(1710331200000L);
        List<TradeDateBundle> bundles = new CopyOnWriteArrayList<>();
        LastTradeDateModel model = new LastTradeDateModel();
        model.loadTradeDate("SSGE", "AUTD", tradeDate, bundles::add);
        LocalApi.await(() -> !bundles.isEmpty());

        assertEquals(1, api.requestsTo("tradingDay/pre").size());
        assertTrue(api.requestsTo("tradingDay/pre").get(0).endsWith("tradingDay/pre?marketId=SGE"));
        assertEquals(1710158400000L, bundles.get(0).lastTradeDate.getMillis());
        assertEquals(tradeDate, bundles.get(0).tradeDate);

        new LastTradeDateModel().loadTradeDate("SSGE", "AGTD", tradeDate, bundles::add);
        assertEquals(2, bundles.size());
        assertEquals(1, api.requestsTo("tradingDay/pre").size());
        assertEquals(1710158400000L, bundles.get(1).lastTradeDate.getMillis());
    }

    /** With no previous day from the server the trade day itself stands in; another day asks again. */
    @Test
    public void missingPreviousDayFallsBackToTheTradeDay() {
        api.reply("tradingDay/pre", "{\"tradingDate\":0}");
        DateTime tradeDate = new DateTime(1710417600000L);
        List<TradeDateBundle> bundles = new CopyOnWriteArrayList<>();
        new LastTradeDateModel().loadTradeDate("SHFE", "AU", tradeDate, bundles::add);
        LocalApi.await(() -> !bundles.isEmpty());

        assertTrue(api.requestsTo("tradingDay/pre").get(0).endsWith("marketId=SHFE"));
        assertEquals(tradeDate.getMillis(), bundles.get(0).lastTradeDate.getMillis());

        new LastTradeDateModel().loadTradeDate("SHFE", "AU", tradeDate.plusDays(1), bundles::add);
        LocalApi.await(() -> bundles.size() > 1);
        assertEquals(2, api.requestsTo("tradingDay/pre").size());
    }

    /** A highlighted candle whose change percent came stored with it shows as change its close less the reference, coloured by that sign. */
    @Test
    public void highlightedCandleWithAStoredPercentShowsItsCloseChange() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        View kline = android.view.LayoutInflater.from(page).inflate(com.nortevio.chart.R.layout.td_chart_kline_container, null);
        com.nortevio.chart.view.KlineChartView<com.nortevio.chart.view.adapter.CandleAdapter> chart =
                kline.findViewById(com.nortevio.chart.R.id.chart_module_kline_chart_view);
        com.nortevio.chart.data.CategoryProvider.add(new com.nortevio.chart.data.Category.Builder()
                .market("SHFE").securityId("au2412").decimalDigits(2).build());
        com.nortevio.chart.view.adapter.CandleAdapter adapter = new com.nortevio.chart.view.adapter.CandleAdapter();
        adapter.setCode("SHFE.au2412");
        chart.setChartAdapter(adapter);
        com.nortevio.chart.model.ChartPoint candle = new com.nortevio.chart.model.ChartPoint();
        candle.time = new DateTime(1710331200000L);
        candle.open = 10f;
        candle.high = 11f;
        candle.low = 9.5f;
        candle.close = 9.8f;
        candle.source = "-2.00%";

        com.nortevio.chart.widget.QuoteInfoView info = new com.nortevio.chart.widget.QuoteInfoView(chart);
        info.refreshContent(new com.newchart.charting.data.Entry(9.8f, 0, candle), null);

        TextView change = info.findViewById(com.nortevio.chart.R.id.tv_updrop_value);
        assertEquals("-0.20", change.getText().toString());
        assertEquals(ChartTheme.defaultTheme.highlightStyle.accentTertiary, change.getCurrentTextColor());
        assertEquals("-2.00%", ((TextView) info.findViewById(com.nortevio.chart.R.id.tv_updrop_percent_value)).getText().toString());
    }

    /** A touch that ends on the K-line advances the main indicator; after the last tab, BOLL, it comes back to MA. */
    @Test
    public void mainIndicatorAfterTheLastTabComesBackToTheFirst() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        View kline = android.view.LayoutInflater.from(page).inflate(com.nortevio.chart.R.layout.td_chart_kline_container, null);
        IndexTabContainer tabs = kline.findViewById(com.nortevio.chart.R.id.horizontal_main_index_container);
        ViewGroup row = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof IndexTab && "BOLL".equals(((IndexTab) row.getChildAt(i)).getIndexType())) {
                row.getChildAt(i).performClick();
            }
        }
        assertEquals("BOLL", tabs.getCurrentIndexType());

        tabs.selectNextTab();
        assertEquals("MA", tabs.getCurrentIndexType());
    }
}

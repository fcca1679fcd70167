/*
 * Runs the stock chart's data paths against a LocalApi server that setUp registers as both the
 * HQ_FDZQ and the FQ host. One test loads day bars as protobuf through CategoryChart into a
 * listener. Another drives ChartDataPresenter with missing and valid inputs and checks which
 * requests go out. The rest test RirIndex bar styles, KLineStore keeping its rows after a failed
 * save, and the date reading of ApiServiceFactory's Gson under a UTC default zone. Tests that
 * change process-wide state, such as the default time zones or the ActiveAndroid database, undo it
 * in finally blocks.
 */
package com.nortevio.stock.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.lorneza.app.stock.protobuf.quote.KlineOuterClass;
import com.lorneza.app.stock.protobuf.quote.Service;
import com.lorneza.data.StockFundamental;
import com.lorneza.data.fq.BfqInfo;
import com.lorneza.data.fq.FqInfo;
import com.lorneza.data.result.BfqResult;
import com.lorneza.data.result.FdResult;
import com.lorneza.data.result.FqResult;
import com.lorneza.httpprovider.server.ServerKey;
import com.lorneza.httpprovider.server.ServerUrls;
import com.nortevio.stock.chart.api.ApiServiceFactory;
import com.nortevio.stock.chart.callback.CategoryChart;
import com.nortevio.stock.chart.callback.ChartView2;
import com.nortevio.stock.chart.indicator2.RirIndex;
import com.nortevio.stock.chart.kline.storage.KLineStore;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QueryType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.QuoteDataList;
import com.nortevio.stock.chart.model.RirBean;
import com.soltetec.newstar.testing.LocalApi;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The chart library's K-line data as the stock chart loads it: CategoryChart asks the
 * quote server of ServerUrls (pointed at a local server through ServerUrls.setUrl) for protobuf
 * bars, and ChartDataPresenter loads the adjustment rules the K-line chart applies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KlineChartJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test. Both hosts are prefixes of this one server, so
        // api.requests lists requests to either.
        api = LocalApi.start();
        ServerUrls.setUrl(ServerKey.HQ_FDZQ, api.url("hq"));
        ServerUrls.setUrl(ServerKey.FQ, api.url("fq"));
    }

    private static CategoryInfo stock(String market, String code) {
        CategoryInfo info = new CategoryInfo();
        info.id = market + code;
        info.setMarketCode(market, code);
        return info;
    }

    /**
     * High and low sit 0.1 outside the larger and smaller of open and close, so each bar is
     * consistent. For example, open 11.0 and close 10.8 give high 11.1 and low 10.7. Time is in
     * seconds.
     */
    private static KlineOuterClass.Kline bar(long time, double open, double close) {
        return KlineOuterClass.Kline.newBuilder().setTime(time).setOpen(open).setClose(close)
                .setHigh(Math.max(open, close) + 0.1).setLow(Math.min(open, close) - 0.1).setVolume(1000).build();
    }

    /** The day K-line of a stock is asked as forward-adjusted bars and reaches the chart's listener, each bar closing on the one before. */
    @Test
    public void dayKlineLoadsFromTheQuoteServerIntoTheChart() throws Exception {
        // Three bars answer the K-line request. The third opens at the second's close, 11.0, which
        // the test later expects as its preClose.
        api.reply("/hq/v2/http", Service.ResponseKline.newBuilder()
                .addKlineData(bar(1709251200L, 10.0, 10.5))
                .addKlineData(bar(1709510400L, 10.5, 11.0))
                .addKlineData(bar(1709596800L, 11.0, 10.8)).build().toByteArray());
        CategoryChart chart = CategoryChart.getInstance(stock("sh", "600000"));
        List<String> loads = new CopyOnWriteArrayList<>();
        AtomicReference<List<QuoteData>> normal = new AtomicReference<>();
        chart.addDataListener(new ChartView2() {
            @Override public boolean isActive() { return true; }
            @Override public void onLineChanged(LineType lineType, FQType fqType) { }
            @Override public void onDataLoaded(List<QuoteData> quotes, String stock, LineType lineType, QueryType queryType, FQType fqType) {
                loads.add(stock + " " + lineType + " " + queryType + " " + fqType);
                // Only the first NORMAL delivery is kept, so a later delivery cannot replace the
                // list under test.
                if (queryType == QueryType.NORMAL && normal.get() == null) normal.set(quotes);
            }
            @Override public void onDataFailed(String msg, LineType lineType, QueryType queryType, FQType fqType) {
                loads.add("failed " + lineType + " " + queryType);
            }
        });
        // Set before loadData, matching the line type the load asks for.
        chart.setLineType(LineType.k1d);

        chart.loadData(LineType.k1d, QueryType.NORMAL, FQType.QFQ);
        LocalApi.await(() -> normal.get() != null);

        // loads.toString() is the failure message, so a mismatch shows every callback received.
        assertEquals(loads.toString(), "sh600000 k1d NORMAL QFQ", loads.get(0));
        String request = api.requests.get(0);
        // Only a prefix is compared because endtime is filled in when the request is made.
        // starttime=0, limit=-1500 and period=Day are still checked.
        assertTrue(request, request.startsWith("GET /hq/v2/http?servicetype=KLINEB&market=sh&inst=600000&period=Day&starttime=0&limit=-1500&endtime="));
        List<QuoteData> bars = normal.get();
        assertEquals(3, bars.size());
        assertEquals(10.5f, bars.get(0).close, 1e-4f);
        assertEquals(10.8f, bars.get(2).close, 1e-4f);
        // The third bar's preClose is the second bar's close, 11.0, not its own open.
        assertEquals(11.0f, bars.get(2).preClose, 1e-4f);
        // The protobuf time 1709596800 seconds comes out as 1709596800000 milliseconds in
        // tradeDate.
        assertEquals(1709596800000L, bars.get(2).tradeDate.getMillis());
        // The three loaded bars are also held in the chart's cache under k1d and QFQ.
        assertEquals(3, chart.getCachedQuotes(LineType.k1d, FQType.QFQ).size());
    }

    /** The adjustment rules of a stock are asked by code and market; no stock, no request, and a non-stock with its share data skips the fundamentals. */
    @Test
    public void adjustmentRulesReachTheChartViewAndMissingInputsAskNothing() throws Exception {
        // The reply's Rule and To values must arrive unchanged in the first FqInfo.
        api.reply("/fq/reinstatement/post", "{\"code\":\"0\",\"data\":[{\"Rule\":\"x*1.1\",\"To\":4102444800}]}");
        AtomicReference<FqResult<List<FqInfo>>> fq = new AtomicReference<>();
        List<String> other = new CopyOnWriteArrayList<>();
        ChartDataPresenter presenter = new ChartDataPresenter(new ChartDataView() {
            @Override public void showFqInfo(FqResult<List<FqInfo>> result) { fq.set(result); }
            @Override public void showBfqInfo(BfqResult<List<BfqInfo>> result) { other.add("bfq"); }
            @Override public void showFundamental(FdResult<StockFundamental> result) { other.add("fundamental"); }
        });

        // A null stock for FQ and BFQ, and a type-1 stock with shareOut set for the fundamentals.
        // None of these may send a request or reach the view, as the final asserts check.
        presenter.loadFqData(null);
        presenter.loadBfqData(null);
        CategoryInfo withShares = stock("sz", "000001");
        withShares.type = 1;
        withShares.shareOut = 1000;
        presenter.loadFundamental(withShares);
        // The only call expected to reach the server. The wait ends when showFqInfo delivers.
        presenter.loadFqData(stock("sh", "600000"));
        LocalApi.await(() -> fq.get() != null);

        // Exactly one request in total, with code and market as query parameters.
        assertEquals(java.util.Collections.singletonList("GET /fq/reinstatement/post?instrucode=600000&market=sh"), api.requests);
        assertEquals("x*1.1", fq.get().data.get(0).Rule);
        assertEquals(4102444800L, fq.get().data.get(0).To);
        // showBfqInfo and showFundamental must never have been called.
        assertTrue(other.toString(), other.isEmpty());
    }

    /** 红中红's bars: a flag ending in 0 draws a solid bar and one ending in 1 a hollow one, red as green. */
    @Test
    public void rirRedAndGreenFlagsShareTheirFill() {
        // Each bean has nine arguments, all null but one set to 1, in a different position on each
        // line. The sixth and eighth positions give solid bars; the seventh and ninth give
        // stroked, hollow ones.
        assertFalse(RirIndex.toBarStyle(new RirBean(null, null, null, null, null, 1, null, null, null)).isStroke());
        assertTrue(RirIndex.toBarStyle(new RirBean(null, null, null, null, null, null, 1, null, null)).isStroke());
        assertFalse(RirIndex.toBarStyle(new RirBean(null, null, null, null, null, null, null, 1, null)).isStroke());
        assertTrue(RirIndex.toBarStyle(new RirBean(null, null, null, null, null, null, null, null, 1)).isStroke());
    }

    /** A day K-line saved again whose bars fail to store keeps the bars stored before. */
    @Test
    public void failedKlineSaveKeepsTheStoredBars() {
        // ActiveAndroid.dispose sits in finally so it runs even when an assert fails.
        try {
            CategoryInfo info = stock("sh", "600000");
            info.lineType = LineType.k1d;
            QuoteDataList stored = new QuoteDataList();
            stored.info = info;
            QuoteData first = new QuoteData();
            first.tradeDate = new org.joda.time.DateTime(1709251200000L);
            QuoteData second = new QuoteData();
            second.tradeDate = new org.joda.time.DateTime(1709510400000L);
            stored.data = Arrays.asList(first, second);
            // Two bars are saved under sh600000, k1d, QFQ, and the count read back must be 2.
            KLineStore.getInstance().saveQuoteDataList(stored, "sh600000", LineType.k1d, FQType.QFQ);
            assertEquals(2, KLineStore.getInstance().getKLineCount("sh600000", LineType.k1d, FQType.QFQ));

            // data is left unset, so this save throws. The count must still be 2 afterwards,
            // showing the earlier bars were not deleted.
            QuoteDataList failing = new QuoteDataList();
            failing.info = info;
            try {
                KLineStore.getInstance().saveQuoteDataList(failing, "sh600000", LineType.k1d, FQType.QFQ);
            } catch (NullPointerException expected) {
                // no bars to insert: the save fails and rolls back
            }
            assertEquals(2, KLineStore.getInstance().getKLineCount("sh600000", LineType.k1d, FQType.QFQ));
        } finally {
            ActiveAndroid.dispose();
        }
    }

    /** A day-only date in the chart's HTTP answers is that day in Shanghai, on a device in another zone too. */
    @Test
    public void dayOnlyDateIsReadAsThatDayInShanghai() {
        // The JDK and Joda default zones are both saved and set to UTC, because the parser could
        // read either. Both are restored in finally.
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            DateTimeZone.setDefault(DateTimeZone.UTC);
            // The JSON string goes through the chart's shared Gson, which must apply Shanghai
            // rather than the default zone.
            DateTime day = ApiServiceFactory.gson.fromJson("\"2024-03-04\"", DateTime.class);
            // 2024-03-04 00:00 in Shanghai (UTC+8) is 2024-03-03 16:00 UTC
            assertEquals(1709481600000L, day.getMillis());
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }
}

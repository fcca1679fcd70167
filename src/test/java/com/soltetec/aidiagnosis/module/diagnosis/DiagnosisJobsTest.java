/*
 * Checks the AI diagnosis screens, widgets and helpers against a local server that LocalApi starts
 * for ServerType.AI_DIAGNOSIS and answers with canned JSON per path. setUp also builds a
 * DiagnosisHomePresenter over the real model and HTTP API, with a view from Calls whose method
 * calls the tests read by name from calls. Tests that open the app's activities switch the
 * application to TestNBApplication with RouteTableShadow and the instrumented ARouter utils
 * package; the others use plain activities or call widgets and helpers directly. Replies arrive
 * off the test thread, so each test waits with LocalApi.await before asserting, and tearDown stops
 * the server.
 */
package com.soltetec.aidiagnosis.module.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.soltetec.aidiagnosis.R;
import com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisHomeModelImpl;
import com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisHomePresenter;
import com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisHomeView;
import com.soltetec.newstar.module.me.home.AiDiagnosisActivity;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.RouteTableShadow;

import java.util.List;

/** The AI diagnosis home: hot diagnosed stocks and the market direction from the diagnosis service. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DiagnosisJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and its own
     * request list.
     */
    private LocalApi api;
    private final Calls recorded = new Calls();
    /**
     * Short names for the two lists the recorded view fills: method names and, at the same index,
     * their arguments.
     */
    private final List<String> calls = recorded.calls;
    private final List<Object[]> args = recorded.args;
    private DiagnosisHomePresenter presenter;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.AI_DIAGNOSIS);
        // The model uses HttpApiFactory.getAiDiagnosisApi(), so its requests go to whatever
        // address LocalApi.start set for AI_DIAGNOSIS.
        presenter = new DiagnosisHomePresenter(new DiagnosisHomeModelImpl(HttpApiFactory.getAiDiagnosisApi()),
                recorded.as(DiagnosisHomeView.class));
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** The diagnosis home lists the hot diagnosed stocks by name. */
    @Test
    @Config(application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void diagnosisHomeListsTheHotStocks() throws Exception {
        // The reply is keyed by a part of the path; the full request, checked below, has the
        // service prefix and a courseNo query. code 1 marks success here, unlike code 0 in the
        // empty-section test.
        api.reply("/diagnosis/getHotStock", "{\"code\":1,\"data\":[{\"market\":\"sh\",\"name\":\"浦发银行\",\"score\":\"82\",\"secucode\":\"600000\"}]}");
        Activity screen = Robolectric.buildActivity(AiDiagnosisActivity.class).setup().get();
        RecyclerView hot = screen.findViewById(R.id.rv_hot_stock);
        // The list is filled only after the reply comes back, so the test waits for the adapter to
        // hold items.
        LocalApi.await(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child views only when laid out; without measure and layout at
        // 1080 by 1920, getChildAt(0) would be null.
        hot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        hot.layout(0, 0, 1080, 1920);

        assertEquals("浦发银行", ((TextView) hot.getChildAt(0).findViewById(R.id.tv_hot_stock)).getText().toString());
        // The message argument prints every recorded request if the expected one is missing.
        assertTrue(api.requests.toString(), api.requests.contains("GET /ai-diagnosis/stock-diagnosis/api/1/diagnosis/getHotStock?courseNo=aidiagnosis"));
        assertTrue(hot.isShown());

        // A stock's diagnosis detail opens on its tabs.
        com.lorneza.data.Stock stock = new com.lorneza.data.Stock();
        stock.symbol = "600000";
        stock.market = "sh";
        stock.name = "浦发银行";
        // Starting the detail screen from the home screen with the stock; Robolectric records the
        // intent rather than opening the activity.
        com.soltetec.aidiagnosis.module.diagnosis.detail.DiagnosisDetailActivity.Companion.start(screen, stock);
        // The recorded intent is then used to build the detail activity by hand.
        android.content.Intent detail = LocalApi.awaitStarted(com.soltetec.aidiagnosis.module.diagnosis.detail.DiagnosisDetailActivity.class);
        Activity page = Robolectric.buildActivity(com.soltetec.aidiagnosis.module.diagnosis.detail.DiagnosisDetailActivity.class, detail).setup().get();
        assertTrue(page.findViewById(R.id.ai_detail_tab_layout).isShown());
    }

    /** Back from the screen opened with the diagnosis action opens the main screen and closes this one. */
    @Test
    @Config(application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void backFromTheDiagnosisActionClosesTheScreen() {
        // The intent's action is what marks the screen as opened with the diagnosis action, the
        // case in which back closes it.
        Activity screen = Robolectric.buildActivity(AiDiagnosisActivity.class, new android.content.Intent("ai_examine")).setup().get();
        screen.onBackPressed();

        assertTrue(screen.isFinishing());
    }

    /** The AI search page offers the watchlist's stocks that diagnosis supports. */
    @Test
    @Config(application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void searchPageOffersTheWatchlistStocks() throws Exception {
        com.lorneza.data.Stock stock = new com.lorneza.data.Stock();
        stock.market = "sh";
        stock.exchange = "SHA";
        stock.symbol = "600000";
        stock.name = "浦发银行";
        // The stock is put in the watchlist on the device only, before the search page is created,
        // so the page finds it when it loads.
        com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager.addStocksLocally(java.util.Collections.singletonList(stock));
        Activity screen = Robolectric.buildActivity(com.soltetec.aidiagnosis.module.search.AiSearchActivity.class).setup().get();
        RecyclerView optional = screen.findViewById(R.id.search_optional_stock);

        assertTrue(LocalApi.await(() -> optional.getAdapter() != null && optional.getAdapter().getItemCount() > 0));
        // The adapter is a BaseQuickAdapter whose data holds Stock objects; its first item must be
        // the stock just added.
        assertEquals("600000", ((com.lorneza.data.Stock) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) optional.getAdapter()).getData().get(0)).symbol);
    }

    /** The main-fund history chart puts each day's flow on that day's bar. */
    @Test
    public void fundHistoryBarsKeepTheirDays() throws Exception {
        // Two days with flows of 80000000 and -30000000, so if bars keep their days, bar 0 is
        // above zero and bar 1 below.
        api.reply("/mainfundflow", "{\"code\":1,\"data\":{\"historyFundTotal\":[{\"tradingDay\":20261209,\"mainFundFlow\":80000000,\"ddx\":0.12},{\"tradingDay\":20261210,\"mainFundFlow\":-30000000,\"ddx\":-0.05}]}}");
        // blockingFirst runs the call on the test thread and returns the parsed reply.
        com.sina.ggt.httpprovider.data.diagnosis.MainFundingModel model =
                HttpApiFactory.getAiDiagnosisApi().getMainFundingList("600000").blockingFirst().data;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.soltetec.aidiagnosis.widget.capitalview.funding.MainFundingView view =
                new com.soltetec.aidiagnosis.widget.capitalview.funding.MainFundingView(host, null);
        view.setFundingData(model);
        com.github.mikephil.charting.data.BarDataSet bars = (com.github.mikephil.charting.data.BarDataSet)
                ((com.github.mikephil.charting.charts.CombinedChart) view.findViewById(R.id.flow_combine_chart)).getBarData().getDataSetByIndex(0);

        assertTrue(bars.getEntryForIndex(0).getY() > 0);
        assertTrue(bars.getEntryForIndex(1).getY() < 0);
    }

    /** The review label drawn again after a shorter text covers only the shorter label. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void reviewLabelRedrawKeepsOnlyItsWidth() {
        com.soltetec.aidiagnosis.widget.AiReviewTitleView label =
                new com.soltetec.aidiagnosis.widget.AiReviewTitleView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        // AT_MOST 500 lets the label take its text's width, up to 500 px.
        int wrap = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        label.setContent("ABCDEFGH");
        label.measure(wrap, wrap);
        // Width of the eight-letter text; both bitmaps get this width and a height of 40.
        int wide = label.getMeasuredWidth();
        label.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(wide, 40, android.graphics.Bitmap.Config.ARGB_8888)));
        label.setContent("A");
        android.graphics.Bitmap again = android.graphics.Bitmap.createBitmap(wide, 40, android.graphics.Bitmap.Config.ARGB_8888);
        // A fresh bitmap starts with every pixel 0, so a pixel drawn near the right edge would
        // show the old width.
        label.draw(new android.graphics.Canvas(again));

        // Near the left edge the one-letter label is drawn; near the right edge, within the old
        // width, nothing is.
        assertTrue(again.getPixel(2, 5) != 0);
        assertEquals(0, again.getPixel(wide - 2, 5));
    }

    /** The growth chart's year labels keep its points' order, oldest first as the page binds them, so label k names point k's year. */
    @Test
    public void growthChartYearsStandUnderTheirPoints() {
        // Three points, oldest first; each label is the year part of the first field, so
        // "2023-12-31" gives "2023".
        List<com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem> points = java.util.Arrays.asList(
                new com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem("2023-12-31", 18.0, 19.2, 19.2, "2026-12-15", "c"),
                new com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem("2024-12-31", 15.7, 15.4, 15.4, "2026-12-15", "c"),
                new com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem("2025-12-31", 9.2, 9.0, 9.0, "2026-12-15", "c"));

        assertEquals(java.util.Arrays.asList("2023", "2024", "2025"),
                com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value.DateLabelUtils.growthDateLabels(points));
    }

    /** A review label given a longer text takes that text's width at its next measure. */
    @Test
    public void reviewLabelTakesTheWidthOfItsNewText() {
        com.soltetec.aidiagnosis.widget.AiReviewTitleView label =
                new com.soltetec.aidiagnosis.widget.AiReviewTitleView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        int wrap = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        label.setContent("A");
        label.measure(wrap, wrap);
        // The label is laid out at its narrow size before the text changes, so the next measure
        // must still pick up the new text.
        label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
        int narrow = label.getMeasuredWidth();
        label.setContent("ABCDEFGH");
        label.measure(wrap, wrap);

        assertTrue(label.getMeasuredWidth() > narrow);
    }

    /** A single market-direction item, a refused hot list and a broken reply each leave their section empty. */
    @Test
    public void shortRefusedAndBrokenRepliesShowEmpty() throws Exception {
        // The hot list has data but code 0, and the market direction has code 1 with a single
        // empty item; each must end in that section's empty call.
        api.reply("/diagnosis/getHotStock", "{\"code\":0,\"data\":[{\"name\":\"x\"}]}")
                .reply("/diagnosis/marketDirection", "{\"code\":1,\"data\":[{}]}");
        presenter.loadAiHotStock();
        presenter.loadMarketWind();
        // Each load ends in one call on the view, so two calls means both replies were handled.
        LocalApi.await(() -> calls.size() == 2);
        // A reply that is not complete JSON; the hot list must again show empty rather than fail.
        api.reply("/diagnosis/getHotStock", "[");
        presenter.loadAiHotStock();
        LocalApi.await(() -> calls.size() == 3);

        // Two empty calls for the hot list: one for the refused reply and one for the broken one.
        assertEquals(2, calls.stream().filter("showAiHotStockEmpty"::equals).count());
        assertTrue(calls.contains("showMarketWindEmpty"));
    }
}

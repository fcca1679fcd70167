package com.soltetec.newstar.module.quote.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HsCompanyMasterResult;
import com.sina.ggt.httpprovider.data.quote.HsIntroduceResult;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.adjust.util.ListState;
import com.soltetec.newstar.module.quote.detail.hs.HsIntroductionFragment;
import com.soltetec.newstar.module.quote.detail.hs.HsQuoteNewsFragment;
import com.soltetec.newstar.module.quote.detail.hs.overview.IntroduceView;
import com.soltetec.newstar.module.quote.detail.hs.presenter.IntroducePresenter;
import com.soltetec.newstar.module.quote.detail.individual.pms.PMSMainActivity;
import com.soltetec.newstar.module.quote.detail.individual.pms.RoseChartData;
import com.soltetec.newstar.module.quote.detail.individual.pms.SummaryData;
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.MineSweepingViewModel;
import com.soltetec.newstar.module.vipnew.chip.ChipDistributeDetailActivity;
import com.soltetec.newstar.provider.dialog.IndividualSuperVDialog;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.Calls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Stock-detail jobs (jobs.md area F) whose code sits under quote.detail: the company F10 pages,
 * the stock's news tab, the risk "minesweeping" and the "super V" tool sheet, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteDetailJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    private static com.lorneza.data.Stock stock() {
        com.lorneza.data.Stock stock = new com.lorneza.data.Stock();
        stock.market = "sh";
        stock.symbol = "600519";
        stock.name = "贵州茅台";
        return stock;
    }

    /** The view of a stock-detail page hosted as the detail pager hosts it. */
    private static View show(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.requireView();
    }

    /** Job 37: the company page asks the brief by the stock's code and shows the company name and its business lines. */
    @Test
    public void job37_companyBriefIsShownSectionBySection() {
        api.reply("/stock/a/brief", "{\"code\":0,\"errorCode\":0,\"data\":{"
                + "\"companyProfile\":{\"compName\":\"贵州茅台酒股份有限公司\",\"industry\":\"白酒\"},"
                + "\"mainIndex\":{\"endDate\":\"20231231\",\"pe\":30.5},"
                + "\"businessCompositions\":[{\"className\":\"茅台酒\",\"tcoreBizIncome\":80},{\"className\":\"系列酒\",\"tcoreBizIncome\":20}]}}");
        View page = show(HsIntroductionFragment.newInstance(stock()));
        TextView name = page.findViewById(R.id.tv_company_name);
        LocalApi.await(() -> name.getText().length() > 0);
        RecyclerView lines = page.findViewById(R.id.intro_recycler_view);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 1920);

        assertEquals("{\"Ei\":\"sh600519\"}", api.bodyOf("/quote-rx1-type/rjhy-quote-news/api/1/stock/a/brief"));
        assertEquals("贵州茅台酒股份有限公司", name.getText().toString());
        assertEquals("30.50", ((TextView) page.findViewById(R.id.tv_pe_ratio)).getText().toString());
        assertEquals("茅台酒", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Job 37 branches: managers show on code 0; a failing code or a brief with an error code keeps the loading state. */
    @Test
    public void managersShownOnSuccessAndFailuresKeepLoading() {
        api.reply("/stock/a/manager", "{\"code\":0,\"data\":[{\"name\":\"张三\",\"duty\":\"董事长\"}]}");
        api.reply("/stock/a/brief", "{\"errorCode\":3}");
        Calls rec = new Calls();
        IntroducePresenter presenter = new IntroducePresenter(rec.as(IntroduceView.class));

        presenter.loadCorpManager("600519", "sh");
        LocalApi.await(() -> rec.called("showCompanyMasters"));
        List<HsCompanyMasterResult.HsCompanyMaster> masters = rec.arg("showCompanyMasters");
        assertEquals("董事长", masters.get(0).duty);

        Calls failing = new Calls();
        new IntroducePresenter(failing.as(IntroduceView.class)).loadIntroduction("600519");
        api.reply("/stock/a/manager", "{\"code\":5}");
        new IntroducePresenter(failing.as(IntroduceView.class)).loadCorpManager("600519", "sh");
        LocalApi.await(() -> failing.calls.size() >= 2);
        assertEquals(java.util.Arrays.asList("showLoading", "showLoading"), failing.calls);
    }

    /** Job 38: the stock's news tab asks the stock's market, symbol and label by page and lists the titles. */
    @Test
    public void job38_stockNewsTabLoadsThePageOfTheStock() {
        api.reply("/rjhy-quote-news/api/1/stock/a/finance/list",
                "{\"code\":0,\"data\":{\"list\":[{\"news_id\":\"n9\",\"title\":\"年报点评\",\"media\":\"证券时报\",\"ctime_str\":\"2024-03-13 12:00:00\"}]}}");
        RecyclerView list = show(HsQuoteNewsFragment.Companion.newInstance(stock(), 2)).findViewById(R.id.hs_new);
        LocalApi.await(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        String uri = api.requestsTo("finance/list").get(0);
        assertTrue(uri, uri.startsWith("GET /rjhy-quote-news/api/1/stock/a/finance/list?"));
        assertTrue(uri, uri.contains("market=sh") && uri.contains("symbol=600519") && uri.contains("sentimentLabel=2")
                && uri.contains("pageSize=30") && uri.contains("pageNo=1"));
        assertEquals("年报点评", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Job 42: the chip page of a stock asks its distribution by the lower-cased market and shows the stock's price. */
    @Test
    public void job42_chipPageShowsTheStocksQuote() {
        api.reply("/chip-distribute/api/1/index/chip/detail", "{\"code\":1,\"data\":{"
                + "\"stockQuote\":{\"prodName\":\"贵州茅台\",\"lastPx\":150.2,\"pxChange\":1.5},"
                + "\"chipList\":[{\"tradeDate\":1700000000,\"items\":[]}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChipDistributeDetailActivity.Launcher.start(host, stock(), 2);
        Activity page = Robolectric.buildActivity(ChipDistributeDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView price = page.findViewById(R.id.stockInfo).findViewById(R.id.tv_price);
        LocalApi.await(() -> price.getText().length() > 0);

        assertEquals("150.20", price.getText().toString());
        String uri = api.requestsTo("chip/detail").get(0);
        assertTrue(uri, uri.contains("symbol=600519") && uri.contains("market=sh") && uri.contains("powerType=2"));
    }

    /** Job 43: the risk summary of a stock fills the six risk-level slices in order and the summary; a failed request shows the error state. */
    @Test
    public void job43_riskSummaryFillsChartAndSummary() {
        api.reply("/pms/api/1/stock/ray/home", "{\"code\":1,\"data\":{\"riskLevel\":3,\"totalCount\":9,\"lowCount\":4,"
                + "\"highestCount\":1,\"auditRisk\":2,\"illegalLaw\":1}}");
        MineSweepingViewModel model = new MineSweepingViewModel();

        model.loadSummary("600519");
        LocalApi.await(() -> model.getSummary().getValue() != null);

        assertEquals(java.util.Arrays.asList("GET /pms/api/1/stock/ray/home?symbol=600519"), api.requests);
        assertEquals(ListState.NORMAL, model.getLoadState().getValue());
        List<RoseChartData> slices = model.getRiskLevels().getValue();
        assertEquals(6, slices.size());
        assertEquals(Integer.valueOf(4), slices.get(0).getValue());
        assertEquals(Integer.valueOf(1), slices.get(5).getValue());
        SummaryData summary = model.getSummary().getValue();
        assertEquals(Integer.valueOf(9), summary.getRiskCount());
        assertEquals(Integer.valueOf(2), summary.getRiskAudit());
        assertEquals(Integer.valueOf(1), summary.getRiskViolation());

        api.clearReplies();
        model.loadSummary("000001");
        LocalApi.await(() -> model.getLoadState().getValue() == ListState.REFRESH_ERROR);
        assertEquals(ListState.REFRESH_ERROR, model.getLoadState().getValue());
        assertNull(model.getSummary().getValue());
    }

    /** Job 43: the minesweeping page, opened from a stock's risk entry, asks the stock's risk summary and shows its risk count. */
    @Test
    public void job43_minesweepingPageShowsTheRiskCount() {
        api.reply("/pms/api/1/stock/ray/home", "{\"code\":1,\"data\":{\"riskLevel\":3,\"totalCount\":9,\"lowCount\":4}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PMSMainActivity.class)
                .putExtra("key_tab_index", 0).putExtra("key_stock", stock());
        Activity page = Robolectric.buildActivity(PMSMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        LocalApi.await(() -> page.findViewById(R.id.tv_risk_count) != null && "9".contentEquals(((TextView) page.findViewById(R.id.tv_risk_count)).getText()));

        assertEquals("9", ((TextView) page.findViewById(R.id.tv_risk_count)).getText().toString());
        assertTrue(api.requests.toString(), api.requests.contains("GET /pms/api/1/stock/ray/home?symbol=600519"));
    }

    /** Job 44: the stock's "super V" sheet lists the premium tools by section, headed by the first section's title. */
    @Test
    public void job44_superVSheetListsToolsBySection() {
        api.reply("/new-stock/rjhy-edu-uranus/api/2/education/android/vip/super",
                "{\"code\":1,\"data\":{\"individualStocks\":[{},{}],\"selectionStocks\":[]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndividualSuperVDialog sheet = new IndividualSuperVDialog();

        sheet.show(host.getSupportFragmentManager(), "superV");
        LocalApi.await(() -> sheet.getView() != null
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) sheet.requireView().findViewById(R.id.recycle_view)).getAdapter()).getData().size() > 0);

        assertTrue(api.requests.toString(), api.requests.get(0).contains("appCode=com.soltetec.uranus"));
        List<?> items = ((BaseQuickAdapter<?, ?>) ((RecyclerView) sheet.requireView().findViewById(R.id.recycle_view)).getAdapter()).getData();
        assertEquals(4, items.size());
        assertEquals(host.getString(R.string.diagnosis_of_individual_stocks),
                ((TextView) sheet.requireView().findViewById(R.id.tv_floating_title)).getText().toString());
    }
}

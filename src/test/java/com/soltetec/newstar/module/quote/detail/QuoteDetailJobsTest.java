package com.soltetec.newstar.module.quote.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HsCompanyMasterResult;
import com.sina.ggt.httpprovider.data.quote.HsIntroduceResult;
import com.sina.ggt.httpprovider.data.quote.HsQuoteNews;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.framework.callback.Resource;
import com.soltetec.newstar.module.adjust.util.ListState;
import com.soltetec.newstar.module.quote.detail.hs.overview.IntroduceView;
import com.soltetec.newstar.module.quote.detail.hs.presenter.IntroducePresenter;
import com.soltetec.newstar.module.quote.detail.hs.viewmodel.HsQuoteViewModel;
import com.soltetec.newstar.module.quote.detail.individual.pms.RoseChartData;
import com.soltetec.newstar.module.quote.detail.individual.pms.SummaryData;
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.MineSweepingViewModel;
import com.soltetec.newstar.provider.dialog.IndividualSuperVDialog;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testsupport.ViewRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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

    /** Job 37: the company brief is asked by the stock's code and its sections shown, business lines coloured in turn. */
    @Test
    public void job37_companyBriefIsShownSectionBySection() {
        api.reply("/stock/a/brief", "{\"code\":0,\"errorCode\":0,\"data\":{"
                + "\"companyProfile\":{\"compName\":\"贵州茅台酒股份有限公司\",\"industry\":\"白酒\"},"
                + "\"mainIndex\":{\"pe\":30.5},"
                + "\"businessCompositions\":[{\"className\":\"茅台酒\"},{\"className\":\"系列酒\"},{\"className\":\"a\"},"
                + "{\"className\":\"b\"},{\"className\":\"c\"}]}}");
        ViewRecorder rec = new ViewRecorder();

        new IntroducePresenter(rec.as(IntroduceView.class)).loadIntroduction("600519");
        LocalApi.await(() -> rec.called("showMainBusiness"));

        assertEquals("{\"Ei\":\"600519\"}", api.bodyOf("/quote-rx1-type/rjhy-quote-news/api/1/stock/a/brief"));
        HsIntroduceResult.HsIntroduce.CompanyProfile profile = rec.arg("showCompanyProfile");
        assertEquals("白酒", profile.industry);
        assertEquals(30.5, ((HsIntroduceResult.HsIntroduce.MainIndex) rec.arg("showMainIndex")).pe, 1e-9);
        List<HsIntroduceResult.HsIntroduce.MainBusinessComposition> lines = rec.arg("showMainBusiness");
        assertEquals(lines.get(0).color, lines.get(4).color);
        assertTrue(lines.get(0).color != lines.get(1).color);
        assertTrue("no shareholder section was sent", !rec.called("showShareholderEquity"));
        assertTrue(rec.called("hideLoading"));
    }

    /** Job 37 branches: managers show on code 0; a failing code or a brief with an error code keeps the loading state. */
    @Test
    public void managersShownOnSuccessAndFailuresKeepLoading() {
        api.reply("/stock/a/manager", "{\"code\":0,\"data\":[{\"name\":\"张三\",\"duty\":\"董事长\"}]}");
        api.reply("/stock/a/brief", "{\"errorCode\":3}");
        ViewRecorder rec = new ViewRecorder();
        IntroducePresenter presenter = new IntroducePresenter(rec.as(IntroduceView.class));

        presenter.loadCorpManager("600519", "sh");
        LocalApi.await(() -> rec.called("showCompanyMasters"));
        List<HsCompanyMasterResult.HsCompanyMaster> masters = rec.arg("showCompanyMasters");
        assertEquals("董事长", masters.get(0).duty);

        ViewRecorder failing = new ViewRecorder();
        new IntroducePresenter(failing.as(IntroduceView.class)).loadIntroduction("600519");
        api.reply("/stock/a/manager", "{\"code\":5}");
        new IntroducePresenter(failing.as(IntroduceView.class)).loadCorpManager("600519", "sh");
        LocalApi.await(() -> failing.calls.size() >= 2);
        assertEquals(java.util.Arrays.asList("showLoading", "showLoading"), failing.calls);
    }

    /** Job 38: the stock's news tab asks the stock's market, symbol and label by page and publishes the items. */
    @Test
    public void job38_stockNewsTabLoadsThePageOfTheStock() {
        api.reply("/rjhy-quote-news/api/1/stock/a/finance/list",
                "{\"code\":0,\"data\":{\"list\":[{\"news_id\":\"n9\",\"title\":\"年报点评\",\"media\":\"证券时报\"}]}}");
        HsQuoteViewModel model = new HsQuoteViewModel();
        AtomicReference<Resource<HsQuoteNews>> got = new AtomicReference<>();
        model.getNewsData().observeForever(r -> {
            if (r.getData() != null) {
                got.set(r);
            }
        });

        model.requestStockInfo("sh", "600519", 2);
        model.loadNews();
        LocalApi.await(() -> got.get() != null);

        String uri = api.requests.get(0);
        assertTrue(uri, uri.startsWith("GET /rjhy-quote-news/api/1/stock/a/finance/list?"));
        assertTrue(uri, uri.contains("market=sh") && uri.contains("symbol=600519") && uri.contains("sentimentLabel=2")
                && uri.contains("pageSize=30") && uri.contains("pageNo=1"));
        assertEquals("年报点评", got.get().getData().getList().get(0).getTitle());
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

package com.soltetec.newstar.module.quote.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel.RiskViolationViewModel;
import com.soltetec.newstar.module.quote.detail.pankou.HSGTPankouFragment;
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
 * Stock-detail jobs whose code sits under quote.detail: the company F10 pages,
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

    /** The company page asks the brief by the stock's code and shows the company name and its business lines. */
    @Test
    public void companyBriefIsShownSectionBySection() {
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

    /** Branches: managers show on code 0; a failing code or a brief with an error code keeps the loading state. */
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

    /** The stock's news tab asks the stock's market, symbol and label by page and lists the titles. */
    @Test
    public void stockNewsTabLoadsThePageOfTheStock() {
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

    /** Lays the view's window out on a phone screen, so lists bind the rows that show. */
    private static void layOut(View any) {
        View root = any.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String textIn(RecyclerView list, int position, int id) {
        layOut(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** The shareholder page, opened from the company page, lists the circulating and the largest holders under their titles. */
    @Test
    public void shareholderPageListsBothTables() {
        api.reply("/stock/a/holder", "{\"errorCode\":0,\"data\":{"
                + "\"MajorShareholdersCirculation\":[{\"DateTim\":\"2026-09-30\",\"ShHolderName\":\"甲集团\",\"HolderRto\":\"21.5\",\"HolderSkamtChg\":\"0\"}],"
                + "\"LargestShareholder\":[{\"DateTim\":\"2026-09-30\",\"ShHolderName\":\"乙公司\",\"HolderRto\":\"18\"},{\"DateTim\":\"2026-09-30\",\"ShHolderName\":\"丙公司\",\"HolderRto\":\"5\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity page = Robolectric.buildActivity(com.soltetec.newstar.module.quote.detail.hs.HsStockHolderActivity.class,
                com.soltetec.newstar.module.quote.detail.hs.HsStockHolderActivity.createIntent(host, stock())).setup().get();
        RecyclerView largest = page.findViewById(R.id.stock_holder_recycler_view);
        LocalApi.await(() -> largest.getAdapter().getItemCount() == 3);

        assertEquals("甲集团", textIn(page.findViewById(R.id.flow_stock_holder_recycler_view), 1, com.soltetec.uranus.R.id.tv_name));
        assertEquals("丙公司", textIn(largest, 2, com.soltetec.uranus.R.id.tv_name));
        assertEquals("(2026-09-30)", ((TextView) page.findViewById(com.soltetec.uranus.R.id.tv_time)).getText().toString());
    }

    /** The financial tab draws a header and a row per figure of each table it gets. */
    @Test
    public void financialTabDrawsTheFigures() {
        api.reply("/stock/a/finance?", "{\"code\":0,\"data\":{\"report_date_descip\":\"2026年三季报\","
                + "\"gjzb\":[{\"title\":\"基本每股收益\",\"value\":\"1.52\",\"precision\":2}],"
                + "\"lrb\":[{\"title\":\"营业收入\",\"value\":\"1000\",\"precision\":2}]}}");
        api.reply("/stock/a/finance/year", "{\"code\":0,\"data\":[{\"date_description\":\"2026年三季报\",\"date_type\":3}]}");
        View page = show(com.soltetec.newstar.module.quote.detail.hs.HsFinancialFragment.newInstance(stock()));
        RecyclerView rows = page.findViewById(R.id.rv_hs_financial);
        LocalApi.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);

        assertEquals("基本每股收益", textIn(rows, 1, com.soltetec.uranus.R.id.tv_name));
        assertEquals("营业收入", textIn(rows, 3, com.soltetec.uranus.R.id.tv_name));
        assertEquals("2026年三季报", ((TextView) page.findViewById(R.id.tv_table_date)).getText().toString());
    }

    /** The announcements tab draws a row per announcement; the fund-flow tab opens with its pie and bar charts. */
    @Test
    public void announcementRowsAndFundTab() {
        api.reply("/stock/a/announcements/list", "{\"code\":0,\"data\":{\"list\":["
                + "{\"eventId\":\"a1\",\"eventName\":\"第三季度报告\",\"eventDate\":\"2026-10-30\",\"eventType\":\"定期报告\"},"
                + "{\"eventId\":\"a2\",\"eventName\":\"董事会决议公告\",\"eventDate\":\"2026-10-29\",\"eventType\":\"董事会\"}]}}");
        RecyclerView list = show(com.soltetec.newstar.module.quote.detail.hs.HsQuoteAnnouncementFragment.Companion.newInstance(stock(), 1)).findViewById(R.id.hs_new);
        LocalApi.await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);

        assertEquals("董事会决议公告", textIn(list, 1, R.id.tv_name));
        View fund = show(com.soltetec.newstar.module.quote.detail.funddetail.FundDetailFragment.newInstance(
                com.soltetec.newstar.support.utils.StockConverter.toQuotation(stock())));
        layOut(fund);
        assertTrue(fund.findViewById(R.id.pieChart).getHeight() > 0 && fund.findViewById(R.id.bar_chart_five_days).getHeight() > 0);
    }

    /** A failed announcements request ends on the error view, whose tap retries, not on the spinner. */
    @Test
    public void failedAnnouncementsEndOnTheErrorView() {
        com.soltetec.newstar.module.quote.detail.hs.HsQuoteAnnouncementFragment page =
                com.soltetec.newstar.module.quote.detail.hs.HsQuoteAnnouncementFragment.Companion.newInstance(stock(), 1);
        com.soltetec.newstar.support.widget.ProgressContent state = show(page).findViewById(com.soltetec.uranus.R.id.pc);
        androidx.lifecycle.LiveData<?> data = new androidx.lifecycle.ViewModelProvider(page)
                .get(com.soltetec.newstar.module.quote.detail.hs.viewmodel.HsQuoteViewModel.class).getAnnouncementData();
        boolean[] failed = {false};
        LocalApi.await(() -> {
            com.soltetec.newstar.base.framework.callback.Resource<?> last = (com.soltetec.newstar.base.framework.callback.Resource<?>) data.getValue();
            if (last != null) last.handle(() -> { }, () -> { }, () -> failed[0] = true);
            return failed[0];
        });
        assertTrue(failed[0] && state.isErrorShowing());
    }

    /** A stock's fund tab keeps its amounts in 万 when an index's fund tab (in 亿) opens after it. */
    @Test
    public void stockFundTabKeepsItsUnitBesideAnIndexTab() {
        com.soltetec.newstar.module.quote.detail.funddetail.FundDetailFragment stockTab = (com.soltetec.newstar.module.quote.detail.funddetail.FundDetailFragment)
                com.soltetec.newstar.module.quote.detail.funddetail.FundDetailFragment.newInstance(com.soltetec.newstar.support.utils.StockConverter.toQuotation(stock()));
        View view = show(stockTab);
        com.lorneza.data.Stock index = stock();
        index.symbol = "000001";
        index.name = "上证指数";
        show(com.soltetec.newstar.module.quote.detail.funddetail.FundDetailFragment.newInstance(com.soltetec.newstar.support.utils.StockConverter.toQuotation(index)));
        com.sina.ggt.httpprovider.data.FundDetailInfo flow = new com.sina.ggt.httpprovider.data.FundDetailInfo();
        flow.largeIn = 25000000;
        stockTab.showFundDetail(flow);
        assertEquals("2500.00", ((TextView) view.findViewById(R.id.tv_in_big)).getText().toString());
    }

    /** The five-day flow's date label: a compact day shows as month-day, another date as it came. */
    @Test
    public void fiveDayLabelKeepsADateThatIsNotCompact() {
        assertEquals("12-18", com.soltetec.newstar.base.utils.DateUtils2.formatCompactToMonthDay("20261218"));
        assertEquals("2026/12/18", com.soltetec.newstar.base.utils.DateUtils2.formatCompactToMonthDay("2026/12/18"));
    }

    /** The adjust popup of the chart offers the three adjustments with the current one checked; a new choice is reported on confirm. */
    @Test
    public void adjustPopupReportsTheChosenAdjustment() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Calls rec = new Calls();
        com.nortevio.stock.chart.widget.FqPopupWindow popup = new com.nortevio.stock.chart.widget.FqPopupWindow(host,
                host.getWindow().getDecorView(), rec.as(com.nortevio.stock.chart.widget.FqPopupWindow.FqPopupListener.class));
        popup.setFqType(com.nortevio.stock.chart.model.FQType.QFQ, true);

        popup.show();
        android.widget.RadioGroup group = popup.getContentView().findViewById(R.id.rg_fq);
        assertTrue(popup.isShowing());
        assertEquals(R.id.rb_before_fq, group.getCheckedRadioButtonId());
        popup.getContentView().findViewById(R.id.rb_after_fq).performClick();
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals(com.nortevio.stock.chart.model.FQType.HFQ, rec.argsOf("onFqSelected")[0]);
        assertTrue(rec.called("onConfirm"));
    }

    /** The ambition index page shows the saved parameters checked, lists the warned stocks, and a new parameter is saved. */
    @Test
    public void ambitionPageParametersAndWarnings() {
        api.reply("/ntype/warn", "{\"total\":\"2\",\"data\":[{\"stockName\":\"浦发银行\",\"stockCode\":\"600000\",\"market\":\"sh\",\"close\":\"8.95\"},"
                + "{\"stockName\":\"平安银行\",\"stockCode\":\"000001\",\"market\":\"sz\",\"close\":\"11.32\"}]}");
        Activity page = Robolectric.buildActivity(com.soltetec.newstar.module.quote.ambition.explain.AmbitionIndexExplainActivity.class).setup().get();
        RecyclerView warned = page.findViewById(R.id.rv_index_warning_stock);
        LocalApi.await(() -> warned.getAdapter() != null && warned.getAdapter().getItemCount() == 2);

        assertEquals("平安银行", textIn(warned, 1, com.soltetec.uranus.R.id.tv_stock_name));
        android.widget.RadioButton first = page.findViewById(com.soltetec.uranus.R.id.rb_part_one_rise1);
        assertTrue(first.isChecked() && ((android.widget.RadioButton) page.findViewById(com.soltetec.uranus.R.id.rb_part_two_rise3)).isChecked());
        page.findViewById(com.soltetec.uranus.R.id.rb_part_one_rise2).performClick();
        assertEquals(2, com.soltetec.newstar.base.format.KvStore.getIntOrDefault("com.nortevio.silve", "chart_index_key_ambition_parameter_one", 1));
    }

    /** The market chip statistics' profit tab lists the stocks of the chosen profit band. */
    @Test
    public void profitRatioTabListsStocks() {
        api.reply("/chip/distribution/region/list", "{\"code\":1,\"data\":{\"count\":2,\"isEnd\":true,\"summaryList\":["
                + "{\"symbol\":\"600000\",\"market\":\"sh\",\"sName\":\"浦发银行\",\"winRatio\":0.15},"
                + "{\"symbol\":\"000001\",\"market\":\"sz\",\"sName\":\"平安银行\",\"winRatio\":0.18}]}}");
        api.reply("/chip/distribution/region", "{\"code\":1,\"data\":[{\"tradeDate\":1765814400,\"winRegion\":\"0-20%\",\"stockNum\":1260,\"change\":35},"
                + "{\"tradeDate\":1765814400,\"winRegion\":\"20%-50%\",\"stockNum\":1830,\"change\":-12}]}");
        View page = show(com.soltetec.newstar.module.chip.statistics.ChipProfitRatioListFragment.Companion.create());
        RecyclerView rows = page.findViewById(com.soltetec.uranus.R.id.rv_stock_list);
        LocalApi.await(() -> rows.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2);

        // the adapter's first row is the chart header
        assertEquals("平安银行", textIn(rows, 2, R.id.tv_stock_name));
        // the loaded page shows its content, not the loading view
        View loading = ((com.soltetec.newstar.support.widget.ProgressContent) page.findViewById(com.soltetec.uranus.R.id.root_progress_content)).getProgressView();
        assertTrue(loading == null || loading.getVisibility() != View.VISIBLE);
    }

    /** The chip page of a stock asks its distribution by the lower-cased market and shows the stock's price. */
    @Test
    public void chipPageShowsTheStocksQuote() {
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

    /** The risk summary of a stock fills the six risk-level slices in order and the summary; a failed request shows the error state, a reply with a failing code the empty state. */
    @Test
    public void riskSummaryFillsChartAndSummary() {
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

        api.reply("/pms/api/1/stock/ray/home", "{\"code\":0}");
        model.loadSummary("600000");
        assertTrue(LocalApi.await(() -> model.getLoadState().getValue() == ListState.EMPTY));
    }

    /** The minesweeping page, opened from a stock's risk entry, asks the stock's risk summary and shows its risk count. */
    @Test
    public void minesweepingPageShowsTheRiskCount() {
        api.reply("/pms/api/1/stock/ray/home", "{\"code\":1,\"data\":{\"riskLevel\":3,\"totalCount\":9,\"lowCount\":4}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PMSMainActivity.class)
                .putExtra("key_tab_index", 0).putExtra("key_stock", stock());
        Activity page = Robolectric.buildActivity(PMSMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        LocalApi.await(() -> page.findViewById(R.id.tv_risk_count) != null && "9".contentEquals(((TextView) page.findViewById(R.id.tv_risk_count)).getText()));

        assertEquals("9", ((TextView) page.findViewById(R.id.tv_risk_count)).getText().toString());
        assertTrue(api.requests.toString(), api.requests.contains("GET /pms/api/1/stock/ray/home?symbol=600519"));
    }

    /** After the type filter refreshed the violation list, its first load-more asks page 2. */
    @Test
    public void violationListPagesOnAfterARefresh() {
        api.reply("/illegal/law/list", "{\"code\":1,\"data\":{\"list\":[{\"title\":\"信息披露违规\"}]}}");
        RiskViolationViewModel model = new RiskViolationViewModel();
        model.setSymbol("600519");
        LocalApi.await(() -> model.getStateLiveData().getValue() == ListState.NORMAL);
        model.getStateLiveData().setValue(null);
        model.refresh("600519", "1");
        LocalApi.await(() -> model.getStateLiveData().getValue() == ListState.NORMAL);

        model.getStateLiveData().setValue(null);
        model.loadMore("600519", "1");
        LocalApi.await(() -> model.getStateLiveData().getValue() == ListState.NORMAL);
        String last = api.requests.get(api.requests.size() - 1);
        assertTrue(last, last.contains("/illegal/law/list?symbol=600519&riskType=1&page=2&"));
    }

    /** A past day picked in the index's 异动 tab ends the quote subscription of today's alarm stocks, so no live quote rewrites that day's rows. */
    @Test
    public void pastDayInTheAlarmTabEndsTodaysQuotes() throws Exception {
        long now = System.currentTimeMillis();
        api.reply("/market/trading/days", "{\"code\":200,\"data\":[" + now / 1000 + "," + (now / 1000 - 86400) + "]}");
        api.reply("/stock/alarm/list", "{\"code\":0,\"data\":[{\"RuleId\":\"1\",\"RuleSubType\":\"5\",\"MarketID\":\"sh\",\"AlarmTime\":" + now / 1000
                + ",\"Stocks\":[{\"Symbol\":\"600000\",\"Exchange\":\"SHA\",\"Market\":\"sh\",\"Name\":\"浦发银行\",\"PriceLimit\":0.052}]}]}");
        com.lorneza.data.Stock index = stock();
        index.symbol = "000001";
        com.soltetec.newstar.module.quote.detail.hkus.AbnormalPlateFragment page = com.soltetec.newstar.module.quote.detail.hkus.AbnormalPlateFragment.newInstance(index);
        View view = show(page);
        RecyclerView rows = view.findViewById(com.soltetec.uranus.R.id.recycler_view);
        LocalApi.await(() -> ((com.soltetec.newstar.module.quote.detail.hkus.adapter.AbnormalPlateAdapter) rows.getAdapter()).getData().size() == 1);
        java.lang.reflect.Field field = page.getClass().getDeclaredField("subscription");
        field.setAccessible(true);
        com.lorneza.socketprovider.SubscriberRegistry today = (com.lorneza.socketprovider.SubscriberRegistry) field.get(page);

        // what the date picker's listener calls with the day the user picks
        java.lang.reflect.Method picked = page.getClass().getDeclaredMethod("onDatePicked", long.class);
        picked.setAccessible(true);
        picked.invoke(page, now - 86_400_000L);
        assertTrue(LocalApi.await(() -> api.requestsTo("alarm/list").size() == 2 && today.isClosed()));
    }

    /** The stock's "super V" sheet lists the premium tools by section, headed by the first section's title. */
    @Test
    public void superVSheetListsToolsBySection() {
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
        layOut(sheet.requireView());
        assertTrue(((RecyclerView) sheet.requireView().findViewById(R.id.recycle_view)).getChildCount() > 0);
        assertEquals(host.getString(R.string.diagnosis_of_individual_stocks),
                ((TextView) sheet.requireView().findViewById(R.id.tv_floating_title)).getText().toString());
    }

    /** A Hong Kong index (恒生指数, from the market tab's 港股 list) opens its page, the order book in its container (handed the page's own title bar). */
    @Test
    public void hkIndexPageOpensWithItsOrderBook() {
        com.nortevio.ngt.quotation.data.HKIndex index = new com.nortevio.ngt.quotation.data.HKIndex();
        index.market = "HKIDX";
        index.exchange = "HKEX";
        index.code = ".HSI";
        index.name = "恒生指数";
        HKIndexFragment page = HKIndexFragment.Companion.newInstance(index);
        View view = show(page);

        Fragment pankou = page.getChildFragmentManager().findFragmentByTag("HKPanKouFragment");
        assertSame(view.findViewById(com.soltetec.uranus.R.id.pankou_container), pankou.requireView().getParent());
    }

    /** A Stock Connect stock's order book lays its ten figures out three to a row, the last row holding one. */
    @Test
    public void stockConnectOrderBookShowsItsTenFigures() {
        View view = show(HSGTPankouFragment.Companion.newInstance(stock()));

        RecyclerView rows = view.findViewById(com.soltetec.uranus.R.id.rv_content);
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    /** A Hong Kong stock in the watchlist's list (converted as the watchlist and the hot-stock panel do) stays a stock: as an HKIndex the detail screen renames it by index name and opens the index page. */
    @Test
    public void hkStockFromTheWatchlistStaysAStock() {
        com.lorneza.data.Stock hk = new com.lorneza.data.Stock();
        hk.market = "hk";
        hk.exchange = "HKSE";
        hk.symbol = "00700";
        hk.name = "腾讯控股";
        java.util.ArrayList<com.lorneza.data.Stock> list = new java.util.ArrayList<>(java.util.Arrays.asList(stock(), hk));
        assertEquals(hk, StockListConverter.toParcelableArrayList(list).get(1));
    }

    /** A 多空 pool row carries only its code, so the stock detail's title bar gets a stock whose name has not come yet (it threw on the null name). */
    @Test
    public void titleBarTakesAStockWithoutItsNameYet() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.soltetec.newstar.module.quote.view.CopyQuoteTitleBar bar = new com.soltetec.newstar.module.quote.view.CopyQuoteTitleBar(host, null);
        com.lorneza.data.Stock stock = stock();
        stock.name = null;
        bar.setData(stock);
    }

    /** In landscape five quote items (not 4, 6 or 8) make two rows of three; the short last row threw. */
    @Test
    public void landscapeTitleBarTakesFiveQuoteItems() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.soltetec.newstar.module.quote.view.QuoteTitleBar bar = new com.soltetec.newstar.module.quote.view.QuoteTitleBar(host, null);
        java.util.List<com.sina.ggt.httpprovider.data.quote.PanKouData> items = new java.util.ArrayList<>();
        for (int i = 0; i < 5; i++) items.add(new com.sina.ggt.httpprovider.data.quote.PanKouData("今开", "10.0" + i, 0, "今开"));
        bar.setLandPanKouData(items);
        assertEquals(2, ((RecyclerView) bar.findViewById(R.id.rv_content_land)).getAdapter().getItemCount());
    }

    /** A US stock in the watchlist's list stays a stock and a US index becomes a USIndex: as a USIndex the tapped stock is not found in the list and the detail screen opens the list's first stock. */
    @Test
    public void usStockFromTheWatchlistStaysAStock() {
        com.lorneza.data.Stock us = new com.lorneza.data.Stock();
        us.market = "us";
        us.exchange = "NASDAQ";
        us.symbol = "AAPL";
        com.lorneza.data.Stock dji = new com.lorneza.data.Stock();
        dji.market = "USINDEX";
        dji.symbol = "DJI";
        java.util.List<android.os.Parcelable> list = StockListConverter.toParcelableArrayList(new java.util.ArrayList<>(java.util.Arrays.asList(stock(), us, dji)));
        assertEquals(us, list.get(1));
        assertTrue(list.get(2) instanceof com.nortevio.ngt.quotation.data.USIndex);
    }
}

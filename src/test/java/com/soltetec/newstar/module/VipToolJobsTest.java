package com.soltetec.newstar.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.lorneza.data.Stock;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.agencytrack.StockData;
import com.sina.ggt.httpprovider.data.agencytrack.TradeHistoryBean;
import com.sina.ggt.httpprovider.data.course.Chip;
import com.sina.ggt.httpprovider.data.course.StockQuote;
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeListBean;
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyListInfo;
import com.sina.ggt.httpprovider.trendtrack.TrendTrackInfo;
import com.soltetec.newstar.base.framework.callback.Resource;
import com.soltetec.newstar.module.agencytrack.main.model2.TrackModel;
import com.soltetec.newstar.module.agencytrack.main.presenter.TrackListPresenter;
import com.soltetec.newstar.module.agencytrack.main.presenter.TrackPresenter;
import com.soltetec.newstar.module.agencytrack.main.view.TrackListView;
import com.soltetec.newstar.module.agencytrack.main.view.TrackView;
import com.soltetec.newstar.module.flowingcapitalselection.home.FlowCapitalHomePresenter;
import com.soltetec.newstar.module.flowingcapitalselection.home.FlowCapitalHomeView;
import com.soltetec.newstar.module.techstockselect.TechnologyListPresenter;
import com.soltetec.newstar.module.techstockselect.TechnologyListView;
import com.soltetec.newstar.module.trendtrack.repository.TrendTrackRepository;
import com.soltetec.newstar.module.vipnew.chip.ChipModel;
import com.soltetec.newstar.module.vipnew.chip.ChipPresenter;
import com.soltetec.newstar.module.vipnew.chip.ChipView;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.Calls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * VIP stock-picking tools (jobs.md area J: institution tracking, flowing capital, trend tracking,
 * technology stock selection) and the chip distribution (job 42) through their presenters and
 * repositories, with the app's HttpApiFactory pointed at a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class VipToolJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** Job 67: the institution's tracked stocks of a course are fetched and its positions shown. */
    @Test
    public void job67_trackedStocksOfACourseAreShown() {
        api.reply("courseNo=C7", "{\"code\":\"0\",\"data\":{\"totalStorage\":0.8,\"planName\":\"机构一号\","
                + "\"positions\":[{\"stockCode\":\"600519\",\"stockName\":\"贵州茅台\",\"market\":\"sh\",\"postStorage\":0.3}]}}");
        Calls rec = new Calls();

        new TrackListPresenter(new TrackModel(), rec.as(TrackListView.class)).loadTrackList("C7");
        LocalApi.await(() -> rec.called("showTrackData") || rec.called("showError"));

        assertEquals(api.requests.toString(), 1, api.requestsTo("/new-stock/").size());
        StockData data = rec.arg("showTrackData");
        assertEquals("机构一号", data.getPlanName());
        assertEquals("贵州茅台", data.getPositions().get(0).getStockName());
        assertEquals(0.3, data.getPositions().get(0).getPostStorage(), 1e-9);
    }

    /** Job 67 rule: trade history shows only a successful non-empty list; otherwise, and on failure, the empty state. */
    @Test
    public void tradeHistoryNeedsSuccessAndRows() {
        api.reply("courseNo=ok", "{\"code\":1,\"data\":[{\"stockName\":\"贵州茅台\",\"buyPrice\":1500.5}]}");
        api.reply("courseNo=none", "{\"code\":1,\"data\":[]}");
        api.reply("courseNo=bad", "{\"code\":0,\"data\":[{\"stockName\":\"x\"}]}");
        Calls ok = new Calls();
        Calls none = new Calls();
        Calls bad = new Calls();
        Calls down = new Calls();

        new TrackPresenter(new TrackModel(), ok.as(TrackView.class)).loadTradeHistory("ok");
        new TrackPresenter(new TrackModel(), none.as(TrackView.class)).loadTradeHistory("none");
        new TrackPresenter(new TrackModel(), bad.as(TrackView.class)).loadTradeHistory("bad");
        new TrackPresenter(new TrackModel(), down.as(TrackView.class)).loadTradeHistory("missing");
        LocalApi.await(() -> ok.calls.size() + none.calls.size() + bad.calls.size() + down.calls.size() >= 4);

        assertTrue(api.requestsTo("/rjhy-edu/api/1/education/android/trade/history?courseNo=ok").size() == 1);
        List<TradeHistoryBean> rows = ok.arg("showTradeHistory");
        assertEquals("贵州茅台", rows.get(0).getStockName());
        assertEquals(java.util.Arrays.asList("showEmptyState"), none.calls);
        assertEquals(java.util.Arrays.asList("showEmptyState"), bad.calls);
        assertEquals(java.util.Arrays.asList("showEmptyState"), down.calls);
    }

    /** Job 69: the flowing-capital strategy list is fetched and shown; a failed request still ends the loading. */
    @Test
    public void job69_flowCapitalStrategiesAreShownAndFailureEndsLoading() {
        api.reply("/strategy-group/api/1/hot/strategy/home/list",
                "{\"code\":1,\"data\":[{\"title\":\"北向加仓\",\"name\":\"宁德时代\",\"symbol\":\"300750\",\"market\":\"sz\",\"weight\":0.12}]}");
        Calls rec = new Calls();
        FlowCapitalHomePresenter presenter = new FlowCapitalHomePresenter(rec.as(FlowCapitalHomeView.class));

        presenter.loadHomeList();
        LocalApi.await(() -> rec.called("hideLoading"));
        List<FlowCapitalHomeListBean> list = rec.arg("showHomeList");
        assertEquals("北向加仓", list.get(0).getTitle());
        assertEquals("300750", list.get(0).getSymbol());

        api.clearReplies();
        Calls failing = new Calls();
        new FlowCapitalHomePresenter(failing.as(FlowCapitalHomeView.class)).loadHomeList();
        LocalApi.await(() -> failing.called("hideLoading"));
        assertEquals(java.util.Arrays.asList("hideLoading"), failing.calls);
    }

    /** Job 71: the trend-tracking portfolio's current signal is loaded into the screen's live data. */
    @Test
    public void job71_trendTrackInfoIsLoaded() {
        api.reply("/trend-track/api/1/trend/track/info",
                "{\"code\":0,\"data\":{\"market\":\"sh\",\"symbol\":\"600036\",\"symbolName\":\"招商银行\",\"dayCount\":12,\"recPosition\":0.6}}");

        MutableLiveData<Resource<TrendTrackInfo>> data = new TrendTrackRepository().getTrackInfo();
        LocalApi.await(() -> data.getValue() != null && data.getValue().getData() != null);

        TrendTrackInfo info = data.getValue().getData();
        assertEquals("招商银行", info.getSymbolName());
        assertEquals(Integer.valueOf(12), info.getDayCount());
        assertEquals(0.6f, info.getRecPosition(), 1e-6f);
    }

    /** Job 72: the technology stock list is shown on success; a reply without success shows the failure. */
    @Test
    public void job72_technologyListShownOrFailureShown() {
        api.reply("/stock-selector/api/1/stock/technology/list",
                "{\"code\":1,\"data\":{\"content\":\"半导体景气\",\"stockSelectResult\":[]}}");
        Calls rec = new Calls();
        new TechnologyListPresenter(rec.as(TechnologyListView.class)).loadTechnologyListInfo();
        LocalApi.await(() -> !rec.calls.isEmpty());
        TechnologyListInfo info = rec.arg("showTechnologyList");
        assertEquals("半导体景气", info.getContent());

        api.reply("/stock-selector/api/1/stock/technology/list", "{\"code\":0,\"data\":{\"content\":\"x\"}}");
        Calls failing = new Calls();
        new TechnologyListPresenter(failing.as(TechnologyListView.class)).loadTechnologyListInfo();
        LocalApi.await(() -> !failing.calls.isEmpty());
        assertEquals(java.util.Arrays.asList("showLoadFailed"), failing.calls);
        assertFalse(failing.called("showTechnologyList"));
    }

    /** Job 42 rules: the presenter hands on the quote and the chips; a reply without chips shows the empty state. */
    @Test
    public void chipDistributionShownOrEmpty() {
        api.reply("/chip-distribute/api/1/index/chip/detail", "{\"code\":1,\"data\":{"
                + "\"stockQuote\":{\"prodName\":\"五粮液\",\"lastPx\":150.2},"
                + "\"chipList\":[{\"tradeDate\":1700000000,\"items\":[]}]}}");
        Stock stock = new Stock();
        stock.symbol = "000858";
        stock.market = "SZ";
        Calls rec = new Calls();

        new ChipPresenter(new ChipModel(), rec.as(ChipView.class)).loadChipDetail(stock, 1);
        LocalApi.await(() -> rec.called("showChipList") || rec.called("showEmpty") || rec.called("showError"));

        String uri = api.requests.get(0);
        assertTrue(uri, uri.contains("symbol=000858") && uri.contains("market=sz") && uri.contains("powerType=2"));
        StockQuote quote = rec.arg("showStockQuote");
        assertEquals("五粮液", quote.getProdName());
        List<Chip> chips = rec.arg("showChipList");
        assertEquals(Long.valueOf(1700000000L), chips.get(0).getTradeDate());

        api.reply("/chip-distribute/api/1/index/chip/detail", "{\"code\":1,\"data\":{\"stockQuote\":{},\"chipList\":[]}}");
        Calls empty = new Calls();
        new ChipPresenter(new ChipModel(), empty.as(ChipView.class)).loadChipDetail(stock, 1);
        LocalApi.await(() -> empty.called("showEmpty") || empty.called("showChipList"));
        assertEquals(java.util.Arrays.asList("showStockQuote", "showEmpty"), empty.calls);
    }
}

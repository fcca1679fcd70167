package com.soltetec.newstar.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorneza.data.Stock;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.RealTimeDetailNewBean;
import com.sina.ggt.httpprovider.data.StockNews;
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem;
import com.soltetec.newstar.module.news.column.ColumnListModel;
import com.soltetec.newstar.module.news.column.ColumnPresenter;
import com.soltetec.newstar.module.news.column.ColumnView;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailModelImpl;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailPresenter;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailView;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The news jobs whose code sits in module.news: the 7x24 detail (50), the column menu (53) and the
 * HK/US stock news (54), each through its presenter or model against a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NewsJobsTest {

    private LocalApi api;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<Object[]> args = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.NEW_STOCK, ServerType.BASE_EDU);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** Job 50: the 7x24 item is fetched by id and shown; its stock list becomes stocks. */
    @Test
    public void realTimeDetailIsShownWithItsStocks() throws Exception {
        api.reply("/news/content", "{\"code\":0,\"data\":{\"newsId\":\"n7\",\"content\":\"快讯\",\"showTime\":99}}");
        RealTimeDetailPresenter presenter = new RealTimeDetailPresenter(
                new RealTimeDetailModelImpl(HttpApiFactory.getNewStockApi()), LocalApi.recorder(RealTimeDetailView.class, calls, args));
        presenter.loadDetail("n7");
        LocalApi.await(() -> !calls.isEmpty());

        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("GET /new-stock/rjhy-news/api/1/android/news/content?"));
        assertTrue(api.requests.get(0), api.requests.get(0).contains("newsId=n7"));
        assertEquals("showDetail", calls.get(0));
        RealTimeDetailNewBean bean = (RealTimeDetailNewBean) args.get(0)[0];
        assertEquals("快讯", presenter.toRecommendInfo(bean).content);
        assertEquals(99L, presenter.toRecommendInfo(bean).showTime);

        presenter.handleStockList("[{\"stockCode\":\"600519\",\"stockMarket\":\"sh\",\"stockName\":\"茅台\"}]");
        presenter.handleStockList("not json");
        @SuppressWarnings("unchecked") List<Stock> stocks = (List<Stock>) args.get(1)[0];
        assertEquals("600519", stocks.get(0).symbol);
        assertEquals("sh", stocks.get(0).market);
        assertTrue(((List<?>) args.get(2)[0]).isEmpty());
    }

    /** Job 50, empty and failed replies: no data shows the empty state, a server error the failure. */
    @Test
    public void realTimeDetailEmptyAndFailure() throws Exception {
        api.reply("/news/content", "{\"code\":0,\"data\":null}");
        RealTimeDetailPresenter presenter = new RealTimeDetailPresenter(
                new RealTimeDetailModelImpl(HttpApiFactory.getNewStockApi()), LocalApi.recorder(RealTimeDetailView.class, calls, args));
        presenter.loadDetail("n8");
        LocalApi.await(() -> !calls.isEmpty());
        api.reply("/news/content", "not json");
        presenter.loadDetail("n9");
        LocalApi.await(() -> calls.size() == 2);

        assertEquals("showEmpty", calls.get(0));
        assertEquals("showLoadFailed", calls.get(1));
    }

    /** Job 53: the column menu pages by 20; a full first page moves on, a short later page is the last. */
    @Test
    public void columnMenuPagesUntilAShortPage() throws Exception {
        api.reply("/bySubCode", "{\"code\":1,\"data\":{\"data\":" + columns(20) + ",\"total\":25}}");
        ColumnPresenter presenter = new ColumnPresenter(new ColumnListModel(), LocalApi.recorder(ColumnView.class, calls, args));
        presenter.loadColumns(true, false, 20);
        LocalApi.await(() -> !calls.isEmpty());
        api.reply("/bySubCode", "{\"code\":1,\"data\":{\"data\":" + columns(5) + ",\"total\":25}}");
        presenter.loadColumns(false, false, 20);
        LocalApi.await(() -> calls.size() == 2);

        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("POST /base-edu/news-center/api/center/1/column/android/list/bySubCode"));
        assertTrue(api.requests.get(0), api.requests.get(0).contains("\"pageNo\":1") && api.requests.get(0).contains("entire_column"));
        assertTrue(api.requests.get(1), api.requests.get(1).contains("\"pageNo\":2"));
        assertEquals("appendColumns", calls.get(0));
        assertEquals(20, ((List<?>) args.get(0)[0]).size());
        assertEquals("showColumns", calls.get(1));
        assertEquals("c4", ((List<MyFocusItemBeanItem>) args.get(1)[0]).get(4).getCode());
        assertEquals(false, args.get(1)[1]);
    }

    /** Job 53, other paths: the followed-column list has its own address; an empty first page or a refusal. */
    @Test
    public void followedColumnsEmptyPageAndRefusal() throws Exception {
        api.reply("/userConern", "{\"code\":1,\"data\":{\"data\":[]}}").reply("/bySubCode", "{\"code\":0,\"msg\":\"no\"}");
        ColumnPresenter presenter = new ColumnPresenter(new ColumnListModel(), LocalApi.recorder(ColumnView.class, calls, args));
        presenter.loadColumns(true, true, 20);
        LocalApi.await(() -> !calls.isEmpty());
        presenter.loadColumns(true, false, 20);
        LocalApi.await(() -> calls.size() == 2);

        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("POST /base-edu/news-center/api/center/1/column/android/page/userConern"));
        assertEquals("showEmpty", calls.get(0));
        assertEquals("showError", calls.get(1));
    }

    /** Job 54: HK/US news for a market, the first page without an order, later pages from the last item. */
    @Test
    public void hkUsNewsArePagedByOrder() throws Exception {
        api.reply("/stock/news/list", "{\"code\":0,\"data\":[{\"id\":\"h1\",\"title\":\"港股收涨\",\"url\":\"u1\","
                + "\"p_url\":\"img\",\"source\":\"src\",\"order\":1700}]}");
        USHKHeadlineModel model = new USHKHeadlineModel("hkstock");
        List<List<StockNews>> pages = new CopyOnWriteArrayList<>();
        model.loadNewsList(null, 0L).subscribe(pages::add);
        LocalApi.await(() -> pages.size() == 1);
        model.loadNewsList(null, 1700L).subscribe(pages::add);
        LocalApi.await(() -> pages.size() == 2);
        List<StockNews> first = pages.get(0);

        assertTrue(api.requests.get(0), api.requests.get(0).endsWith("/rjhy-news/api/1/android/xl/stock/news/list?type=hkstock"));
        assertTrue(api.requests.get(1), api.requests.get(1).endsWith("?type=hkstock&order=1700"));
        StockNews news = first.get(0);
        assertEquals("港股收涨", news.title);
        assertEquals("u1", news.attribute.url);
        assertEquals("img", news.attribute.imageUrl);
        assertEquals(1700L, news.sortTimestamp);
    }

    private static String columns(int n) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < n; i++) items.add("{\"code\":\"c" + i + "\",\"id\":" + i + "}");
        return "[" + String.join(",", items) + "]";
    }
}

/*
 * Exercises several news features against a LocalApi server started in setUp for two server types
 * and stopped in tearDown: the 7x24 detail page and presenter, the 7x24 load-more, the column menu
 * and its paging, and the HK/US stock news tab and model. Presenters get a view from Calls.as,
 * which records each invoked method name in calls and its arguments in args at the same index, so
 * a test reads the view's calls in order. Each test queues replies by path with api.reply, starts
 * the work, waits with LocalApi.await, then checks request lines from api.requests and the
 * recorded calls or laid-out rows.
 */
package com.soltetec.newstar.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorneza.data.Stock;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.RealTimeDetailNewBean;
import com.sina.ggt.httpprovider.data.StockNews;
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.headline.ushk.USHKFragment;
import com.soltetec.newstar.module.news.column.ColumnListModel;
import com.soltetec.newstar.module.news.column.ColumnMenuActivity;
import com.soltetec.newstar.module.news.column.ColumnPresenter;
import com.soltetec.newstar.module.news.column.ColumnView;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailActivity;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailModelImpl;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailPresenter;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailView;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realtime.RealTimeNewsPresenter;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realtime.RealTimeNewsRepository;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realtime.RealTimeNewsView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The news jobs whose code sits in module.news: the 7x24 detail (50), the column menu (53) and the
 * HK/US stock news (54), each through its presenter or model against a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NewsJobsTest {

    /**
     * A new server per test, so request logs and queued replies never carry over.
     */
    private LocalApi api;
    private final Calls recorded = new Calls();
    /**
     * calls and args alias the recorder's own lists; the nth entry of args holds the arguments of
     * the nth call name.
     */
    private final List<String> calls = recorded.calls;
    private final List<Object[]> args = recorded.args;

    @Before
    public void setUp() throws Exception {
        // Only these two server types are sent to the local server.
        api = LocalApi.start(ServerType.NEW_STOCK, ServerType.BASE_EDU);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** The 7x24 detail page fetches its item by id and shows the text. */
    @Test
    @Config(application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void realTimeDetailPageShowsTheItem() throws Exception {
        api.reply("/news/content", "{\"code\":0,\"data\":{\"newsId\":\"n7\",\"content\":\"快讯\",\"showTime\":99}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start sends its intent from the host; getNextStartedActivity picks it up so the page is
        // built with exactly those extras.
        RealTimeDetailActivity.start(host, "n7", true, new HashMap<>());
        Activity page = Robolectric.buildActivity(RealTimeDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView content = page.findViewById(R.id.tv_real_content);
        // The fetch finishes off the main thread, so the test waits for the text instead of
        // reading it at once.
        LocalApi.await(() -> "快讯".contentEquals(content.getText()));

        assertEquals("快讯", content.getText().toString());
        // The request line is its own failure message, so a wrong query shows in the report.
        assertTrue(api.requestsTo("/news/content").get(0), api.requestsTo("/news/content").get(0).contains("newsId=n7"));
    }

    /** Rules: the item becomes the page article; its stock list becomes stocks, an unreadable list none. */
    @Test
    public void realTimeDetailIsShownWithItsStocks() throws Exception {
        api.reply("/news/content", "{\"code\":0,\"data\":{\"newsId\":\"n7\",\"content\":\"快讯\",\"showTime\":99}}");
        RealTimeDetailPresenter presenter = new RealTimeDetailPresenter(
                new RealTimeDetailModelImpl(HttpApiFactory.getNewStockApi()), recorded.as(RealTimeDetailView.class));
        // loadDetail goes through the model to the local server and ends in one view call, which
        // the next line waits for.
        presenter.loadDetail("n7");
        LocalApi.await(() -> !calls.isEmpty());

        // Each recorded request starts with the method and the full path, so the path prefix of
        // the new-stock server is checked too.
        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("GET /new-stock/rjhy-news/api/1/android/news/content?"));
        assertTrue(api.requests.get(0), api.requests.get(0).contains("newsId=n7"));
        assertEquals("showDetail", calls.get(0));
        // The first argument of showDetail is the parsed bean, which toRecommendInfo then maps
        // field by field.
        RealTimeDetailNewBean bean = (RealTimeDetailNewBean) args.get(0)[0];
        assertEquals("快讯", presenter.toRecommendInfo(bean).content);
        assertEquals(99L, presenter.toRecommendInfo(bean).showTime);

        // Both lists are handled back to back with no wait, so the valid list's result lands at
        // args index 1 and the unreadable one's at index 2.
        presenter.handleStockList("[{\"stockCode\":\"600519\",\"stockMarket\":\"sh\",\"stockName\":\"茅台\"}]");
        presenter.handleStockList("not json");
        @SuppressWarnings("unchecked") List<Stock> stocks = (List<Stock>) args.get(1)[0];
        // stockCode becomes symbol and stockMarket becomes market.
        assertEquals("600519", stocks.get(0).symbol);
        assertEquals("sh", stocks.get(0).market);
        assertTrue(((List<?>) args.get(2)[0]).isEmpty());
    }

    /** Empty and failed replies: no data shows the empty state, a server error the failure. */
    @Test
    public void realTimeDetailEmptyAndFailure() throws Exception {
        // Code 0 with null data is a reply with nothing in it, which the presenter reports as
        // empty.
        api.reply("/news/content", "{\"code\":0,\"data\":null}");
        RealTimeDetailPresenter presenter = new RealTimeDetailPresenter(
                new RealTimeDetailModelImpl(HttpApiFactory.getNewStockApi()), recorded.as(RealTimeDetailView.class));
        presenter.loadDetail("n8");
        LocalApi.await(() -> !calls.isEmpty());
        // A second reply for the same path takes over from the first before the next load.
        api.reply("/news/content", "not json");
        presenter.loadDetail("n9");
        // Waiting for exactly two calls keeps the empty and the failure results in the order they
        // were asked for.
        LocalApi.await(() -> calls.size() == 2);

        assertEquals("showEmpty", calls.get(0));
        assertEquals("showLoadFailed", calls.get(1));
    }

    /** A 7x24 load-more that succeeds with no data ends the list: no more data, not a load error. */
    @Test
    public void realTimeLoadMoreWithNoDataEndsTheList() {
        // Code 1 with null data is the case under test: the load-more ends through
        // appendLastNewsList with an empty list.
        api.reply("/cls/news/flash", "{\"code\":1,\"data\":null}");
        RealTimeNewsPresenter presenter = new RealTimeNewsPresenter(
                new RealTimeNewsRepository(HttpApiFactory.getNewStockApi()), recorded.as(RealTimeNewsView.class));
        presenter.loadMoreNews();
        LocalApi.await(() -> !calls.isEmpty());

        // The whole call sequence is compared, so any extra call such as an error view fails the
        // test.
        assertEquals("[appendLastNewsList]", calls.toString());
        assertTrue(((List<?>) args.get(0)[0]).isEmpty());
    }

    /** The column menu opens on the column list and shows the columns' names. */
    @Test
    @Config(application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void columnMenuListsTheColumns() throws Exception {
        api.reply("/bySubCode", "{\"code\":1,\"data\":{\"data\":[{\"code\":\"c1\",\"name\":\"Morning Brief\"}],\"total\":1}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnMenuActivity.Companion.startActivity(host);
        Activity page = Robolectric.buildActivity(ColumnMenuActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_column);
        // Waits both for the adapter to be set and for its data to hold at least one column.
        LocalApi.await(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // Measuring and laying out makes the RecyclerView create its rows; without it
        // getChildAt(0) has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals("Morning Brief", ((TextView) list.getChildAt(0).findViewById(com.soltetec.uranus.R.id.tv_column_title)).getText().toString());
    }

    /** Rule: the column menu pages by 20; a full first page moves on, a short later page is the last. */
    @Test
    public void columnMenuPagesUntilAShortPage() throws Exception {
        // A full page of 20 out of a total of 25, so paging has to go on.
        api.reply("/bySubCode", "{\"code\":1,\"data\":{\"data\":" + columns(20) + ",\"total\":25}}");
        ColumnPresenter presenter = new ColumnPresenter(new ColumnListModel(), recorded.as(ColumnView.class));
        // From the requests checked below: true asks for page 1 and false for the next page, the
        // second flag picks the followed-column address, and 20 is the page size.
        presenter.loadColumns(true, false, 20);
        LocalApi.await(() -> !calls.isEmpty());
        // The second page holds the remaining 5, making 20 + 5 = 25.
        api.reply("/bySubCode", "{\"code\":1,\"data\":{\"data\":" + columns(5) + ",\"total\":25}}");
        presenter.loadColumns(false, false, 20);
        LocalApi.await(() -> calls.size() == 2);

        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("POST /base-edu/news-center/api/center/1/column/android/list/bySubCode"));
        // The list is posted as a JSON body, so page number and sub code are looked for in the
        // request text.
        assertTrue(api.requests.get(0), api.requests.get(0).contains("\"pageNo\":1") && api.requests.get(0).contains("entire_column"));
        assertTrue(api.requests.get(1), api.requests.get(1).contains("\"pageNo\":2"));
        // The full first page arrives through appendColumns with all 20 items, while the short
        // second page arrives through showColumns with false as its second argument.
        assertEquals("appendColumns", calls.get(0));
        assertEquals(20, ((List<?>) args.get(0)[0]).size());
        assertEquals("showColumns", calls.get(1));
        // columns numbers codes from 0 on every page, so item 4 of the second page is c4.
        assertEquals("c4", ((List<MyFocusItemBeanItem>) args.get(1)[0]).get(4).getCode());
        assertEquals(false, args.get(1)[1]);
    }

    /** Other paths: the followed-column list has its own address; an empty first page or a refusal. */
    @Test
    public void followedColumnsEmptyPageAndRefusal() throws Exception {
        // The followed list answers with an empty data array and the column list with code 0,
        // which this address treats as a refusal since its success code is 1.
        api.reply("/userConern", "{\"code\":1,\"data\":{\"data\":[]}}").reply("/bySubCode", "{\"code\":0,\"msg\":\"no\"}");
        ColumnPresenter presenter = new ColumnPresenter(new ColumnListModel(), recorded.as(ColumnView.class));
        presenter.loadColumns(true, true, 20);
        LocalApi.await(() -> !calls.isEmpty());
        presenter.loadColumns(true, false, 20);
        LocalApi.await(() -> calls.size() == 2);

        // The followed address is matched as spelled, userConern.
        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("POST /base-edu/news-center/api/center/1/column/android/page/userConern"));
        assertEquals("showEmpty", calls.get(0));
        assertEquals("showError", calls.get(1));
    }

    /** The HK/US news tab opens on the HK stock news and lists their titles, rows one under another. */
    @Test
    @Config(application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void hkUsTabListsTheHkNews() throws Exception {
        // Two items with order values 1700 and 1600.
        api.reply("/stock/news/list", "{\"code\":0,\"data\":[{\"id\":\"h1\",\"title\":\"港股收涨\",\"url\":\"u1\",\"order\":1700},"
                + "{\"id\":\"h2\",\"title\":\"美股收跌\",\"url\":\"u2\",\"order\":1600}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        USHKFragment tab = new USHKFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab builds its list view after attaching, so the test waits for it before looking it
        // up.
        LocalApi.await(() -> tab.requireView().findViewById(R.id.rv) != null);
        RecyclerView list = tab.requireView().findViewById(R.id.rv);
        LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A 1920-pixel height leaves room for both rows only if each is as tall as its content.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals("港股收涨", ((TextView) list.getChildAt(0).findViewById(com.soltetec.uranus.R.id.tv_title)).getText().toString());
        // rows as tall as their content: both news show on one screen
        assertEquals("美股收跌", ((TextView) list.getChildAt(1).findViewById(com.soltetec.uranus.R.id.tv_title)).getText().toString());
        // The first load names the type only, with no order parameter.
        assertTrue(api.requests.toString(), api.requests.get(0).endsWith("/rjhy-news/api/1/android/xl/stock/news/list?type=hkstock"));
    }

    /** Rule: the first page goes without an order, later pages from the last item. */
    @Test
    public void hkUsNewsArePagedByOrder() throws Exception {
        api.reply("/stock/news/list", "{\"code\":0,\"data\":[{\"id\":\"h1\",\"title\":\"港股收涨\",\"url\":\"u1\","
                + "\"p_url\":\"img\",\"source\":\"src\",\"order\":1700}]}");
        USHKHeadlineModel model = new USHKHeadlineModel("hkstock");
        List<List<StockNews>> pages = new CopyOnWriteArrayList<>();
        // Order 0 is the first page, sent without an order parameter.
        model.loadNewsList(null, 0L).subscribe(pages::add);
        LocalApi.await(() -> pages.size() == 1);
        // Passing the last item's order, 1700, adds order=1700 after the type.
        model.loadNewsList(null, 1700L).subscribe(pages::add);
        LocalApi.await(() -> pages.size() == 2);
        List<StockNews> first = pages.get(0);

        assertTrue(api.requests.get(0), api.requests.get(0).endsWith("/rjhy-news/api/1/android/xl/stock/news/list?type=hkstock"));
        assertTrue(api.requests.get(1), api.requests.get(1).endsWith("?type=hkstock&order=1700"));
        StockNews news = first.get(0);
        assertEquals("港股收涨", news.title);
        // url maps to attribute.url, p_url to attribute.imageUrl and order to sortTimestamp.
        assertEquals("u1", news.attribute.url);
        assertEquals("img", news.attribute.imageUrl);
        assertEquals(1700L, news.sortTimestamp);
    }

    /**
     * Builds n column items coded c0 to c(n-1) with ids 0 to n-1; n of 0 gives an empty array.
     */
    private static String columns(int n) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < n; i++) items.add("{\"code\":\"c" + i + "\",\"id\":" + i + "}");
        return "[" + String.join(",", items) + "]";
    }
}

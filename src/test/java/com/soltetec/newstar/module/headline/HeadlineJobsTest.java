/*
 * Robolectric tests that run the news tab's presenters, repository, tab adapter and picture layout
 * against a local server. Presenter tests pass in a view made by Calls.as, which records each view
 * method name in calls and its arguments in args, in call order. A test waits until calls grows,
 * then reads what the presenter handed the view. Only the NEW_STOCK and RJHY_EDU hosts go to the
 * local server. The tab test also points the online config there, and the viewpoints tab test
 * switches to TestNBApplication with the route-table shadow.
 */
package com.soltetec.newstar.module.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.ColumnInfo;
import com.sina.ggt.httpprovider.data.RecommendAuthor;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.sina.ggt.httpprovider.data.headline.TabBean;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.framework.NBException;
import com.soltetec.newstar.module.headline.detail.HeadlineDetailPresenter;
import com.soltetec.newstar.module.headline.detail.HeadlineDetailView;
import com.soltetec.newstar.module.headline.mainnews.MainNewsFragment;
import com.soltetec.newstar.module.headline.mainnews.matter.main.MatterMainRepository;
import com.soltetec.newstar.module.headline.news.CommonSubjectListFragment;
import com.soltetec.newstar.module.headline.publisher.presenter.PublisherPresenter2;
import com.soltetec.newstar.module.headline.publisher.view.PublisherDetailView;
import com.soltetec.newstar.module.headline.recommend.RecommendVideoListFragment;
import com.soltetec.newstar.module.headline.ushk.USHKFragment;
import com.soltetec.newstar.module.headline.viewpoint.ImagePoolAdapter;
import com.soltetec.newstar.module.headline.viewpoint.ViewPointItem;
import com.soltetec.newstar.module.headline.viewpoint.ViewPointListFragment;
import com.soltetec.newstar.module.headline.viewpoint.ViewPointPresenter;
import com.soltetec.newstar.module.headline.viewpoint.ViewPointView;
import com.soltetec.newstar.module.headline.vip.VipNewsFragment;
import com.soltetec.newstar.support.widget.imageview.ImagePoolSingleLayout;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import launcher.RouteTableShadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news tab's jobs through their own presenters, models and adapters, with the news services
 * pointed at a local server: channel tabs (48), topic articles (49), viewpoints (52), investment
 * themes (55) and the author page (56).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HeadlineJobsTest {

    /**
     * Four stocks as an escaped JSON string, so the text can sit inside another JSON string field
     * such as stockList. 600000 has market sh, 000002 has no market, and 000001 and 300750 have
     * sz. The presenters' stock filtering is checked against this list.
     */
    private static final String STOCKS = "[{\\\"stockCode\\\":\\\"600000\\\",\\\"stockMarket\\\":\\\"sh\\\"},"
            + "{\\\"stockCode\\\":\\\"000002\\\"},{\\\"stockCode\\\":\\\"000001\\\",\\\"stockMarket\\\":\\\"sz\\\"},"
            + "{\\\"stockCode\\\":\\\"300750\\\",\\\"stockMarket\\\":\\\"sz\\\"}]";

    private LocalApi api;
    /**
     * One recorder per test instance. calls and args are its lists, so index 0 in each is the
     * presenter's first view call.
     */
    private final Calls recorded = new Calls();
    private final List<String> calls = recorded.calls;
    private final List<Object[]> args = recorded.args;

    @Before
    public void setUp() throws Exception {
        // Only these two hosts are routed to the local server.
        api = LocalApi.start(ServerType.NEW_STOCK, ServerType.RJHY_EDU);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** Each channel gets its page, titles follow the tabs, and the user's reordering moves them. */
    @Test
    public void channelTabsGetTheirPagesAndReorder() {
        // the tab adapter reads the online config, whose host is set to the local server
        api.reply("/app/param/config", "{\"key_vivo_hide_hk_us\":\"0\"}");
        // Set before the adapter is built, so the config read reaches the reply above. The test
        // then expects the 港美股 tab among the six.
        OnlineConfigManager.getInstance().setBaseUrl(api.url("config"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Six tabs in a mutable list, because swapTabs reorders this same list. The last tab's
        // name is null.
        List<TabBean> tabs = new ArrayList<>(Arrays.asList(tab("news", "要闻"), tab("vip", "精选"),
                tab("microPoint", "微观点"), tab("video", "视频"), tab("hkUsStock", "港美股"), tab("gold", null)));
        HeadlineTabPagerAdapter adapter = new HeadlineTabPagerAdapter(activity, activity.getSupportFragmentManager(), tabs);

        assertEquals(6, adapter.getCount());
        // The null name of the last tab comes back as an empty title, not null.
        assertEquals(Arrays.asList("要闻", "精选", "微观点", "视频", "港美股", ""), Arrays.asList(adapter.getTitles()));
        Class<?>[] pages = {MainNewsFragment.class, VipNewsFragment.class, ViewPointListFragment.class,
                RecommendVideoListFragment.class, USHKFragment.class, CommonSubjectListFragment.class};
        // Each newsType gets its own fragment class. gold, which none of the other tabs use, gets
        // CommonSubjectListFragment.
        for (int i = 0; i < pages.length; i++) assertEquals(pages[i], adapter.getItem(i).getClass());

        assertEquals(3, adapter.getTabPosition("video"));
        // A type not in the list reports position 0, not -1.
        assertEquals(0, adapter.getTabPosition("none"));
        // Swapping 0 and 3 exchanges news and video in the list passed in. The call with 9, past
        // the six tabs, must not throw.
        adapter.swapTabs(0, 3);
        adapter.swapTabs(1, 9);
        assertEquals("video", tabs.get(0).getNewsType());
        assertEquals("news", tabs.get(3).getNewsType());
        // Found although its name, x, differs from the null name the gold tab was built with.
        assertTrue(adapter.containsTab(tab("gold", "x")));
        // Position 6 is one past the last tab, so there is no key.
        assertNull(adapter.getItemKey(6));
    }

    /** A topic's news list keeps articles and videos, each with its listed stocks. */
    @Test
    public void topicNewsKeepsArticlesAndVideosWithStocks() throws Exception {
        // Items a and c carry the four stocks and are the article and video the test keeps. Item
        // b, with dataType 5, must be left out, so two items remain.
        api.reply("/news/list", "{\"code\":1,\"data\":["
                + "{\"newsId\":\"a\",\"attribute\":{\"dataType\":\"3\",\"stockList\":\"" + STOCKS + "\"}},"
                + "{\"newsId\":\"b\",\"attribute\":{\"dataType\":\"5\"}},"
                + "{\"newsId\":\"c\",\"attribute\":{\"dataType\":\"4\",\"stockList\":\"" + STOCKS + "\"}}]}");
        HeadlineDetailPresenter presenter = new HeadlineDetailPresenter(recorded.as(HeadlineDetailView.class));
        presenter.loadSpecialTopicNews("topic1", "col1", "app", null);
        // The load runs asynchronously, so the test waits for the first recorded view call.
        LocalApi.await(() -> !calls.isEmpty());

        String request = api.requests.get(0);
        // subject and columnCodes come from the first two arguments, in that order, on the news
        // list path.
        assertTrue(request, request.startsWith("GET /new-stock/rjhy-news/api/1/android/news/list?subject=topic1&columnCodes=col1"));
        assertEquals("showCourseNews", calls.get(0));
        @SuppressWarnings("unchecked") List<RecommendInfo> news = (List<RecommendInfo>) args.get(0)[0];
        // With a null last argument, the second value passed to showCourseNews is false.
        assertEquals(false, args.get(0)[1]);
        assertEquals(2, news.size());
        // an article keeps two valid stocks, a video three
        assertEquals(Arrays.asList("600000", "000001"), Arrays.asList(news.get(0).stocks.get(0).symbol, news.get(0).stocks.get(1).symbol));
        assertEquals(3, news.get(1).stocks.size());
    }

    /** Failure paths: a refused topic list shows no list without an error; a refused course list shows the error. */
    @Test
    public void refusedListsShowNothingOrTheError() throws Exception {
        // Code 0 with empty data is the refusal, and it answers both loads below.
        api.reply("/news/list", "{\"code\":0,\"data\":[]}");
        HeadlineDetailPresenter presenter = new HeadlineDetailPresenter(recorded.as(HeadlineDetailView.class));
        presenter.loadSpecialTopicNews("topic1", "col1", "app", 5L);
        presenter.loadCourseNews("course1", "col1", 7L);
        // Both loads run at the same time, so the test waits for two view calls. Their order is
        // not fixed, which is why the loop checks each call by its own last argument.
        LocalApi.await(() -> calls.size() == 2);

        for (Object[] a : args) {
            assertNull(a[0]);
            // The third argument echoes the last value given to the load. The course load passed 7
            // and must report true; the topic load passed 5 and must report false.
            assertEquals(((Long) a[2]) == 7L, a[1]);
        }
    }

    /** The viewpoints tab asks the first page of viewpoints and lists them. */
    @Test
    @Config(application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void viewpointsTabListsTheViewpoints() throws Exception {
        // This service's success code is 0, unlike the news list's 1. v2 has no creator or content
        // and must still be listed, making two items.
        api.reply("/news/customer/topic/android", "{\"code\":0,\"data\":[{\"id\":\"v1\",\"creatorCode\":\"t1\","
                + "\"newsBean\":{\"content\":\"看多\"}},{\"id\":\"v2\"}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment comes from the tab adapter for microPoint, so it is built the way the
        // channel pager builds it.
        Fragment tab = new HeadlineTabPagerAdapter(activity, activity.getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList(tab("microPoint", "微观点")))).getItem(0);
        // commitNow attaches the fragment at once, so requireView on the next line has a view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        // The adapter is read as a BaseQuickAdapter because its items are ViewPointItem wrappers
        // around the loaded ViewPointInfo.
        LocalApi.await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);

        assertEquals("v1", ((ViewPointItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getViewPointInfo().id);
        // A count of exactly one means the tab sent its list request once and no second load
        // followed.
        assertTrue(api.requests.toString(), api.requestsTo("/rjhy-circle/api/1/news/customer/topic/android?type=0").size() == 1);
    }

    /** Rule: viewpoints are paged for an author and keep at most two stocks that name a market. */
    @Test
    public void viewpointsArriveWithAtMostTwoStocks() throws Exception {
        api.reply("/news/customer/topic/android", "{\"code\":0,\"data\":[{\"id\":\"v1\",\"creatorCode\":\"t1\","
                + "\"newsBean\":{\"content\":\"看多\",\"stockList\":\"" + STOCKS + "\"}},{\"id\":\"v2\"}]}");
        ViewPointPresenter presenter = new ViewPointPresenter(recorded.as(ViewPointView.class));
        // The arguments are true, page 3 and the author code. The request must carry pageNo=3 and
        // teacherCode=author9, with pageSize 10.
        presenter.loadViewPoints(true, 3, "author9");
        LocalApi.await(() -> !calls.isEmpty());

        String request = api.requests.get(0);
        assertTrue(request, request.contains("/rjhy-circle/api/1/news/customer/topic/android?type=0"));
        assertTrue(request, request.contains("pageNo=3") && request.contains("pageSize=10") && request.contains("teacherCode=author9"));
        assertEquals("showViewPoints", calls.get(0));
        // The first argument of showViewPoints echoes the flag given to loadViewPoints.
        assertEquals(true, args.get(0)[0]);
        @SuppressWarnings("unchecked") List<ViewPointInfo> points = (List<ViewPointInfo>) args.get(0)[1];
        assertEquals(2, points.size());
        // Three of the four stocks name a market, and only two are kept: 600000, then 000001. So
        // 300750 is cut by the limit, and 000002 by its missing market.
        assertEquals(2, points.get(0).stocks.size());
        assertEquals("000001", points.get(0).stocks.get(1).symbol);
        // v2 had no newsBean, so it has no stockList, and its stocks come back as an empty list
        // rather than null.
        assertTrue(points.get(1).stocks.isEmpty());
    }

    /** Rule: five pictures show one "+2" label on the third cell, however often the row is laid out. */
    @Test
    public void viewpointPicturesKeepOneOverflowLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePoolSingleLayout pool = new ImagePoolSingleLayout(activity, null);
        // Five pictures. The row must show one label, "+2", on its third cell: 5 pictures minus 3
        // cells leaves 2.
        pool.setAdapter(new ImagePoolAdapter(activity, Arrays.asList("a", "b", "c", "d", "e"), 100, 72));
        // Three full layout passes at 1080 wide with unbounded height. A layout that added its
        // label on each pass would end with three labels instead of one.
        for (int pass = 0; pass < 3; pass++) {
            pool.requestLayout();
            pool.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            pool.layout(0, 0, 1080, pool.getMeasuredHeight());
        }
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < pool.getChildCount(); i++) {
            // Only TextView children count as labels here.
            if (pool.getChildAt(i) instanceof TextView) labels.add(((TextView) pool.getChildAt(i)).getText().toString());
        }
        assertEquals("[+2]", labels.toString());
    }

    /** A theme's hot columns come from the subject service; a refused reply fails the stream. */
    @Test
    public void themeColumnsLoadAndARefusalFails() throws Exception {
        // The first reply serves one hot column. The second refuses with code 500 inside the JSON
        // body, and reply calls chain on the returned object.
        api.reply("/column/subject/news", "{\"code\":1,\"data\":[{\"code\":\"c1\",\"name\":\"芯片\",\"count\":3}]}")
                .reply("/subject/getDynamic", "{\"code\":500,\"msg\":\"no\"}");
        // The repository uses the app's headline API, whose requests go to the local server.
        MatterMainRepository repository = new MatterMainRepository(HttpApiFactory.getHeadLineApi());

        // blockingFirst waits for the first emitted list, so no polling is needed.
        List<ColumnInfo> columns = repository.loadHotColumns("s7").blockingFirst();
        assertEquals("c1", columns.get(0).getCode());
        assertEquals(3, columns.get(0).getCount());
        assertTrue(api.requests.get(0), api.requests.get(0).endsWith("/rjhy-news/api/1/news/column/subject/news?subjectCode=s7"));

        Throwable error = null;
        // blockingFirst throws a RuntimeException here, and the test takes its cause and expects
        // an NBException.
        try {
            repository.loadLabels("k").blockingFirst();
        } catch (RuntimeException e) {
            error = e.getCause();
        }
        assertTrue(String.valueOf(error), error instanceof NBException);
    }

    /** The author page loads the author's detail; a failed load only ends the loading. */
    @Test
    public void authorDetailLoadsAndAFailureEndsLoading() throws Exception {
        // A valid author for the first load. The reply is replaced with non-JSON afterwards, so
        // the second load fails.
        api.reply("/author/detailByToken", "{\"code\":1,\"data\":{\"id\":\"p1\",\"name\":\"老师\",\"concernCount\":12}}");
        PublisherPresenter2 presenter = new PublisherPresenter2(RuntimeEnvironment.getApplication(),
                recorded.as(PublisherDetailView.class));
        presenter.loadPublisherDetail("p1", true);
        LocalApi.await(() -> !calls.isEmpty());
        // Replaced only after the first call was recorded, so the first load cannot see the broken
        // reply.
        api.reply("/author/detailByToken", "<html>");
        presenter.loadPublisherDetail("p2", false);
        LocalApi.await(() -> calls.size() == 2);

        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("GET /new-stock/rjhy-news/api/1/android/author/detailByToken?id=p1"));
        // The success produces showAuthorDetail, and the failure produces only hideLoading2, with
        // no other view call between them.
        assertEquals(Arrays.asList("showAuthorDetail", "hideLoading2"), calls);
        // The first argument echoes the true passed to the first load, and the second is the
        // parsed author.
        assertEquals(true, args.get(0)[0]);
        assertEquals("老师", ((RecommendAuthor) args.get(0)[1]).name);
    }

    /**
     * Builds a TYPE_STABLE tab that also uses type as its key argument, so the tabs differ only by
     * type and name.
     */
    private static TabBean tab(String type, String name) {
        return new TabBean(type, name, TabBean.TYPE_STABLE, true, type, 0L);
    }
}

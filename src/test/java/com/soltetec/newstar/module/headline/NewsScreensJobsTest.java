/*
 * Robolectric tests that open the news tab's activities and fragments the way the app opens them,
 * then check what a user would see. Each test registers replies with LocalApi and opens a screen
 * on host, a FragmentActivity built fresh in setUp. rowWithText waits for a view showing some text
 * and climbs to its row, and shown requires that the view is visible, has height and lies on the
 * screen. Screens started by the app's own start methods are opened with open(null, type), which
 * builds them from the intent host recorded. Several video tests attach a
 * PublisherMomentVideoAdapter to host and drive its full-screen buttons; tearDown logs out any
 * user a test signed in and stops the server.
 */
package com.soltetec.newstar.module.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.RecommendAttr;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.sina.ggt.httpprovider.data.User;
import com.sina.ggt.httpprovider.data.headline.TabBean;
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager;
import com.sina.ggt.ytxplayer.player.YtxPlayerView;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.module.headline.column.ClsSubjectActivity;
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity;
import com.soltetec.newstar.module.headline.detail.VideoDetailActivity;
import com.soltetec.newstar.module.headline.mainnews.matter.search.TuyereSearchActivity;
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity;
import com.soltetec.newstar.module.headline.publisher.PublisherMomentVideoAdapter;
import com.soltetec.newstar.module.headline.publisher.item.RecommendItem;
import com.soltetec.newstar.module.headline.viewpoint.detail.ViewPointDetailActivity;
import com.soltetec.newstar.module.headline.vip.VipNewsFragment;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailActivity;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realtime.RealTimeNewFragment;
import com.soltetec.newstar.module.report.ResearchReportNuggetActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.widget.customs.dragAnim.SelectTabAnimDialog;
import com.soltetec.newstar.support.widget.customs.dragAnim.TabAdapter;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import launcher.RouteTableShadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news tab's screens opened as the app opens them, against a local server: each
 * test checks that the screen shows the data it was given, on the screen and with room to show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
public class NewsScreensJobsTest {

    /**
     * Two articles with dataType 3, used as the /news/list reply by the topic, VIP and column
     * tests. Their titles are the texts rowWithText waits for.
     */
    private static final String NEWS = "{\"code\":1,\"data\":["
            + "{\"newsId\":\"a1\",\"title\":\"专题文章一\",\"showTime\":1765864800000,\"sortTimestamp\":1765864800000,\"attribute\":{\"dataType\":\"3\"}},"
            + "{\"newsId\":\"a2\",\"title\":\"专题文章二\",\"showTime\":1765861200000,\"sortTimestamp\":1765861200000,\"attribute\":{\"dataType\":\"3\"}}]}";

    private LocalApi api;
    /**
     * A plain FragmentActivity built for each test. It launches the screens, hosts the fragments
     * and holds the video lists as its content.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Only these four ServerType hosts are routed to the local server.
        api = LocalApi.start(ServerType.NEW_STOCK, ServerType.RJHY_EDU, ServerType.BASE_EDU, ServerType.QUOTE_LIST);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Several tests sign in through the UserHelper singleton. Logging out here keeps that
        // signed-in state out of the next test.
        if (UserHelper.getInstance().isLogin()) UserHelper.getInstance().logout();
        api.stop();
    }

    /** The channel editor's rows are one row tall, and a tap on a chosen channel moves it to the others. */
    @Test
    public void channelEditorRowsMoveOnATap() {
        // Two chosen channels and one other, in mutable lists that the dialog can move rows
        // between.
        List<TabBean> chosen = new ArrayList<>(Arrays.asList(tab("vip", "精选"), tab("video", "视频")));
        List<TabBean> more = new ArrayList<>(Arrays.asList(tab("hkUsStock", "港美股")));
        // The callback does nothing, because the test reads the adapter's lists directly.
        SelectTabAnimDialog.Companion.show(((FragmentActivity) host).getSupportFragmentManager(),
                (customize, others) -> { }, chosen, more);
        // The dialog's fragment is not added at once, so the test waits until the manager holds a
        // fragment.
        LocalApi.await(() -> !((FragmentActivity) host).getSupportFragmentManager().getFragments().isEmpty());
        RecyclerView list = ((Fragment) ((FragmentActivity) host).getSupportFragmentManager().getFragments().get(0))
                .requireView().findViewById(R.id.recyclerView_anim_tab);
        View row = rowWithText(list, "精选");

        // The row must have height but stay under a third of the list's height, so a row laid out
        // as tall as the list fails.
        assertTrue(row.getHeight() > 0 && row.getHeight() < list.getHeight() / 3);
        row.findViewById(R.id.rl_container).performClick();
        // After the tap, the other channels grow from one to two, with 精选 first.
        LocalApi.await(() -> ((TabAdapter) list.getAdapter()).getMoreTabs().size() == 2);
        assertEquals("精选", ((TabAdapter) list.getAdapter()).getMoreTabs().get(0).getNewsName());
    }

    /** A column's special topic page lists its articles. */
    @Test
    public void specialTopicListsItsArticles() {
        // The column detail supplies the page title and the news list supplies the rows. The two
        // reply calls chain.
        api.reply("/column/detailByToken", "{\"code\":1,\"data\":{\"code\":\"col01\",\"name\":\"早盘必读\"}}")
                .reply("/news/list", NEWS);
        // Built from createIntentByCode directly, so open does not wait for a started intent.
        Activity page = open(SpecialTopicActivity.Launcher.createIntentByCode(host, "col01"), SpecialTopicActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_news);

        assertTrue(shown(rowWithText(list, "专题文章一")));
        // The title bar must show the column name from the detail reply, not the code col01.
        assertEquals("早盘必读", ((TextView) page.findViewById(com.soltetec.uranus.R.id.tv_title)).getText().toString());
    }

    /** A 7x24 row leads to its detail, which shows the text on the screen. */
    @Test
    public void realTimeRowOpensItsDetail() {
        // Two flash rows for the list, plus a content reply for rt01. The test taps rt02 but
        // expects 快讯一, so the detail text must come from the /news/content reply, not from the
        // tapped row.
        api.reply("/cls/news/flash", "{\"code\":1,\"data\":[{\"newsId\":\"rt01\",\"content\":\"快讯一\",\"showTime\":1765864800000},"
                + "{\"newsId\":\"rt02\",\"content\":\"快讯二\",\"showTime\":1765861200000}]}")
                .reply("/news/content", "{\"code\":1,\"data\":{\"newsId\":\"rt01\",\"content\":\"快讯一\",\"showTime\":99}}");
        // Created through its companion factory with the headline source string, then committed at
        // once onto host's content.
        RealTimeNewFragment tab = RealTimeNewFragment.Companion.newInstance("type_from_headline");
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        // The tap goes to the row's image_detail_content view, which is expected to start the
        // detail activity.
        rowWithText(list, "快讯二").findViewById(R.id.image_detail_content).performClick();
        // awaitStarted waits for the intent the tap recorded on host, and the detail activity is
        // built from it.
        Activity page = Robolectric.buildActivity(RealTimeDetailActivity.class, LocalApi.awaitStarted(RealTimeDetailActivity.class)).setup().get();
        TextView content = page.findViewById(R.id.tv_real_content);
        // The text fills in only after the detail's own request, so the test polls for it.
        LocalApi.await(() -> "快讯一".contentEquals(content.getText()));

        assertTrue(shown(content));
    }

    /** A 7x24 row's stock chip shows the change of the quote pushed for its stock. */
    @Test
    public void realTimeStockChipTakesItsQuote() {
        // One flash row with one stock chip for 600000 on market sh.
        api.reply("/cls/news/flash", "{\"code\":1,\"data\":[{\"newsId\":\"rt01\",\"content\":\"快讯一\",\"showTime\":1765864800000,"
                + "\"stockListFd\":[{\"name\":\"浦发银行\",\"symbol\":\"600000\",\"market\":\"sh\"}]}]}");
        RealTimeNewFragment tab = RealTimeNewFragment.Companion.newInstance("type_from_headline");
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        // Waits until the chip's row exists, so the posted quote has a row to update.
        rowWithText(list, "浦发银行");
        Stock quote = new Stock();
        // The quote names SH in upper case while the row's stock says sh. The test still expects
        // the chip to take the quote.
        quote.market = "SH";
        quote.symbol = "600000";
        quote.statistics = new Stock.Statistics();
        // A previous close of 10 and a last price of 11 give (11 - 10) / 10 = 10%, shown as
        // +10.00%, the text the chip must display.
        quote.statistics.preClosePrice = 10;
        quote.dynaQuotation = new DynaQuotation();
        quote.dynaQuotation.lastPrice = 11;
        // The quote reaches the list only through the default EventBus, as a StockItem event.
        EventBus.getDefault().post(new StockItem(quote));

        assertTrue(shown(rowWithText(list, "+10.00%")));
    }

    /** The video page opens on its fragment and shows the video's title. */
    @Test
    public void videoDetailShowsItsTitle() {
        // A video article whose title the page must show once its content request returns.
        api.reply("/news/content", "{\"code\":1,\"data\":{\"newsId\":\"vd01\",\"title\":\"视频解读\",\"showTime\":99,"
                + "\"author\":{\"id\":\"217\",\"name\":\"王明\",\"status\":1},\"attribute\":{\"dataType\":\"4\"}}}");
        // startVideoDetail records an intent on host, and open(null, …) picks it up to build the
        // page.
        VideoDetailActivity.startVideoDetail(host, "vd01", true);
        Activity page = open(null, VideoDetailActivity.class);
        TextView title = page.findViewById(com.soltetec.uranus.R.id.tv_title);
        LocalApi.await(() -> "视频解读".contentEquals(title.getText()));

        assertTrue(shown(title));
    }

    /** At the foot of a full page of comments sorted by hot, the next page asks for hot too. */
    @Test
    public void videoCommentsPageOnInTheChosenSort() {
        api.reply("/news/content", "{\"code\":1,\"data\":{\"newsId\":\"vd01\",\"title\":\"视频解读\",\"attribute\":{\"dataType\":\"4\",\"circleNewsId\":\"vp01\"}}}");
        // Twenty comments make a full first page, which is what lets scrolling to the foot ask for
        // page 2.
        StringBuilder comments = new StringBuilder("{\"code\":1,\"data\":[");
        for (int i = 0; i < 20; i++) comments.append(i > 0 ? "," : "").append("{\"id\":\"r").append(i).append("\",\"content\":\"评论").append(i).append("\"}");
        // The same twenty comments answer every review list request, both default and hot.
        api.reply("/review/list", comments + "]}");
        VideoDetailActivity.startVideoDetail(host, "vd01", true);
        Activity page = open(null, VideoDetailActivity.class);
        // Choosing hot sends a request with sort=supportCount, and the next line waits until it is
        // recorded.
        page.findViewById(R.id.sort_hot).performClick();
        LocalApi.await(() -> !api.requestsTo("sort=supportCount").isEmpty());
        // Lets the hot-sorted rows bind before the scroll, so the content height read next
        // includes them.
        LocalApi.settle();
        androidx.core.widget.NestedScrollView scroll = page.findViewById(com.soltetec.uranus.R.id.nested_scroll_view);
        // Scrolls so the content's bottom meets the view's bottom. For example, content 3000 tall
        // in a view 1000 tall scrolls to y 2000.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        LocalApi.await(() -> !api.requestsTo("pageNo=2").isEmpty());

        String next = api.requestsTo("pageNo=2").get(0);
        // The page 2 request must still carry sort=supportCount.
        assertTrue(next, next.contains("sort=supportCount"));
    }

    /** One back leaves the video page, though an image loader has added its view-less fragment after the page's. */
    @Test
    public void backLeavesTheVideoDetail() {
        api.reply("/news/content", "{\"code\":1,\"data\":{\"newsId\":\"vd01\",\"title\":\"视频解读\",\"showTime\":99,"
                + "\"attribute\":{\"dataType\":\"4\"}}}");
        VideoDetailActivity.startVideoDetail(host, "vd01", true);
        VideoDetailActivity page = (VideoDetailActivity) open(null, VideoDetailActivity.class);
        // Adds a fragment with no view, tagged image-requests, after the page's own fragments. One
        // back press must still finish the page.
        page.getSupportFragmentManager().beginTransaction().add(new Fragment(), "image-requests").commitNow();
        page.handleBackPress();

        assertTrue(page.isFinishing());
    }

    /** Back in full screen leaves full screen, and the video page stays. */
    @Test
    public void backInFullScreenLeavesIt() {
        api.reply("/news/content", "{\"code\":1,\"data\":{\"newsId\":\"vd01\",\"title\":\"视频解读\",\"showTime\":99,"
                + "\"attribute\":{\"dataType\":\"4\"}}}");
        VideoDetailActivity.startVideoDetail(host, "vd01", true);
        VideoDetailActivity page = (VideoDetailActivity) open(null, VideoDetailActivity.class);
        // Asks the player manager for landscape, as the full-screen button would; the next line
        // checks the page took it.
        RecyclerPlayerManager.getInstance(page).onRequestedOrientation(page, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        page.handleBackPress();

        // Back must return the page to portrait and leave it open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertFalse(page.isFinishing());
    }

    /** Full screen from the 视频 channel's second row shows that row's title. */
    @Test
    public void fullScreenFromAVideoRowShowsItsTitle() {
        // The list becomes host's content, so a full-screen view added later lands in host's
        // android.R.id.content after the list.
        PublisherMomentVideoAdapter adapter = new PublisherMomentVideoAdapter(host, true, false);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(adapter);
        // Two video rows. The second is used so the full-screen title must come from the tapped
        // row, not the first one.
        adapter.setNewData(Arrays.asList(video("视频一"), video("视频二")));
        // Registered before the taps, so the orientation button reaches this adapter.
        adapter.registerFullScreenListener();
        // A click listener that does nothing and returns kotlin.Unit, because the listener is a
        // Kotlin function type.
        adapter.setVideoClickListener((playerView, position, info) -> kotlin.Unit.INSTANCE);
        View row = rowWithText(list, "视频二");
        // Play, then the row's action view, then the orientation button: this is the order of taps
        // that takes the row to full screen.
        row.findViewById(R.id.btn_play_pause).performClick();
        row.findViewById(R.id.tv_action).performClick();
        row.findViewById(R.id.media_controller_change_orientation).performClick();

        ViewGroup content = host.findViewById(android.R.id.content);
        // The full-screen view is read as the last child of host's content, which is where it was
        // added after the list.
        TextView title = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_full_screen_title);
        assertEquals("视频二", title.getText().toString());
        assertFalse(adapter.exitFullScreenIfNeeded());
    }

    /** A video page closed after the list took the full-screen listener back leaves it to the list. */
    @Test
    public void backLeavesAVideoRowsFullScreenAfterAVideoPage() {
        VideoDetailActivity.startVideoDetail(host, "vd01", true);
        // The video page is set up before the list, so the list's registration comes after the
        // page's. The page is then torn down after the list registers.
        ActivityController<VideoDetailActivity> page = Robolectric.buildActivity(VideoDetailActivity.class,
                LocalApi.awaitStarted(VideoDetailActivity.class)).setup();
        PublisherMomentVideoAdapter adapter = new PublisherMomentVideoAdapter(host, true, false);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(video("视频一")));
        adapter.registerFullScreenListener();
        adapter.setVideoClickListener((playerView, position, info) -> kotlin.Unit.INSTANCE);
        // Destroying the page after the list registered must leave the listener with the list.
        // Otherwise back from the row's full screen would not turn host to portrait.
        page.pause().stop().destroy();
        View row = rowWithText(list, "视频一");
        row.findViewById(R.id.btn_play_pause).performClick();
        row.findViewById(R.id.tv_action).performClick();
        row.findViewById(R.id.media_controller_change_orientation).performClick();
        adapter.exitFullScreenIfNeeded();

        // Portrait on host shows that the list's adapter handled leaving full screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());
    }

    /** An author page (动态 and 微观点 tabs) closed after the list took the full-screen listener back leaves it to the list. */
    @Test
    public void backLeavesAVideoRowsFullScreenAfterAnAuthorPage() {
        // Signs a user in through UserHelper before the author page opens; tearDown logs out
        // again.
        User user = new User();
        user.token = "user-token";
        UserHelper.getInstance().onLogin(user, false);
        api.reply("/author/detailByToken", "{\"code\":1,\"data\":{\"id\":\"217\",\"name\":\"王明\",\"concernCount\":12,\"isConcern\":0,\"functions\":[1,5]}}");
        PublisherHomeActivity.Companion.startWithScrollHead(host, "217", "", false);
        ActivityController<PublisherHomeActivity> page = Robolectric.buildActivity(PublisherHomeActivity.class,
                LocalApi.awaitStarted(PublisherHomeActivity.class)).setup();
        // Waits until the 微观点 tab exists, so the page's tabs are built before the helper closes
        // the page.
        rowWithText(page.get().getWindow().getDecorView(), "微观点");

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientationAfterARowsFullScreenAndBack(page));
    }

    /** A 专题 page opened from a 视频 row and closed after the list took the full-screen listener back leaves it to the list. */
    @Test
    public void backLeavesAVideoRowsFullScreenAfterASpecialTopicPage() {
        api.reply("/column/detailByToken", "{\"code\":1,\"data\":{\"code\":\"col01\",\"name\":\"早盘必读\"}}")
                .reply("/news/list", NEWS);
        // Built directly from createIntentByCode, then handed to the shared full-screen helper,
        // which destroys it.
        ActivityController<SpecialTopicActivity> page = Robolectric.buildActivity(SpecialTopicActivity.class,
                SpecialTopicActivity.Launcher.createIntentByCode(host, "col01")).setup();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientationAfterARowsFullScreenAndBack(page));
    }

    /** A second row's video plays on when the turn lays its row off the list, and its row takes the player back after. */
    @Test
    public void videoFromASecondRowPlaysOnThroughFullScreen() {
        PublisherMomentVideoAdapter adapter = new PublisherMomentVideoAdapter(host, true, false);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(video("视频一"), video("视频二")));
        adapter.registerFullScreenListener();
        adapter.setVideoClickListener((playerView, position, info) -> kotlin.Unit.INSTANCE);
        // The row's own player view, kept so the test can check the player returns to it.
        View row = rowWithText(list, "视频二");
        YtxPlayerView inline = row.findViewById(R.id.video_view);
        row.findViewById(R.id.btn_play_pause).performClick();
        row.findViewById(R.id.tv_action).performClick();
        row.findViewById(R.id.media_controller_change_orientation).performClick();
        // Lays the list out one pixel tall, so the second row falls off it the way it does during
        // a turn. The next assertion confirms the row is detached.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 1);
        assertFalse(row.isAttachedToWindow());
        // Full screen is left while the row is detached. The manager must keep playing and bind
        // back to the same inline view, with a player set on it.
        adapter.exitFullScreenIfNeeded();

        RecyclerPlayerManager manager = RecyclerPlayerManager.getInstance(host);
        assertTrue(manager.isPlaying());
        assertSame(inline, manager.getBindPlayerView());
        assertNotNull(inline.getPlayer());
    }

    /** A row that the landscape list drops on the way back from full screen keeps the video playing, and takes it once in portrait. */
    @Test
    public void videoPlaysOnWhenItsRowIsDroppedBeforeTheTurnBack() {
        PublisherMomentVideoAdapter adapter = new PublisherMomentVideoAdapter(host, true, false);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(video("视频一"), video("视频二")));
        adapter.registerFullScreenListener();
        adapter.setVideoClickListener((playerView, position, info) -> kotlin.Unit.INSTANCE);
        View row = rowWithText(list, "视频二");
        YtxPlayerView inline = row.findViewById(R.id.video_view);
        row.findViewById(R.id.btn_play_pause).performClick();
        row.findViewById(R.id.tv_action).performClick();
        row.findViewById(R.id.media_controller_change_orientation).performClick();
        // The portrait size is saved so the list can be laid back out at it after the turn.
        int width = list.getWidth(), height = list.getHeight();
        // Switches Robolectric's configuration to landscape before leaving full screen, so the
        // exit happens in a landscape list.
        RuntimeEnvironment.setQualifiers("+land");
        adapter.exitFullScreenIfNeeded();
        // The old height becomes the width, as on a turned screen, and a height of 1 drops the
        // second row while in landscape.
        layOut(list, height, 1);
        assertFalse(row.isAttachedToWindow());

        RecyclerPlayerManager manager = RecyclerPlayerManager.getInstance(host);
        assertTrue(manager.isPlaying());
        // Back to portrait. The row reattaches once the list is laid out at its saved size, and it
        // must then hold the player again.
        RuntimeEnvironment.setQualifiers("+port");
        inline.requestLayout(); // the turn's configuration change lays every view out again
        layOut(list, width, height);
        assertSame(inline, manager.getBindPlayerView());
        assertTrue(manager.isPlaying());
    }

    /** The viewpoint page binds its title bar and lists the viewpoint, a video one with its player. */
    @Test
    public void viewpointDetailShowsTheViewpoint() {
        // A viewpoint with one video media entry; the page must list its text and show the video
        // area.
        api.reply("/news/customer/news/detail/android", "{\"code\":0,\"data\":{\"id\":\"vp01\",\"creatorCode\":\"t1\","
                + "\"contentType\":3,\"creator\":{\"nickName\":\"王明\",\"status\":1},\"newsBean\":{\"content\":\"看多银行\","
                + "\"medias\":[{\"title\":\"盘面复盘\",\"address\":\"v.mp4\",\"content\":{\"headImage\":\"\"}}]}}}");
        ViewPointDetailActivity.start(host, "vp01", false);
        Activity page = open(null, ViewPointDetailActivity.class);
        RecyclerView list = page.findViewById(com.soltetec.uranus.R.id.rv_comment_list);

        // The title bar text is read from the scroll_down view.
        assertEquals("微观点详情", ((TextView) page.findViewById(R.id.scroll_down)).getText().toString());
        assertTrue(shown(rowWithText(list, "看多银行")));
        assertTrue(shown(list.findViewById(R.id.rl_video_area)));
    }

    /** The VIP columns tab shows its banner, the column grid and 更多. */
    @Test
    public void vipColumnsShowBannerGridAndMore() {
        // Banner headlines, two hot columns and the article list, all chained on one server.
        api.reply("/query/topNews", "{\"code\":1,\"data\":[{\"newsId\":\"t1\",\"title\":\"头条一\",\"attribute\":{\"imageUrl\":\"a.png\"}},"
                + "{\"newsId\":\"t2\",\"title\":\"头条二\",\"attribute\":{\"imageUrl\":\"b.png\"}}]}")
                .reply("/theme/hitList", "{\"code\":1,\"data\":[{\"code\":\"c1\",\"name\":\"早盘必读\"},{\"code\":\"c2\",\"name\":\"价值研究\"}]}")
                .reply("/news/list", NEWS);
        VipNewsFragment tab = VipNewsFragment.Companion.newInstance(1);
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView columns = tab.requireView().findViewById(R.id.rv_column);

        // The second column must be shown, not just the first, so the grid has to give room to
        // more than one cell.
        assertTrue(shown(rowWithText(columns, "价值研究")));
        assertTrue(shown(tab.requireView().findViewById(R.id.view_pager)));
        assertEquals("更多", ((TextView) tab.requireView().findViewById(R.id.tv_more)).getText().toString());
        assertTrue(shown(tab.requireView().findViewById(R.id.tv_more)));
    }

    /** A signed-in reader's share of a VIP article links the article, without the sign-in token. */
    @Test
    public void vipNewsShareLinkCarriesNoToken() {
        // A known token, so the share link can be searched for it.
        User user = new User();
        user.token = "user-token";
        UserHelper.getInstance().onLogin(user, false);
        api.reply("/query/topNews", "{\"code\":1,\"data\":[]}")
                .reply("/theme/hitList", "{\"code\":1,\"data\":[]}")
                .reply("/news/list", NEWS);
        VipNewsFragment tab = VipNewsFragment.Companion.newInstance(1);
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The share tap on the first article is expected to add a ShareFragment to the tab's child
        // fragments.
        rowWithText(tab.requireView().findViewById(R.id.recycler_view), "专题文章一").findViewById(R.id.image_share).performClick();
        Fragment[] sheet = new Fragment[1];
        // A one-element array, so the polling lambda can hand back the fragment it found.
        assertTrue(LocalApi.await(() -> (sheet[0] = tab.getChildFragmentManager().findFragmentByTag("ShareFragment")) != null));
        // The link is read from the Share parcelable in the sheet's arguments under "share".
        String url = ((com.soltetec.newstar.module.webview.data.Share) sheet[0].requireArguments().getParcelable("share")).url;

        // The link must name article a1 and must not hold the token.
        assertTrue(url, url.contains("a1") && !url.contains("user-token"));
    }

    /** A followed column's rows turn followed though the list holds an article without a column. */
    @Test
    public void vipNewsFollowPassesAnArticleWithoutColumn() {
        api.reply("/query/topNews", "{\"code\":1,\"data\":[]}")
                .reply("/theme/hitList", "{\"code\":1,\"data\":[]}")
                .reply("/news/list", "{\"code\":1,\"data\":[{\"newsId\":\"a1\",\"title\":\"无专栏\",\"columnBeans\":[]},"
                        + "{\"newsId\":\"a2\",\"title\":\"有专栏\",\"columnBeans\":[{\"code\":\"c1\",\"name\":\"早盘必读\"}]}]}");
        VipNewsFragment tab = VipNewsFragment.Companion.newInstance(1);
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        rowWithText(list, "有专栏");
        // Reports column c1 as followed straight to the fragment, as a finished follow request
        // would.
        tab.showPraiseResult("c1", true, 1);
        // Lets the list rebind before the row is read again.
        LocalApi.settle();

        // The row is looked up again because the rebind may have replaced the view found earlier.
        assertTrue(rowWithText(list, "有专栏").findViewById(R.id.cb_focus).isSelected());
    }

    /** A theme column page opens (its presenter registers once) and lists the column's news; theme search opens. */
    @Test
    public void themeColumnPageListsItsNews() {
        api.reply("/column/detailByToken", "{\"code\":1,\"data\":{\"code\":\"col01\",\"name\":\"早盘必读\"}}")
                .reply("/news/list", NEWS);
        // Records an intent on host carrying the column code, name and source string; open picks
        // it up.
        ClsSubjectActivity.Companion.start(host, "col01", "早盘必读", "7*24");
        Activity page = open(null, ClsSubjectActivity.class);

        assertTrue(shown(rowWithText(page.getWindow().getDecorView(), "专题文章一")));
        // Theme search is built from its own intent and must show its search box.
        Activity search = open(TuyereSearchActivity.Launcher.createIntent(host), TuyereSearchActivity.class);
        assertTrue(shown(search.findViewById(com.soltetec.uranus.R.id.search_edit_text)));
    }

    /** A theme column with no news shows its empty page; a tap on it asks again and lists the news. */
    @Test
    public void emptyThemeColumnAsksAgainOnATap() {
        api.reply("/column/detailByToken", "{\"code\":1,\"data\":{\"code\":\"col01\",\"name\":\"早盘必读\"}}")
                .reply("/news/list", "{\"code\":1,\"data\":[]}");
        ClsSubjectActivity.Companion.start(host, "col01", "早盘必读", "7*24");
        Activity page = open(null, ClsSubjectActivity.class);
        View[] empty = new View[1];
        // Waits until iv_empty exists and its parent, the tappable empty page, is shown.
        assertTrue(LocalApi.await(() -> (empty[0] = page.findViewById(com.soltetec.uranus.R.id.iv_empty)) != null
                && shown((View) empty[0].getParent())));

        // The reply is changed before the tap, so the retry receives the two articles.
        api.reply("/news/list", NEWS);
        ((View) empty[0].getParent()).performClick();
        assertTrue(shown(rowWithText(page.getWindow().getDecorView(), "专题文章一")));
    }

    /** A pull refresh of a theme column asks for its news again, and its header closes when they arrive. */
    @Test
    public void themeColumnPullRefreshClosesItsHeader() {
        api.reply("/column/detailByToken", "{\"code\":1,\"data\":{\"code\":\"col01\",\"name\":\"早盘必读\"}}")
                .reply("/news/list", NEWS);
        ClsSubjectActivity.Companion.start(host, "col01", "早盘必读", "7*24");
        Activity page = open(null, ClsSubjectActivity.class);
        rowWithText(page.getWindow().getDecorView(), "专题文章一");
        // The page's SmartRefreshLayout, whose state must return to None after the refresh.
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = page.findViewById(R.id.refresh_layout);
        // The request count before refreshing; the refresh must add at least one more.
        int asked = api.requestsTo("/news/list").size();

        // autoRefresh plays the pull animation, which needs main-looper time to reach the refresh
        // and close again.
        layout.autoRefresh();
        LocalApi.await(() -> {
            // Advances the main looper 100 ms on each poll, so the header's animation and the
            // close after the reply can run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return api.requestsTo("/news/list").size() > asked && layout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None;
        });
        assertTrue(api.requests.toString(), api.requestsTo("/news/list").size() > asked);
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, layout.getState());
    }

    /** The author page sets up its content, so 关注 answers with a follow request. */
    @Test
    public void authorPageFollowAnswers() {
        User user = new User();
        user.token = "user-token";
        UserHelper.getInstance().onLogin(user, false);
        api.reply("/author/detailByToken", "{\"code\":1,\"data\":{\"id\":\"217\",\"name\":\"王明\",\"concernCount\":12,\"isConcern\":0,\"functions\":[1,5]}}");
        PublisherHomeActivity.Companion.startWithScrollHead(host, "217", "", false);
        // open picks up the intent that startWithScrollHead recorded on host.
        Activity page = open(null, PublisherHomeActivity.class);
        TextView name = page.findViewById(com.soltetec.uranus.R.id.tv_name);
        // Waits for the author's name, so the page's content is set up before the tap.
        LocalApi.await(() -> "王明".contentEquals(name.getText()));
        // The follow tap must send a request to /concern/userConcern.
        page.findViewById(R.id.btn_focus).performClick();

        assertTrue(api.requests.toString(), LocalApi.await(() -> !api.requestsTo("/concern/userConcern").isEmpty()));
    }

    /** The research nuggets' latest reports page (更多) opens and lists the reports. */
    @Test
    public void researchNuggetsMoreListsTheReports() {
        // This service's success code is 0; the page must show both reports, with 研报二 in view.
        api.reply("/report/latest", "{\"code\":0,\"data\":[{\"id\":\"r1\",\"title\":\"研报一\",\"orgName\":\"示例证券\",\"publishDate\":\"1765864800000\"},"
                + "{\"id\":\"r2\",\"title\":\"研报二\",\"orgName\":\"示例证券\",\"publishDate\":\"1765864800000\"}]}");
        Activity page = open(ResearchReportNuggetActivity.Companion.newIntent(host, 1), ResearchReportNuggetActivity.class);

        assertTrue(shown(rowWithText(page.getWindow().getDecorView(), "研报二")));
    }

    /** A video list on host takes the full-screen listener, the page is closed, a row goes full screen and back; the orientation after. */
    private int orientationAfterARowsFullScreenAndBack(ActivityController<?> page) {
        // The same steps as the row tests: host shows a one-video list whose adapter registers for
        // full screen before the page passed in is destroyed.
        PublisherMomentVideoAdapter adapter = new PublisherMomentVideoAdapter(host, true, false);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(video("视频一")));
        adapter.registerFullScreenListener();
        adapter.setVideoClickListener((playerView, position, info) -> kotlin.Unit.INSTANCE);
        // The page is closed only after the list registered, which is the order each caller tests.
        page.pause().stop().destroy();
        View row = rowWithText(list, "视频一");
        row.findViewById(R.id.btn_play_pause).performClick();
        row.findViewById(R.id.tv_action).performClick();
        row.findViewById(R.id.media_controller_change_orientation).performClick();
        adapter.exitFullScreenIfNeeded();
        // Portrait means the list's adapter handled the exit, and each caller asserts it.
        return host.getRequestedOrientation();
    }

    private Activity open(Intent intent, Class<? extends Activity> type) {
        // A null intent means the screen was started by an app start method on host, so
        // awaitStarted waits for the intent host recorded.
        if (intent == null) intent = LocalApi.awaitStarted(type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view that shows {@code text} under root (waiting for it), or the root's first child that holds it. */
    private static View rowWithText(View root, String text) {
        // A one-element array, so the polling lambda can hand out the view it found.
        View[] found = new View[1];
        LocalApi.await(() -> (found[0] = withText(root, text)) != null);
        // The result of await is ignored, so a text that never appears is reported by this check
        // instead.
        if (found[0] == null) throw new AssertionError("no view shows " + text);
        // Climbs parents until the parent is root. For example, a TextView inside a row layout
        // inside the list stops at the row layout. If root is never reached, the text view itself
        // is returned.
        View row = found[0];
        while (row.getParent() instanceof View && row.getParent() != root) row = (View) row.getParent();
        return row.getParent() == root ? row : found[0];
    }

    /**
     * Depth-first in child order. Returns the first TextView whose text equals text, or null when
     * there is none.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Shown, with room, and at least partly on the screen. */
    private static boolean shown(View v) {
        // getGlobalVisibleRect is false when no part of the view lies on the screen, so a view
        // scrolled off or clipped to nothing fails.
        return v.isShown() && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect());
    }

    /** Lays the list out at that size, as a quote update lays it out. */
    private static void layOut(View list, int width, int height) {
        // Both specs are EXACTLY, so the list takes exactly this size. For example, width 1080 and
        // height 1 leave room for only the first pixel row.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
    }

    /**
     * A video item: dataType 4 with a video source and a video address, the fields the full-screen
     * tests give every row.
     */
    private static RecommendItem video(String title) {
        RecommendInfo info = new RecommendInfo();
        info.title = title;
        info.attribute = new RecommendAttr();
        info.attribute.dataType = "4";
        info.attribute.videoSource = "1";
        info.attribute.articleVideo = "v.mp4";
        return new RecommendItem(info);
    }

    /**
     * A TYPE_DYNAMIC tab that uses its type as the key argument, for the channel editor's lists.
     */
    private static TabBean tab(String type, String name) {
        return new TabBean(type, name, TabBean.TYPE_DYNAMIC, true, type, 0L);
    }
}

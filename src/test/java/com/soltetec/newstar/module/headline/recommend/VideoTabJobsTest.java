/*
 * Robolectric tests that run the video-channel fragment against a local HTTP stub. Each test sets
 * the stub's "/news/list" reply, then attaches the fragment to a fresh activity through show(). It
 * waits until the stub has logged the request and the list has settled, then checks the request's
 * query and which views are visible. setUp starts a new stub before each test and tearDown stops
 * it. One test covers a two-video page; the other covers a failed reply, the error view and a
 * retry from it.
 */
package com.soltetec.newstar.module.headline.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.module.headline.publisher.item.RecommendItem;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The news tab's video channel (RecommendVideoListFragment on fragment_recommend_moment)
 * in a host activity, with the news service pointed at a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VideoTabJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.NEW_STOCK);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** The first show asks for the newest ten videos of the video subject and lists them. */
    @Test
    public void videoChannelListsTheVideos() throws Exception {
        // Two videos with sortTimestamp 50 and 40, so v1 is the newer one and is expected to be
        // the first row.
        api.reply("/news/list", "{\"code\":1,\"data\":["
                + "{\"newsId\":\"v1\",\"title\":\"早盘解读\",\"sortTimestamp\":50,\"attribute\":{\"dataType\":\"4\"}},"
                + "{\"newsId\":\"v2\",\"title\":\"收评\",\"sortTimestamp\":40,\"attribute\":{\"dataType\":\"4\"}}]}");
        RecommendVideoListFragment fragment = show();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        // Loading is asynchronous, so the test waits for both the logged request and at least two
        // adapter items before asserting.
        LocalApi.await(() -> api.requestsTo("/news/list").size() == 1 && list.getAdapter().getItemCount() >= 2);

        String request = api.requestsTo("/news/list").get(0);
        assertTrue(request, request.startsWith("GET /new-stock/rjhy-news/api/1/android/news/list?subject=jf_video_zhuanti"));
        // These checks use contains, so the order of the query parameters after subject does not
        // matter.
        assertTrue(request, request.contains("direction=DOWN") && request.contains("limit=10") && request.contains("dataType=4")
                && !request.contains("sortTimestamp"));
        // getAdapter() returns a plain RecyclerView.Adapter, so the cast to BaseQuickAdapter is
        // unchecked; its data keeps the reply's order.
        @SuppressWarnings("unchecked") List<RecommendItem> rows = ((BaseQuickAdapter<RecommendItem, ?>) list.getAdapter()).getData();
        assertEquals(2, rows.size());
        assertEquals("v1", rows.get(0).getRecommendInfo().newsId);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** While the first page loads the list is hidden behind the progress view; a failed load with nothing shown gives the error view, whose tap asks again. */
    @Test
    public void failedFirstLoadShowsTheErrorAndRetries() throws Exception {
        api.reply("/news/list", "{\"code\":500,\"msg\":\"busy\"}");
        RecommendVideoListFragment fragment = show();
        ProgressContent content = fragment.requireView().findViewById(R.id.progress_content);
        View list = fragment.requireView().findViewById(R.id.recycler_view);
        // This is checked straight after commitNow and before any await, so the progress view is
        // seen while the request is still pending.
        assertEquals(View.VISIBLE, content.getProgressView().getVisibility());
        assertTrue(list.getVisibility() != View.VISIBLE);
        LocalApi.await(content::isErrorShowing);

        assertTrue(content.isErrorShowing());
        assertEquals(View.GONE, list.getVisibility());
        content.getErrorView().performClick();
        // The tap on the error view must send a second request, taking the logged count from 1 to
        // 2.
        LocalApi.await(() -> api.requestsTo("/news/list").size() == 2);
        assertEquals(2, api.requestsTo("/news/list").size());
    }

    private static RecommendVideoListFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendVideoListFragment fragment = RecommendVideoListFragment.Companion.newInstance(1);
        // commitNow attaches the fragment synchronously, so callers can use requireView() as soon
        // as it returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}

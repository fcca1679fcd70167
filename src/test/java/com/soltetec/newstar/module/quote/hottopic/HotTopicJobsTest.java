/*
 * Drives the hot-topic screens end to end under Robolectric against a local quote-list server.
 * openList reaches the list screen the way the app does: it navigates the link from a plain host
 * activity, then builds the activity from the intent that navigation started. Each test queues the
 * server reply before opening a screen and waits for the view to settle before asserting. The
 * first two tests cover a loaded, a failed and an empty first page. The third exercises the
 * detail's tab title row on its own, with no pager attached.
 */
package com.soltetec.newstar.module.quote.hottopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.provider.navigation.NavigationHelper;
import com.soltetec.newstar.support.widget.FixedIndicatorTabLayout;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/**
 * The hot topics list, opened by its link /hotTopic and fed by the quote-list
 * service (a local server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class HotTopicJobsTest {

    /**
     * Local server for the quote-list service, started again before each test.
     */
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.QUOTE_LIST);
    }

    /**
     * Returns a controller already taken through setup, so the caller owns its teardown through
     * pause, stop and destroy.
     */
    private static ActivityController<HotTopicListActivity> openList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigationHelper.navigate(host, "ytx://com.soltetec.uranus/hotTopic");
        // Building from the intent that navigation produced keeps whatever extras the link put
        // there, which a bare buildActivity(class) would not carry.
        return Robolectric.buildActivity(HotTopicListActivity.class, LocalApi.awaitStarted(HotTopicListActivity.class)).setup();
    }

    /**
     * Casts without a check, so the id must name a TextView inside parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The link opens the topic list, its first page is shown as content (no placeholder over it), and a topic opens its detail. */
    @Test
    public void hotTopicLinkListsTheTopicsAndATopicOpensItsDetail() throws Exception {
        // One topic with score 87, updown 2.5 and one stock, queued before the screen opens so
        // that its first request gets this body.
        api.reply("theme/list", "{\"code\":0,\"data\":[{\"id\":\"t1\",\"name\":\"芯片\",\"score\":87,\"updown\":2.5,\"event\":\"政策扶持\","
                + "\"stocks\":[{\"name\":\"甲\",\"symbol\":\"600001\",\"updown\":-1.2}]}]}");
        ActivityController<HotTopicListActivity> controller = openList();
        HotTopicListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until the adapter has items and row 0 has a bound holder, since
        // findViewHolderForAdapterPosition returns null until the row is laid out.
        LocalApi.await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        // An extra 100 ms on the main looper lets posted state changes, such as hiding the
        // progress view, run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Exactly one request, for the first page: paging starts at 0 and the page size is 20.
        assertEquals(Arrays.asList("GET /quote-list/api/1/theme/list?page=0&pageSize=20"), api.requestsTo("theme/list"));
        ProgressContent progress = activity.findViewById(R.id.progress_content);
        // The empty view may never be inflated, so null counts as hidden.
        assertTrue(progress.getEmptyView() == null || progress.getEmptyView().getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, progress.getProgressView().getVisibility());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("芯片", text(row, R.id.tv_topic_name));
        assertEquals("87", text(row, R.id.tv_topic_hit));
        // updown 2.5 is shown with an explicit sign and two decimals, as +2.50%.
        assertEquals("+2.50%", text(row, R.id.tv_topic_range));
        assertEquals("驱动事件：政策扶持", text(row, R.id.tv_topic_desc));
        row.performClick();
        // The click starts the detail screen, and the started intent is read back instead of being
        // launched.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotTopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Topic id t1 travels under the topic_id_key extra.
        assertEquals("t1", detail.getStringExtra("topic_id_key"));
        controller.pause().stop().destroy();
    }

    /** Error and empty paths: a failed first page shows the error state, an empty one the empty state. */
    @Test
    public void failedOrEmptyFirstPageShowsErrorOrEmpty() throws Exception {
        // An HTML body cannot be parsed as the JSON reply, so the first page fails.
        api.reply("theme/list", "<html>busy</html>");
        ActivityController<HotTopicListActivity> failed = openList();
        ProgressContent progress = failed.get().findViewById(R.id.progress_content);
        // Waits for the error state itself rather than for a fixed delay.
        LocalApi.await(progress::isErrorShowing);
        assertTrue(progress.isErrorShowing());
        failed.pause().stop().destroy();

        // Replaces the earlier reply: code 0 with an empty data array must give the empty state,
        // not the error state.
        api.reply("theme/list", "{\"code\":0,\"data\":[]}");
        ActivityController<HotTopicListActivity> empty = openList();
        ProgressContent shown = empty.get().findViewById(R.id.progress_content);
        LocalApi.await(() -> shown.getEmptyView() != null && shown.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shown.getEmptyView().getVisibility());
        assertTrue(!shown.isErrorShowing());
        empty.pause().stop().destroy();
    }

    /** The detail's title row with its tab margins applied and no pager: a tapped title selects its tab. */
    @Test
    public void titleTapSelectsItsTabWithoutAPager() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built in code with no attribute set, so the test does not depend on a layout file.
        FixedIndicatorTabLayout tabs = new FixedIndicatorTabLayout(activity, null);
        activity.setContentView(tabs);
        tabs.setTitles(activity.getResources().getTextArray(R.array.hot_topic_detail_titles));
        // The main looper is idled right after, so anything postTabMargins posts to it has run
        // before the tap.
        tabs.postTabMargins(tabs.findViewById(R.id.tl), 20, 20);
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 is the second title, and with no pager attached the selection can only come from
        // the tap.
        tabs.getTitlesContainer().getChildAt(1).performClick();
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(tabs.getTitlesContainer().getChildAt(1).isSelected());
    }
}

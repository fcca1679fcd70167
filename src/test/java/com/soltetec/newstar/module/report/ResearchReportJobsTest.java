/*
 * Runs the research-report screens under Robolectric against a local server started for the
 * quote-list and new-stock services. Each test registers canned JSON replies by path before
 * building the activity, so the requests made during setup meet them. It then waits on the
 * recorded requests and on adapter item counts, and checks the request query, which lists filled,
 * and which screen a tap starts. The count helper reads item counts from a list's adapter by view
 * id, so the checks do not depend on layout.
 */
package com.soltetec.newstar.module.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Research reports, on their own screens with the report services pointed at a local
 * server: the nugget home with its four sections, and the selected reports list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class ResearchReportJobsTest {

    /**
     * Shared by several replies; the second report has a zero target price and no orgName field.
     */
    private static final String TWO_REPORTS = "[{\"id\":\"r1\",\"title\":\"半导体景气回升\",\"orgName\":\"某证券\",\"tarPrice\":\"12.5\",\"publishDate\":\"1700000000000\"},"
            + "{\"id\":\"r2\",\"title\":\"银行息差企稳\",\"tarPrice\":\"0\",\"publishDate\":\"1700000000000\"}]";

    /**
     * One server per test method: started in setUp and stopped in tearDown.
     */
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.QUOTE_LIST, ServerType.NEW_STOCK);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** The home asks each section for three items; filled sections list them, a refused or empty one stays empty; "more" opens that list. */
    @Test
    public void nuggetHomeShowsItsSectionsAndOpensAList() throws Exception {
        // Replies are registered before the activity is built because the home asks for all four
        // sections during setup. Arbitrage answers code 1 with data, and emotion answers code 0
        // with an empty array. The checks below expect both rv_space and rv_emotion to end at zero
        // items, so code 0 is the accepted status for these endpoints.
        api.reply("/report/dailymeeting", "{\"code\":0,\"data\":[{\"id\":\"m1\",\"title\":\"晨会\",\"content\":\"要点\",\"publishDate\":\"1700000000000\"}]}")
                .reply("/report/latest", "{\"code\":0,\"data\":" + TWO_REPORTS + "}")
                .reply("/report/arbitrage", "{\"code\":1,\"data\":" + TWO_REPORTS + "}")
                .reply("/report/emotion", "{\"code\":0,\"data\":[]}");
        Activity home = Robolectric.buildActivity(ResearchNuggetHomeActivity.class).setup().get();
        // Waits for all four section requests and both newest rows, then settles so the remaining
        // section callbacks land before the checks.
        LocalApi.await(() -> api.requests.stream().filter(r -> r.contains("/report/")).count() == 4 && count(home, R.id.rv_newest) == 2);
        LocalApi.settle();

        // Every section request must ask for the first page of three, as in
        // /report/latest?page=0&pageSize=3.
        for (String request : api.requests) if (request.contains("/report/")) assertTrue(request, request.endsWith("?page=0&pageSize=3"));
        assertEquals(1, count(home, R.id.rv_morning));
        assertEquals(2, count(home, R.id.rv_newest));
        // Zero rather than -1: the adapter is attached but the refused section added nothing.
        assertEquals(0, count(home, R.id.rv_space));
        assertEquals(0, count(home, R.id.rv_emotion));

        // The space section's "more" link must start the nugget list with INDEX 2; the -1 default
        // would show if the extra were absent.
        home.findViewById(R.id.tv_space_more).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(ResearchReportNuggetActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("INDEX", -1));
    }

    /** Selected reports: the report column's newest page fills the list under the column's introduction; a later empty page shows the empty view. */
    @Test
    public void selectedReportsListOrEmptyView() throws Exception {
        // Here code 1 is the success status, unlike the report endpoints above.
        api.reply("/news/list", "{\"code\":1,\"data\":[{\"newsId\":\"a\",\"title\":\"研报一\",\"showTime\":1700000000000,\"sortTimestamp\":9},"
                        + "{\"newsId\":\"b\",\"title\":\"研报二\",\"showTime\":1700000000000,\"sortTimestamp\":8}]}")
                .reply("/column/detail", "{\"code\":1,\"data\":{\"introduction\":\"精选研报\"}}");
        Activity screen = Robolectric.buildActivity(SelectedResearchReportActivity.class).setup().get();
        // Three adapter items means the two news rows plus a footer, as checked again below.
        LocalApi.await(() -> count(screen, R.id.recyclerview) == 3);
        // The introduction comes from a separate /column/detail request, so it is awaited on its
        // own.
        LocalApi.await(() -> "精选研报".contentEquals(((TextView) screen.findViewById(R.id.tv_sub_title)).getText()));

        String request = api.requests.stream().filter(r -> r.contains("/news/list")).findFirst().get();
        assertTrue(request, request.contains("columnCodes=hxg.report") && request.contains("direction=DOWN") && request.contains("limit=20"));
        // two reports and the footer
        assertEquals(3, count(screen, R.id.recyclerview));
        // An item count does not prove the rows were drawn, so this waits until the RecyclerView
        // has child views.
        assertTrue("report rows drawn", LocalApi.await(() -> ((RecyclerView) screen.findViewById(R.id.recyclerview)).getChildCount() > 0));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_container).getVisibility());

        // The next screen gets an empty page, which must show the empty container and hide the
        // list.
        api.reply("/news/list", "{\"code\":1,\"data\":[]}");
        Activity empty = Robolectric.buildActivity(SelectedResearchReportActivity.class).setup().get();
        LocalApi.await(() -> empty.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerview).getVisibility());
    }

    /**
     * Returns -1 when no adapter is attached yet, so a wait on an exact count keeps polling
     * instead of matching zero.
     */
    private static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}

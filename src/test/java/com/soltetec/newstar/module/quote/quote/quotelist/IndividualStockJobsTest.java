/*
 * Runs the rule-filtered alarm list end to end under Robolectric. A plain host activity calls one
 * of the Launcher methods; the test then takes the intent that call started and builds the real
 * IndividualStockActivity from it. The first IndividualStockFragment is found among the activity's
 * fragments, and the test waits until its adapter holds the server's rows. Requests, bound rows,
 * the filter popup, the stored rule choice and the empty or error states are then checked. Setup
 * clears the kept rule choice, and every activity built through open is torn down after each test.
 */
package com.soltetec.newstar.module.quote.quote.quotelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.storage.mmkv.MMKVUtil;
import com.soltetec.newstar.event.StringSetHolder;
import com.soltetec.newstar.support.widget.ProgressContent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The rule-filtered stock list: IndividualStockActivity started the way the app starts it,
 * its first page asking the quote-list service (a local server) for the alarms of the chosen rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class IndividualStockJobsTest {

    /**
     * Two alarms with Alarmtime in epoch seconds, the newest first. Rule types 5 and 7 are shown
     * below as 大笔买入 and 封涨停板.
     */
    private static final String ALARMS = "{\"code\":0,\"data\":["
            + "{\"Alarmtime\":1700000100,\"Name\":\"浦发银行\",\"RuleType\":\"5\",\"Result\":\"1200手\",\"Symbol\":\"600000\",\"Market\":\"sh\",\"Exchange\":\"SHA\"},"
            + "{\"Alarmtime\":1700000000,\"Name\":\"平安银行\",\"RuleType\":\"7\",\"Result\":\"10.00%\",\"Symbol\":\"000001\",\"Market\":\"sz\",\"Exchange\":\"SZA\"}]}";

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Only the quote-list service is redirected to the local server here.
        api = LocalApi.start(ServerType.QUOTE_LIST);
        // Clears the kept rule choice, so a choice stored by an earlier test cannot change which
        // rules a new activity asks for; the kept-rules test reads this same key.
        MMKVUtil.putString("individual_stock_change_parameter", "individual_stock_change_parameter_key", "");
    }

    /**
     * Every activity controller built by open, so tearDown can shut each one down.
     */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        // Drives each opened activity through pause, stop and destroy in lifecycle order, so none
        // stays alive into the next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private IndividualStockActivity open(java.util.function.Consumer<Activity> launch) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(host);
        // Robolectric records a started activity instead of launching it, so the intent built by
        // the Launcher is taken here and used to build the real screen.
        Intent started = shadowOf(host).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, which adds its fragments
        // and starts the first load.
        ActivityController<IndividualStockActivity> controller = Robolectric.buildActivity(IndividualStockActivity.class, started).setup();
        opened.add(controller);
        return controller.get();
    }

    private static IndividualStockFragment firstPage(IndividualStockActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndividualStockFragment) return (IndividualStockFragment) f;
        }
        // Failing here lists the fragments that were found, instead of failing later on a null.
        throw new AssertionError("no IndividualStockFragment in " + activity.getSupportFragmentManager().getFragments());
    }

    private static BaseQuickAdapter<?, ?> adapter(IndividualStockFragment page) {
        // The rows live in the fragment view's recycler_view, so this needs the fragment's view to
        // exist.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.requireView().findViewById(R.id.recycler_view)).getAdapter();
    }

    private java.util.List<String> alarmRequests() {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Keeps only alarm requests, so other calls the screen makes do not affect the counts.
        for (String r : api.requests) if (r.contains("getStockAlarm")) out.add(r);
        return out;
    }

    /** The row at the position as the list's adapter makes and binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a holder directly, using the item's view type, so a row can be read
        // without the RecyclerView laying it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opened on two rules, the list asks their alarms from the newest down and shows name, rule and result per row. */
    @Test
    public void ruleListIsAskedAndShown() throws Exception {
        api.reply("stock/alarm/getStockAlarm", ALARMS);

        // The rules string "5,7" is sent unchanged as rulesubtype.
        IndividualStockActivity activity = open(host -> IndividualStockActivity.Launcher.startWithRule(host, 0, 1, "5,7"));
        IndividualStockFragment page = firstPage(activity);
        LocalApi.await(() -> adapter(page).getData().size() == 2);

        // A first page asks from the newest down: direction=down, alarmtime=-1 and 30 rows.
        assertEquals("GET /quote-list/api/1/stock/alarm/getStockAlarm?rulesubtype=5,7&direction=down&alarmtime=-1&limit=30",
                alarmRequests().get(0));
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        View first = row(list, 0);
        assertEquals("浦发银行", text(first, com.soltetec.uranus.R.id.tv_name));
        assertEquals("大笔买入", text(first, R.id.tv_type));
        assertEquals("1200手", text(first, R.id.tv_number));
        assertEquals("封涨停板", text(row(list, 1), R.id.tv_type));
    }

    /** Rule: the filter icon opens the three rule grids; a new choice of rules from the filter reloads the list with them and is kept for the next opening; the same choice asks nothing. */
    @Test
    public void changedRulesReloadAndAreKept() throws Exception {
        api.reply("stock/alarm/getStockAlarm", ALARMS);
        // Opened by tab index with no rules, so the list uses whatever choice is kept, which setup
        // has emptied.
        IndividualStockActivity activity = open(host -> IndividualStockActivity.Launcher.startWithIndex(host, 0));
        IndividualStockFragment page = firstPage(activity);
        LocalApi.await(() -> adapter(page).getData().size() == 2);
        View filter = activity.findViewById(R.id.iv_title_right);
        assertTrue(filter.isShown());
        filter.performClick();
        // The click posts its work to the main looper; idling runs it so the popup window exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int grid : new int[]{R.id.up_rv, R.id.down_rv, R.id.trade_rv}) {
            RecyclerView list = rules.findViewById(grid);
            // Each of the three grids has a layout manager, items and laid-out children.
            assertTrue(list.getLayoutManager() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        }
        // Clears the log so only requests caused by the rule events below are counted.
        api.requests.clear();

        // A StringSetHolder event carries the filter's new rule choice, here the single rule 3.
        EventBus.getDefault().post(new StringSetHolder(new HashSet<>(Arrays.asList("3"))));
        LocalApi.await(() -> !alarmRequests().isEmpty());
        // Posting the same set again must not start another first-page request; settle gives it
        // time to do so if it were going to.
        EventBus.getDefault().post(new StringSetHolder(new HashSet<>(Arrays.asList("3"))));
        LocalApi.settle();

        // Later requests are the shown list's next pages (from the last row's time), asked as its end comes into view.
        java.util.List<String> firstPages = new java.util.ArrayList<>();
        // First pages are told apart from next pages by alarmtime=-1.
        for (String r : alarmRequests()) if (r.contains("alarmtime=-1")) firstPages.add(r);
        assertEquals(Arrays.asList("GET /quote-list/api/1/stock/alarm/getStockAlarm?rulesubtype=3&direction=down&alarmtime=-1&limit=30"),
                firstPages);
        // The new choice is stored under the same key that setup clears, which is what lets a
        // later opening use it.
        assertEquals("3", MMKVUtil.getString("individual_stock_change_parameter", "individual_stock_change_parameter_key", ""));
    }

    /** Error paths: an empty first page shows the empty state; an unreadable reply with nothing listed shows the error state. */
    @Test
    public void emptyOrUnreadableFirstPageShowsEmptyOrError() throws Exception {
        // A successful reply with an empty data array counts as an empty first page.
        api.reply("stock/alarm/getStockAlarm", "{\"code\":0,\"data\":[]}");
        IndividualStockFragment page = firstPage(open(host -> IndividualStockActivity.Launcher.startWithRule(host, 0, 1, "1")));
        ProgressContent progress = page.requireView().findViewById(R.id.progress_content);
        // The empty view may not exist until the state is first shown, so null is checked before
        // its visibility.
        LocalApi.await(() -> progress.getEmptyView() != null && progress.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, progress.getEmptyView().getVisibility());

        // A reply that is not JSON cannot be read, so the load fails with nothing listed.
        api.reply("stock/alarm/getStockAlarm", "<html>busy</html>");
        IndividualStockFragment failing = firstPage(open(host -> IndividualStockActivity.Launcher.startWithRule(host, 0, 1, "2")));
        ProgressContent failed = failing.requireView().findViewById(R.id.progress_content);
        LocalApi.await(() -> failed.getErrorView() != null && failed.getErrorView().getVisibility() == View.VISIBLE);
        assertTrue(failed.getErrorView() != null && failed.getErrorView().getVisibility() == View.VISIBLE);
        // Nothing from the failed reply reached the adapter.
        assertEquals(0, adapter(failing).getData().size());
    }
}

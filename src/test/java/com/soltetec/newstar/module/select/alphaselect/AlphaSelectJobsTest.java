/*
 * Tests the AI stock-pool screen and its presenter against a local quote-list server answering
 * stockpool/special/detail. The stock and pool helpers build the reply JSON; pool gives a named
 * pool whose stock symbols start at 600000 and whose inTime grows by 1000 per stock. The first
 * test opens AlphaSelectDetailActivity through its launcher intent and checks the header, labels,
 * newest-first order and a row tap. The other tests call AlphaSelectPresenter directly with a
 * Calls recorder as its view. They assert the exact sequence of view callbacks and their arguments
 * for paging, an empty pool and an unreadable reply.
 */
package com.soltetec.newstar.module.select.alphaselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorneza.data.Stock;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.SpecialStock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The link-only stock pools whose code sits under select.alphaselect: the AI /
 * strategy selection pool, fetched whole from the quote-list service (a local server) and paged locally.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class AlphaSelectJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.QUOTE_LIST);
    }

    /**
     * One pool stock with fixed market, exchange, change and price. The tests expect rows ordered
     * by inTime, largest first.
     */
    private static String stock(String inst, String name, long inTime) {
        return "{\"inst\":\"" + inst + "\",\"market\":\"sh\",\"exchange\":\"SHA\",\"name\":\"" + name
                + "\",\"upDownVal\":\"+1.00%\",\"upDownFloatVal\":1.0,\"inTime\":" + inTime + ",\"price\":\"10.00\"}";
    }

    /**
     * For example, pool(3) gives 600000/股0 with inTime 0, 600001/股1 with 1000 and 600002/股2 with
     * 2000; pool(0) gives an empty stocks array.
     */
    private static String pool(int count) {
        StringBuilder stocks = new StringBuilder();
        // A comma goes before every stock but the first, so the array stays valid JSON.
        for (int i = 0; i < count; i++) stocks.append(i == 0 ? "" : ",").append(stock(String.valueOf(600000 + i), "股" + i, 1000L * i));
        return "{\"code\":0,\"data\":{\"stockPoolName\":\"价值精选\",\"strategyDesc\":\"低估值\",\"stocks\":[" + stocks + "]}}";
    }

    /** The row at the position as the laid-out list shows it. */
    private static View shown(RecyclerView list, int position) {
        // Runs 100 ms of pending main-thread work first, so a just-posted adapter update is bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Without a measured size the list may bind no rows. Laying it out at 1080 by 2400 pixels
        // creates holders for the visible positions.
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2400);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) throw new AssertionError("row " + position + " not shown; items: " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    /** The AI pool of the link's id is fetched, its name, strategy and labels shown, its stocks newest first, and a row opens the stock's quote. */
    @Test
    public void aiPoolIsShownNewestFirstAndARowOpensTheQuote() throws Exception {
        // Labels hold one real label and one empty string, and the empty one is expected to show
        // as "--". 600036 has the later inTime (5000 against 1000), so it must come first.
        api.reply("stockpool/special/detail", "{\"code\":0,\"data\":{\"stockPoolName\":\"价值精选\",\"strategyDesc\":\"低估值\","
                + "\"labels\":[\"高股息\",\"\"],\"noTime\":0,\"stocks\":[" + stock("600000", "浦发银行", 1000L) + ","
                + stock("600036", "招商银行", 5000L) + "]}}");
        // The intent carries rate type r7 and the number 1; the fetch below must show them as
        // rateType=r7 and page=1.
        Intent intent = AlphaSelectDetailActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), "r7", 1);
        ActivityController<AlphaSelectDetailActivity> controller = Robolectric.buildActivity(AlphaSelectDetailActivity.class, intent).setup();
        AlphaSelectDetailActivity activity = controller.get();
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fl_list_container);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        LocalApi.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2);

        assertEquals(Arrays.asList("GET /quote-list/api/1/stockpool/special/detail?rateType=r7&page=1"), api.requestsTo("stockpool/special/detail"));
        assertEquals("AI选股", ((com.nortevio.appframework.widget.TitleBar) activity.findViewById(com.soltetec.uranus.R.id.title_bar))
                .getTvTitle().getText().toString());
        assertEquals("价值精选", ((TextView) activity.findViewById(R.id.tv_pool_name)).getText().toString());
        assertEquals("策略说明：低估值", ((TextView) activity.findViewById(R.id.tv_pool_desc)).getText().toString());
        LinearLayout labels = activity.findViewById(R.id.ll_label_container);
        // Checked from the end of the container: the last two child views must be the two labels.
        int count = labels.getChildCount();
        assertEquals("高股息", ((TextView) labels.getChildAt(count - 2)).getText().toString());
        assertEquals("--", ((TextView) labels.getChildAt(count - 1)).getText().toString());
        List<?> shown = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        assertEquals("招商银行", ((SpecialStock) shown.get(0)).getName());

        View first = shown(rows, 0);
        assertEquals("600036", ((TextView) first.findViewById(R.id.tv_stock_id)).getText().toString());
        first.findViewById(R.id.ll_content).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotationDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("600036", ((Stock) started.getParcelableExtra("stock_key")).symbol);
        // Destroys the activity so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** Rule: the pool is paged locally twenty at a time; a short page ends the list. */
    @Test
    public void poolIsPagedLocallyByTwenty() throws Exception {
        api.reply("stockpool/special/detail", pool(45));
        Calls recorded = new Calls();
        List<String> calls = recorded.calls;
        List<Object[]> args = recorded.args;
        // Nothing is fetched until requestSpecialStockPool is called.
        AlphaSelectPresenter presenter = new AlphaSelectPresenter("r1", 2, recorded.as(AlphaSelectView.class));

        presenter.requestSpecialStockPool();
        // Only the first page is awaited. The two loadNextPage calls are checked with no further
        // wait, so they must be served from the stocks already fetched.
        LocalApi.await(() -> calls.contains("showFirstPage"));
        presenter.loadNextPage();
        presenter.loadNextPage();

        // For 45 stocks: loading is shown and hidden, then the pool info and a first page of 20.
        // setHasMore follows each page, then the next 20 and the last 5 come, each followed by
        // setHasMore.
        assertEquals(Arrays.asList("showLoading", "hideLoading", "showPoolInfo", "showFirstPage", "setHasMore",
                "showNextPage", "setHasMore", "showNextPage", "setHasMore"), calls);
        // args follows calls by index: index 3 is showFirstPage, whose first stock is 股44, the one
        // with the largest inTime (44000).
        assertEquals(20, ((List<?>) args.get(3)[0]).size());
        assertEquals("股44", ((SpecialStock) ((List<?>) args.get(3)[0]).get(0)).getName());
        // setHasMore receives false after each full page of 20 and true after the short one.
        assertEquals(false, args.get(4)[0]);
        // Index 7 is the last showNextPage, holding the 45 - 20 - 20 = 5 stocks left.
        assertEquals(5, ((List<?>) args.get(7)[0]).size());
        assertEquals(true, args.get(8)[0]);
    }

    /** Error paths: a pool without stocks shows the empty state, an unreadable reply the error state. */
    @Test
    public void emptyPoolOrUnreadableReplyShowsEmptyOrError() throws Exception {
        // Success with an empty stocks array.
        api.reply("stockpool/special/detail", pool(0));
        Calls recorded = new Calls();
        List<String> calls = recorded.calls;
        new AlphaSelectPresenter("r1", 2, recorded.as(AlphaSelectView.class)).requestSpecialStockPool();
        // Waits for any call after showLoading.
        LocalApi.await(() -> calls.size() > 1);
        // Only showLoading then showEmpty; no hideLoading or pool info comes before the empty
        // state.
        assertEquals(Arrays.asList("showLoading", "showEmpty"), calls);

        // An HTML body cannot be parsed as the expected JSON, and this must end in showLoadError.
        api.reply("stockpool/special/detail", "<html>busy</html>");
        Calls failing = new Calls();
        List<String> failed = failing.calls;
        new AlphaSelectPresenter("r1", 2, failing.as(AlphaSelectView.class)).requestSpecialStockPool();
        LocalApi.await(() -> failed.size() > 1);
        assertEquals(Arrays.asList("showLoading", "showLoadError"), failed);
    }
}

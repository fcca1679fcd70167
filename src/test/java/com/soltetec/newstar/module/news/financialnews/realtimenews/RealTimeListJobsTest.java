/*
 * Hosts RealTimeFragment in a plain FragmentActivity through show(), with only NEW_STOCK pointed
 * at a LocalApi server started per test, and reads the list through the rv_data RecyclerView and
 * its RealTimeDataAdapter. Tests queue a /news/list reply, wait for the adapter's data count or
 * the request itself, then lay the list out at a fixed size so rows are bound before their views
 * are read. The refresh test catches the toast by listening on the content frame, and the
 * load-more test swaps in its own load listener and drags the list twice.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.RefreshLoadMoreRecyclerView;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 7x24 list (RealTimeFragment) in a host activity, its column fetched from a local server: the
 * rows show their text, time and stocks; a pull refresh says whether anything is new; a refused first
 * load shows the error view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class RealTimeListJobsTest {

    /**
     * A new server per test, so replies queued in one test never reach another.
     */
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.NEW_STOCK);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** The first visible pass fetches the newest 7x24 page; each item becomes a row, with a footer after them. */
    @Test
    public void realTimeListShowsItsRows() throws Exception {
        // The first item's stock attribute is a JSON string inside JSON, escaped twice, holding
        // one sz stock and one us stock; the second item has no attribute.
        api.reply("/news/list", "{\"code\":1,\"data\":["
                + "{\"newsId\":\"n1\",\"content\":\"央行开展逆回购\",\"showTime\":1700000000000,\"sortTimestamp\":30,"
                + "\"attribute\":{\"stock\":\"[{\\\"name\\\":\\\"平安银行\\\",\\\"market\\\":\\\"sz\\\",\\\"symbol\\\":\\\"000001\\\",\\\"range\\\":\\\"+1.2%\\\"},"
                + "{\\\"name\\\":\\\"X\\\",\\\"market\\\":\\\"us\\\",\\\"symbol\\\":\\\"X\\\"}]\"}},"
                + "{\"newsId\":\"n2\",\"content\":\"两市成交额回落\",\"showTime\":1700000060000,\"sortTimestamp\":20}]}");
        RealTimeFragment fragment = show();
        // getDataCount counts news items only, while getItemCount also counts the footer.
        LocalApi.await(() -> adapter(fragment).getDataCount() == 2);

        String request = api.requestsTo("/news/list").get(0);
        assertTrue(request, request.startsWith("GET /new-stock/rjhy-news/api/1/android/news/list?columnCodes=hxg.7x24"));
        // The first page asks for 20 items and carries no sortTimestamp, since there is no earlier
        // page to continue from.
        assertTrue(request, request.contains("limit=20") && !request.contains("sortTimestamp"));
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_data);
        // A 4000-pixel height gives every row room to be bound, so both items have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Two news rows plus the footer make 3.
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals("央行开展逆回购", ((TextView) first.itemView.findViewById(R.id.tv_content)).getText().toString());
        // Only the length of the time text is checked, not its digits.
        assertEquals(5, ((TextView) first.itemView.findViewById(R.id.tv_time)).getText().length());
        // only the sz stock is kept in the row's stock grid
        RecyclerView stocks = first.itemView.findViewById(R.id.rv_stock);
        assertEquals(View.VISIBLE, stocks.getVisibility());
        // Of the two stocks in the attribute, just one reaches the grid.
        assertEquals(1, stocks.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // An item without a stock attribute hides its grid.
        assertEquals(View.GONE, second.itemView.findViewById(R.id.rv_stock).getVisibility());
    }

    /** A pull refresh of the shown list brings the same newest item: the moving toast says nothing is new. */
    @Test
    public void pullRefreshOfTheShownListSaysNothingIsNew() throws Exception {
        // The only item is the one the list already shows, so a refresh brings nothing newer.
        api.reply("/news/list", "{\"code\":1,\"data\":[{\"newsId\":\"n1\",\"content\":\"央行开展逆回购\",\"showTime\":1700000000000,\"sortTimestamp\":30}]}");
        RealTimeFragment fragment = show();
        LocalApi.await(() -> adapter(fragment).getDataCount() == 1);

        // the toast leaves again by itself, so each one added to the content frame is noted
        List<String> toasts = new ArrayList<>();
        ((ViewGroup) fragment.requireActivity().findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Every child added to the content frame passes here, and findViewById returns
                // null for children that are not the toast.
                TextView text = child.findViewById(R.id.tv_toast_content);
                if (text != null) toasts.add(text.getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The refresh is started by calling onRefresh directly rather than by a pull gesture.
        fragment.onRefresh();
        assertTrue(LocalApi.await(() -> !toasts.isEmpty()));
        // Comparing the whole list as text requires exactly one toast with that message.
        assertEquals("[已经是最新内容]", toasts.toString());
    }

    /** A refused first load with no page held shows the list's error view and no rows. */
    @Test
    public void refusedFirstLoadShowsTheError() throws Exception {
        // A body that is not JSON makes the first load fail.
        api.reply("/news/list", "<html>");
        RealTimeFragment fragment = show();
        LocalApi.await(() -> !api.requestsTo("/news/list").isEmpty());
        // Seeing the request is not enough; settle lets the failure reach the view before it is
        // checked.
        LocalApi.settle();

        com.soltetec.newstar.support.widget.ProgressContent content = fragment.requireView().findViewById(com.soltetec.uranus.R.id.pc);
        assertTrue(content.isErrorShowing());
        // Zero items means not even the footer row was added.
        assertEquals(0, adapter(fragment).getItemCount());
    }

    /** A load-more that ends at once (its listener hides the loading row inside onLoadMore) leaves paging open: the next drag to the end loads again. */
    @Test
    public void loadMoreThatEndsAtOnceLetsTheNextDragLoadAgain() throws Exception {
        api.reply("/news/list", "{\"code\":1,\"data\":[{\"newsId\":\"n1\",\"content\":\"央行开展逆回购\",\"showTime\":1700000000000,\"sortTimestamp\":30}]}");
        RealTimeFragment fragment = show();
        LocalApi.await(() -> adapter(fragment).getDataCount() == 1);
        // The fragment's root view is the refresh/load-more container itself.
        RefreshLoadMoreRecyclerView container = (RefreshLoadMoreRecyclerView) fragment.requireView();
        // A one-element array so the anonymous listener can count loads.
        int[] loads = {0};
        container.setNeedLoadDataListener(new RefreshLoadMoreRecyclerView.LoadListener() {
            @Override
            public void onRetry() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
                // Hiding the loading row inside onLoadMore itself is the case under test.
                container.hideLoadingView();
            }
        });
        RecyclerView list = container.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Each drag goes down at y 1500, moves up through 1000 to 500 and lifts, which scrolls the
        // list toward its end; idling 5 s of looper time lets the scroll and any delayed work
        // finish.
        for (int drag = 0; drag < 2; drag++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 1000, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 500, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, 500, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // Both drags must reach onLoadMore, so the first load must not leave paging shut.
        assertEquals(2, loads[0]);
    }

    private static RealTimeFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RealTimeFragment fragment = new RealTimeFragment();
        // commitNow attaches the fragment at once, so callers can read its view right after show
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static RealTimeDataAdapter adapter(RealTimeFragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_data);
        return (RealTimeDataAdapter) list.getAdapter();
    }
}

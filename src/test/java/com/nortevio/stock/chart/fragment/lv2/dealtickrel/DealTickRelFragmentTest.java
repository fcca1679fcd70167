/*
 * Checks three Level-2 screens under Robolectric at SDK 35. The first adds DealTickRelFragment to
 * an activity and clicks the upgrade button on its no-permission cover. The second feeds
 * EntrustDetailAdapter a refresh that holds only orders it already shows. The third binds a
 * SixLevelEntrustAdapter to a RecyclerView, then replaces a real price level with a padding level.
 */
package com.nortevio.stock.chart.fragment.lv2.dealtickrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.data.level2.EntrustDetail;
import com.lorneza.data.level2.EntrustPriceLevel;
import com.lorneza.data.level2.entrustfilter.EntrustDetailFilterData;
import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.fragment.entrust.EntrustLevelAdapters;
import com.nortevio.stock.chart.fragment.level2.adapter.EntrustDetailAdapter;
import com.nortevio.stock.chart.interaction.EntrustFilterListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** 逐笔成交 for a user without the high Level-2 tier: its cover's upgrade button reaches the host's upgrade; 委托明细's rows on a refresh; 全景队列's rows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DealTickRelFragmentTest {

    @Test
    public void upgradeOnTheNoPermissionCoverOpensTheHostsUpgrade() {
        // setup() takes the activity through create, start and resume, so commitNow can attach the
        // fragment and build its view at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] upgrades = {0};
        EntrustFilterListener host = new EntrustFilterListener() {
            @Override public void onFilterChanged(String newFilterName) { }
            @Override public void onSwitchChanged(boolean checked) { }
            @Override public void onPageChanged(int selectedPos, int pageStartIndex, boolean isRetry) { }
            // Only onLoading counts. The test expects the upgrade click to reach the host through
            // this callback, once per click.
            @Override public void onLoading() { upgrades[0]++; }
            @Override public void onDataLoaded() { }
            @Override public void onEmpty() { }
            @Override public void onFilterApplied(EntrustDetailFilterData filterData) { }
        };
        // withListener attaches the host that the cover's upgrade button reports to.
        Fragment fragment = DealTickRelFragment.Companion.newInstance(null, false).withListener(host);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        // commitNow has already created the view, so the cover's visibility can be read straight
        // away.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_no_permission).getVisibility());
        fragment.getView().findViewById(R.id.tv_upgrade).performClick();
        assertEquals(1, upgrades[0]);
    }

    /**
     * Only id and status are set, since these are what the refresh test compares.
     */
    private static EntrustDetail order(long id, long status) {
        EntrustDetail detail = new EntrustDetail();
        detail.id = id;
        detail.status = status;
        return detail;
    }

    /** A refresh that brings only orders already shown still updates their statuses. */
    @Test
    public void entrustRefreshWithNoNewerOrderUpdatesTheStatuses() {
        EntrustDetailAdapter adapter = new EntrustDetailAdapter();
        EntrustDetail newer = order(2, 1);
        EntrustDetail older = order(1, 1);
        // The initial list, newest first: id 2, then id 1, both with status 1.
        adapter.prependItems(Arrays.asList(newer, older));

        // The same ids with new statuses. No row may be added, yet the original instances must now
        // carry statuses 2 and 3, since the asserts read them.
        adapter.prependItems(Arrays.asList(order(2, 2), order(1, 3)));

        assertEquals(2, adapter.getDataCount());
        assertEquals(2, newer.status);
        assertEquals(3, older.status);
    }

    /** 全景队列: a row that showed a level's orders and is then given a padding level, which has no order list, shows no orders. */
    @Test
    public void paddingLevelBlanksTheOrdersItsRowShowedBefore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        EntrustLevelAdapters.SixLevelEntrustAdapter adapter =
                new EntrustLevelAdapters.SixLevelEntrustAdapter(R.layout.item_overall_list, true, 10f);
        adapter.bindToRecyclerView(list);
        EntrustPriceLevel.EntrustListBean order = new EntrustPriceLevel.EntrustListBean();
        order.setLeftVol(300L);
        EntrustPriceLevel level = new EntrustPriceLevel();
        level.setPrice(10010L);
        level.setTotalVol(300L);
        level.setEntrustList(Collections.singletonList(order));
        adapter.setNewData(Collections.singletonList(level));
        // Idling the main looper lets the RecyclerView lay out and bind the first row before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The real level has one order with leftVol 300, so the first order count must show some
        // text.
        assertFalse(((TextView) list.getChildAt(0).findViewById(R.id.tv_count1)).getText().toString().isEmpty());

        EntrustPriceLevel padding = new EntrustPriceLevel();
        // Price and total volume of -1 mark the level as padding, and no entrust list is set on
        // it.
        padding.setPrice(-1L);
        padding.setTotalVol(-1L);
        adapter.setNewData(Collections.singletonList(padding));
        // The row at position 0 is bound again, now with the padding level. Its first order count
        // must read empty rather than keep the earlier text.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tv_count1)).getText().toString());
    }
}

package com.nortevio.stock.chart.fragment.lv2.dealtickrel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorneza.data.level2.entrustfilter.EntrustDetailFilterData;
import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.interaction.EntrustFilterListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 逐笔成交 for a user without the high Level-2 tier: its cover's upgrade button reaches the host's upgrade. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DealTickRelFragmentTest {

    @Test
    public void upgradeOnTheNoPermissionCoverOpensTheHostsUpgrade() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] upgrades = {0};
        EntrustFilterListener host = new EntrustFilterListener() {
            @Override public void onFilterChanged(String newFilterName) { }
            @Override public void onSwitchChanged(boolean checked) { }
            @Override public void onPageChanged(int selectedPos, int pageStartIndex, boolean isRetry) { }
            @Override public void onLoading() { upgrades[0]++; }
            @Override public void onDataLoaded() { }
            @Override public void onEmpty() { }
            @Override public void onFilterApplied(EntrustDetailFilterData filterData) { }
        };
        Fragment fragment = DealTickRelFragment.Companion.newInstance(null, false).withListener(host);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_no_permission).getVisibility());
        fragment.getView().findViewById(R.id.tv_upgrade).performClick();
        assertEquals(1, upgrades[0]);
    }
}

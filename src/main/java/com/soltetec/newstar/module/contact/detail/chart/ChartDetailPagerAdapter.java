/*
 * Supplies a ViewPager with one ChartDetailFragment per instrument id. The page count is the size
 * of the list, and each page is built from the id at its position.
 */
package com.soltetec.newstar.module.contact.detail.chart;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class ChartDetailPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    List<String> instrumentIds = new ArrayList<>();

    public ChartDetailPagerAdapter(FragmentManager fm, List<String> instrumentIds) {
        super(fm);
        // The caller's list is stored as given, not copied.
        this.instrumentIds = instrumentIds;
    }

    @Override
    public int getCount() {
        return instrumentIds.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ChartDetailFragment.newInstance(instrumentIds.get(position));
    }
}

/*
 * A FragmentPagerAdapter with two pages; getItem builds each page's fragment around the shared
 * AutoHeightViewPager.
 */
package com.soltetec.newstar.module.godeye.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltetec.newstar.module.godeye.news.GodEyeNewsFragment;
import com.soltetec.newstar.module.godeye.risk.GodEyeRiskFragment;
import com.soltetec.newstar.support.widget.AutoHeightViewPager;

/**
 * The two god-eye tabs: 0 latest risk headlines, 1 watchlist risk monitor.
 */
public class GodEyePagerAdapter extends FragmentPagerAdapter {

    /**
     * Handed to each page's fragment when it is created.
     */
    private final AutoHeightViewPager viewPager;

    public GodEyePagerAdapter(AutoHeightViewPager viewPager, FragmentManager fm) {
        super(fm);
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
            // position, so newInstance runs once per page while the fragment is kept.
            return GodEyeNewsFragment.newInstance(viewPager);
        }
        // Any position other than 0 yields the risk fragment.
        return GodEyeRiskFragment.newInstance(viewPager);
    }

    @Override
    public int getCount() {
        // Must match the positions getItem handles, 0 and 1.
        return 2;
    }
}

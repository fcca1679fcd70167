/*
 * Pages a ViewPager through a list of fragments held by the caller. It uses the state-saving pager
 * base class, so pages that leave the screen can be destroyed while the fragment manager keeps
 * their state.
 */
package com.nortevio.ytxemotionkeyboard.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

@SuppressWarnings("unused")
public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = null;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int index) {
        // The index is the pager position, so the order of the list is the order of the pages.
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}

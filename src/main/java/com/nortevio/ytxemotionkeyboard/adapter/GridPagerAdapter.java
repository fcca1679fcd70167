/*
 * Pages through GridViews that are built before this adapter. Each page's key object is the
 * GridView itself, added to the pager when the page is instantiated and removed when it is
 * destroyed.
 */
package com.nortevio.ytxemotionkeyboard.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter {

    private List<GridView> gridViews;

    public GridPagerAdapter(List<GridView> gridViews) {
        this.gridViews = gridViews;
    }

    /**
     * Removes the view by position from the list rather than using arg2. This works because
     * instantiateItem returns that same list entry as the key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object arg2) {
        ((ViewPager) container).removeView(gridViews.get(position));
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // An identity check is enough because the key object is the view itself.
        return arg0 == arg1;
    }

}

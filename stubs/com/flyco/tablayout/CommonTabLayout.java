// Stand-in for FlycoTabLayout: CommonTabLayout, a row of tabs made from tab entities (CustomTabEntity:
// title and icons), not bound to a pager; selection goes to the OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends TabStrip {
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setTabData(ArrayList<? extends CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        List<CharSequence> titles = new ArrayList<>();
        // Only titles become tabs here; the library's CommonTabLayout also shows each entity's
        // selected or unselected icon beside the title.
        for (CustomTabEntity entity : mTabEntities) titles.add(entity.getTabTitle());
        setTitles(titles);
    }

    public void setCurrentTab(int currentTab) {
        selectTab(currentTab);
    }
}

/*
 * Builds a horizontal tab bar from a ViewPager and a title array. setViewPager creates one
 * FrameLayout per title, holding a centred TextView and a hidden corner dot, and then selects the
 * pager's current page. A tab click asks the listener whether a permission dialog is needed, then
 * selects the tab and moves the pager through setCurrentTab. titles and dots are parallel lists
 * indexed by tab position and are rebuilt on each setViewPager call, so selectTab and showDot work
 * on the latest build.
 */
package com.soltetec.newstar.module.godeye.main;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The god-eye tab bar: one title per pager page, a dot that marks news on a tab, and a click
 * listener that may hold a tab back behind a permission dialog.
 */
public class GodEyeSlidingTabLayout extends LinearLayout {

    public interface OnTabClickListener {
        boolean shouldShowPermission(int position);

        void showPermissionDialog(int position);
    }

    /**
     * Index i in titles and in dots belongs to the same tab.
     */
    private final List<TextView> titles = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabClickListener listener;
    private int tabWidth;

    public GodEyeSlidingTabLayout(Context context) {
        this(context, null);
    }

    public GodEyeSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Applies the width to tabs already built and keeps it for the next setViewPager, so calling
     * it first creates fixed-width tabs from the start.
     */
    public void setTabWidth(int width) {
        tabWidth = width;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            LayoutParams params = (LayoutParams) tab.getLayoutParams();
            params.width = width;
            tab.setLayoutParams(params);
        }
    }

    public void setTabLayoutClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager pager, String[] tabTitles) {
        viewPager = pager;
        // Clearing the views and both lists together keeps their indices aligned with the new
        // titles.
        removeAllViews();
        titles.clear();
        dots.clear();
        // 6 dp in pixels, for example 18 px at density 3.
        int dotSize = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabTitles.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(tabTitles[i]);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            View dot = new View(getContext());
            dot.setBackgroundColor(0xFFFE2F32);
            dot.setVisibility(GONE);
            tab.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
            tab.setOnClickListener(v -> onTabClick(position));
            // With a tab width, each tab is that many pixels wide and unweighted. Without one,
            // width 0 and weight 1 split the bar evenly, so three titles each take a third.
            addView(tab, new LayoutParams(tabWidth > 0 ? tabWidth : 0, LayoutParams.WRAP_CONTENT, tabWidth > 0 ? 0 : 1));
            titles.add(title);
            dots.add(dot);
        }
        // Needs a non-null pager, and bolds the page it already shows.
        selectTab(pager.getCurrentItem());
    }

    private void onTabClick(int position) {
        // The dialog is only requested here; the tab is selected and the pager moved in either
        // case.
        if (listener != null && listener.shouldShowPermission(position)) {
            listener.showPermissionDialog(position);
        }
        setCurrentTab(position);
    }

    /**
     * Marks a tab as selected without moving the pager.
     */
    public void selectTab(int position) {
        // A position outside the tabs, such as -1, leaves every title normal and unselected.
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            titles.get(i).setSelected(i == position);
        }
    }

    public void setCurrentTab(int position) {
        selectTab(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    public void showDot(int position) {
        // Out-of-range positions are ignored. A dot stays visible until setViewPager rebuilds the
        // tabs.
        if (position >= 0 && position < dots.size()) {
            dots.get(position).setVisibility(VISIBLE);
        }
    }
}

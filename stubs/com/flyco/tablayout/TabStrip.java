// Stand-in for FlycoTabLayout: the part that SlidingTabLayout and CommonTabLayout share here, a row of
// title views with a selected tab marked by text colour and an indicator line under it. Attributes
// (res/values/stubs-ui.xml, styleable FlycoTabLayout): tl_indicator_color, tl_indicator_height,
// tl_textSelectColor, tl_textUnselectColor, tl_textsize, tl_tab_space_equal (as in the library, a
// SlidingTabLayout sizes each tab to its title unless it is true, a CommonTabLayout shares the row unless false).
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

abstract class TabStrip extends HorizontalScrollView {
    protected final LinearLayout mTabsContainer;
    protected int mCurrentTab;
    protected OnTabSelectListener mListener;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mIndicatorHeight;
    private final int mTextSelectColor;
    private final int mTextUnselectColor;
    private final float mTextSize;
    private boolean mTabSpaceEqual;
    private int mTabWidth;
    private int mTabPadding;
    private final int mDividerColor;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlycoTabLayout);
        mIndicatorPaint.setColor(ta.getColor(R.styleable.FlycoTabLayout_tl_indicator_color, Color.parseColor("#ffffff")));
        mIndicatorHeight = ta.getDimension(R.styleable.FlycoTabLayout_tl_indicator_height, 2 * density);
        mTextSelectColor = ta.getColor(R.styleable.FlycoTabLayout_tl_textSelectColor, Color.parseColor("#ffffff"));
        mTextUnselectColor = ta.getColor(R.styleable.FlycoTabLayout_tl_textUnselectColor, Color.parseColor("#AAffffff"));
        mTextSize = ta.getDimension(R.styleable.FlycoTabLayout_tl_textsize, 14 * context.getResources().getDisplayMetrics().scaledDensity);
        mTabSpaceEqual = ta.getBoolean(R.styleable.FlycoTabLayout_tl_tab_space_equal, this instanceof CommonTabLayout);
        // Kept only for getDividerColor: no divider is ever drawn here, while the library draws
        // dividers between tabs once tl_divider_width is above zero.
        mDividerColor = ta.getColor(R.styleable.FlycoTabLayout_tl_divider_color, Color.TRANSPARENT);
        mTabPadding = (int) (10 * density);
        ta.recycle();
    }

    protected void setTitles(List<? extends CharSequence> titles) {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setOnClickListener(v -> onTabClick(position));
            mTabsContainer.addView(tab);
        }
        layoutTabs();
        if (mCurrentTab >= titles.size()) mCurrentTab = Math.max(0, titles.size() - 1);
        updateTabStyles();
    }

    protected void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) mListener.onTabReselect(position);
        } else {
            selectTab(position);
            if (mListener != null) mListener.onTabSelect(position);
        }
    }

    /** Shows position as the current tab. */
    protected void selectTab(int position) {
        mCurrentTab = position;
        updateTabStyles();
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        invalidate();
    }

    /** Tabs share the row equally, or take the set tab width (px), or wrap their titles. */
    private void layoutTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            LinearLayout.LayoutParams lp = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(mTabWidth > 0 ? mTabWidth : LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(lp);
        }
        requestLayout();
    }

    /**
     * Setting this true overrides a width from setTabWidth, since layoutTabs checks tabSpaceEqual
     * first; in the library a positive tab width wins over tabSpaceEqual.
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        layoutTabs();
    }

    /** Every tab gets this width (dp) instead of sharing the row. */
    public void setTabWidth(float tabWidthDp) {
        mTabWidth = (int) (tabWidthDp * getResources().getDisplayMetrics().density);
        mTabSpaceEqual = false;
        layoutTabs();
    }

    /** Left and right padding (dp) of each tab's title. */
    public void setTabPadding(float tabPaddingDp) {
        mTabPadding = (int) (tabPaddingDp * getResources().getDisplayMetrics().density);
        layoutTabs();
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == mCurrentTab);
            tab.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || mIndicatorHeight <= 0) return;
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(tab.getLeft() + getPaddingLeft(), bottom - mIndicatorHeight,
                tab.getRight() + getPaddingLeft(), bottom, mIndicatorPaint);
    }
}

// Stand-in for FlycoTabLayout: SlidingTabLayout, a scrolling row of tabs bound to a ViewPager (titles
// from the pager's adapter or given), kept in step with the pager in both directions.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout extends TabStrip implements ViewPager.OnPageChangeListener {
    private final java.util.Map<Integer, float[]> mDots = new java.util.HashMap<>();
    private final java.util.Map<Integer, com.flyco.tablayout.widget.MsgView> mMsgs = new java.util.HashMap<>();
    private ViewPager mViewPager;
    private List<String> mTitles;
    private boolean mSnapOnTabClick;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        bind(vp, null);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        if (titles == null || titles.length == 0) throw new IllegalStateException("Titles can not be EMPTY !");
        // Any non-empty array is taken here, while the library's SlidingTabLayout throws when the
        // number of titles differs from the adapter's page count.
        bind(vp, new ArrayList<>(Arrays.asList(titles)));
    }

    private void bind(ViewPager vp, List<String> titles) {
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = vp;
        mTitles = titles;
        vp.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        List<CharSequence> titles = new ArrayList<>();
        if (mTitles != null) {
            titles.addAll(mTitles);
        } else if (mViewPager != null && mViewPager.getAdapter() != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                titles.add(title == null ? "" : title);
            }
        }
        setTitles(titles);
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        mSnapOnTabClick = snapOnTabClick;
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, !mSnapOnTabClick);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab, smoothScroll);
        } else {
            selectTab(currentTab);
        }
    }

    @Override
    protected void onTabClick(int position) {
        if (mViewPager != null && position != mViewPager.getCurrentItem()) {
            mViewPager.setCurrentItem(position, !mSnapOnTabClick);
            if (mListener != null) mListener.onTabSelect(position);
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    /** The badge of the tab at position (made on first use). */
    public com.flyco.tablayout.widget.MsgView getMsgView(int position) {
        com.flyco.tablayout.widget.MsgView msg = mMsgs.get(position);
        if (msg == null) {
            msg = new com.flyco.tablayout.widget.MsgView(getContext());
            mMsgs.put(position, msg);
        }
        return msg;
    }

    /** Shows num on the tab's badge at the top right of its title; num <= 0 shows a plain dot. */
    public void showMsg(int position, int num) {
        getMsgView(position).setText(num > 0 ? String.valueOf(num) : "");
        if (!mDots.containsKey(position)) {
            mDots.put(position, new float[]{0f, 0f});
        }
        invalidate();
    }

    /** A small dot at the top right of the tab's title. */
    public void showDot(int position) {
        showMsg(position, 0);
    }

    /** Removes the tab's badge. */
    public void hideMsg(int position) {
        mDots.remove(position);
        invalidate();
    }

    /** Moves the tab's badge right and up by these dp. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (mDots.containsKey(position)) {
            mDots.put(position, new float[]{leftPadding, bottomPadding});
            invalidate();
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // Badges are painted onto this strip's canvas, so a MsgView from getMsgView never has a
        // parent; in the library each badge is a child view placed inside its tab.
        for (java.util.Map.Entry<Integer, float[]> dot : mDots.entrySet()) {
            android.widget.TextView title = getTitleView(dot.getKey());
            if (title == null) continue;
            com.flyco.tablayout.widget.MsgView msg = getMsgView(dot.getKey());
            int dotSize = (int) (6 * density);
            int spec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
            if (msg.getText().length() == 0) {
                spec = android.view.View.MeasureSpec.makeMeasureSpec(dotSize, android.view.View.MeasureSpec.EXACTLY);
            }
            msg.measure(spec, spec);
            msg.layout(0, 0, msg.getMeasuredWidth(), msg.getMeasuredHeight());
            float textWidth = title.getPaint().measureText(title.getText().toString());
            float x = title.getLeft() + (title.getWidth() + textWidth) / 2 + dot.getValue()[0] * density + getPaddingLeft();
            float y = (title.getHeight() - title.getTextSize()) / 2 - dot.getValue()[1] * density - msg.getMeasuredHeight() / 2f;
            canvas.save();
            canvas.translate(x, Math.max(y, 0));
            msg.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Empty in this stub, so the indicator moves only when a page is selected; the library's
     * SlidingTabLayout slides its indicator along with the scroll offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

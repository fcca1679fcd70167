/*
 * Draws one rectangle per adapter page of a ViewPager, left to right, with the current page's
 * rectangle in the selected size. setViewPager links the pager's adapter through a DataSetObserver
 * and registers this view as the page listener. Measuring and drawing both read the adapter count,
 * and a page selection redraws with the new current index.
 */
package com.soltetec.newstar.module.godeye.main;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of small rectangles, one per page of the banner pager; the current page's rectangle has
 * the selected size and colour.
 */
public class RectanglePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The width depends on the page count, so a data change needs a new measure as well as a
     * redraw.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private int current;
    private int selectedWidth;
    private int selectedHeight;
    private int unselectedWidth;
    private int unselectedHeight;
    private int gap;

    public RectanglePageIndicator(Context context) {
        this(context, null);
    }

    public RectanglePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap between rectangles, 4 dp in pixels.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setSelectedSize(int width, int height) {
        selectedWidth = width;
        selectedHeight = height;
        requestLayout();
    }

    public void setUnselectedSize(int width, int height) {
        unselectedWidth = width;
        unselectedHeight = height;
        requestLayout();
    }

    /**
     * Follows the pager's page changes and its adapter's data changes.
     */
    public void setViewPager(ViewPager pager) {
        // Detaches from the previous adapter so its changes no longer relayout this view.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        viewPager = pager;
        adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // setOnPageChangeListener keeps a single listener, so this replaces any listener set on
        // the pager the same way.
        pager.setOnPageChangeListener(this);
        current = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // With 3 pages, selected width 20, unselected width 8 and gap 4: 20 + 2 × (8 + 4) = 44 px.
        int width = count == 0 ? 0 : selectedWidth + (count - 1) * (unselectedWidth + gap);
        int height = Math.max(selectedHeight, unselectedHeight);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float left = getPaddingLeft();
        // Rectangles share the top padding line, so shorter ones are top-aligned. If current is
        // not below count, every rectangle draws unselected.
        for (int i = 0; i < count; i++) {
            boolean selected = i == current;
            int w = selected ? selectedWidth : unselectedWidth;
            int h = selected ? selectedHeight : unselectedHeight;
            paint.setColor(selected ? Color.WHITE : 0x80FFFFFF);
            canvas.drawRect(left, getPaddingTop(), left + w, getPaddingTop() + h, paint);
            left += w + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index changes only when a page settles, not while scrolling.
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Draws a row of bars, one per page of the attached ViewPager, and keeps currentPage in step by
 * listening for page selection. setViewPager registers the listener and requests a new measure,
 * because the width depends on the page count read from the pager's adapter. onMeasure and onDraw
 * both use that count, and with no pager or adapter the count is 0 and nothing is drawn.
 */
package com.soltetec.newstar.base.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Page indicator under a ViewPager: one short bar per page, the current one drawn with the
 * selected paint. Subclasses change how the bars look in onDraw.
 */
public class CustomLinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    protected final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ViewPager mViewPager;
    protected int currentPage;
    protected boolean centered = true;
    /** Width of one bar, in pixels. */
    protected int mDotSize;
    /** Gap between two bars, in pixels. */
    protected float mSpacing;
    /** Height of a bar, in pixels. */
    protected float mRectHeight;

    public CustomLinePageIndicator(Context context) {
        this(context, null);
    }

    public CustomLinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // The defaults scale with screen density: at density 2, a bar is 12 px wide and 6 px high,
        // with 8 px gaps.
        mDotSize = (int) (6 * density);
        mSpacing = 4 * density;
        mRectHeight = 3 * density;
        mPaintSelected.setStyle(Paint.Style.FILL);
        mPaintUnselected.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager viewPager) {
        // Returning early for the same pager keeps the listener from being added twice; the old
        // pager has its listener removed.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            return;
        }
        mViewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    private int pageCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        // After the adapter shrinks, moves the pager to the last page and skips this frame;
        // setCurrentItem invalidates, so the next draw uses the new page.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        float step = mDotSize + mSpacing;
        // The row's width leaves out the gap after the last bar; for example, 5 pages at density 2
        // give 5 * 20 - 8 = 92 px.
        float required = count * step - mSpacing;
        float left = getPaddingLeft();
        if (centered) {
            // The row starts at the centre of the content area minus half the row width, which is
            // 46 px left of centre for the 92 px row.
            left += (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f - required / 2.0f;
        }
        // Centres the bar vertically within the full view height, without regard to top and bottom
        // padding.
        float top = (getHeight() - mRectHeight) / 2.0f;
        for (int i = 0; i < count; i++) {
            float x = left + i * step;
            canvas.drawRect(x, top, x + mDotSize, top + mRectHeight, i == currentPage ? mPaintSelected : mPaintUnselected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // At density 2, 5 pages ask for 5 * 20 + 12 = 112 px plus padding; resolveSize then fits
        // width and height to the parent's spec.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * (mDotSize + mSpacing) + mDotSize);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + mRectHeight);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

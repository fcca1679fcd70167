// Stand-in for ViewPagerIndicator: CirclePageIndicator, a row of dots for the pages of a ViewPager with
// the current page's dot filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private int mCurrentPage;
    private final float mRadius;
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML attributes are not read. The radius is fixed at 3dp, unselected dots are
        // translucent black and there is no stroke, while the library reads radius, colours,
        // stroke, centring and orientation from attrs.
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        mPaintPage.setColor(Color.parseColor("#33000000"));
        mPaintFill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        if (mViewPager == view) return;
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        if (view.getAdapter() == null) throw new IllegalStateException("ViewPager does not have adapter instance.");
        mViewPager = view;
        view.addOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) throw new IllegalStateException("ViewPager has not been bound.");
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    private int count() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius * 2 + 1);
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) return;
        // Dot centres are four radii apart, so the gap between dots is two radii; the library's
        // spacing is three radii.
        float spacing = mRadius * 4;
        float total = (count - 1) * spacing;
        float startX = getWidth() / 2f - total / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, y, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    /**
     * This is empty, so the filled dot jumps when a page is selected; the library by default
     * slides it with the scroll offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

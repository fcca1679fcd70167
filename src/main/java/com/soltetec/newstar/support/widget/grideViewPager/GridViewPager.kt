/*
 * A ViewPager that wraps a GridPagerModel in a GridPagerAdapter and sizes its own height to fit
 * its tallest attached page.
 */
package com.soltetec.newstar.support.widget.grideViewPager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class GridViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    var adapterWrapper: PagerAdapter? = null

    fun getCount(): Int {
        return adapterWrapper?.count ?: 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // Each page is measured with unbounded height to get its natural height, and the
            // tallest one becomes the pager's exact height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val h = view.measuredHeight
            if (h > height) {
                height = h
            }
        }
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    fun<T>setAdapter(adapter: GridPagerModel<T>) {
        // The wrapper is kept so that getCount can report the page count.
        adapterWrapper = GridPagerAdapter(adapter)
        setAdapter(adapterWrapper)
    }
}

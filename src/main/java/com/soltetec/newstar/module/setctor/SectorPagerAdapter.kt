/*
 * Supplies one or two StockPoolFragment pages, stock pool and industry chain, to the ViewPager.
 * updateStocks stores both lists, pushes them into any pages already added, and then notifies the
 * pager. getItem builds each page lazily from the stored lists and caches it by position. There
 * are two pages only when the industry list is non-empty.
 */
package com.soltetec.newstar.module.setctor

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.soltetec.newstar.module.setctor.fragment.StockPoolFragment
import com.sina.ggt.httpprovider.data.ElementStock

class SectorPagerAdapter(private val viewPager: ViewPager, private val fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager) {

    private var elementStocks: List<ElementStock>? = null
    private var industryStocks: List<ElementStock>? = null

    private val titles = arrayOf("股票池", "产业链")

    private var fragmentCache = HashMap<Int, androidx.fragment.app.Fragment>()

    /**
     * Matches the tag FragmentPagerAdapter gives the fragments it adds, so pages created earlier
     * can be found in the fragment manager.
     */
    private fun makeFragmentName(viewId: Int, id: Long): String? {
        return "android:switcher:$viewId:$id"
    }

    fun getFragmentAt(position: Int): androidx.fragment.app.Fragment? {
        return fragmentManager.findFragmentByTag(makeFragmentName(viewPager.id, getItemId(position)))
    }

    fun updateStocks(elementStocks: List<ElementStock>?, industryStocks: List<ElementStock>?) {
        this.elementStocks = elementStocks
        this.industryStocks = industryStocks
        // The casts hold because getItem only ever creates StockPoolFragment pages.
        getFragmentAt(0)?.let { (it as StockPoolFragment).updateStocks(elementStocks) }
        getFragmentAt(1)?.let { (it as StockPoolFragment).updateStocks(industryStocks) }
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        // A cached page is returned as is; new data reaches it through updateStocks.
        if (fragmentCache.containsKey(position)) {
            return fragmentCache[position]!!
        }
        val stocks = if (position == 0) {
            elementStocks
        } else {
            industryStocks
        }
        val fragment =
                if (stocks == null) {
                    StockPoolFragment()
                } else {
                    StockPoolFragment.newInstance(stocks)
                }
        fragmentCache[position] = fragment
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getCount(): Int {
        // A null or empty industry list gives one page (only titles[0] is used); any items give
        // two.
        return if (industryStocks?.isNotEmpty() == true) {
            2
        } else {
            1
        }
    }
}

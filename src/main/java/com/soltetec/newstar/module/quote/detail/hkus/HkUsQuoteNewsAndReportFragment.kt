/*
 * Shows two pages of per-stock lists for one stock, with a tab strip and a pager kept in step in
 * both directions. The stock travels from create through the "stock_data" argument, is read in
 * onViewCreated and is handed to the pager adapter, which passes it to each page. The pager must
 * be set up before the tabs, since the tab listener drives mViewBinding.viewPager. Swiping sets
 * the current tab, and tapping a tab sets the pager's current item.
 */
package com.soltetec.newstar.module.quote.detail.hkus

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentIndividualNewsBinding
import com.soltetec.newstar.module.headline.ushk.USHKFragment
import com.soltetec.newstar.module.quote.detail.hs.IndividualEmotionFragment

class HkUsQuoteNewsAndReportFragment : BaseMVPViewBindingFragment<BasePresenter<*, *>, FragmentIndividualNewsBinding>() {

    /**
     * Tab labels come from this string-array resource, not from the adapter's titles. The array is
     * loaded lazily on first use in setupTabs, once the fragment has resources.
     */
    val tabTitles: Array<String> by lazy { resources.getStringArray(R.array.tab_individual_news) }
    private var stock: Stock? = null
    private var pagerAdapter: NewsPagerAdapter? = null

    override fun createViewBinding(): FragmentIndividualNewsBinding {
        return FragmentIndividualNewsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the argument is missing. The null is passed unchanged to both pages.
        stock = arguments?.getParcelable("stock_data")
        setupViewPager()
        setupTabs()
    }

    private fun setupViewPager() {
        pagerAdapter = NewsPagerAdapter(childFragmentManager, stock)
        mViewBinding.viewPager.apply {
            adapter = pagerAdapter
            // Keeps one page on each side alive, so with two pages neither is destroyed while
            // switching.
            offscreenPageLimit = 1
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageSelected(position: Int) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this)
                    // Mirrors a swipe onto the tab strip so the highlighted tab matches the
                    // visible page.
                    mViewBinding.commonTab.currentTab = position
                    NBSActionInstrumentation.onPageSelectedExit()
                }
            })
        }
    }

    private fun setupTabs() {
        // Each title becomes a TabEntry with both icon arguments 0, collected into the ArrayList
        // type that setTabData takes.
        val entries = tabTitles.mapTo(ArrayList<CustomTabEntity>()) { title -> USHKFragment.TabEntry(title, 0, 0) }
        mViewBinding.commonTab.setTabData(entries)
        mViewBinding.commonTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Moves the pager to the tapped tab's index, the reverse of the sync done in
                // onPageSelected.
                mViewBinding.viewPager.currentItem = position
            }
            override fun onTabReselect(position: Int) {}
        })
    }

    companion object {
        @JvmStatic
        fun create(stock: Stock?) = HkUsQuoteNewsAndReportFragment().apply {
            arguments = Bundle().apply {
                putParcelable("stock_data", stock)
            }
        }
    }

    private class NewsPagerAdapter(
        fm: FragmentManager,
        private val stock: Stock?
    ) : FragmentPagerAdapter(fm) {
        /**
         * Only getPageTitle uses these titles. They also fix getCount at 2.
         */
        private var titles = arrayOf("新闻", "公告")
        override fun getCount(): Int = titles.size
        override fun getPageTitle(position: Int): CharSequence = titles[position]
        /**
         * Both pages are the same fragment type, differing only in the second argument: 0 for
         * position 0, 1 for position 1.
         */
        override fun getItem(position: Int): Fragment =
            if (position == 0) IndividualEmotionFragment.newInstance(stock, 0)
            else IndividualEmotionFragment.newInstance(stock, 1)
    }
}

/*
 * Hosts a tab strip and a view pager with the stock's sentiment pages. onCreate reads the tab
 * position and stock from the arguments. onViewCreated builds one tab per entry of
 * HsQuotePagerAdapter.tabTitles and a pager adapter that receives the same tab position and stock.
 * Tab taps move the pager and send a tracking event, while page swipes only update the selected
 * tab.
 */
package com.soltetec.newstar.module.quote.detail.hs

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.flyco.tablayout.listener.OnTabSelectListener
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentIndividualEmotionBinding
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.headline.ushk.USHKFragment
import com.soltetec.newstar.module.quote.detail.hs.adapter.HsQuotePagerAdapter
import com.soltetec.newstar.module.quote.detail.hs.convert.NewsBeanConverter

/**
 * A simple [Fragment] subclass.
 * Use the [IndividualEmotionFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class IndividualEmotionFragment : BaseMVPViewBindingFragment<BasePresenter<*, *>, FragmentIndividualEmotionBinding>() {

    companion object {

        /**
         * Stores the stock under the same key that HsQuoteNewsFragment uses, and onCreate reads it
         * back with that key.
         */
        fun newInstance(
            stock: Stock?,
            tabPos: Int
        ): IndividualEmotionFragment {
            val fragment = IndividualEmotionFragment()
            val args = Bundle()
            args.putInt("tab_position", tabPos)
            args.putParcelable("stock_hs_quote_news", stock)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Fixed when the fragment is created; it is passed to the pager adapter and reported as the
     * tracking type.
     */
    private var tabPosition = 0

    private var pagerAdapter: HsQuotePagerAdapter? = null

    private var stock: Stock? = null

    private fun initTabs() {
        val entries = ArrayList<USHKFragment.TabEntry>()
        // Tab i gets tabTitles[i], so the tab count always equals the size of that list.
        HsQuotePagerAdapter.tabTitles.size.run {
            for (i in 0 until this) {
                entries.add(USHKFragment.TabEntry(HsQuotePagerAdapter.tabTitles[i], 0, 0))
            }
        }
        mViewBinding.commonTab.run {
            setTabData(entries)
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabReselect(position: Int) {

                }

                // This is the only path that tracks: a swipe reaches onPageSelected, which moves
                // the tab without sending an event.
                override fun onTabSelect(position: Int) {
                    mViewBinding.viewPager.currentItem = position
                    trackEmotionClick(tabPosition, position)
                }

            })
        }
    }

    /**
     * For example, tapping tab 2 sends sentimentName(2) as the title and typeName(tabPosition) as
     * the type, whichever page was shown before.
     */
    private fun trackEmotionClick(tabPos: Int, pos: Int) {
        EventTracker.trackEvent(
            "click_emotion_button",
            "title" to NewsBeanConverter.sentimentName(pos),
            "type" to NewsBeanConverter.typeName(tabPos)
        )
    }

    private fun initViews() {
        initTabs()
        initPager()
    }

    private fun initPager() {
        // childFragmentManager nests the page fragments under this fragment, so they follow its
        // lifecycle.
        pagerAdapter = HsQuotePagerAdapter(tabPosition, childFragmentManager, stock)
        mViewBinding.viewPager.run {
            adapter = pagerAdapter
            // Keeps up to three pages on each side of the current one alive instead of recreating
            // them while swiping.
            offscreenPageLimit = 3
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Moves the tab strip along with swipes, so the selected tab and the pager stay on
                // the same index.
                override fun onPageSelected(position: Int) {
                    mViewBinding.commonTab.currentTab = position
                }

            })
        }
    }

    override fun createViewBinding(): FragmentIndividualEmotionBinding {
        return FragmentIndividualEmotionBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave tabPosition at 0 and stock null.
        arguments?.run {
            tabPosition = getInt("tab_position")
            stock = getParcelable("stock_hs_quote_news")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are built here, after the binding exists; the tabs and the pager use the same
        // index positions.
        initViews()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

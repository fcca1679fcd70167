/*
 * Builds a two-tab screen where a row of custom headers is kept in step with a ViewPager whose
 * pages come from a subclass adapter. The subclass supplies the layout, the pager and tab-row view
 * ids, the adapter and the tab titles. After the view exists, initViews looks up the views and
 * setupTabs wires them. Swipes and header clicks both write the shared currentTab index, and
 * updateTabState then redraws the headers from it.
 */
package com.soltetec.newstar.module.simulateStock.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.newstar.R

abstract class BaseTabPagerFragment : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * Assigned only in initViews, so it must not be touched before onViewCreated has run.
     */
    private lateinit var viewPage: ViewPager
    /**
     * Protected so subclasses can reach the header row, which must contain the ll_tab_*, tv_tab_*
     * and iv_tab_* children looked up below.
     */
    protected lateinit var tabLayout: LinearLayout

    private lateinit var tabOne: LinearLayout
    private lateinit var tabTwo: LinearLayout

    private lateinit var tvTabOne: TextView
    private lateinit var tvTabTwo: TextView

    private lateinit var ivTabOne: ImageView
    private lateinit var ivTabTwo: ImageView

    /**
     * Index of the highlighted header; only 0 and 1 change what updateTabState draws.
     */
    private var currentTab = 0

    abstract val layoutId: Int
    abstract val viewPagerId2: Int
    abstract val tabLayoutId2: Int

    abstract fun createAdapter(fragmentManager: FragmentManager): PagerAdapter
    abstract fun getTabs(): ArrayList<com.flyco.tablayout.listener.CustomTabEntity>


    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews()

    }



    /**
     * The lookups must come before setupTabs, because it reads every one of these lateinit fields.
     */
    private fun initViews() {
        viewPage = contentView.findViewById(viewPagerId2)
        tabLayout = contentView.findViewById(tabLayoutId2)

        tabOne = tabLayout.findViewById(R.id.ll_tab_one)
        tabTwo = tabLayout.findViewById(R.id.ll_tab_two)

        tvTabOne = tabLayout.findViewById(R.id.tv_tab_one)
        tvTabTwo = tabLayout.findViewById(R.id.tv_tab_two)

        ivTabOne = tabLayout.findViewById(R.id.iv_tab_one)
        ivTabTwo = tabLayout.findViewById(R.id.iv_tab_two)

        setupTabs()
    }

    /**
     * The host context must be a FragmentActivity, or the cast throws ClassCastException; the
     * adapter then gets that activity's support FragmentManager.
     */
    fun setupTabs() {
        val activity = context as FragmentActivity
        val adapter = createAdapter(activity.supportFragmentManager)
        viewPage.adapter = adapter
        // ViewPager raises limits below 1 to its default of 1, so the neighbouring page is still
        // kept.
        viewPage.offscreenPageLimit = 0

        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                setCurrentTab(position)
                updateTabState()
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })

        // The index is set before onTabClick, so a subclass calling getCurrentTab inside it
        // already sees the new tab.
        tabOne.setOnClickListener {
            setCurrentTab(0)
            onTabClick()
            viewPage.setCurrentItem(0)
            updateTabState()
        }

        tabTwo.setOnClickListener {
            setCurrentTab(1)
            onTabClick()
            viewPage.setCurrentItem(1)
            updateTabState()
        }

        // getTabs must return at least two entries, or indexing throws; any entries after the
        // second are ignored.
        val tabs = getTabs()
        tvTabOne.text = tabs[0].getTabTitle()
        tvTabTwo.text = tabs[1].getTabTitle()
        // Draws the initial state with tab 0 highlighted, since currentTab starts at 0.
        updateTabState()
    }

    /** Called when a tab header is clicked, before the pager switches to that page. */
    abstract fun onTabClick()

    /** Highlights the title and shows the indicator of the current tab only. */
    private fun updateTabState() {
        when (currentTab) {
            0 -> {
                tvTabOne.isSelected = true
                tvTabTwo.isSelected = false
                ivTabOne.visibility = View.VISIBLE
                ivTabTwo.visibility = View.INVISIBLE
            }
            1 -> {
                tvTabOne.isSelected = false
                tvTabTwo.isSelected = true
                ivTabOne.visibility = View.INVISIBLE
                ivTabTwo.visibility = View.VISIBLE
            }
        }
    }

    protected fun setCurrentTab(tab: Int) {
        currentTab = tab
    }

    protected fun getCurrentTab(): Int = currentTab
}

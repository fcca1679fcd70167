/*
 * Hosts two column-list pages, all and mine, in a ViewPager that is kept in step with a tab strip
 * built from the same titles. onCreate runs initView, initTabs and initListener in that order, so
 * the adapter and tab data exist before listeners are attached. Selecting a tab moves the pager,
 * selecting a page moves the tab, and every page change sends a tracking event. The lifecycle
 * overrides only wrap the superclass calls with NBS instrumentation hooks.
 */
package com.soltetec.newstar.module.news.column

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityColumnMenuBinding
import com.sina.ggt.sensorsdata.track
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Description: 栏目菜单页面
 */
@NBSInstrumented
class ColumnMenuActivity :
    BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityColumnMenuBinding>() {

    /**
     * Its size sets both the page count and the tab count. A title added without a matching case
     * in getItem gets an empty Fragment page.
     */
    private var titles = arrayOf("全部", "我的")
    private var pagerAdapter: TitlePagerAdapter? = null

    companion object {

        /**
         * Does nothing when context is null.
         */
        fun startActivity(context: Context?) {
            context?.let {
                it.startActivity(Intent(it, ColumnMenuActivity::class.java))
            }
        }
    }

    private fun initListener() {
        mViewBinding.ivTitleLeft.onClick { onBackPressed() }
        mViewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Position 0 is tracked as all and every other position as mine. The NBS enter and
            // exit calls bracket the handler body.
            override fun onPageSelected(position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                mViewBinding.commonTab.currentTab = position
                track("switch_main_follow_tab_menu_tab", "tab_title" to if(position == 0) "all" else "mine")
                NBSActionInstrumentation.onPageSelectedExit()
            }
        })
        mViewBinding.commonTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                // Changing the pager item fires onPageSelected, so tab taps get tracked through
                // that path. Reselecting the current tab changes nothing and sends no event.
                mViewBinding.viewPager.currentItem = position
            }
        })
    }

    private fun initTabs() {
        val mTabEntities = ArrayList<CustomTabEntity>()
        for (i in titles.indices) {
            // Both icon ids are 0, so each tab is built from its title alone.
            mTabEntities.add(TabEntity(titles[i], 0, 0))
        }
        mViewBinding.commonTab.setTabData(mTabEntities)
    }

    private fun initView() {
        // FragmentPagerAdapter keeps fragments it has created attached through the
        // FragmentManager, so getItem runs only when a page has no fragment held yet.
        pagerAdapter = TitlePagerAdapter(supportFragmentManager, titles)
        mViewBinding.viewPager.adapter = pagerAdapter
    }

    override fun createViewBinding() = ActivityColumnMenuBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base setup falls inside the trace.
        // activityCreateEndIns runs only after all three init steps.
        NBSTraceEngine.startTracing(ColumnMenuActivity::class.java.name)
        super.onCreate(savedInstanceState)
        initView()
        initTabs()
        initListener()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ColumnMenuActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ColumnMenuActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ColumnMenuActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ColumnMenuActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ColumnMenuActivity::class.java.name)
        super.onStop()
    }

    private class TitlePagerAdapter(fm: FragmentManager, val titles: Array<String>) : FragmentPagerAdapter(fm) {

        /**
         * Positions 0 and 1 each create a ColumnListFragment with that same number as its type.
         * Any other position gets a blank Fragment.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> ColumnListFragment.newInstance(0)
                1 -> ColumnListFragment.newInstance(1)
                else -> Fragment()
            }
        }

        override fun getCount() = titles.size

        /**
         * Positions outside titles throw ArrayIndexOutOfBoundsException.
         */
        override fun getPageTitle(position: Int) = titles[position]
    }

    /**
     * Serves a title and two icon ids to the tab strip. Nothing reassigns these fields after
     * construction.
     */
    private class TabEntity(private var title: String, private var selectedIcon: Int, private var unselectedIcon: Int) : CustomTabEntity {

        override fun getTabTitle(): String {
            return title
        }

        override fun getTabSelectedIcon(): Int {
            return selectedIcon
        }

        override fun getTabUnselectedIcon(): Int {
            return unselectedIcon
        }
    }
}

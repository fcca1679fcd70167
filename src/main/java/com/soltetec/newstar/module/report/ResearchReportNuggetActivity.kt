/*
 * Hosts the research report tabs: a ViewPager filled by ReportPagerAdapter and bound to a tab
 * strip using the adapter's titles. The caller picks the first tab through the "INDEX" extra set
 * by newIntent. Each later page change sends a tab-click event named after the section. The
 * lifecycle overrides wrap the super calls with performance-monitor hooks, some before the super
 * call and some after it.
 */
package com.soltetec.newstar.module.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.viewpager.widget.ViewPager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.report.research.ReportPagerAdapter
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.activity_research_report_nugget.*

/**
 * 研报掘金Activity
 *
 */
@NBSInstrumented
class ResearchReportNuggetActivity : NBBaseActivity<NBPresenter<*, *>>() {
    // Tab index read from the launching intent, or 0 when the extra is absent.
    private var initialIndex: Int = 0

    companion object {
        /**
         * Builds the launch intent. index is the zero-based tab to show first; onCreate reads it
         * back under the same "INDEX" key.
         */
        fun newIntent(context: Context, index: Int): Intent {
            val intent = Intent(context, ResearchReportNuggetActivity::class.java)
            intent.putExtra("INDEX", index)
            return intent
        }
    }

    // Sends one click event whose "tab_type" parameter is the tab's display label.
    private fun trackTabClick(tabType: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_yanbaojuejin_tab")
            .withParam("tab_type", tabType)
            .track()
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        val pagerAdapter = ReportPagerAdapter(supportFragmentManager)
        view_page.adapter = pagerAdapter
        // Setting the offscreen limit to the page count keeps every tab's fragment alive, so
        // switching tabs does not rebuild them.
        view_page.offscreenPageLimit = pagerAdapter.count
        tab_layout.setViewPager(view_page, pagerAdapter.titles)
    }

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the measured span covers the whole creation.
        NBSTraceEngine.startTracing(ResearchReportNuggetActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_research_report_nugget)
        initViewPager()
        initialIndex = intent.getIntExtra("INDEX", 0)
        // The adapter must be set before this call, which is why initViewPager runs first.
        view_page.setCurrentItem(initialIndex, true)
        // The listener is added after the initial setCurrentItem, so opening on a tab does not
        // count as a tab click.
        view_page.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                // Positions 0 to 3 map to the four section labels; any other position sends no
                // event.
                when (position) {
                    0 -> trackTabClick("每日晨会")
                    1 -> trackTabClick("最新研报")
                    2 -> trackTabClick("套利空间")
                    3 -> trackTabClick("研报情感")
                }
                NBSActionInstrumentation.onPageSelectedExit()
            }
        })
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is recorded first, then handling is left to the base activity.
        NBSActionInstrumentation.onKeyDownAction(
            keyCode,
            ResearchReportNuggetActivity::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Begin and end hooks bracket super.onRestart so the monitor can time it.
        NBSAppInstrumentation.activityRestartBeginIns(ResearchReportNuggetActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ResearchReportNuggetActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The monitor learns of the start before super.onStart runs; the end hook fires after it.
        NBSApplicationStateMonitor
            .getInstance().activityStarted(ResearchReportNuggetActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop is reported before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped((ResearchReportNuggetActivity::class.java.name))
        super.onStop()
    }
}

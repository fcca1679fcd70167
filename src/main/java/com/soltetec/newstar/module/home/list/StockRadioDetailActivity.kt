/*
 * Hosts the stock radio detail screen: a toolbar titled from resources and a ViewPager fed by
 * StockRadioPagerAdapter, with tab titles from the stock_radio_titles array. The lifecycle and key
 * overrides report to the NBS agent around their super calls. Create, restart, resume and start
 * place a begin or start call before super and an end call after it, so the recorded span covers
 * the framework work.
 */
package com.soltetec.newstar.module.home.list

import android.os.Bundle
import android.view.KeyEvent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.list.tabs.StockRadioPagerAdapter
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import kotlinx.android.synthetic.main.activity_stock_radio.*

/**
 * Description: 电台活动详情页面
 *
 */
@NBSInstrumented
class StockRadioDetailActivity : NBBaseActivity<NBPresenter<*, *>>() {

    companion object {}

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends only after initView, so layout inflation
        // and pager setup fall inside the traced creation.
        NBSTraceEngine.startTracing(StockRadioDetailActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_radio)
        toolbar.setTitle(R.string.stock_radio)
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }


    private fun initView() {
        val fragmentManager = supportFragmentManager
        val adapter = StockRadioPagerAdapter(this, fragmentManager)
        view_page.setAdapter(adapter)
        // Setting the offscreen limit to the page count keeps every radio page retained, instead
        // of destroyed, when the user switches tabs.
        view_page.setOffscreenPageLimit(adapter.count)
        tab_layout.setViewPager(view_page, resources?.getStringArray(R.array.stock_radio_titles))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Each key press is reported with this class name before normal handling, and the return
        // value is left as the base activity gives it.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }
}

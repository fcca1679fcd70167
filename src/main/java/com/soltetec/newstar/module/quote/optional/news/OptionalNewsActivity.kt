/*
 * Shows the optional news screen: a view pager filled by OptionalNewsPagerAdapter, with a tab
 * strip bound to it. The tab titles come from the same string array that the adapter counts its
 * pages by. onCreate must set the layout before initViewPager, because view_page and tab_layout
 * are looked up from that layout. Each lifecycle override wraps the base call in instrumentation
 * calls that report the callback under this class's name.
 */
package com.soltetec.newstar.module.quote.optional.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.flyco.tablayout.listener.OnTabSelectListener
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.news.fragment.NewsType
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import kotlinx.android.synthetic.main.activity_optional_news.*

/**
 * Description:自选新闻
 */
@NBSInstrumented
class OptionalNewsActivity : NBBaseActivity<NBPresenter<*, *>>() {

    // offscreenPageLimit equals the page count, so every page stays alive once created and
    // switching tabs does not rebuild it. Tabs and pages stay in step only while both read the
    // optional_news_titles array.
    private fun initViewPager() {
        val optionalNewsPagerAdapter = OptionalNewsPagerAdapter(this, supportFragmentManager)
        view_page.adapter = optionalNewsPagerAdapter
        view_page.offscreenPageLimit = optionalNewsPagerAdapter.count
        tab_layout.setViewPager(view_page, resources.getStringArray(R.array.optional_news_titles))
        // Selecting or reselecting a tab starts no extra work here beyond what the bound pager
        // already does.
        tab_layout.setOnTabSelectListener(EmptyTabSelectListener())
    }

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the base class setup falls inside the measured
        // span. activityCreateEndIns closes that span after the pager is built.
        NBSTraceEngine.startTracing(OptionalNewsActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_optional_news)
        initViewPager()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // Both callbacks are empty, so tab selection events are received and dropped.
    class EmptyTabSelectListener : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
        }

        override fun onTabReselect(position: Int) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OptionalNewsActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OptionalNewsActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OptionalNewsActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OptionalNewsActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop is reported to the state monitor before the base onStop runs, while onStart
        // reports the start before super and closes it after.
        NBSApplicationStateMonitor.getInstance().activityStopped(OptionalNewsActivity::class.java.name)
        super.onStop()
    }

    companion object {
        /**
         * Launches the screen with a plain Intent from the given context and no extras.
         */
        fun start(context: Context, optionalNewsType: NewsType) {
            context.startActivity(Intent(context, OptionalNewsActivity::class.java))
        }
    }
}

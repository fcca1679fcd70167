/*
 * Hosts the coupons screen: a view pager with one fragment per tab and a tab strip tied to it. The
 * activity loads no data itself; each page fragment creates its own presenter and requests its own
 * list. The lifecycle overrides only wrap the superclass calls in the NBS instrumentation begin
 * and end hooks and otherwise keep default behaviour.
 */
package com.soltetec.newstar.module.me.mycoupons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityMyCouponsBinding

/**
 * 优惠券
 */
@NBSInstrumented
class MyCouponsActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityMyCouponsBinding>() {

    /**
     * Lazy, so the adapter is first built when onCreate assigns it to the pager.
     */
    private val pagerAdapter by lazy {
        MyCouponsPagerAdapter(supportFragmentManager)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, MyCouponsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createViewBinding(): ActivityMyCouponsBinding {
        return ActivityMyCouponsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base class setup is timed, and
        // activityCreateEndIns closes it once the pager and tabs are wired.
        NBSTraceEngine.startTracing(MyCouponsActivity::class.java.name)
        super.onCreate(savedInstanceState)
        mViewBinding.viewPager.adapter = pagerAdapter
        // With the limit equal to the page count of two, both tab fragments stay alive while the
        // user switches tabs, so neither is rebuilt and reloads its first page.
        mViewBinding.viewPager.offscreenPageLimit = pagerAdapter.count
        mViewBinding.tabLayout.setViewPager(mViewBinding.viewPager)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyCouponsActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyCouponsActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyCouponsActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyCouponsActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyCouponsActivity::class.java.name)
        super.onStop()
    }

}

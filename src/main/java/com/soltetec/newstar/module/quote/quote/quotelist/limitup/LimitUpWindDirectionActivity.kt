/*
 * Shows one fragment below a title bar whose left icon closes the screen. onCreate sets the
 * layout, wires the title bar and adds the fragment to its container only on a fresh start,
 * because after recreation the fragment manager restores the fragment it saved. The other
 * lifecycle and key overrides wrap the superclass call in monitoring hooks and add nothing else.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.limitup

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.activity_limit_up_wind_direction.*

/**
 * 风口page
 */
@NBSInstrumented
class LimitUpWindDirectionActivity : NBBaseActivity<NBPresenter<*, *>>() {

    // The brand colour is resolved through the theme from the red brand resource rather than read
    // directly.
    override fun getBrandColor(): Int {
        return getThemeColor(R.color.common_brand_red)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and its end hook runs last, so the whole setup,
        // including the fragment transaction, falls inside the measured span.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limit_up_wind_direction)
        initTitleBar()
        // A non-null bundle means the saved fragment is re-added by the system, and adding another
        // here would stack a second copy.
        if (savedInstanceState == null) initFragment()
        StatusBarHelper.setStatusBarDarkModeAuto(false,false,this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initFragment() {
        // commit() is asynchronous, so the fragment is attached on a later pass, not by the time
        // onCreate returns.
        supportFragmentManager.beginTransaction().add(R.id.fl_limit_up_direction, LimitUpWindDirectionFragment()).commit()
    }

    private fun initTitleBar(){
        // The safe call skips wiring the close action when the title bar view is not found.
        title_bar?.setLeftIconAction(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                // The enter and exit hooks bracket finish() so the click handling is timed, and
                // click tracking runs after both.
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}

/*
 * Hosts the exclusive list screen. It inflates its view binding, places a DragonExclusiveFragment
 * into fragment_container and closes itself when the title bar's left icon is tapped. Most
 * lifecycle overrides only wrap the superclass call with NBS instrumentation begin and end calls,
 * which time creation, start, restart and resume. The activity's own presenter type is the generic
 * SimplePresenter.
 */
package com.soltetec.newstar.module.dragon.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.nortevio.appframework.FragmentUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityDragonExclusiveBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 龙虎榜--专属龙虎榜-Activity
 */
@NBSInstrumented
class DragonExclusiveActivity :
        BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityDragonExclusiveBinding>() {
    override fun createViewBinding(): ActivityDragonExclusiveBinding {
        return ActivityDragonExclusiveBinding.inflate(layoutInflater)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent().apply {
                setClass(context, DragonExclusiveActivity::class.java)
                // With SINGLE_TOP combined with CLEAR_TOP, an instance already in the task has the
                // activities above it cleared and receives the intent, instead of a second copy
                // being stacked.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the timing covers the base class setup, and
        // activityCreateEndIns at the end of the method closes that span.
        NBSTraceEngine.startTracing(DragonExclusiveActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // A new fragment instance is built on every onCreate call, including recreation with a
        // saved state.
        FragmentUtils.showFragment(supportFragmentManager, R.id.fragment_container, DragonExclusiveFragment.newInstance())

        mViewBinding.titleBar.setLeftIconAction(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                // The enter and exit calls bracket finish so the click handler is timed, and the
                // Sensors Data helper then records the click as an analytics event.
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is only reported to the monitor; the return value is the superclass result
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, DragonExclusiveActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DragonExclusiveActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DragonExclusiveActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // Reports this activity's start to the application state monitor before the superclass
        // call; onStop does the same for the stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(DragonExclusiveActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DragonExclusiveActivity::class.java.name)
        super.onStop()
    }

}

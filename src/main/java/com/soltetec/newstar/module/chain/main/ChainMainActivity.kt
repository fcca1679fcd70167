/*
 * Hosts the chain main screen: it inflates a single-container layout, sets a transparent status
 * bar, passes false to setStatusBarTextColor, and shows a ChainMainFragment. Each lifecycle
 * override wraps the superclass call with NBS instrumentation calls, with the begin call before
 * super and the end call after it. The companion start() launches the activity from any context.
 */
package com.soltetec.newstar.module.chain.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.NBBaseActivity
import com.soltetec.newstar.base.framework.SimplePresenter

@NBSInstrumented
class ChainMainActivity : NBBaseActivity<SimplePresenter<*, *>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the whole creation, including the fragment
        // setup, falls inside it; activityCreateEndIns is called only after everything else has
        // run.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_only_container)
        setStatusBarColor(Color.TRANSPARENT)
        setStatusBarTextColor(false)
        showFragment(ChainMainFragment())
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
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
        // The application state monitor is told about the start before super.onStart, and onStop
        // reports activityStopped in the same position.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    companion object {
        fun start(context: Context?) {
            // A null context is ignored, and nothing is started.
            context?.let { context.startActivity(Intent(context, ChainMainActivity::class.java)) }
        }
    }
}

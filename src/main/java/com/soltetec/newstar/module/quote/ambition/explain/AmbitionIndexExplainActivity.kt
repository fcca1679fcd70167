/*
 * Shows a page that explains the main-force intention indicator. onCreate sets a bare container
 * layout, makes the status bar white with dark icons, and shows the explanation fragment;
 * createIntent builds the Intent that launches the page. The lifecycle callbacks and onKeyDown
 * report this class name to a performance-monitoring library. Begin hooks sit before the super
 * call and end hooks after it, so the measured spans include the framework's own work.
 */
package com.soltetec.newstar.module.quote.ambition.explain

import android.content.Context
import android.content.Intent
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
import com.soltetec.newstar.support.utils.StatusBarHelper

/**
 * 主力意向指标说明页，内容由 AmbitionIndexExplainFragment 展示
 */
@NBSInstrumented
class AmbitionIndexExplainActivity : NBBaseActivity<SimplePresenter<*, *>>() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, AmbitionIndexExplainActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the span covers framework setup;
        // activityCreateEndIns closes it after the fragment is shown.
        NBSTraceEngine.startTracing(AmbitionIndexExplainActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_only_container)
        // The status bar is white, so dark icons are enabled next to keep them visible.
        StatusBarHelper.setStatusBarColor2(this, R.color.white)
        StatusBarHelper.setStatusBarDarkModeAuto(true, false, this)
        showFragment(AmbitionIndexExplainFragment.create(), false)

        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AmbitionIndexExplainActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AmbitionIndexExplainActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AmbitionIndexExplainActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // onStart and onStop both report the visibility change to the monitor before calling
        // super.
        NBSApplicationStateMonitor.getInstance().activityStarted(AmbitionIndexExplainActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AmbitionIndexExplainActivity::class.java.name)
        super.onStop()
    }
}

/*
 * Hosts SixDimensionalPortrayalFragment in a view-bound activity with a transparent status bar and
 * no presenter logic of its own. Each lifecycle override wraps its super call in NBS
 * instrumentation calls, and start opens the screen with a plain Intent.
 */
package com.soltetec.newstar.module.multidimensional.select.six_dimensional_portrayal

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
import com.soltetec.newstar.databinding.ActivityMultidimensionalSelectLayoutBinding
import com.soltetec.newstar.support.utils.StatusBarHelper

@NBSInstrumented
class SixDimensionalPortrayalActivity: BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityMultidimensionalSelectLayoutBinding>() {
    override fun createViewBinding(): ActivityMultidimensionalSelectLayoutBinding {
        return ActivityMultidimensionalSelectLayoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and activityCreateEndIns runs last, so the
        // measured span covers the layout and the fragment being placed.
        NBSTraceEngine.startTracing(SixDimensionalPortrayalActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparentStatusBar(this)
        // The fragment is created in onCreate, so a recreated activity places a new instance.
        replaceFragment(SixDimensionalPortrayalFragment.newInstance(), false)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is reported under this class name before normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode,SixDimensionalPortrayalActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin and end calls bracket super.onRestart so the timing covers only the
        // framework's restart work.
        NBSAppInstrumentation.activityRestartBeginIns(SixDimensionalPortrayalActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        // The resume timing is bracketed the same way around super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(SixDimensionalPortrayalActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The state monitor is told of the start before super.onStart, and the start timing ends
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(SixDimensionalPortrayalActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Only the stop is reported here; no end call follows super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(SixDimensionalPortrayalActivity::class.java.name)
        super.onStop()
    }

    companion object {

        /**
         * The Intent has no extras, so the screen needs no arguments to open.
         */
        fun start(context: Context) {
            val starter = Intent(context, SixDimensionalPortrayalActivity::class.java)
            context.startActivity(starter)
        }

    }
}

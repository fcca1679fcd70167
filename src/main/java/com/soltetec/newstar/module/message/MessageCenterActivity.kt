/*
 * Hosts MessageCenterFragment inside fragment_container of the shared activity_common_layout.
 * Callers build the launch intent with createIntent. The fragment is added only on a fresh start.
 * After a configuration change the fragment manager restores it, and adding it again would stack
 * two copies. Every lifecycle override wraps its super call in NBS instrumentation calls, the same
 * way StockMessageActivity does.
 */
package com.soltetec.newstar.module.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.nortevio.appframework.FragmentUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter

@NBSInstrumented
class MessageCenterActivity : NBBaseActivity<NBPresenter<*, *>>() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, MessageCenterActivity::class.java)
        }
    }

    private fun initFragment() {
        // Must run after setContentView, because the container view has to exist before the
        // fragment is added to it.
        FragmentUtils.add(supportFragmentManager, R.id.fragment_container, MessageCenterFragment())
    }

    override fun getBrandColor(): Int = getThemeColor(R.color.white)

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_layout)
        // A non-null bundle means the activity is being recreated and its fragment is already
        // restored.
        if (savedInstanceState == null) {
            initFragment()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
    override fun onResume(){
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

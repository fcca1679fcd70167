/*
 * Hosts one SignMessageFragment in the fl_push_message_center container and records an analytics
 * entry event on every creation. The event carries the "source" and "status" extras from the
 * launching intent, with defaults for missing ones. When the activity is recreated, the fragment
 * the fragment manager restored is reused instead of adding a second copy. The lifecycle overrides
 * only wrap the super calls with performance-monitoring hooks.
 */
package com.soltetec.newstar.module.message.sign

import android.os.Bundle
import android.view.KeyEvent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.sina.ggt.sensorsdata.track

@NBSInstrumented
class SignMessageActivity : NBBaseActivity<NBPresenter<*, *>>() {

    /**
     * Assigned in addFragment during every onCreate, either to the restored instance or to a new
     * one.
     */
    private lateinit var currentFragment: SignMessageFragment

    override fun getBrandColor(): Int = getThemeColor(R.color.white)

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SignMessageActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_message)
        addFragment()
        // An intent without extras records source "mine_gift" and status "one_day". Because
        // onCreate runs again on recreation, the event is sent again then too.
        val source = intent.getStringExtra("source") ?: "mine_gift"
        val status = intent.getStringExtra("status") ?: "one_day"
        track("entry_signup_gift_list",
                "source" to source,
                "status" to status)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun addFragment() {
        // After a configuration change the fragment is already back in the container; the safe
        // cast gives null when the container is empty or holds another type.
        val restored = supportFragmentManager.findFragmentById(R.id.fl_push_message_center) as? SignMessageFragment
        if (restored != null) {
            currentFragment = restored
            return
        }
        currentFragment = SignMessageFragment()
        // commit is asynchronous, so the fragment attaches after onCreate returns rather than at
        // once.
        supportFragmentManager.beginTransaction().add(R.id.fl_push_message_center, currentFragment).commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SignMessageActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SignMessageActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SignMessageActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SignMessageActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SignMessageActivity::class.java.name)
        super.onStop()
    }
}

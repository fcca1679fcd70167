/*
 * Hosts SystemMessageFragment in the fl_push_message_center container of activity_system_message.
 * Each lifecycle callback is wrapped in NBS instrumentation calls, with a begin call before super
 * and an end call after it.
 */
package com.soltetec.newstar.module.message.system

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

/**
 * Description: 消息中心
 *
 */
@NBSInstrumented
class SystemMessageActivity : NBBaseActivity<NBPresenter<*, *>>() {
    /**
     * Assigned in addMessageFragment during onCreate, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messageFragment: SystemMessageFragment


    /**
     * Runs on every onCreate whatever savedInstanceState holds; a fragment already restored into
     * the container is reused, otherwise a new instance is added.
     */
    private fun addMessageFragment() {
        // The cast gives null when the container is empty or holds a fragment of another type, and
        // in either case a new fragment is added.
        val restored = supportFragmentManager.findFragmentById(R.id.fl_push_message_center) as? SystemMessageFragment
        if (restored != null) {
            messageFragment = restored
            return
        }
        messageFragment = SystemMessageFragment()
        val transaction= supportFragmentManager.beginTransaction()
        // commit() schedules the add, so the fragment reaches the manager only when the
        // transaction executes.
        transaction.add(R.id.fl_push_message_center, messageFragment).commit()
    }

    /**
     * The brand color is resolved from the white color resource through the theme.
     */
    override fun getBrandColor() = getThemeColor(R.color.white)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that layout inflation and fragment setup fall
        // inside it, and activityCreateEndIns closes it last.
        NBSTraceEngine.startTracing(SystemMessageActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // The layout that holds fl_push_message_center must be set before the fragment is looked
        // up or added.
        setContentView(R.layout.activity_system_message)
        addMessageFragment()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SystemMessageActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The restart is bracketed by begin and end calls around super.
        NBSAppInstrumentation.activityRestartBeginIns(SystemMessageActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SystemMessageActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The state monitor is told about start and stop before super runs, and only onStart has
        // an end marker.
        NBSApplicationStateMonitor.getInstance().activityStarted(SystemMessageActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SystemMessageActivity::class.java.name)
        super.onStop()
    }
}

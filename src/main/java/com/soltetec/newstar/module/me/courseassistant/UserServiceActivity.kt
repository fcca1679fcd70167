/*
 * Shows the user service screen, where a refund card opens the refund order page in a web view
 * built by WebViewIntentHelper. The lifecycle and key overrides wrap each super call with NBS
 * agent calls in the same begin-then-end order as CourseAssistantActivity. This screen has no
 * login check of its own; it is reached from the course assistant only after that screen has
 * confirmed the user is logged in.
 */
package com.soltetec.newstar.module.me.courseassistant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.cardview.widget.CardView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.NBBaseActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
class UserServiceActivity : NBBaseActivity<SimplePresenter<*, *>>() {

    companion object {

        fun start(activity: Activity?) {
            val intent = Intent()
            intent.setClass(activity, UserServiceActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts ahead of super.onCreate, and activityCreateEndIns closes it after the
        // refund listener is set.
        NBSTraceEngine.startTracing(UserServiceActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_service)
        val cvRefund: CardView = findViewById(R.id.cv_refund)
        cvRefund.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // The outer activity is captured explicitly because inside the anonymous listener
                // this refers to the listener, not the screen.
                val activity: Activity = this@UserServiceActivity
                activity.startActivity(WebViewIntentHelper.refundOrderIntent(activity))
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        NBSAppInstrumentation.activityCreateEndIns()
    }


    /**
     * The KeyEvent is nullable here, unlike in CourseAssistantActivity; the key code and class
     * name are reported before the default key handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, UserServiceActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(UserServiceActivity::class.java.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UserServiceActivity::class.java.name);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * onStart reports the start to the application state monitor before super and marks the end
     * after it; onStop only reports the stop, with no end call.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
            UserServiceActivity::class.java.name
        )
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
            UserServiceActivity::class.java.name
        )
        super.onStop()
    }

}

/*
 * Shows the course assistant screen, whose user-service panel sends logged-in users to
 * UserServiceActivity and everyone else into the free-login flow. Every lifecycle override calls
 * the NBS monitoring agent before and after the matching super call, so traces cover exactly the
 * base activity's work. Clicks are recorded twice: once by the NBS click bracket and once by
 * Sensors Data auto-tracking.
 */
package com.soltetec.newstar.module.me.courseassistant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.NBBaseActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
class CourseAssistantActivity : NBBaseActivity<SimplePresenter<*, *>>() {

    companion object {

        @JvmStatic
        fun start(activity: Activity?) {
            // An explicit intent built from the passed activity and this class, with no extras,
            // because the screen reads nothing from it.
            val intent = Intent()
            intent.setClass(activity, CourseAssistantActivity::class.java)
            activity?.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base activity's setup is timed, and
        // activityCreateEndIns at the end closes that measurement after the click listener is
        // attached.
        NBSTraceEngine.startTracing(CourseAssistantActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_assistant)

        val frameLayout: FrameLayout = findViewById(R.id.fl_user_service)
        frameLayout.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                // onClickEventEnter and onClickEventExit bracket the whole handler, including the
                // navigation or login call, so both branches are measured the same way.
                NBSActionInstrumentation.onClickEventEnter(view, this)
                val userHelper: UserHelper = UserHelper.getInstance()
                // The login state is read at click time, not in onCreate, so a user who logs in
                // and comes back takes the user-service branch on the next tap.
                if (userHelper.isLogin) {
                    UserServiceActivity.start(this@CourseAssistantActivity)
                    // The custom event is sent only on the logged-in branch; a tap that opens
                    // login records just the generic view click below.
                    SensorsTracker.trackEvent("clcik_user_service")
                } else {
                    FreeLoginHelper.getInstance().startLoginFrom(this@CourseAssistantActivity, "other")
                }
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        NBSAppInstrumentation.activityCreateEndIns()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseAssistantActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseAssistantActivity::class.java.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CourseAssistantActivity::class.java.name);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
            CourseAssistantActivity::class.java.name
        )
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
            CourseAssistantActivity::class.java.name
        )
        super.onStop()
    }
}

/*
 * Account settings screen whose only wired-up control is the logout row, which starts the web view
 * intent built by WebViewIntentHelper.logoutIntent. The companion start method is the way in: it
 * opens the screen with a plain Intent that carries no extras. Each lifecycle override calls the
 * NBS instrumentation hooks before and after the super call, so the timing covers the framework's
 * own work.
 */
package com.soltetec.newstar.module.me.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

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
import kotlinx.android.synthetic.main.activity_account_setting.*

/**
 *  账户设置
 */
@NBSInstrumented
class AccountSettingActivity : NBBaseActivity<SimplePresenter<*, *>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that base-class setup and layout inflation count
        // toward the trace, which activityCreateEndIns closes as the last step.
        NBSTraceEngine.startTracing(AccountSettingActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_setting)
        layout_logout.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // Inside the anonymous listener, this refers to the listener, which is what
                // onClickEventEnter receives, so the activity has to be named explicitly as the
                // Context.
                startActivity(WebViewIntentHelper.logoutIntent(this@AccountSettingActivity))
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        NBSAppInstrumentation.activityCreateEndIns()
    }

    companion object {

        /**
         * No flags are added to the Intent, so the new screen joins the task of whatever context
         * is passed in.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, AccountSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        // The begin and end calls bracket super.onRestart, so they measure only the framework's
        // restart work.
        NBSAppInstrumentation.activityRestartBeginIns(AccountSettingActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AccountSettingActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AccountSettingActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // Unlike the other lifecycle overrides, stop has no matching end call; the state monitor
        // is told before super runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(AccountSettingActivity::class.java.name)
        super.onStop()
    }
}

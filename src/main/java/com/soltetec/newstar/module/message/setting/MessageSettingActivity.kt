/*
 * Shows three switches for the noon, evening and weekly push messages and keeps them in step with
 * the server through MessageSettingPresenter. On create it binds the click listeners and then asks
 * the presenter to load the saved states. The presenter answers through renderSettings, or through
 * renderDefaultSettings, which turns every switch on. Each user tap sends all three current states
 * as 0/1 flags and records an analytics click event naming the switch. The lifecycle overrides
 * only wrap the super calls with performance-monitoring hooks.
 */
package com.soltetec.newstar.module.message.setting

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.MessageSettingInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.activity_message_setting.*

@NBSInstrumented
class MessageSettingActivity : NBBaseActivity<MessageSettingPresenter>(), MessageSettingView {

    override fun getBrandColor(): Int = getThemeColor(R.color.white)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and is closed by the create-end call at the bottom
        // of this method.
        NBSTraceEngine.startTracing(MessageSettingActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_setting)
        // The listeners fire only on user clicks, so when renderSettings sets the boxes later no
        // update is sent back.
        bindSwitchListeners()
        // The load is asynchronous, so until it answers the boxes keep whatever state the layout
        // gives them.
        presenter.loadSettings()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // Every listener runs the shared handler between the enter and exit monitoring calls and then
    // reports the view click; the three listeners differ only in the flag they pass.
    fun bindSwitchListeners() {
        cb_switch_noon.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                onSwitchClicked(isNoon = true)
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        cb_switch_evening.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                onSwitchClicked(isEvening = true)
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        cb_switch_weekly.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                onSwitchClicked(isWeekly = true)
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    // Reads all three boxes, not only the tapped one, because the update always carries the full
    // set. Example: noon is tapped off while evening and weekly stay on, which sends
    // updateSettings(0, 1, 1) and an event with title "noon_review" and status "off". The flags
    // default to false and the when tests noon, then evening, so a call with no flag set is
    // reported as weekly.
    private fun onSwitchClicked(isNoon: Boolean = false, isEvening: Boolean = false, isWeekly: Boolean = false) {
        val noon = if (cb_switch_noon.isChecked) 1 else 0
        val evening = if (cb_switch_evening.isChecked) 1 else 0
        val weekly = if (cb_switch_weekly.isChecked) 1 else 0
        // The event below is sent right after the request starts and does not wait for its
        // outcome.
        presenter.updateSettings(noon, evening, weekly)

        val title: String
        val status: String
        when {
            isNoon -> {
                title = "noon_review"
                status = if (cb_switch_noon.isChecked) "on" else "off"
            }
            isEvening -> {
                title = "night_commentary"
                status = if (cb_switch_evening.isChecked) "on" else "off"
            }
            else -> {
                title = "optional_weekly_report"
                status = if (cb_switch_weekly.isChecked) "on" else "off"
            }
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("switch_smart_kanpan_set")
            .withParam("title", title)
            .withParam("status", status)
            .track()
    }

    // Passing this as the view lets the presenter's results reach renderSettings and
    // renderDefaultSettings.
    override fun createPresenter(): MessageSettingPresenter {
        return MessageSettingPresenter(this)
    }

    // Only an exact 1 checks a box; 0 or any other value, such as 2, leaves it unchecked.
    override fun renderSettings(data: MessageSettingInfo) {
        cb_switch_noon.isChecked = data.isNoon == 1
        cb_switch_evening.isChecked = data.isEvening == 1
        cb_switch_weekly.isChecked = data.isWeekly == 1
    }

    // Reached on an API error or on a response without data.
    override fun renderDefaultSettings() {
        cb_switch_noon.isChecked = true
        cb_switch_evening.isChecked = true
        cb_switch_weekly.isChecked = true
    }

    // Records the key for monitoring and then keeps the default key handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MessageSettingActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MessageSettingActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MessageSettingActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MessageSettingActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    // Only the stop is reported here; no end hook follows super.onStop.
    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MessageSettingActivity::class.java.name)
        super.onStop()
    }
}

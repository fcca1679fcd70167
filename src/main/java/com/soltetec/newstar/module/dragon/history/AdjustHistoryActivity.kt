/*
 * Hosts AdjustHistoryFragment for one group id, which arrives as the "groupId" extra on the launch
 * intent, under a title bar with a back icon, and reports an entry event to Sensors. Each
 * lifecycle override calls the superclass between NBS instrumentation hooks, so the hooks time
 * that lifecycle work.
 */
package com.soltetec.newstar.module.dragon.history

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
import com.soltetec.newstar.base.titlebar.UniteTitleBar
import com.sina.ggt.sensorsdata.SensorsBaseEvent

@NBSInstrumented
class AdjustHistoryActivity : NBBaseActivity<SimplePresenter<*, *>>() {
    companion object {
        /**
         * A null context launches nothing. The "groupId" key must match the key read in onCreate.
         */
        fun start(groupId: String, context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, AdjustHistoryActivity::class.java).apply {
                    putExtra("groupId", groupId)
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends after the event report, so all setup falls
        // inside the traced span.
        NBSTraceEngine.startTracing(AdjustHistoryActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)

        findViewById<UniteTitleBar>(R.id.title_bar)?.apply {
            setLeftIcon(R.mipmap.icon_back_dark)
            setTitle("调仓历史")
        }

        // getStringExtra yields null when the extra is absent, and that null goes unchanged into
        // createInstance.
        showFragment(AdjustHistoryFragment.createInstance(intent.getStringExtra("groupId")))

        //记录事件曝光，上报神策
        SensorsBaseEvent.onEvent("enter_jfql_stock_hislist")
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The key press is recorded first. The superclass result is returned as is, so key handling
     * keeps its default behaviour.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AdjustHistoryActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AdjustHistoryActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AdjustHistoryActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // The state monitor is told of the start before super.onStart runs. The end hook fires
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(AdjustHistoryActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // Unlike the other overrides, stop only reports the state change and has no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(AdjustHistoryActivity::class.java.name)
        super.onStop()
    }

}

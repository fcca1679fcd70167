/*
 * Hosts TechStockSelectFragment in the fragment container and reports an "enter_jsxg_page" event
 * tagged with the caller's source. Callers use createIntent or start, which put that source under
 * the "source" extra that onCreate reads back. The remaining lifecycle and key overrides bracket
 * their super calls with NBS instrumentation calls. Nothing but the reported event uses the stored
 * source.
 */
package com.soltetec.newstar.module.techstockselect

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
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.utils.FragmentUtils
import com.sina.ggt.sensorsdata.SensorsBaseEvent

@NBSInstrumented
class TechStockSelectActivity : NBBaseActivity<NBPresenter<*, *>>() {

    private var source: String? = null

    /**
     * Resolves the brand color through the theme helper using the white color resource.
     */
    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(TechStockSelectActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tech_stock_select)
        // This is null when the activity is started without createIntent, and the null is passed
        // on to the event.
        source = intent.getStringExtra("source")
        SensorsBaseEvent.onEvent("enter_jsxg_page", "source", source)
        // Added on every onCreate call, including recreation with a saved state.
        FragmentUtils.addFragment(supportFragmentManager, R.id.fragment_container, TechStockSelectFragment.createFragment())
        // Marks the end of create tracing, so it stays after the content and fragment setup.
        NBSAppInstrumentation.activityCreateEndIns()
    }

    companion object {

        fun createIntent(context: Context, source: String): Intent {
            return Intent(context, TechStockSelectActivity::class.java).apply {
                putExtra("source", source)
            }
        }

        /**
         * Launches with the caller's context as given and adds no intent flags.
         */
        fun start(context: Context, source: String) {
            context.startActivity(createIntent(context, source))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TechStockSelectActivity::class.java.name)
        return  super.onKeyDown(keyCode, event)
    }
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TechStockSelectActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TechStockSelectActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }


    override fun onStart() {
        // Reports the start to the state monitor before super.onStart, and the end call below
        // closes the bracket after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(TechStockSelectActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }
    override fun onStop() {
        // Only the stop is reported here; no end call follows super.
        NBSApplicationStateMonitor.getInstance().activityStopped(TechStockSelectActivity::class.java.name)
        super.onStop()
    }
}

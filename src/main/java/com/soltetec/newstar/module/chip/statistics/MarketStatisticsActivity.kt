/*
 * Opens the market-wide chip statistics screen. The companion builds an intent carrying powerType
 * and def_shape_name, and launch starts it and records an entry event. onCreate hosts a single
 * MarketStatisticsFragment and passes it the intent extras unchanged as its arguments. The
 * lifecycle overrides only wrap the superclass calls with instrumentation hooks keyed by the class
 * name, so each begin hook runs before the super call and each end hook after it.
 */
package com.soltetec.newstar.module.chip.statistics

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
import com.soltetec.newstar.module.headline.EventTracker

@NBSInstrumented
class MarketStatisticsActivity : NBBaseActivity<SimplePresenter<*, *>>() {

    /**
     * 全市场统计页面启动入口
     */
    companion object Launcher {

        /**
         * The extra keys must match what the fragment's child lists read from their arguments. A
         * null defShapeName is stored as a null extra.
         */
        fun createIntent(context: Context, powerType: Int, defShapeName: String?): Intent {
            return Intent(context, MarketStatisticsActivity::class.java).apply {
                putExtra("powerType", powerType)
                putExtra("def_shape_name", defShapeName)
            }
        }

        /**
         * powerType defaults to 2 and defShapeName to null. With a null context the safe call
         * skips startActivity.
         */
        fun launch(context: Context?, powerType: Int = 2, defShapeName: String? = null) {
            context?.startActivity(createIntent(context, powerType, defShapeName))

            EventTracker.trackEvent("enter_cmfb_rank_page")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that base setup, layout inflation and the
        // fragment transaction are all inside the span closed by activityCreateEndIns.
        NBSTraceEngine.startTracing(MarketStatisticsActivity::class.java.name);
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_only_container)
        // The extras bundle may be null. In that case the fragment gets null arguments and the
        // shape list gets no def_shape_name.
        showFragment(MarketStatisticsFragment.newInstance(intent?.extras), false)

        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MarketStatisticsActivity::class.java.name);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MarketStatisticsActivity::class.java.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MarketStatisticsActivity::class.java.name);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        // The state monitor is told before super.onStart. onStop below does the same before
        // super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(MarketStatisticsActivity::class.java.name);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MarketStatisticsActivity::class.java.name);
        super.onStop()
    }
}

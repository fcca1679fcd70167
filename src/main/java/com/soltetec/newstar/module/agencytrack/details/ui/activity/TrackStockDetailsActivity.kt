/*
 * Shows one stock's institution-tracking details by hosting a single TrackStockDetailsFragment
 * built from five string extras. Launcher.start packs stock name, code, market, course number and
 * course name into an Intent under fixed keys, and onCreate reads the same keys back into the
 * fields before adding the fragment, so the keys in both places must match. Each lifecycle
 * override passes through to super, bracketed by NBS instrumentation calls.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.activity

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
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityTrackStockDetailsBinding
import com.soltetec.newstar.module.agencytrack.details.ui.fragment.TrackStockDetailsFragment

/**
 * 机构追踪-个股明细
 */
@NBSInstrumented
class TrackStockDetailsActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityTrackStockDetailsBinding>() {

    /**
     * 股票名称
     */
    private var stockName: String = ""

    /**
     * 股票代码
     */
    private var stockCode: String = ""

    /**
     * 股票关联市场
     */
    private var marketCode: String = ""

    /**
     * 课程编号
     */
    private var courseNo: String = ""

    /**
     * 课程名称
     */
    private var courseName: String = ""

    /**
     * Hands the five fields to the fragment in the order newInstance expects, so it must run only
     * after onCreate has read the extras; called earlier, the fragment would get the fields'
     * initial values.
     */
    private fun addFragment() {
        val pageDetailsFragment = TrackStockDetailsFragment.newInstance(stockName, stockCode, marketCode, courseNo, courseName)
        // Puts the fragment into the fragment_container view of the inflated binding layout.
        FragmentUtils.addFragment(supportFragmentManager, R.id.fragment_container, pageDetailsFragment)
    }

    override fun createViewBinding(): ActivityTrackStockDetailsBinding {
        return ActivityTrackStockDetailsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs last, so the traced
        // span covers view creation, extra reading and the fragment add.
        NBSTraceEngine.startTracing(TrackStockDetailsActivity::class.java.name)
        super.onCreate(savedInstanceState)
        val intent = intent
        // Without an intent the fields keep their initial values and the fragment is still added.
        if (intent != null) {
            stockName = intent.getStringExtra("stock_name")
            stockCode = intent.getStringExtra("stock_code")
            marketCode = intent.getStringExtra("market_code")
            courseNo = intent.getStringExtra("course_no")
            courseName = intent.getStringExtra("course_name")
        }
        addFragment()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Reports the key press first, then returns super's result unchanged, so back handling is
        // not altered.
        NBSActionInstrumentation.onKeyDownAction(keyCode, TrackStockDetailsActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Begin and end calls bracket super so the instrumentation measures only the framework
        // restart work.
        NBSAppInstrumentation.activityRestartBeginIns(TrackStockDetailsActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TrackStockDetailsActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The state monitor is told before super so it sees the start even if super triggers
        // further callbacks.
        NBSApplicationStateMonitor.getInstance().activityStarted(TrackStockDetailsActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TrackStockDetailsActivity::class.java.name)
        super.onStop()
    }

    companion object Launcher {
        /**
         * 打开个股明细页面
         */
        fun start(
            context: Context,
            stockName: String,
            stockCode: String,
            market: String,
            courseNo: String,
            courseName: String
        ) {
            val intent = Intent()
            // Explicit target class, so the Intent needs no action or intent filter.
            intent.setClass(context, TrackStockDetailsActivity::class.java)
            intent.putExtra("stock_name", stockName)
            intent.putExtra("stock_code", stockCode)
            // The parameter is named market but is stored under "market_code", the key onCreate
            // reads into marketCode.
            intent.putExtra("market_code", market)
            intent.putExtra("course_no", courseNo)
            intent.putExtra("course_name", courseName)
            context.startActivity(intent)

        }
    }

}

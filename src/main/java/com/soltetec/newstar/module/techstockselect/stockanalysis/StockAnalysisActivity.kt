/*
 * Hosts the stock analysis screen. The intent built by createIntent carries a StockInfo
 * parcelable, and onCreate reads it back and places a StockAnalysisFragment built from it into the
 * container. Each lifecycle override wraps its super call with NBS agent tracing or state-monitor
 * calls and otherwise keeps the base behaviour.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis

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
import com.sina.ggt.httpprovider.data.techstockselect.StockInfo

/**
 * 个股分析
 */
@NBSInstrumented
class StockAnalysisActivity : NBBaseActivity<NBPresenter<*, *>>() {

    companion object {

        /**
         * Stores stockInfo under "key_stock_info", the same key onCreate reads, so changing only
         * one side leaves the screen without its fragment.
         */
        fun createIntent(context: Context, stockInfo: StockInfo): Intent {
            val intent = Intent(context, StockAnalysisActivity::class.java)
            intent.putExtra("key_stock_info", stockInfo)
            return intent
        }
    }

    /**
     * Resolves white through getThemeColor and returns it as the brand colour the base activity
     * asks for.
     */
    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }


    /**
     * Stays null until onCreate reads the extra, and remains null when the intent lacks it.
     */
    private var stockInfo: StockInfo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so creation and layout inflation both fall inside
        // the span that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(StockAnalysisActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_analysis)
        stockInfo = intent.getParcelableExtra("key_stock_info")
        // Without the extra no fragment is added and the container stays blank. With it, the
        // fragment gets the same StockInfo through its own arguments.
        stockInfo?.let {
            FragmentUtils.addFragment(supportFragmentManager, R.id.fragment_container, StockAnalysisFragment.newInstance(it))
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, StockAnalysisActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(StockAnalysisActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StockAnalysisActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(StockAnalysisActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(StockAnalysisActivity::class.java.name)
        super.onStop()
    }
}

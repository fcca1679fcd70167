/*
 * Hosts one of three paged query lists, chosen by the query_type extra. onCreate sets the title,
 * adds the matching fragment under its class name as tag, sends an analytics event, and builds a
 * QueryOrderPresenter over a repository on the simulate-trade API for that fragment. The other
 * lifecycle overrides only wrap their super calls with NBS instrumentation calls. The companion
 * start method puts query_type into the intent that onCreate reads.
 */
package com.example.simulatetrade.queryorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.nortevio.appframework.BaseFragment
import com.example.simulatetrade.R
import com.example.simulatetrade.queryorder.deal.QueryDealFragment
import com.example.simulatetrade.queryorder.delegate.QueryDelegateFragment
import com.example.simulatetrade.queryorder.reset.QueryResetFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.base.framework.NBBaseActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.base.scheduler.AppSchedulers
import com.soltetec.newstar.base.titlebar.UniteTitleBar
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.sensorsdata.SensorsBaseEvent

@NBSInstrumented
class QueryDetailActivity : NBBaseActivity<SimplePresenter<*, *>>() {

    private fun showPage(title: String, tag: String, queryFragment: BaseFragment<QueryOrderPresenter>) {
        findViewById<UniteTitleBar>(R.id.title_bar).setTitle(title)
        addFragmentWithTagAndFlag(queryFragment, tag, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs after all setup, so
        // the whole creation is measured.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_common_titlebar_with_fragment)
        // Holds the fragment created in the when block so a presenter can be built for it
        // afterwards; it stays null for an unknown type.
        var queryView: QueryView? = null
        intent?.let {
            // A missing extra defaults to 0, which falls through to the else branch.
            val queryType = intent.getIntExtra("query_type", 0)
            // 1: deals, 2: delegates, 3: reset records
            when (queryType) {
                1 -> {
                    // with returns its last expression, so each branch evaluates to the analytics
                    // event name.
                    with(QueryDealFragment()) {
                        queryView = this
                        showPage("成交", QueryDealFragment::class.java.simpleName, this)
                        "click_deal"
                    }
                }
                2 -> {
                    with(QueryDelegateFragment()) {
                        queryView = this
                        showPage("委托", QueryDelegateFragment::class.java.simpleName, this)
                        "click_entrust"
                    }
                }
                3 -> {
                    with(QueryResetFragment()) {
                        queryView = this
                        showPage("重置记录", QueryResetFragment::class.java.simpleName, this)
                        "click_reset_record"
                    }
                }
                else -> ""
            }.also {
                // Runs for every query type; for an unknown type it sends an empty event name.
                SensorsBaseEvent.onEvent(it)
            }
        }

        queryView?.let {
            // The presenter gets the fragment as its view, and this activity keeps no reference to
            // it.
            QueryOrderPresenter(AppSchedulers(), QueryOrderRepository(HttpApiFactory.getSimulateTradeApi()), it)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    companion object {

        /**
         * Must use the same "query_type" key that onCreate reads; 1, 2 and 3 select deals,
         * delegates and reset records.
         */
        fun start(context: Activity, queryType: Int) {
            val intent = Intent()
            intent.setClass(context, QueryDetailActivity::class.java)
            intent.putExtra("query_type", queryType)
            context.startActivity(intent)
        }
    }
}

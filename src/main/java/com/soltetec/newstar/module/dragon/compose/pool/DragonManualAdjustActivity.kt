/*
 * Hosts the manual stock pool screen. It reads a group id and a DragonAdjustBean from the intent
 * extras written by start, sets up the title bar, and shows DragonManualStockPoolFragment in
 * fragment_container. The lifecycle and key overrides only wrap the super calls in
 * performance-tracing begin and end hooks. start also records an analytics event that marks smart
 * adjustment as the source.
 */
package com.soltetec.newstar.module.dragon.compose.pool

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.nortevio.appframework.FragmentUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityDragonStockPoolBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import org.jetbrains.anko.internals.AnkoInternals

@NBSInstrumented
class DragonManualAdjustActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityDragonStockPoolBinding>() {

    /**
     * May be null; it is passed to the fragment unchanged.
     */
    private var groupId: String? = null

    /**
     * 调仓数据
     */
    private lateinit var dragonAdjustBean: DragonAdjustBean

    override fun createViewBinding(): ActivityDragonStockPoolBinding = ActivityDragonStockPoolBinding.inflate(layoutInflater)

    /**
     * Tracing starts before super and ends after setup. Both extras must be read before
     * loadFragment, because the fragment is built from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra("key_group_id")
        // The extra keys must match the ones start writes.
        dragonAdjustBean = intent.getParcelableExtra("key_list_data")
        initTitleBar()
        loadFragment()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Records the key press, then keeps the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each lifecycle override wraps its super call in tracing hooks and changes no behaviour.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    /**
     * Sets the title and hides the right icon; the left icon closes this screen.
     */
    private fun initTitleBar() {
        mViewBinding.titleBar.run {
            setTitle(getString(R.string.dragon_manual_stock_pool))
            ivRight?.visibility = View.GONE
            setLeftIconAction(object : View.OnClickListener {
                // The click is passed to the tracking helpers after finish has been called.
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    finish()
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        }
    }

    /**
     * Builds the fragment from the id and bean read in onCreate and shows it in
     * fragment_container.
     */
    private fun loadFragment() {
        FragmentUtils.showFragment(
            supportFragmentManager,
            R.id.fragment_container,
            DragonManualStockPoolFragment.newInstance(groupId, dragonAdjustBean)
        )
    }

    companion object {

        /**
         * Launches this activity with the two extras that onCreate reads, then sends the analytics
         * event; the event is sent on every call.
         */
        fun start(context: Context, groupId: String?, data: DragonAdjustBean) {
            AnkoInternals.internalStartActivity(
                context, DragonManualAdjustActivity::class.java, arrayOf(
                    "key_group_id" to groupId,
                    "key_list_data" to data,
                )
            )
            // 手动调仓 来源智能调仓
            SensorsBaseEvent.onEvent(
                "enter_manual_adjustment",
                "source",
                "smart_adjustment"
            )
        }
    }
}

/*
 * Shows one group's data in two swipeable tabs, a detail page and an analysis page, both keyed by
 * the group id passed in the launching intent. start() checks connectivity and builds that intent;
 * onCreate reads the extras back, closes at once when the id is missing, and otherwise wires the
 * back icon, the pager adapter and the tab strip. The lifecycle and key overrides wrap their super
 * calls in begin/end tracing hooks, and PageChangeListener sends one analytics event per tab
 * switch.
 */
package com.soltetec.newstar.module.dragon.compose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.nortevio.support.core.utils.NetworkUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityDragonComposeBinding
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Description: 龙虎综合页面（包含详情和分析）
 */
@NBSInstrumented
class DragonComposeActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityDragonComposeBinding>() {

    companion object {
        /**
         * Returns without launching when the network is unavailable and shows a toast instead. A
         * null context also launches nothing. Both extras are put even when null; onCreate treats
         * a null or empty id as a reason to close.
         */
        fun start(context: Context?, groupId: String? = null, groupName: String? = null, clearTop: Boolean = false) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils2.showToast("网络未连接,请检查网络设置")
                return
            }
            context?.apply {
                val intent = Intent(this, DragonComposeActivity::class.java)
                intent.putExtra("key_group_id", groupId)
                intent.putExtra("key_group_name", groupName)
                if (clearTop) {
                    // Assigning flags replaces any flags already on the intent. CLEAR_TOP closes
                    // any activities above an instance of this activity that is already in the
                    // task, instead of stacking another copy.
                    val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.flags = flags
                }
                startActivity(intent)
            }
        }
    }

    override fun createViewBinding(): ActivityDragonComposeBinding {
        return ActivityDragonComposeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so it also covers the base class setup. Every exit
        // from this method must reach activityCreateEndIns, which is why the early-return branch
        // calls it too.
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)

        val groupId = intent?.getStringExtra("key_group_id")
        val groupName = intent?.getStringExtra("key_group_name")

        // The title is set before the id check, so a missing name just gives a null title.
        mViewBinding.titleBar.setTitle(groupName)

        // Without an id the fragments have nothing to load, so the screen closes instead of
        // showing empty tabs.
        if (groupId.isNullOrEmpty()) {
            finish()
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }

        mViewBinding.titleBar.setLeftIconAction(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // Both pages receive the same groupId, so the detail and analysis tabs always describe the
        // same group.
        val adapter = DragonComposePagerAdapter(supportFragmentManager, groupId)
        mViewBinding.viewPager?.run {
            this.adapter = adapter
            // Setting the limit to the page count (2) keeps both fragments alive, so switching
            // tabs does not recreate them or reload their data.
            offscreenPageLimit = adapter.count
            addOnPageChangeListener(PageChangeListener())
        }
        // Runs after the adapter is attached so the tab strip can read the page titles from it.
        mViewBinding.tabLayout?.setViewPager(mViewBinding.viewPager)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, DragonComposeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DragonComposeActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DragonComposeActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // The state monitor is told about the start before super.onStart, and onStop mirrors this
        // order.
        NBSApplicationStateMonitor.getInstance().activityStarted(DragonComposeActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DragonComposeActivity::class.java.name)
        super.onStop()
    }

    @NBSInstrumented
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this)
            // Position 0 reports "detail" and any other position reports "analyse"; with two pages
            // this means index 1.
            SensorsBaseEvent.onEvent("switch_jfql_tab", "rank", if (position == 0) "detail" else "analyse")
            NBSActionInstrumentation.onPageSelectedExit()
        }
    }
}

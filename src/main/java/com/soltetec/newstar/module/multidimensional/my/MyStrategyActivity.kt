/*
 * Hosts MyStrategyFragment as the "my strategy" screen and reports the entry source as a tracking
 * event. Each lifecycle callback is wrapped in NBS instrumentation calls. Callers open the screen
 * through Starter.start, which stores the source under the "souce" extra that onCreate reads back.
 */
package com.soltetec.newstar.module.multidimensional.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityMyStrategyBinding
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.sensorsdata.track

@NBSInstrumented
class MyStrategyActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityMyStrategyBinding>() {
    companion object Starter {
        /**
         * @param source 进入我的量化策略的来源
         */
        fun start(context: Activity, source: String) {
            val intent = Intent()
            intent.setClass(context, MyStrategyActivity::class.java)
            // The key "souce" must match the one read in onCreate exactly, or the tracked source
            // becomes an empty string.
            intent.putExtra("souce", source)
            context.startActivity(intent)
        }
    }

    override fun createViewBinding(): ActivityMyStrategyBinding {
        return ActivityMyStrategyBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs last, so the measured
        // span covers the fragment, tracking and status bar steps in between.
        NBSTraceEngine.startTracing(MyStrategyActivity::class.java.name)//埋点
        super.onCreate(savedInstanceState)
        showFragment(MyStrategyFragment(), false)
        // A null intent or a missing extra gives "", so track always receives a non-null source
        // value.
        val source = intent?.takeIf {
            it.hasExtra("souce")
        }?.getStringExtra("souce") ?: ""

        track(
            "enter_dwxg_mine_list",//埋点事件（ "我的量化"列表页进入）
            "source" to source //埋点事件自定义属性
        )

        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.setStatusBarDarkMode(false, this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyStrategyActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each lifecycle override reports to NBS before calling super and, where there is an end call,
     * reports it after super, so the begin and end pair surrounds the framework call.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyStrategyActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyStrategyActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyStrategyActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyStrategyActivity::class.java.name)
        super.onStop()
    }
}

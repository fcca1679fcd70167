/*
 * Hosts StockMessageFragment in fl_push_message_center below a title bar. The right text action on
 * the bar opens MessageSettingActivity, and the left icon closes the screen. Each tap is first
 * recorded as a "NativeAppClick" event through SensorsDataHelper. Every lifecycle override wraps
 * its super call in NBS instrumentation calls, with a begin or start call before super and an end
 * call after it. The fragment reference is set in initViews, which onCreate calls only after
 * setContentView, because the title_bar and container views must already exist.
 */
package com.soltetec.newstar.module.message.Intelligent

import android.os.Bundle
import android.view.KeyEvent

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.message.setting.MessageSettingActivity
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.sina.ggt.sensorsdata.SensorsDataHelper

import kotlinx.android.synthetic.main.activity_stock_message.*

import org.jetbrains.anko.internals.AnkoInternals

/**
 * desc:智能咚咚消息列表页
 */
@NBSInstrumented
class StockMessageActivity : NBBaseActivity<NBPresenter<*, *>>() {
    /**
     * Holds the fragment that is shown. It is assigned once in initViews, either to a fragment the
     * manager restored or to a new instance.
     */
    private lateinit var messageFragment: StockMessageFragment

    override fun getBrandColor(): Int = getThemeColor(R.color.white)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the whole creation, including layout
        // inflation, falls inside the measured span.
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_message)
        initViews()
        NBSAppInstrumentation.activityCreateEndIns()
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
    override fun onResume(){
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

    /**
     * The two title bar actions and the fragment setup live here so that onCreate only has to
     * inflate the layout first and then call this method.
     */
    private fun initViews() {
        title_bar.apply {
            setRightTextAction {
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_smart_kanpan_set")
                    .track()

                // An empty array means the settings screen is started with no intent extras.
                AnkoInternals.internalStartActivity(
                    this@StockMessageActivity,
                    MessageSettingActivity::class.java,
                    arrayOf()
                )
            }

            setLeftIconAction {
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("exit_smart_kanpan")
                    .track()
                finish()
            }
        }
        // A new fragment is placed into fl_push_message_center unless one was restored.
        val restored = supportFragmentManager.findFragmentById(R.id.fl_push_message_center) as? StockMessageFragment
        // After a configuration change the fragment manager has already re-added the old fragment,
        // so it is reused here. Adding another one would stack a second fragment in the same
        // container. The safe cast gives null if the container holds some other fragment type.
        messageFragment = restored ?: StockMessageFragment()
        if (restored == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_push_message_center, messageFragment).commit()
        }
    }


}

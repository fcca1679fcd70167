/*
 * Shows the follow list as tabbed pages, opening on the tab index and recording the source passed
 * through the start intent. onCreate has to run in a fixed order: layout, then intent extras, then
 * the analytics event, then the pager. The layout must exist before the synthetic viewPager and
 * tab_layout views are used, and both source and tabIndex must be read before they are tracked or
 * applied. After that, a page listener keeps tabIndex in step with the page the user swipes to.
 */
package com.soltetec.newstar.module.me.focus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.me.focus.adapter.FocusPagerAdapter
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import kotlinx.android.synthetic.main.activity_my_new_focus.*
import org.jetbrains.anko.support.v4.onPageChangeListener

/**
 * @description:我的关注  - 新
 */
@NBSInstrumented
class MyFocusActivity : NBBaseActivity<NBPresenter<*, *>>() {

    companion object {
        /**
         * Puts the tab index and the source into the intent as the tab_index and source extras,
         * which readIntentExtras reads back under the same keys.
         */
        fun start(
            activity: Activity,
            source: String,
            tabIndex: Int
        ) {
            val intent = Intent().apply {
                putExtra("tab_index", tabIndex)
                putExtra("source", source)
                setClass(activity, MyFocusActivity::class.java)
            }
            activity.startActivity(intent)
        }
    }

    private var tabIndex: Int = 0
    /**
     * Created lazily on first access in initViewPager, because supportFragmentManager is only
     * ready once the activity exists.
     */
    private val adapter by lazy {
        FocusPagerAdapter(supportFragmentManager)
    }
    /**
     * Starts as "other" and is replaced by the intent's source extra in readIntentExtras.
     */
    private var source:String = "other"

    /**
     * Supplies the white theme color as this screen's brand color to the base activity.
     */
    override fun getBrandColor(): Int = getThemeColor(R.color.white)

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MyFocusActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_new_focus)
        readIntentExtras()
        trackEnter()
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun readIntentExtras() {
        intent?.let {
            // A missing tab_index extra falls back to the first tab, index 0.
            tabIndex = it.getIntExtra("tab_index", 0)
            source = it.getStringExtra("source")
        }
    }

    private fun trackEnter() {
        // Sends enter_follow_list with a single source property, using the value from the intent.
        SensorsBaseEvent.onEvent("enter_follow_list","source",source)

    }

    /**
     * 初始化view
     */
    private fun initView() {
        initViewPager()
    }

    private fun initViewPager() {
        viewPager.adapter = adapter
        // Setting the limit to the page count keeps every page's fragment alive; for example, with
        // three pages all three stay created, so switching tabs does not rebuild them.
        viewPager.offscreenPageLimit = adapter.count
        // The tab strip is bound to the pager before currentTab is set, so that selecting the
        // starting tab also moves the pager to it.
        tab_layout.setViewPager(viewPager)
        tab_layout.currentTab = tabIndex
        viewPager.onPageChangeListener {
            onPageSelected {
                // it is the newly selected page position, so tabIndex always names the visible tab
                // after a swipe or a tab tap.
                tabIndex = it
            }
        }
    }

    /**
     * Reports the key code with this class name to the NBS agent, then leaves the key handling to
     * the base activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyFocusActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyFocusActivity::class.java.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyFocusActivity::class.java.name);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
            MyFocusActivity::class.java.name
        )
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Reports the stop to the application state monitor before super.onStop; unlike onStart, there
     * is no end marker afterwards.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
            MyFocusActivity::class.java.name
        )
        super.onStop()
    }
}

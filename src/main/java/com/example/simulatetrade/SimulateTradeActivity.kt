/*
 * Hosts the simulated-trading screen, a five-page ViewPager with a sliding tab strip. `open()`
 * packs a tab index, a stock and a source tag into intent extras, and `onCreate` reads them back.
 * `onCreate` must read those extras before it reports the entry event and builds the pager,
 * because both use them. Tapping the title bar leaves for `MySimulateActivity` and finishes this
 * screen. The lifecycle overrides wrap the superclass calls with tracing hooks, and `onDestroy`
 * reports the matching exit event.
 */
package com.example.simulatetrade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.viewpager.widget.ViewPager
import com.example.simulatetrade.R
import com.example.simulatetrade.adapter.TradePagerAdapter
import com.example.simulatetrade.util.SensorsTracker
import com.example.simulatetrade.my.MySimulateActivity
import com.lorneza.data.Stock
import com.flyco.tablayout.SlidingTabLayout
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.base.framework.NBBaseActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.base.titlebar.UniteTitleBar
import com.sina.ggt.sensorsdata.SensorsBaseEvent

@NBSInstrumented
class SimulateTradeActivity : NBBaseActivity<SimplePresenter<*, *>>(),
    ViewPager.OnPageChangeListener {
    /**
     * Tab index from the "pos" extra; 0 is the first page, which the pager shows anyway.
     */
    private var position: Int = 0
    /**
     * Source tag from the "where" extra; it goes to the pager adapter and into the entry event,
     * where null is reported as "other".
     */
    private var where: String? = null
    private var stock: Stock? = null
    private var adapter: TradePagerAdapter? = null
    private var viewPager: ViewPager? = null

    /**
     * 初始化Viewpager
     */
    private fun initViewPager() {
        // The adapter hands the stock only to the page whose index equals position, so `onCreate`
        // must fill these fields before this runs.
        adapter = TradePagerAdapter(supportFragmentManager, stock, position, where)
        viewPager = findViewById(R.id.viewPager)
        val tabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)
        viewPager?.adapter = adapter
        // A limit equal to the page count keeps every page's fragment attached while swiping,
        // instead of destroying and rebuilding the far pages.
        viewPager?.offscreenPageLimit = adapter?.count ?: 0
        tabLayout.setViewPager(viewPager)
        // The pager starts on page 0, so only a non-zero index needs a jump; e.g. pos 3 opens
        // directly on the fourth tab.
        if (position != 0) viewPager?.currentItem = position
        viewPager?.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this)
        // Switching tabs hides any soft keyboard left open by an input on the previous page.
        hideKeyboard()
        NBSActionInstrumentation.onPageSelectedExit()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }


    override fun onThemeChanged() {
        super.onThemeChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SimulateTradeActivity::class.java.name)
        super.onCreate(savedInstanceState)
        if (intent != null) {
            position = intent.getIntExtra("pos", 0)
            // Null when the caller passed no stock, which leaves every page without a preset
            // stock.
            stock = intent.getParcelableExtra("stock")
            where = intent.getStringExtra("where")
        }
        // Runs after the extras are read so the event carries the caller's source rather than the
        // fallback.
        reportEnterEvent()
        setContentView(R.layout.simulate_trade_activity)
        //初始化TitleBar
        val titleBar = findViewById<UniteTitleBar>(R.id.title_bar)
        // Tapping the title bar reports an event, opens `MySimulateActivity` and finishes this
        // screen, so Back does not return here.
        titleBar.clickThrottledDefault {
            SensorsTracker.trackEventWithParams("enter_mysimulation","source","simulation")
            startActivity(Intent(this, MySimulateActivity::class.java))
            finish()
        }
        //初始化ViewPager
        initViewPager()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun reportEnterEvent(){
        SensorsBaseEvent.onEvent("enter_simulation", "source", where ?: "other")
    }

    companion object {

        @JvmStatic
        fun open(context: Activity, position: Int, stock: Stock?, where: String?) {
            val i = Intent().apply {
                setClass(context, SimulateTradeActivity::class.java)
                putExtra("pos", position)
                putExtra("stock", stock)
                putExtra("where", where)
            }
            context.startActivity(i)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the entry event reported from `onCreate`.
        SensorsBaseEvent.onEvent("exit_simulation")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SimulateTradeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each lifecycle override brackets the superclass call with begin and end tracing hooks keyed
     * by this class name.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SimulateTradeActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SimulateTradeActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SimulateTradeActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SimulateTradeActivity::class.java.name)
        super.onStop()
    }
}

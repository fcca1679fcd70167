/*
 * Hosts a tabbed pager of stock-alert lists and keeps a set of selected rule strings that a popup
 * window displays. The set comes from the intent's rule_type when source_type is 1, and otherwise
 * from a comma-separated value in KvStore. The EventBus is registered from onCreate to onDestroy.
 * A StringSetHolder event replaces the set outright, and a PopupDismissEvent reads it again from
 * its source. onCreate reads the intent extras before initViews and loadSelectedRules, because
 * both depend on sourceType and ruleType. The remaining lifecycle overrides wrap their super calls
 * with performance-tracing hooks.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.valueOrDefault
import com.soltetec.newstar.R
import com.soltetec.newstar.app.event.PopupDismissEvent
import com.soltetec.newstar.event.StringSetHolder
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.module.quote.quote.quotelist.widget.TransactionTypePopupWindow
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.activity_individual_stocks.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.internals.AnkoInternals

@NBSInstrumented
class IndividualStockActivity: NBBaseActivity<NBPresenter<*, *>>() {
    /**
     * Created on the first title-bar icon click and reused afterwards.
     */
    private var popupWindow: TransactionTypePopupWindow? = null
    /**
     * The pager page to open first, taken from the "index" extra.
     */
    private var initialIndex: Int = 0
    /**
     * When this is 1, the selected rules come from ruleType instead of KvStore.
     */
    private var sourceType = 0
    private var ruleType = ""
    /**
     * Replaced by reference when a StringSetHolder event arrives, so it may be the same instance
     * as the event's set.
     */
    private var selectedRules: HashSet<String> = HashSet()

    companion object Launcher {
        // Leaves source_type unset, so sourceType stays 0 and the rules are read from KvStore.
        fun startWithIndex(activity: Context, index: Int) {
            AnkoInternals.internalStartActivity(activity, IndividualStockActivity::class.java,
                    arrayOf("index" to index))
        }

        fun startWithRule(activity: Context, index: Int, sourceType: Int, ruleType: String) {
            AnkoInternals.internalStartActivity(activity, IndividualStockActivity::class.java,
                    arrayOf("index" to index, "source_type" to sourceType, "rule_type" to ruleType))
        }
    }

    /**
     * Splits on commas, skips empty pieces and trims the rest. For example, "a, b,,c" gives {a, b,
     * c}. A non-empty value adds to the current set without clearing it first; only an empty value
     * clears the set.
     */
    private fun loadSelectedRules() {
        val stringValue = if (sourceType == 1) {
            ruleType
        } else {
            KvStore.getStringOrDefault("individual_stock_change_parameter",
                    "individual_stock_change_parameter_key", "")
        }
        if (!StringUtils.isEmpty(stringValue)) {
            stringValue.split(",").forEach { temp ->
                if (!StringUtils.isEmpty(temp)) {
                    selectedRules.add(temp.trim())
                }
            }
        } else {
            selectedRules.clear()
        }
    }

    override fun getBrandColor(): Int = getThemeColor(R.color.white)

    private fun initViews() {
        title_bar.setDividerShow(false)
        title_bar.setRightIconAction(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // Opens the popup anchored on ll_stock_layout with the current rule set, but only
                // when it is not already showing.
                if (popupWindow == null) {
                    popupWindow = TransactionTypePopupWindow(this@IndividualStockActivity, this@IndividualStockActivity)
                }
                if (!popupWindow?.isShowing!!) {
                    popupWindow?.show(ll_stock_layout, selectedRules)
                }
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        // The pages receive the same sourceType and ruleType, so they draw on the same origin as
        // the rule set.
        val adapter = IndividualPagerAdapter(sourceType, ruleType, this, supportFragmentManager)
        vp_individual_stock.adapter = adapter
        // Keeps every page alive, so switching tabs does not rebuild the pages.
        vp_individual_stock.offscreenPageLimit = adapter.count
        // The titles come from a string array and are matched to pages by position.
        tl_individual_stock.setViewPager(vp_individual_stock, resources.getStringArray(R.array.individual_stocks_titles))
        tl_individual_stock.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Position 0 is tracked with one title value, and every other position with the
                // other.
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("switch_ggydlist_tab")
                    .withParam("title", if (position == 0) "hushengu" else "my_optional")
                    .track()
            }

            override fun onTabReselect(position: Int) {}
        })
        // Set after the adapter and tabs are attached so the initial page lands on a valid item.
        vp_individual_stock.currentItem = initialIndex
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(IndividualStockActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_individual_stocks)
        // Registered here and unregistered only in onDestroy, so events arrive even while the
        // activity is stopped.
        EventBus.getDefault().register(this)
        initialIndex = intent.getIntExtra("index", 0)
        sourceType = intent.getIntExtra("source_type", 0)
        // A missing rule_type extra becomes "", which loadSelectedRules treats as empty.
        ruleType = intent.getStringExtra("rule_type").valueOrDefault { "" }
        initViews()
        // Runs after sourceType and ruleType are read, since it picks its source from them.
        loadSelectedRules()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onDismissEvent(event: PopupDismissEvent) {
        loadSelectedRules()
    }

    @Subscribe
    fun onTypeChangedEvent(event: StringSetHolder) {
        selectedRules = event.values
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, IndividualStockActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(IndividualStockActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(IndividualStockActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(IndividualStockActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(IndividualStockActivity::class.java.name)
        super.onStop()
    }
}

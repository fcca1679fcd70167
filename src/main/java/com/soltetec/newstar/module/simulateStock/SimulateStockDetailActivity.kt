/*
 * Shows a simulated-trading detail screen made of three delegates, for the account header, the
 * chart and the hold/history tabs, each bound to its LinearLayout container. onCreate may show a
 * guide dialog, sets the layout, registers for EventBus, wires the title bar and floating buttons,
 * then binds the delegates. A floating clear-loss button depends on two values that change on
 * their own. The balance arrives through a PointF2 event, and an enabled flag comes from a
 * getAvailableCard request made on every resume; each change re-evaluates visibility. Views are
 * looked up through an id-keyed cache.
 */
package com.soltetec.newstar.module.simulateStock

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.nortevio.support.core.utils.CacheUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.event.EmptyModelTwo
import com.soltetec.newstar.event.ModelStubH
import com.soltetec.newstar.event.PointF2
import com.soltetec.newstar.base.titlebar.UniteTitleBar
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.simulateStock.delegate.HoldHistoryTabFragment
import com.soltetec.newstar.module.simulateStock.delegate.SimulateChartFragment
import com.soltetec.newstar.module.simulateStock.delegate.SimulateTopHoldDelegate
import com.soltetec.newstar.module.simulateStock.fragment.SimulateDetailGuideDialogFragment
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription

/**
 * 模拟炒股详情页
 */
@NBSInstrumented
class SimulateStockDetailActivity : NBBaseActivity<NBPresenter<*, *>>(), View.OnClickListener {

    /**
     * Starts the screen for a result with request code 1000, which callers can match through
     * getRequestCode().
     */
    companion object Launcher {
        private const val REQUEST_CODE = 1000

        fun start(context: Activity) {
            context.startActivityForResult(Intent(context, SimulateStockDetailActivity::class.java), getRequestCode())
        }

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }
    }

    /**
     * Created lazily, on the first refreshClearLossState call in onResume.
     */
    private val viewModel: SimulateTradeApi2 by lazy {
        SimulateTradeApi2()
    }
    private lateinit var simulateTopHoldDelegate: SimulateTopHoldDelegate
    private lateinit var simulateCenterChartDelegate: SimulateChartFragment
    private lateinit var simulateBottomPagerDelegate: HoldHistoryTabFragment
    /**
     * The balance starts at 0 and so passes the under-500000 check. clearLossEnabled starts false,
     * which keeps the button hidden until the request reports true.
     */
    private var accountBalance: Float = 0f
    private var clearLossEnabled: Boolean = false
    /**
     * Holds only the latest availability request, so it can be cancelled before a new one or on
     * destroy.
     */
    private var requestSubscription: Subscription? = null
    private var guideDialog: SimulateDetailGuideDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SimulateStockDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        showGuideDialog()
        setContentView(R.layout.activity_simulate_stock)
        // Registered here and unregistered in onDestroy; the two @Subscribe handlers receive
        // events only in between.
        EventBus.getDefault().register(this)
        // initView and initDelegates look views up by id, so they must follow setContentView.
        // Before it, the lookups return null and the casts throw.
        initView()
        initDelegates()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancels any pending availability request so its callback does not update views after
        // destroy.
        cancelSubscription(requestSubscription)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SimulateStockDetailActivity::class.java.name)
        super.onResume()
        // Each resume marks the header delegate visible, posts ModelStubH to other subscribers and
        // re-fetches the clear-loss availability.
        simulateTopHoldDelegate.onUserVisible()
        EventBus.getDefault().post(ModelStubH())
        refreshClearLossState()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SimulateStockDetailActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SimulateStockDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SimulateStockDetailActivity::class.java.name)
        super.onStop()
        // Pairs with onUserVisible in onResume.
        simulateTopHoldDelegate.onUserInvisible()
    }

    private fun initDelegates() {
        simulateTopHoldDelegate = SimulateTopHoldDelegate()
        // The casts assume these ids exist and are LinearLayouts; a missing view throws.
        simulateTopHoldDelegate.bindView(this, findCachedView(R.id.ll_simulate_top_my_account) as LinearLayout)

        simulateCenterChartDelegate = SimulateChartFragment(supportFragmentManager)
        simulateCenterChartDelegate.bindView(this, findCachedView(R.id.ll_simulate_center_chart) as LinearLayout)

        simulateBottomPagerDelegate = HoldHistoryTabFragment()
        simulateBottomPagerDelegate.bindView(this, findCachedView(R.id.ll_simulate_bottom_hold_and_history) as LinearLayout)
    }


    private fun initView() {
        initTitleBar()
        bindClickListeners()
    }

    private fun initTitleBar() {
        StatusBarHelper.setTransparentStatusBar(this)
        // The title bar gets a transparent background and a white title, after the status bar was
        // made transparent.
        val defaultColor = resources.getColor(android.R.color.transparent)
        (findCachedView(R.id.title_bar_simulate_stock_home) as UniteTitleBar).let { view ->
            view.apply {
                setTitleBarBgColor(defaultColor)
                tvTitle.setTextColor(Color.WHITE)
            }
            // The left icon closes the screen. The right icon records click_trading_rule and opens
            // the rule web page.
            view.setLeftIconAction(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    finish()
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            view.setRightIconAction(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    trackEvent("click_trading_rule")
                    startActivity(WebViewIntentHelper.dealRuleIntent(this@SimulateStockDetailActivity))
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }
    }

    private fun bindClickListeners() {
        (findCachedView(R.id.fab_clear_loss) as ImageButton).setOnClickListener(this)
        (findCachedView(R.id.fab_need_help) as ImageButton).setOnClickListener(this)
    }

    private fun showGuideDialog() {

        // The flag defaults to false, so the guide shows on every creation until a true value is
        // cached under this key.
        val isShow = CacheUtils.getCache(this, "simulate_guide_page_detail", false) as Boolean

        if (!isShow) {

            val dialog = SimulateDetailGuideDialogFragment.newInstance(1)
            guideDialog = dialog
            // The dialog is also kept in guideDialog, and show is skipped if newInstance returns
            // null.
            dialog?.show(supportFragmentManager, "SimulateStockDetailActivity")
        }
    }

    /**
     * Only views that were found are stored. A null lookup is not cached, so a later call tries
     * findViewById again.
     */
    private val viewCache: HashMap<Int, View?>? = HashMap()
    fun findCachedView(id: Int): View? {
        var view = viewCache?.get(id)
        return view ?: findViewById<View>(id)?.apply {
            viewCache?.put(id, this)
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Other ids do nothing beyond the tracking calls around this block.
        when (v.id) {
            R.id.fab_clear_loss -> {
                openTradingKsql()
            }
            R.id.fab_need_help -> {
                openHelpPage()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun openTradingKsql() {
        trackEvent("click_trading_ksql")
        startActivity(WebViewIntentHelper.myPrizeIntent(this))
    }

    private fun openHelpPage() {
        trackEvent("click_trading_help")
        val intent = Intent(this, MainActivity::class.java)
        // Opens MainActivity with tab index 5 passed under selectedTabKey.
        intent.putExtra(MainActivity.selectedTabKey, 5)
        startActivity(intent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SimulateStockDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTdOperateEvent(event: EmptyModelTwo) {
        refreshClearLossState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTDFoundEvent(event: PointF2) {
        // The y field of the event is taken as the account balance.
        accountBalance = event.y
        updateClearLossVisibility()
    }

    private fun updateClearLossVisibility() {
        // For example, a balance of 300000 with clearLossEnabled true shows the button. A balance
        // of 600000, or a false flag, hides it. INVISIBLE still keeps its layout space.
        if (accountBalance < 500000 && clearLossEnabled) {
            (findCachedView(R.id.fab_clear_loss) as ImageButton).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.fab_clear_loss) as ImageButton).visibility = View.INVISIBLE
        }
    }

    private fun trackEvent(eventTag: String) {
        // Sends a NativeAppClick event with eventTag as its element content.
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent(eventTag)
            .track()
    }

    private fun refreshClearLossState() {
        // Cancels the previous request first, so rapid resumes cannot let an older response
        // overwrite a newer one.
        cancelSubscription(requestSubscription)
        requestSubscription = viewModel.getAvailableCard()
            .subscribe(object : ResultSubscriber<Result<Boolean>>() {
                override fun onNext(result: Result<Boolean>) {
                    // An unsuccessful result leaves clearLossEnabled and the button as they were.
                    if (result.isNewSuccess) {
                        clearLossEnabled = result.data
                        updateClearLossVisibility()
                    }
                }
            })
    }

    private fun cancelSubscription(subscription: Subscription?) {
        // Skips null and already-finished subscriptions, so calling this repeatedly is harmless.
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

}

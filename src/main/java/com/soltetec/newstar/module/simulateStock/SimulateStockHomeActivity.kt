/*
 * Runs the home screen of a simulated gold-trading game: it binds four delegate objects to layout
 * containers, shows a dialog for each unreceived bonus, and hosts a comment box with an emoji
 * keyboard. Each resume asks the server for the activity window. The result turns the bottom trade
 * button on or off and is passed to the title and account delegates. The title bar changes color
 * once the header scrolls out of view. Pull-to-refresh goes through EventBus back to this
 * activity, which is registered only between onResume and onPause. onCreate must assign the
 * lateinit delegates before onResume's network callback uses them.
 */
package com.soltetec.newstar.module.simulateStock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView
import com.nortevio.support.core.utils.CacheUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.event.EmptyModelOne
import com.soltetec.newstar.event.MapPayload
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.simulateStock.delegate.AccountBonusFragment
import com.soltetec.newstar.module.simulateStock.delegate.LotteryTitleFragment
import com.soltetec.newstar.module.simulateStock.delegate.ProceedsBonusFragment
import com.soltetec.newstar.module.simulateStock.delegate.SimulateCommentFragment
import com.soltetec.newstar.module.simulateStock.dialog.RedPacketDialog
import com.soltetec.newstar.module.simulateStock.fragment.SimulateDetailGuideDialogFragment
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.provider.sharesdk.ShareFragment
import com.soltetec.newstar.support.utils.KeyboardUtil
import com.soltetec.newstar.support.utils.ScreenshotUtils
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.DefKeyBoard
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulateStock.Bonus
import com.sina.ggt.httpprovider.data.simulateStock.TDActivityTime
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.activity_simulate_stock_home.*
import java.text.SimpleDateFormat
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 模拟炒股游戏首页
 */
class SimulateStockHomeActivity : NBBaseActivity<NBPresenter<*, *>>() {

    /**
     * Assigned in initDelegates; postComment calls it after a send, so it must be bound before any
     * comment can be posted.
     */
    private lateinit var commentDelegate: SimulateCommentFragment
    /**
     * Set in the init block and used only as the fragment tag when the guide dialog is shown.
     */
    private lateinit var tag: String
    /**
     * Kept so that a new bonus load, or onDestroy, can cancel a request that is still running.
     */
    private var bonusSubscription: Subscription? = null
    /**
     * Replaced on every onResume; the previous request is cancelled first so only the latest
     * answer updates the button.
     */
    private var activityTimeSubscription: Subscription? = null
    private var guideDialog: SimulateDetailGuideDialogFragment? = null

    /**
     * These two delegates get the in-window flag from updateMakeMoneyState, so initDelegates must
     * run before the first onResume.
     */
    private lateinit var simulateTitleDelegate: LotteryTitleFragment
    private lateinit var accountBonusDelegate: AccountBonusFragment
    private lateinit var proceedsBonusDelegate: ProceedsBonusFragment
    /**
     * Created on first use and shared by the bonus, activity-time and comment requests.
     */
    private val apiService by lazy { SimulateTradeApi2() }

    companion object {}

    init {
        tag = "SimulateStockHomeActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SimulateStockHomeActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view property (ek_bar, scroll_view and so
        // on) is read in the calls below.
        setContentView(R.layout.activity_simulate_stock_home)

        trackEntrySource()
        initDelegates()
        initView()
        //拆红包 dialog
        loadBonuses()
        showGuideDialog()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 加载红包
     */
    private fun loadBonuses() {
        // Cancelling the old subscription drops its onNext, so a refresh during a running load
        // does not show the same bonuses twice.
        bonusSubscription?.unsubscribe()
        bonusSubscription = apiService
                .getUnreceivedBonus()
                .subscribe(object : ResultSubscriber<Result<List<Bonus>>>() {

                    override fun onNext(result: Result<List<Bonus>>) {
                        // Dialogs appear only for a successful, non-empty list; one dialog is
                        // created per bonus, so three bonuses give three stacked dialogs.
                        if (result.isNewSuccess && !result.data.isNullOrEmpty()) {
                            result.data!!.forEach { bonus ->
                                RedPacketDialog(this@SimulateStockHomeActivity, bonus).show()
                            }
                        }
                    }
                })
    }

    /**
     * 初始化键盘
     */
    private fun initKeyboard() {
        // Links the keyboard bar to the input view and the comment container so it can switch
        // between them.
        ek_bar.bindParentKeyboard(ek_bar, edit_view, rl_td_comment_container)
        ek_bar.setOnKeyBoardStatusChangeListener(object : DefKeyBoard.OnKeyBoardStatusChangeListener {
            // While the keyboard panel is open, the placeholder input and the bottom trade button
            // are hidden; onDismiss shows them again.
            override fun onReturnToParent() {
                edit_view.visibility = View.GONE
                ll_bottom_make_money.visibility = View.GONE
            }

            override fun onDismiss() {
                edit_view.visibility = View.VISIBLE
                ll_bottom_make_money.visibility = View.VISIBLE
            }
        })
        // A logged-in user opens the keyboard panel; anyone else is sent to the login flow
        // instead.
        edit_view.setOnClickListener {
            //神策统计 click_game_input_box
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_game_input_box").track()
            val userHelper = UserHelper.getInstance()
            if (userHelper.isLogin) {
                ek_bar.dismissToParent()
            } else {
                FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            }
        }
        KeyboardUtil.initEmoticonsEditText(this, ek_bar, object : KeyboardUtil.OnSendBtnClick {
            override fun onSendBtnClick(msg: String?) {
                // TextUtils.isEmpty returns true for null as well as "", so after this check msg
                // is non-null and the msg!! below cannot throw.
                if (TextUtils.isEmpty(msg)) {
                    return
                }
                // The limit counts UTF-16 chars: 200 is sent, 201 only shows the toast and nothing
                // is posted.
                if (msg!!.length > 200) {
                    ToastUtils2.showToast("超过200字，请精简后发送")
                } else {
                    val userHelper = UserHelper.getInstance()
                    // Login is checked again at send time, because the session may have ended
                    // since the panel was opened.
                    if (userHelper.isLogin) {
                        postComment(msg)
                        //神策统计 click_game_comment_send
                        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_game_comment_send").track()
                    } else {
                        FreeLoginHelper.getInstance().startLoginFrom(this@SimulateStockHomeActivity, "other")
                    }
                }
            }
        })
    }

    /**
     * 初始化标题栏
     */
    private fun initTitleBar() {
        StatusBarHelper.setTransparentStatusBar(this)
        iv_help.setOnClickListener {
            //神策统计 click_game_rule
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_game_rule").track()
            startActivity(WebViewIntentHelper.ruleIntroIntent(this))
        }
        // Stored once so the scroll listener can set the bar back to transparent.
        val color = resources.getColor(android.R.color.transparent)
        title_bar_simulate_stock.setTitleBarBgColor(color)
        title_bar_simulate_stock.setLeftIconAction(View.OnClickListener {
            finish()
        })
        title_bar_simulate_stock.setRightIconAction(View.OnClickListener {
            shareGame()
        })

        //以 ll_home_title_container 高度减去标题栏高度为临界值，当滑动y小于该值，设置标题栏为透明，反之则为背景色
        scroll_view.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            val cropHeight = ll_home_title_container.height
            // The switch happens once the header has scrolled behind the title bar. With a 600 px
            // header and a 150 px bar, scrollY 450 gives the purple bar with its title, and 449
            // keeps it transparent.
            if (scrollY >= (cropHeight - title_bar_simulate_stock.height)) {
                // The scroll callback already runs on the UI thread, so runOnUiThread runs this
                // block at once instead of posting it.
                runOnUiThread {
                    StatusBarHelper.setStatusBarColor2(this, R.color.common_td_purple_bg)
                    title_bar_simulate_stock.setTitleBarBgColor(this.resources.getColor(R.color.common_td_purple_bg))
                    title_bar_simulate_stock.tvTitle.setTextColor(this.resources.getColor(R.color.white))
                    title_bar_simulate_stock.setTitle("天天黄金")
                }
            } else {
                runOnUiThread {
                    StatusBarHelper.setStatusBarColor2(this, R.color.transparent)
                    title_bar_simulate_stock.setTitleBarBgColor(color)
                    title_bar_simulate_stock.setTitle("")
                }
            }
            // The comment container uses the same threshold, so it appears at the moment the title
            // bar turns solid.
            if (scrollY >= (ll_home_title_container.height - title_bar_simulate_stock.height)) {
                rl_td_comment_container.visibility = View.VISIBLE
            } else {
                rl_td_comment_container.visibility = View.GONE
            }
            // Every scroll event closes the soft keyboard.
            hideSoftInput()
        }

        // updateMakeMoneyState turns off this button's clickability outside the activity window,
        // so this handler fires only inside it.
        ll_bottom_make_money.setOnClickListener {
            //神策统计 click_mszq_button
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_mszq_button").track()

            val userHelper = UserHelper.getInstance()
            if (userHelper.isLogin) {
                //神策统计 enter_gold_trading
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("enter_gold_trading").withParam("enter_source", "mszq_button").track()
                SimulateStockDetailActivity.start(this)
            } else {
                FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            }
        }
    }

    /*隐藏键盘*/
    private fun hideSoftInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token comes from edit_view, so this hides the keyboard that belongs to the
        // comment input.
        imm.hideSoftInputFromWindow(edit_view.windowToken, 0)
    }

    // 可见区域底部低于窗口高度的 2/3 时视为软键盘已弹出
    private fun isKeyboardShown(): Boolean {
        val height = this.window.decorView.height
        val r = Rect()
        this.window.decorView.getWindowVisibleDisplayFrame(r)
        // Example: with a 1920 px decor view the limit is 1280; a visible bottom of 1100 counts as
        // keyboard shown, while 1920 does not.
        return height * 2 / 3 > r.bottom
    }

    private fun initView() {
        initTitleBar()
        initKeyboard()
        // Refreshing posts an event instead of calling refreshData directly; onRefreshEvent
        // handles it only while this activity is registered.
        refresh_layout.setOnRefreshListener {
            EventBus.getDefault().post(EmptyModelOne())
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SimulateStockHomeActivity::class.java.name)
        // Back first closes an open keyboard and consumes the key; only a second press reaches the
        // default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isKeyboardShown()) {
                hideSoftInput()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun shareGame() {
        //神策统计 game_share
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("game_share").track()

        val share = Share("", "")
        // The shared image comes from a layout that is inflated and measured off-screen, not from
        // the visible screen.
        share.imagePath = ScreenshotUtils.saveViewAsImage(ScreenshotUtils.inflateAndMeasureView(this, R.layout.view_td_activity_share))
        share.shareMiniProgram = false
        share.shareToFriendType = 1
        //分享
        ShareFragment.show(supportFragmentManager, share)
    }

    /**
     * The refresh spinner stops right away; it does not wait for the bonus request to finish.
     */
    private fun refreshData() {
        loadBonuses()
        refresh_layout.finishRefresh()
    }

    private fun postComment(content: String) {
        this.apiService.addViewPointReview(content).subscribe(object : ResultSubscriber<Result<MutableList<ViewPointReviewsInfo>>>() {
            // Any response reloads the comment list, including one that is not a success.
            override fun onNext(t: Result<MutableList<ViewPointReviewsInfo>>?) {
                commentDelegate.refreshComments()
            }
        })
    }

    /**
     * Each delegate is attached to its own container in the already-inflated layout.
     */
    private fun initDelegates() {
        simulateTitleDelegate = LotteryTitleFragment()
        simulateTitleDelegate.bindView(this, ll_home_title_container)

        accountBonusDelegate = AccountBonusFragment()
        accountBonusDelegate.bindView(this, ll_account_bonus_container)

        proceedsBonusDelegate = ProceedsBonusFragment()
        proceedsBonusDelegate.bindView(this, ll_proceed_container)

        commentDelegate = SimulateCommentFragment()
        commentDelegate.bindView(this, ll_comment_container)
    }

    private fun showGuideDialog() {
        // The cache value defaults to false, so the guide appears on every visit until something
        // else stores true under this key.
        val value = CacheUtils.getCache(this, "simulate_guide_page_home", false) as Boolean
        if (!value) {
            guideDialog = SimulateDetailGuideDialogFragment.newInstance(0)
            guideDialog?.show(supportFragmentManager, tag)
        }
    }


    /**
     * MAIN thread mode lets refreshData touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EmptyModelOne) {
        refreshData()
    }

    override fun onDestroy() {
        // Only the bonus request is cancelled here.
        bonusSubscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so refresh events are handled only while the
        // screen is in the foreground.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SimulateStockHomeActivity::class.java.name)
        super.onResume()
        // Called on every resume, so returning from another screen checks the activity window
        // again.
        updateMakeMoneyState()
        EventBus.getDefault().register(this)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun updateMakeMoneyState() {
        activityTimeSubscription?.unsubscribe()
        activityTimeSubscription = apiService.getActivityTime()
                .subscribe(object : ResultSubscriber<Result<TDActivityTime>>() {
                    override fun onNext(result: Result<TDActivityTime>) {
                        if (result.isNewSuccess && result.data != null) {
                            val begin = result.data!!.beginDate
                            val end = result.data!!.endDate
                            val format = SimpleDateFormat("yyyy-MM-dd")
                            // Both dates are parsed as 00:00 local time. The begin day counts as
                            // inside, while the window ends when the end day begins, so the whole
                            // end day counts as outside.
                            val isActivity = System.currentTimeMillis() >= format.parse(begin).time && System.currentTimeMillis() < format.parse(end).time
                            //活动期间 btn背景置亮，否则灰显
                            ll_bottom_make_money.setImageResource(if (isActivity) R.drawable.bg_td_home_make_monry_selector else R.drawable.ic_td_home_make_money_disable)
                            // Outside the window the button shows the disabled image and ignores
                            // taps.
                            ll_bottom_make_money.isClickable = isActivity
                            simulateTitleDelegate.setLotteryVisible(isActivity)
                            accountBonusDelegate.refreshAccountFragment(isActivity)
                        }
                    }
                })
    }

    private fun trackEntrySource() {
        // A missing or empty "source" extra is reported as "other".
        val source = intent?.getStringExtra("source")
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("enter_game_home_page").withParam("enter_source",
                if (source.isNullOrEmpty()) "other" else source).track()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful return from the detail screen closes this screen and posts a MapPayload
        // event.
        if (requestCode == SimulateStockDetailActivity.getRequestCode() && resultCode == Activity.RESULT_OK) {
            finish()
            EventBus.getDefault().post(MapPayload(5))
        }
    }
}

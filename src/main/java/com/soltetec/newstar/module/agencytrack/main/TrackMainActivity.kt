/*
 * Shows a course's tracking screen: a two-tab pager of stock lists, a position fragment in its own
 * container, and a pull-to-refresh header. onCreate reads the course number and name from the
 * intent extras written by start, then builds the views, adds the fragment on first creation and
 * registers with EventBus. Pull-to-refresh broadcasts a PackageMarker and closes the refresh
 * animation two seconds later through a timer whose Subscription is kept in a field and released
 * in onDestroy. StringHolder events set the description behind the top sign icon, and
 * StockDataHolder events set the count badges on both tabs.
 */
package com.soltetec.newstar.module.agencytrack.main

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle

import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.module.agencytrack.main.adapter.StockPagerAdapter
import com.soltetec.newstar.module.agencytrack.main.model.PackageMarker
import com.soltetec.newstar.module.agencytrack.main.model.StockDataHolder
import com.soltetec.newstar.module.agencytrack.main.model.StringHolder
import com.soltetec.newstar.module.agencytrack.main.widget.TrackDescriptionDialogFragment
import com.soltetec.newstar.module.agencytrack.relocate.view.RelocateRecordActivity
import com.soltetec.newstar.module.home.list.stockradio.radio.RadioStationFragment
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.sensorsdata.track

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_track_main.*

import rx.Observable
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.onPageChangeListener
import org.jetbrains.anko.textColor

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 跟踪信息首页
 */
class TrackMainActivity : NBBaseActivity<NBPresenter<*, *>>() {

    /**
     * Holds the latest refresh timer so onCompleted and onDestroy can unsubscribe it; each new
     * refresh overwrites it.
     */
    private var subscription: Subscription? = null

    companion object {
        /**
         * These extra keys must match the ones read in onCreate; a mismatch leaves courseNo and
         * courseName empty.
         */
        fun start(context: Context, courseNo: String, courseName: String) {
            Intent().let {
                it.putExtra("course_no", courseNo)
                it.putExtra("course_name_new", courseName)
                it.setClass(context, TrackMainActivity::class.java)
                context.startActivity(it)
            }
        }
    }

    private var adapter: StockPagerAdapter? = null

    /**
     * 当前持仓
     */
    private var positionFragment: PositionFragment? = null

    /**
     * Order matches tabKeys index by index, because the selected page index picks both the title
     * and the tracking key.
     */
    private val tabTitles = arrayOf(
            "当前持仓",
            "股票池"
    )

    private val tabKeys = arrayOf(
            "dangqianchicang",
            "gupiaochi"
    )

    /**
     * Empty until onCreate fills it from the intent; initView runs after that, so the adapter
     * receives the real values.
     */
    private var courseNo = ""

    private var courseName = ""

    private fun initView() {
        adapter = StockPagerAdapter(courseNo, courseName, supportFragmentManager)
        view_pager.adapter = adapter
        // The limit equals the tab count, 2, so both pages stay alive while switching.
        view_pager.offscreenPageLimit = tabTitles.size

        tab_layout.setViewPager(view_pager, tabTitles)

        view_pager.onPageChangeListener {
            onPageSelected {
                // Bolds the newly selected tab and reports its key, so selecting page 1 sends
                // "gupiaochi".
                highlightTab(it)
                track("switch_GroupCourse_zlzz_tab",
                        "course_id" to courseNo,
                        "course_name" to courseName,
                        "title" to tabKeys[it])
            }
        }

        // 默认选中第一个
        highlightTab(0)

        // Both badges get a transparent background and stroke with orange text, so the counts set
        // later by stockDataEvent appear as plain coloured numbers.
        val currentTap00 = tab_layout.getMsgView(0)
        currentTap00.setBackgroundColor(resources.getColor(R.color.transparent))
        currentTap00.setStrokeColor(resources.getColor(R.color.transparent))
        currentTap00.textColor = resources.getColor(R.color.color_FF693C)

        val currentTap01 = tab_layout.getMsgView(1)
        currentTap01.setBackgroundColor(resources.getColor(R.color.transparent))
        currentTap01.setStrokeColor(resources.getColor(R.color.transparent))
        currentTap01.textColor = resources.getColor(R.color.color_FF693C)

        iv_back_top.setOnClickListener {
            finish()
            track("click_GroupCourse_zlzz_back",
                    "course_id" to courseNo,
                    "course_name" to courseName)
        }

        iv_sign_top.setOnClickListener {
            // Passes the current reason, which starts empty and is replaced by each StringHolder
            // event.
            TrackDescriptionDialogFragment.create(reason)
                    .show(supportFragmentManager, TrackDescriptionDialogFragment::class.java.simpleName)
            track("click_GroupCourse_zlzz_mishu",
                    "course_id" to courseNo,
                    "course_name" to courseName)
        }

        tv_center.text = courseName

        smart_refresh.apply {
            //添加Lottie刷新头部
            setRefreshHeader(RefreshLottieHeader(smart_refresh.context, RadioStationFragment.TAG))
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {

                    // Broadcasts a refresh request to EventBus subscribers of PackageMarker; this
                    // activity does not reload any data itself.
                    EventBus.getDefault().post(PackageMarker())

                    // The refresh indicator closes on a fixed two-second delay, not when data
                    // arrives; the timer emits once and then completes.
                    subscription = Observable.timer(2, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<Long>() {

                                override fun onNext(el: Long) {
                                    // Runs on the main thread because of observeOn, which the view
                                    // call requires.
                                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                                }

                                override fun onCompleted() {
                                    super.onCompleted()

                                    // Releases the finished timer; the unsubscribe in onDestroy
                                    // covers an activity closed before the two seconds pass.
                                    subscription?.unsubscribe()
                                }

                            })

                    track("refresh_GroupCourse_zlzz",
                            "course_id" to courseNo,
                            "course_name" to courseName)
                }
            })
            K(false)
            setEnableLoadMore(false)
        }

    }

    /**
     * 绑定查看调仓记录跳转
     */
    private fun bindTrackDetail() {
        // If the layout has no such view, no click handler is set.
        tv_track_detail?.let {
            it.setOnClickListener {
                RelocateRecordActivity.start(this@TrackMainActivity, courseNo, courseName, 1)
            }
        }
    }

    private fun highlightTab(position: Int) {
        // Iterates over the adapter's page count, so adapter must already be assigned; initView
        // assigns it before its first highlightTab(0) call.
        for (i in 0 until adapter!!.count) {
            val tab = tab_layout.getTitleView(i)
            if (position == i) {
                tab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    private fun setupStatusBar() {
        // 设置状态栏黑色字体，为着实现浅色状态栏
        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.setStatusBarDarkMode(true, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_main)

        // Missing extras fall back to an empty string, so later code never sees null.
        courseNo = intent.getStringExtra("course_no") ?: ""
        courseName = intent.getStringExtra("course_name_new") ?: ""

        // Created on every onCreate but added only when savedInstanceState is null; after
        // recreation the fragment manager restores the earlier instance and this new one stays
        // unattached.
        positionFragment = PositionFragment.newInstance(courseNo, courseName)

        track("enter_GroupCourse_zlzz",
                "course_id" to courseNo,
                "course_name" to courseName,
                "source" to "viptab")

        initView()

        setupStatusBar()

        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.fl_position_layout, positionFragment!!, PositionFragment::class.java.simpleName)
                .commit()

        // Paired with the unregister in onDestroy, so the subscriber methods below stop receiving
        // events once the activity is destroyed.
        EventBus.getDefault().register(this)

        bindTrackDetail()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)

        subscription?.unsubscribe()
    }

    /**
     * Description shown by the dialog from the sign icon; empty until a StringHolder event
     * arrives.
     */
    private var reason = ""

    /**
     * 监听决策理由事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectedReasonEvent(stringHolder: StringHolder) {
        // A null value is stored as an empty string and also hides the icon, since visibility
        // tests the same value for emptiness.
        reason = stringHolder.value ?: ""
        iv_sign_top.setVisibleIf(!StringUtils.isEmpty(stringHolder.value))
    }

    /**
     * 监听持仓或股票池数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stockDataEvent(stockDataHolder: StockDataHolder) {
        // 当前持仓有数据时在第一个tab上显示数量，否则隐藏
        if (stockDataHolder.stockData?.positions.isNullOrEmpty()) {
            // Null stockData, null positions or an empty list all hide badge 0.
            tab_layout.hideMsg(0)
        } else {
            // Badge 0 shows the positions count, so three positions display 3.
            tab_layout.showMsg(0, stockDataHolder.stockData?.positions!!.size)
            // The badge offset is reapplied each time the badge is shown.
            tab_layout.setMsgMargin(0, -5.0f, 5.0f)
        }

        // 股票池有数据时在第二个tab上显示数量，否则隐藏
        if (stockDataHolder.stockData?.stockPool.isNullOrEmpty()) {
            // Same rule for badge 1, driven by the stock pool list instead of positions.
            tab_layout.hideMsg(1)
        } else {
            tab_layout.showMsg(1, stockDataHolder.stockData?.stockPool!!.size)
            tab_layout.setMsgMargin(1, -5.0f, 5.0f)
        }
    }
}

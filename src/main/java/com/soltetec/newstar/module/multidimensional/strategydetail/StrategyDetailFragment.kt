/*
 * Shows the detail page for one stock-picking strategy: a title bar, two grids of back-test
 * figures, tag chips, a history-income chart and a two-tab pager of stock pools. Arguments are
 * read on first visibility, then initViews wires the views and requestData asks both the history
 * view and the presenter for data. The presenter reports back through showResult, showError,
 * showLoadState and the loading hooks, and those refill the grids and set the add button's state.
 * A small JSON list in KvStore records which strategies had their "latest pool" tab opened on a
 * given day, so the tab's red dot shows at most once per strategy per day.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

import android.app.Activity
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.dimenToPx
import com.soltetec.android.kotlin.ext.dimenToPxFloat
import com.soltetec.android.kotlin.ext.getScreenLocation
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setPaddingTop
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.aidiagnosis.util.DateUtils2 as AiDateUtils2
import com.soltetec.aidiagnosis.util.ColorResolver.resolveDefaultColor
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.DensityUtils
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.databinding.FragmentStrategyDetailBinding
import com.soltetec.newstar.module.multidimensional.adapter.MyStrategyItemAdapter
import com.soltetec.newstar.module.multidimensional.select.filter.StrategyTipDialog
import com.soltetec.newstar.module.multidimensional.view.HistoryIncomeFragment
import com.soltetec.newstar.module.strategy.model.ModelHolder
import com.soltetec.newstar.module.strategy.model.StrategyInfo
import com.soltetec.newstar.module.strategy.model.TimeWindow
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.utils.NumberFormatUtils.formatNumberParts
import com.soltetec.newstar.support.widget.PopupHelper
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.nortevio.support.core.utils.NetworkUtils
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.sensorsdata.track
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter-driven screen; it only subscribes to EventBus while the user can see it, through
 * onUserVisible and onUserInvisible.
 */
@NBSInstrumented
class StrategyDetailFragment :
    BaseMVPViewBindingFragment<StrategyDetailPresenter, FragmentStrategyDetailBinding>(),
    StrategyDetailView {

    companion object {
        /**
         * The three argument keys must match the keys read in onFirstUserVisible; type 2 marks a
         * recommended strategy and any other value a user-built one.
         */
        fun newInstance(sid: String, type: Int, name: String): StrategyDetailFragment {
            val fragment = StrategyDetailFragment()
            val bundle = Bundle()
            bundle.putString("sid", sid)
            bundle.putInt("type", type)
            bundle.putString("name", name)
            fragment.setArguments(bundle)
            return fragment
        }

    }

    /**
     * Filled from arguments in onFirstUserVisible; until then it holds the defaults below.
     */
    private var type: Int = 0
    private var stockId: String = ""
    private var stockName: String = "- -"
    /**
     * Lazy so that stockId and type are captured on first access, which is bindFragmentView at the
     * end of initViews, after the arguments have been read. Any earlier access would build the
     * history view with the empty defaults.
     */
    private val viewModelLazy = lazy { HistoryIncomeFragment(this@StrategyDetailFragment, stockId,type) }
    private val viewModel by viewModelLazy
    /**
     * Last successful server result; a non-null value means content is on screen, which showError
     * and the add button rely on.
     */
    private var detail: StrategyDetailViewData? = null
    /**
     * Set only inside hasRecentRecord; saveStockPoolRecord does nothing while it is still 0.
     */
    private var enterTime: Long = 0

    /**
     * True when a stored record for this sid falls on the same calendar day as now. The first
     * match wins if the sid appears more than once. As a side effect, it stamps enterTime, which
     * later lets saveStockPoolRecord write the record.
     */
    private fun hasRecentRecord(): Boolean {
        val summaries = loadStockPoolRecords()
        val record = summaries.firstOrNull { it.getSid() == stockId }
        enterTime = System.currentTimeMillis()
        return DateUtils2.isSameDay(record?.getDateMillis() ?: 0, enterTime)
    }

    /**
     * Reads the stored JSON array of open records; a parse exception yields an empty list, so a
     * corrupt value behaves like no history.
     */
    private fun loadStockPoolRecords(): List<StrategyOpenRecord> {
        val recordString = KvStore.getStringOrDefault(
            "com.nortevio.silve",
            "new_stock_pool_date",
            "",
        )
        val summaries: List<StrategyOpenRecord> = try {
            Gson().fromJson<List<StrategyOpenRecord>>(
                recordString,
                object : TypeToken<List<StrategyOpenRecord>>() {}.type
            )
        } catch (_: Exception) {
            emptyList()
        }
        return summaries
    }

    /**
     * One-time wiring of listeners, adapters and the pager; it assumes stockId, type and stockName
     * are already set.
     */
    private fun initViews() {
        val viewBinding = mViewBinding

        // Pads the title bar by the status-bar height so its content sits below the status bar.
        if (StatusBarHelper.isLollipopOrAbove()) {
            // 设置padding
            viewBinding.includeTitle.root.setPaddingTop(StatusBarHelper.getStatusBarHeight(context))
        }
        viewBinding.includeTitle.root.setBackgroundResource(R.mipmap.bg_strategy_detail_title)

        viewBinding.includeTitle.imgBack.setOnClickListener {
            requireActivity().finish()
        }
        viewBinding.includeTitle.ivExplain.setOnClickListener {
            StrategyTipDialog.newInstance(type).show(childFragmentManager, "RecommendStrategyDetailFragment")
        }
        viewBinding.includeTitle.tvTitle.also {
            // Caps the title width at the screen width minus 176 dimension units, leaving room for
            // the back button, tag and explain icon.
            it.maxWidth = DisplayUtils2.getScreenWidth(viewBinding.includeTitle.root.context) - dimenToPx(176)
            it.text = stockName
        }
        viewBinding.includeTitle.tvTypeTag.setVisible()
        viewBinding.includeTitle.ivExplain.setVisible()

        // Waits for the first layout pass that gives fsvRecommend a real height, then sizes
        // rlBottom to match and sets the zone range. The listener removes itself afterwards, so it
        // runs only once; earlier passes with height 0 are ignored.
        viewBinding.fsvRecommend.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (viewBinding.fsvRecommend.height > 0) {
                    viewBinding.rlBottom.layoutParams = (viewBinding.rlBottom.layoutParams as LinearLayout.LayoutParams).apply {
                        height = viewBinding.fsvRecommend.height
                    }
                    // 设置当前的开始结束位置
                    val i = viewBinding.fsvRecommend.getScreenLocation().last()
                    // The range runs from the view's last screen coordinate to 114 units further;
                    // for example, a coordinate of 300 starts the range at 300.
                    viewBinding.fsvRecommend.setZoneRange(
                        i.toFloat(),
                        (dimenToPx(114) + i).toFloat()
                    )
                    viewBinding.fsvRecommend.setZoneOffset(0)
                    viewBinding.fsvRecommend.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        viewBinding.srlDetail.apply {
            setRefreshHeader(RefreshLottieHeader(requireContext(), "RecommendStrategyDetailFragment"))
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    requestData(false)
                }
            })
        }
        // Pull-to-refresh is allowed only when the scroll view is at the top (scrollY 0);
        // otherwise a downward drag inside scrolled content would start a refresh.
        viewBinding.fsvRecommend.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 0) {
                viewBinding.srlDetail.setEnableRefresh(false)
            } else {
                viewBinding.srlDetail.setEnableRefresh(true)
            }
        })

        viewBinding.includeTitle.tvTypeTag.text = if (isStrategyType()) "推荐" else "自建"
        viewBinding.includeTitle.tvTypeTag.setSelected(isStrategyType())

        // Two pages; index 0 is the strategy's own pool and index 1 is the latest pool, the page
        // the dot and open record refer to.
        val tabTitles = arrayOf(if (isStrategyType())"策略股池" else "我的股池", "最新股池")
        viewBinding.vpHistory.apply {
            adapter = StrategyDetailPagerAdapter(childFragmentManager, tabTitles, stockId,type)
            // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
            offscreenPageLimit = 2
        }
        viewBinding.tabLayout.setViewPager(viewBinding.vpHistory)    //初始化滑动标签
        viewBinding.vpHistory.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Opening the latest-pool tab clears its dot and stores today's record, so
                // setupTabLayout will not show the dot again today.
                if (position == 1) {
                    viewBinding.tabLayout.hideMsg(position)
                    saveStockPoolRecord()
                }
                val selectTab = viewBinding.tabLayout.getTitleView(position)
                selectTab.typeface =
                    EvaluationChartStyler.loadBarlowTypeface(viewBinding.vpHistory.context)

                // With exactly two tabs, the title to reset is always the other one.
                val clearPosition = if (position == 0) {
                    1
                } else {
                    0
                }
                val unSelectTab = viewBinding.tabLayout.getTitleView(clearPosition)
                unSelectTab.typeface = null

                // 神策埋点
                val rank = if (position == 0) (if (isStrategyType()) "strategy_stock" else "mine_stock") else "new_stock"
                val event = if (isStrategyType()) "switch_strategy_stock_tab" else "switch_mine_stock_tab"
                track(event, Pair("rank", rank))
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // onPageSelected does not fire for the initial page, so the first title gets the selected
        // typeface here.
        val selectTab = mViewBinding.tabLayout.getTitleView(0)
        selectTab.typeface = EvaluationChartStyler.loadBarlowTypeface(viewBinding.vpHistory.context)

        viewBinding.btnAddStrategy.setOnClickListener {
            // Ignored until a result has arrived; a null did is sent as an empty string.
            detail?.let {
                presenter.addUserStrategy(it.retestInfo.did ?: "")
                // 神策埋点
                track("concern_dwxg", Pair("source", "dwxg_good_detail"))
            }

        }
        viewBinding.progressContent.setProgressItemClickListener(object :
            ProgressContent.ProgressItemClickListener2 {
            // Retry from the error page reloads with the loading overlay shown.
            override fun onErrorClick() {
                requestData()
            }

            override fun onEmptyClick() {
            }
        })

        viewBinding.rvTop1.also {
            it.adapter = StrategyDetailTopAdapter(R.layout.item_strategy_detail_top_1)
            // Adds spacing only when none is present, so running this setup again does not stack
            // decorations.
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(
                    PopupHelper.createPopup(
                        it.context as Activity,
                        0f,
                        dimenToPxFloat(30),
                        R.color.transparent,
                        false
                    )
                )
            }
        }

        viewBinding.rvTop2.also {
            it.adapter = StrategyDetailTopAdapter(R.layout.item_strategy_detail_top_2)
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(
                    PopupHelper.createPopup(
                        it.context as Activity,
                        0f,
                        dimenToPxFloat(20),
                        R.color.transparent,
                        false
                    )
                )
            }
        }

        viewBinding.rvDimension.also {
            it.adapter = MyStrategyItemAdapter()
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(
                    PopupHelper.createPopup(
                        it.context as Activity,
                        dimenToPxFloat(5),
                        dimenToPxFloat(5),
                        R.color.transparent,
                        false
                    )
                )
            }
        }

        viewModel.bindFragmentView(this, viewBinding.flHistoryIncrease)
    }

    /**
     * Type 2 is the recommended-strategy case; the title tag, tab title, tracking names and add
     * button all branch on it.
     */
    private fun isStrategyType() = type == 2

    /**
     * Refreshes both the history chart and the detail data. Pull-to-refresh passes false because
     * the refresh header already shows progress.
     */
    private fun requestData(isShowLoading: Boolean = true) {
        viewModel.reloadData(isShowLoading)
        presenter.loadStrategyDetail(type, stockId)
    }

    /**
     * Keeps only records from the same day as enterTime and appends one for this sid, so entries
     * from earlier days are dropped on each write. For example, yesterday's A and today's B plus
     * opening C stores B and C.
     */
    private fun saveStockPoolRecord() {
        if (enterTime <= 0) return
        val summaries = loadStockPoolRecords()
        val updated = summaries.filter { DateUtils2.isSameDay(it.getDateMillis(), enterTime) }
            .toMutableList()
            .apply {
                add(
                    StrategyOpenRecord(
                        sid = stockId,
                        dateMillis = this@StrategyDetailFragment.enterTime,
                    ),
                )
            }

        KvStore.putString4(
            "com.nortevio.silve",
            "new_stock_pool_date",
            Gson().toJson(updated),
        )
    }

    /**
     * The dot on tab 1 appears only when the server reports a new pool and this sid has no record
     * for today.
     */
    private fun setupTabLayout(hasNewStockPool: Boolean) {
        if (!hasNewStockPool) {
            return
        }
        if (hasRecentRecord()) {
            return
        }
        // Posted so the tab layout has been measured; each tab gets half its width, converted to
        // dp.
        mViewBinding.tabLayout.post {
            mViewBinding.tabLayout.setTabWidth(DensityUtils.pxToDp(mViewBinding.tabLayout.width / 2.0f))
            mViewBinding.tabLayout.showDot(1)
            mViewBinding.tabLayout.setMsgMargin(1, 0f, 0f)
        }
    }

    /**
     * Only recommended strategies show the button; once added it is disabled and its label
     * switches to the after-add text.
     */
    private fun updateAddButton(hasSelect: Boolean) {
        val addButton = mViewBinding.btnAddStrategy
        if (isStrategyType()) {
            addButton.setVisible()
            addButton.isEnabled = !hasSelect
            addButton.setText(
                if (hasSelect) {
                    R.string.add_strategy_after
                } else {
                    R.string.add_strategy
                }
            )
        } else {
            addButton.setGone()
        }
    }

    /**
     * Maps the presenter's refresh flag onto the base class loading indicator.
     */
    override fun setRefreshing(show: Boolean) {
        if (show) {
            showLoading("")
        } else {
            hideLoading()
        }
    }

    /**
     * Always ends a pull-to-refresh, but replaces the page with the error view only when no
     * content has loaded yet, so a failed refresh keeps the old data.
     */
    override fun showError() {
        mViewBinding.srlDetail.finishRefresh()

        if (detail != null) {
            return
        }
        mViewBinding.progressContent.showError()
    }

    override fun createPresenter(): StrategyDetailPresenter {
        val model = StrategyDetailModel2(HttpApiFactory.getMultidimensionalApi())
        return StrategyDetailPresenter(model, this)
    }

    override fun createViewBinding(): FragmentStrategyDetailBinding {
        return FragmentStrategyDetailBinding.inflate(layoutInflater)
    }

    /**
     * Delivered on the main thread and only between onUserVisible and onUserInvisible; any
     * ModelHolder event triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdjustSuccessEvent(event: ModelHolder) {
        requestData(true)
    }

    /**
     * An empty sid stops here with a toast, so initViews and requestData never run and the page
     * stays unwired.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        arguments?.let {
            stockId = it.getString("sid", "")
            type = it.getInt("type", 0)

            stockName = it.getString("name", "- -")
        }
        if (stockId.isEmpty()) {
            ToastUtils2.showToast("该策略不存在")
            return
        }
        // A name argument stored as an empty string falls back to the same placeholder as a
        // missing one.
        if (stockName.isEmpty()) {
            stockName = "- -"
        }
        initViews()
        requestData()
    }

    /**
     * Skips the overlay during a pull-to-refresh so two progress indicators are not shown
     * together.
     */
    override fun onShowLoading() {
        if (mViewBinding.srlDetail.state == RefreshState.Refreshing) {
            return
        }
        mViewBinding.progressContent.showLoadingOverlay()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        unregister()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        register()
    }

    /**
     * Result of addUserStrategy. On success it broadcasts a StrategyInfo for this sid, and
     * updateAddButton(true) then disables the button. Server text wins when present; otherwise the
     * fallback depends on success and on network availability.
     */
    override fun showLoadState(isSuccess: Boolean, msg: String?) {
        var msg = msg ?: ""
        if (isSuccess) {
            EventBus.getDefault().post(StrategyInfo(1, stockId, ""))
            if (msg.isEmpty()) {
                msg = "添加策略成功"
            }
        } else {
            if (msg.isEmpty()) {
                msg = if (NetworkUtils.isNetworkAvailable(context)) "添加策略失败" else "网络异常"
            }
        }
        ToastUtils2.showToast(msg)
        updateAddButton(isSuccess)
    }

    /**
     * Applies a detail result: it stores it, decides the tab dot, publishes the pool time window,
     * fills both grids and the tags, then shows content and ends any refresh.
     */
    override fun showResult(data: StrategyDetailViewData) {
        detail = data
        val viewBinding = mViewBinding
        setupTabLayout(data.hasNewStockPool)
        val retest = data.retestInfo
        if (!retest.strategyName.isNullOrEmpty()) {
            // The title is replaced only when the server sends a name; otherwise the name from the
            // arguments stays.
            viewBinding.includeTitle.tvTitle.text = retest.strategyNameNotNull
        }
        // myDefaultStockPoolDate is multiplied by 1000 below, which treats it as seconds, while
        // lastDate is parsed from a date string.
        val lastMillis = DateUtils2.parseDateToMillis(data.lastDate)
        // Sticky: the pool pages are made at the pager's first layout, which may come after this reply.
        EventBus.getDefault().postSticky(
            TimeWindow(data.myDefaultStockPoolDate * 1000L, lastMillis, data.canAdjust)
        )
        viewBinding.tvToNowIncrease.apply {
            val toNowIncrease = retest.toNowIncreaseNotNull
            setTextColor(resolveDefaultColor(toNowIncrease.toDouble(), viewBinding.root.context))
            text = retest.toNowIncreaseStr
        }
        // Each call yields a main part and a superscript part for the cell; missing values show
        // the placeholder.
        val (tdZfT, tdZfT2) = formatNumberParts(retest.main?.toDouble(), placeholder = "- -")
        val (tdZfT3, tdZfT4) = formatNumberParts(retest.money?.toDouble(), placeholder = "- -")

        // Six cells for the first grid; cells with needChangeColor pass the numeric value the
        // adapter uses for coloring.
        val top1 = listOf(
            StrategyDetailTopBean(
                key = getString(R.string.tv_history_today_increase),
                valueStr = retest.increaseStr,
                needChangeColor = true,
                value = retest.increaseNotNull,
            ),
            StrategyDetailTopBean(
                key = getString(R.string.turnover_rate),
                valueStr = retest.turnoverRateStr
            ),
            StrategyDetailTopBean(
                key = getString(R.string.volume_ratio),
                valueStr = retest.volumeRatioStr
            ),
            StrategyDetailTopBean(
                key = getString(R.string.main_force),
                valueStr = tdZfT,
                valueSupStr = tdZfT2,
                needChangeColor = true,
                value = retest.mainNotNull,
            ),
            StrategyDetailTopBean(
                key = getString(R.string.money_amount),
                valueStr = tdZfT3,
                valueSupStr = tdZfT4
            ),
            StrategyDetailTopBean(
                key = getString(R.string.ddx),
                valueStr = retest.ddxStr
            ),
        )
        viewBinding.rvTop1.also {
            (it.adapter as StrategyDetailTopAdapter).setNewData(top1)
        }

        // Eight cells for the second grid; date cells fall back to the placeholder when formatting
        // yields an empty string.
        val top2 = listOf(
            StrategyDetailTopBean(
                key = getString(R.string.this_year_increase),
                valueStr = retest.thisYearIncreaseStr,
                needChangeColor = true,
                value = retest.thisYearIncreaseNotNull,
            ),
            StrategyDetailTopBean(
                key = getString(R.string.max_retreat),
                valueStr = retest.maxRetreatStr
            ),
            StrategyDetailTopBean(
                key = getString(R.string.avg_increase),
                valueStr = retest.avgIncreaseStr,
                needChangeColor = true,
                value = retest.avgIncreaseNotNull,
            ),
            StrategyDetailTopBean(
                key = getString(R.string.increase_day),
                valueStr = retest.increaseDayNotNull,
            ),
            StrategyDetailTopBean(
                key = getString(R.string.avg_increase_month),
                valueStr = retest.avgMonthIncreaseStr,
                needChangeColor = true,
                value = retest.avgMonthIncreaseNotNull,
            ),
            StrategyDetailTopBean(
                key = getString(R.string.base_period),
                valueStr = AiDateUtils2.formatTimestampOptional(retest.basePeriodNotNull, true).ifEmpty { "- -" },
            ),
            StrategyDetailTopBean(
                key = getString(R.string.compare_market),
                valueStr = retest.compareLCStr,
                needChangeColor = true,
                value = retest.compareLCNotNull,
            ),
            StrategyDetailTopBean(
                key = getString(R.string.last_change_date),
                valueStr = AiDateUtils2.formatTimestampOptional(data.lastChangeDate, true).ifEmpty { "- -" },
            ),
        )
        viewBinding.rvTop2.also {
            (it.adapter as StrategyDetailTopAdapter).setNewData(top2)
        }

        (viewBinding.rvDimension.adapter as MyStrategyItemAdapter).setNewData(retest.tagList)

        // isSelected from the server sets the button's initial state; showLoadState changes it
        // after an add attempt.
        updateAddButton(retest.isSelected)
        mViewBinding.progressContent.showContent()

        // Ends a pull-to-refresh that triggered this load; with no refresh in progress nothing
        // visible changes.
        mViewBinding.srlDetail.finishRefresh()
    }
}

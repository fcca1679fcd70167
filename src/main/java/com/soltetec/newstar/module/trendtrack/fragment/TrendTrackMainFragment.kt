/*
 * Hosts a screen that embeds four child fragments and refreshes its own notice and warning data,
 * plus each child's data, on pull-to-refresh, on retry after an error, and on every visibility
 * after the first. The view model's preAdvice and warnInfo results drive a tips bar and a popup
 * dialog, and a warning popup is skipped when the stored token and useTimestamp match the last one
 * shown. On first entry a chain of guide overlays runs: tips, then trend title, then king-stock
 * title. Each overlay is started by a runnable posted to its anchor view and advanced by the
 * dismiss listener. The shared showed flag keeps the tips bar visible and holds back the popup
 * until the last guide is dismissed, which clears the flag and reloads the data.
 */
package com.soltetec.newstar.module.trendtrack.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.nortevio.appframework.FragmentUtils
import com.nortevio.support.core.utils.NetworkUtils
import com.binioter.guideview.Component
import com.binioter.guideview.GuideBuilder
import com.google.gson.Gson
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.statusBarHeight
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.callback.onSuccess
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentTrendTrackMainBinding
import com.soltetec.newstar.module.course.analytics.CourseSensorsTracker
import com.soltetec.newstar.module.adjust.dialog.ArtificialAdjustDialog
import com.soltetec.newstar.module.trendtrack.activity.AdjustmentHintActivity
import com.soltetec.newstar.module.trendtrack.activity.AdjustmentRecordDetailActivity
import com.soltetec.newstar.module.trendtrack.activity.TrendTrackingDetailActivity
import com.soltetec.newstar.module.trendtrack.viewmodel.TrendTrackMainViewModel
import com.soltetec.newstar.module.trendtrack.widget.TrendTrackKingGuide
import com.soltetec.newstar.module.trendtrack.widget.TrendTrackTipsGuide
import com.soltetec.newstar.module.trendtrack.widget.TrendTrackTrendGuide
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment
import com.soltetec.newstar.support.utils.DensityUtil
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.trendtrack.ArtificialAdjustInfo

/**
 * 趋势跟踪
 */
class TrendTrackMainFragment :
    BaseMVVMFragment<TrendTrackMainViewModel, FragmentTrendTrackMainBinding>() {

    companion object Factory {
        /**
         * The course number travels in the arguments bundle under "course_no" so it survives
         * fragment recreation, and initView reads it back from there.
         */
        fun newInstance(courseNo: String): TrendTrackMainFragment {
            return TrendTrackMainFragment().apply {
                arguments = Bundle().apply {
                    putString("course_no", courseNo)
                }
            }
        }
    }

    /**
     * Lazy so the dialog is built only on first use, after the fragment has a context, since
     * requireContext throws before attach.
     */
    private val adjustDialog by lazy {
        ArtificialAdjustDialog(requireContext())
    }
    // 趋势跟踪详情
    private var trendTrackingFragment: TrendTrackingFragment? = null

    // 行业优选详情
    private var industryPreferredFragment: IndustryPreferredFragment? = null

    //卡位于股
    private var kingStockFragment: KingStockFragment? = null

    //组合详情
    private var portfolioAppearanceFragment:PortfolioAppearanceFragment? = null

    // 引导是否正在展示
    private var showed = false

    /**
     * Null when the fragment was created without newInstance, and passed on as-is to the detail
     * activities.
     */
    private var courseNo: String? = null

    @SuppressLint("SetTextI18n")
    override fun initView() {
        courseNo = arguments?.getString("course_no")

        // The loading state stays until either observer receives a success and calls showContent.
        getViewBinding().progressContent.showLoading()

        // References are kept so refreshAllTabs can call loadData on each child, and each initView
        // call creates a new set.
        trendTrackingFragment = TrendTrackingFragment.newInstance()
        industryPreferredFragment = IndustryPreferredFragment.newInstance()
        kingStockFragment = KingStockFragment.createInstance()
        portfolioAppearanceFragment = PortfolioAppearanceFragment.newInstance()

        // Each child replaces whatever sits in its container through childFragmentManager, so the
        // children follow this fragment's lifecycle.
        FragmentUtils.replaceFragment(childFragmentManager, R.id.trendTracking, trendTrackingFragment)
        FragmentUtils.replaceFragment(childFragmentManager, R.id.industryPreferred, industryPreferredFragment)
        FragmentUtils.replaceFragment(childFragmentManager, R.id.kingStock, kingStockFragment)
        FragmentUtils.replaceFragment(childFragmentManager,R.id.portfolioAppearance,portfolioAppearanceFragment)

        getViewBinding().apply binding@{
            smartRefresh.apply {
                setRefreshHeader(RefreshLottieHeader(this@TrendTrackMainFragment.context, ""))
                setEnableLoadMore(false)
                // The listener holds the binding and the fragment so one refresh gesture reloads
                // this screen and all four children.
                setOnRefreshListener(TrendTrackMainRefreshListener(this@binding, this@TrendTrackMainFragment))
            }

            // 系统调整 tip
            clTips.setOnClickListener {
                CourseSensorsTracker.onClickNotice()
                context?.let { AdjustmentHintActivity.start(it) }
            }

            // 趋势跟踪
            titleTrend.setOnClickListener {
                CourseSensorsTracker.onClickDszzMore()
                // courseNo may be null here if the arguments lacked it.
                context?.let { TrendTrackingDetailActivity.start(context = it, courseNo) }
            }

            // 卡位于股
            titleKingStock.setOnClickListener {
                CourseSensorsTracker.onClickWzggMore()
                context?.let{AdjustmentRecordDetailActivity.start(context = it,courseNo)}
            }

            // On the error view, a retry returns to loading and reloads everything, while a click
            // on the empty view does nothing.
            progressContent.setProgressItemClickListener(
                RetryClickListener(
                    this,
                    this@TrendTrackMainFragment
                )
            )

            // The default true makes a missing entry count as first entry. Only the final guide's
            // dismissal writes false, so leaving before that step repeats the guides next time.
            if (KvStore.getBooleanOrDefault(
                    "com.nortevio.silve",
                    "is_new",
                    true
                )
            ) {
                // 首次进入时展示操作提示及引导
                val clTips = getViewBinding().clTips
                clTips.setVisible()
                // Set before the guide starts, so an empty preAdvice result cannot hide the bar
                // and a warnInfo result cannot pop the dialog over the guide.
                showed = true
                val currentDate = TimeFormatter.formatChineseMonthDay(System.currentTimeMillis())
                // The date prefix comes from TimeFormatter and is later replaced by the server's
                // noticeMsg if preAdvice returns notices.
                getViewBinding().tvTips.text = currentDate + "操作提示"
                showGuideView(clTips, TrendTrackTipsGuide())
            }
        }
    }

    private fun showGuideView(anchorView: View, component: Component) {
        val guideView = GuideViewRunnable(this, anchorView, component)
        // Posting defers the overlay until the view's queued work has run, so the anchor has been
        // laid out when the guide reads its position.
        anchorView.post(guideView)
    }

    /**
     * This screen's own requests run first, then each child reloads, and any child that is null is
     * skipped.
     */
    private fun refreshAllTabs() {
        loadData()
        trendTrackingFragment?.loadData()
        industryPreferredFragment?.loadData()
        kingStockFragment?.loadData()
        portfolioAppearanceFragment?.loadData()
    }

    override fun loadData() {
        withViewModel {
            // With a network both requests are issued again, and without one the no-network state
            // is shown and nothing is requested.
            if (NetworkUtils.isNetAvailable(requireContext())) {
                resetPreAdvice()
                resetWarnInfo()
            } else {
                getViewBinding().progressContent.showNoNetwork()
            }
        }
    }

    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        // Only later visibilities trigger refreshAllTabs, so returning to the screen reloads all
        // four children.
        if (!isFirstVisible) {
            refreshAllTabs()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        withViewModel {
            preAdvice.observe(this@TrendTrackMainFragment) {
                it.onSuccess {
                    getViewBinding().progressContent.showContent()
                    // Non-empty notices show the bar with the server message; otherwise the bar is
                    // hidden unless the guide is in progress.
                    if (it.data?.noticeStockDtoList?.isNotEmpty() == true) {
                        val clTips = getViewBinding().clTips
                        clTips.setVisible()
                        getViewBinding().tvTips.text = it.data?.noticeMsg
                    } else if (!this@TrendTrackMainFragment.showed) {
                        val clTips = getViewBinding().clTips
                        clTips.setGone()
                    }
                }
            }
            warnInfo.observe(this@TrendTrackMainFragment) {
                it.onSuccess {
                    getViewBinding().progressContent.showContent()
                    it.data?.let { data ->
                        if (data.isNotEmpty() && !this@TrendTrackMainFragment.showed) {
                            // 本地缓存的上次弹窗数据
                            val offLineConfig = KvStore.getStringOrDefault(
                                "com.nortevio.silve",
                                "artificial_adjust",
                                ""
                            )
                            // Stored with the popup data so a different logged-in user sees the
                            // popup again even for the same data.
                            val token = UserHelper.getInstance().token
                            // 避免频繁弹框，如果数据相同则只弹一次
                            if (offLineConfig.isNotEmpty() && data.isNotEmpty()) {
                                val oldInfo = Gson().fromJson(
                                    offLineConfig,
                                    ArtificialAdjustInfo::class.java
                                )
                                // Example: stored token A with useTimestamp 100, and new
                                // data[0].useTimestamp 100 under token A, gives a skip, whereas
                                // 101 shows the dialog.
                                if (oldInfo.token == token && oldInfo.useTimestamp == data[0].useTimestamp) return@onSuccess
                            }
                            // Data is set before show, and the final guide dismissal checks
                            // getAdjustData to decide whether to show the dialog again.
                            adjustDialog.setAdjustData(data)
                            adjustDialog.show()

                            // 保存数据
                            if (data.isNotEmpty()) {
                                // The token is stamped onto the first item before it is serialized
                                // so the next comparison can match both fields. It is written with
                                // fastjson and read back with Gson.
                                data[0].token = token
                                KvStore.putString(
                                    "com.nortevio.silve",
                                    "artificial_adjust",
                                    JSON.toJSONString(data[0])
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class TrendTrackMainRefreshListener(
        private val binding: FragmentTrendTrackMainBinding,
        private val fragment: TrendTrackMainFragment
    ) : OnRefreshListener {
        override fun onRefresh(it: RefreshLayout) {
            fragment.refreshAllTabs()
            // The header is closed right away, not when the reloads complete.
            binding.smartRefresh.finishRefresh()
        }
    }

    private class RetryClickListener(
        private val binding: FragmentTrendTrackMainBinding,
        private val fragment: TrendTrackMainFragment
    ) : ProgressContent.ProgressItemClickListener {
        override fun onEmptyClick() {}
        override fun onErrorClick() {
            binding.progressContent.showLoading()
            fragment.refreshAllTabs()
        }
    }

    private class GuideViewDismissListener(
        private val runnable: GuideViewRunnable,
    ) : GuideBuilder.OnVisibilityChangedListener {
        override fun onShown() {}

        override fun onDismiss() {
            // Steps run by the component type that was just dismissed: tips leads to trend, trend
            // leads to king-stock, and anything else ends the chain.
            when (runnable.component) {
                is TrendTrackTipsGuide -> {
                    runnable.fragment.showGuideView(
                        runnable.fragment.getViewBinding().titleTrend,
                        TrendTrackTrendGuide()
                    )
                }
                is TrendTrackTrendGuide -> {
                    val itemTrend = runnable.fragment.getViewBinding().titleKingStock
                    // topLocation[1] is the title's Y on screen. With Y 1800, status bar 60 and
                    // height 50, scrollTo gets 1790, bringing the king-stock area into view before
                    // its guide.
                    val topLocation = IntArray(2)
                    itemTrend.getLocationOnScreen(topLocation)
                    // Throws if the fragment is detached when the guide is dismissed.
                    val context = runnable.fragment.context!!
                    val statusBarHeight = context.statusBarHeight()
                    val availableScreenHeight = DensityUtil.getScreenHeight()
                    runnable.fragment.getViewBinding().scrollView.scrollTo(
                        0,
                        topLocation[1] - statusBarHeight + runnable.fragment.getViewBinding().titleKingStock.height
                    )
                    //获取高度后才能显示引导页
                    runnable.fragment.showGuideView(
                        runnable.fragment.getViewBinding().titleKingStock,
                        TrendTrackKingGuide()
                    )
                }
                else -> {
                    // 引导页完成后，继续触发业务逻辑，避免引导页与 dialog 抢占窗口
                    // 重新拉取提示数据
                    runnable.fragment.getViewModel().resetPreAdvice()
                    // Clearing showed lets the following warnInfo result show the dialog and lets
                    // an empty notice result hide the bar again.
                    runnable.fragment.showed = false
                    runnable.fragment.getViewModel().resetWarnInfo()
                    // 弹窗已有数据的话，弹出来
                    if (!runnable.fragment.adjustDialog.getAdjustData().isNullOrEmpty()) {
                        // Shows data that was set on the dialog earlier, since a popup is never
                        // opened while a guide is showing.
                        runnable.fragment.adjustDialog.show()
                    }
                    // 标记引导已展示
                    KvStore.putBoolean("com.nortevio.silve", "is_new", false)
                }
            }
        }
    }

    /**
     * Carries the fragment and component so the dismiss listener knows which step ended and which
     * fragment to drive.
     */
    private class GuideViewRunnable(
        val fragment: TrendTrackMainFragment,
        val view: View,
        val component: Component
    ) : Runnable {

        override fun run() {
            val fgv = GuideBuilder().setTargetView(view)
                .setAlpha(100)
            fgv.addComponent(component)
            fgv.setOnVisibilityChangedListener(GuideViewDismissListener(this))
            // The overlay is attached to the host activity, so requireActivity throws if the post
            // runs after the fragment is detached.
            fgv.createGuide().show(fragment.requireActivity())
        }
    }
}

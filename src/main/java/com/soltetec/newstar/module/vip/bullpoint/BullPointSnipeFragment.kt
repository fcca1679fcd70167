/*
 * Builds a screen with a horizontal banner of previous grades above a bull point list, and a title
 * bar that fades in as the page scrolls. BullPointPresenter loads both data sets once the fragment
 * first becomes visible. It answers through the BullPointView methods, which pass the banner list
 * to bannerAdapter and the bull point list to snipeHelper. snipeHelper is created in onViewCreated
 * before any load, then paused and resumed as the fragment's visibility changes. A StockHolderStub
 * event from EventBus triggers a fresh bull point load.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.colorOf
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockHolderStub
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentBullPointSnipeBinding
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.headline.mainnews.EmptyBannerHeader
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.httpprovider.data.vip.BullPointData
import com.sina.ggt.httpprovider.data.vip.PreviousBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BullPointSnipeFragment : BaseMVPViewBindingFragment<BullPointPresenter, FragmentBullPointSnipeBinding>(),
    BullPointView,
    BaseQuickAdapter.OnItemClickListener {

    /** 牛点条目列表 */
    private var snipeHelper: BullPointFragment? = null

    /** 横向滚动的 banner 适配器 */
    private var bannerAdapter: PreviousGradeBannerAdapter? = null

    /**
     * The fragment itself receives banner taps, through onItemClick.
     */
    private fun createBannerAdapter(): PreviousGradeBannerAdapter {
        return PreviousGradeBannerAdapter().apply {
            setOnItemClickListener(this@BullPointSnipeFragment)
        }
    }

    private fun initRecyclerView(contentView: View) {
        bannerAdapter = createBannerAdapter()

        mViewBinding.recyclerView.apply {
            adapter = bannerAdapter

            // 设置 item 间距
            if (itemDecorationCount == 0) {
                // The itemDecorationCount guard stops a repeated call from stacking a second
                // spacing decoration and doubling the gaps.
                addItemDecoration(ItemSpacingDecoration())
            }

            // 设置横向滚动
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            addOnScrollListener(BannerScrollListener())
        }

        mViewBinding.hScrollView.run {
            // 设置刷新回调
            setRefreshCallback(object : xiao.free.horizontalrefreshlayout.a {
                // Opens the history screen on its first tab (page 0), logs a tracking event, then
                // calls stopRefresh() to reset the layout.
                override fun a() {
                    this@BullPointSnipeFragment.context?.let {
                        HistoryBullPointActivity.start(it, 0)
                    }
                    EventTracker.trackEvent("click_Course_Ndjj_Viewmore")

                    // 停止状态
                    stopRefresh()
                }

                // Left empty; only a() acts.
                override fun b() {
                }
            })

            // 设置自定义头尾部刷新 View
            setHeader(EmptyBannerHeader(requireContext()), 1)
        }
    }

    private fun initClickListeners() {
        // Without an attached activity no listeners are set, since every click handler below calls
        // requireActivity().
        if (activity == null) {
            return
        }

        // The text and the arrow icon both open the history screen on its second tab (page 1) and
        // log the same event.
        mViewBinding.tvHistoryBullPoint.clickThrottledDefault {
            HistoryBullPointActivity.start(requireActivity(), 1)
            EventTracker.trackEvent("click_Course_Ndjj_Lsnd")
        }

        mViewBinding.ivMore.clickThrottledDefault {
            HistoryBullPointActivity.start(requireActivity(), 1)
            EventTracker.trackEvent("click_Course_Ndjj_Lsnd")
        }

        mViewBinding.ivBackTop.clickThrottledDefault {
            requireActivity().finish()
        }
    }

    private fun initTitleBarOffset() {
        val titleBar = mViewBinding.rlTitleBar
        // post waits until after layout, when the title bar has its measured height; read earlier,
        // the height would be 0 and the fade offset would be only 5.dp.
        titleBar.post {
            bindScrollAlpha((titleBar.height + 5.dp), titleBar)
        }
    }

    /**
     * 根据滚动距离调整标题栏背景透明度、返回按钮图标和状态栏样式
     * @param titleBarOffset 标题栏高度加 5dp
     * @param titleBar 标题栏
     * */
    private fun bindScrollAlpha(titleBarOffset: Int, titleBar: RelativeLayout) {
        mViewBinding.svRoot.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            val newOffset = scrollY.coerceAtMost(titleBarOffset)
            // Once scrollY reaches the offset, it is clamped to the offset, so the icon, status bar
            // mode and alpha are set to their final state.
            if (newOffset <= titleBarOffset) {
                // Example with titleBarOffset 100: scrollY 20 gives ratio 0.2, which is not above
                // 0.2, so the icon stays white, dark mode stays off and alpha is 153. scrollY 40
                // gives ratio 0.4, which switches to the dark icon and caps alpha at 255. Full
                // opacity is reached at one third of the offset.
                val ratio = newOffset * 1.0f / titleBarOffset
                if (ratio > 0.2f) {
                    mViewBinding.ivBackTop.setImageResource(R.mipmap.icon_back_dark)
                    StatusBarHelper.setStatusBarDarkMode(true, activity)
                } else {
                    mViewBinding.ivBackTop.setImageResource(R.mipmap.icon_back_white)
                    StatusBarHelper.setStatusBarDarkMode(false, activity)
                }

                context?.let {
                    // Gives the title bar a fresh white color drawable on every scroll event, and
                    // the next line sets that drawable's alpha.
                    titleBar.setBackgroundColor(it.colorOf(R.color.white))
                }
                titleBar.background.alpha = (255f.coerceAtMost(ratio * 255 * 3)).toInt()
            }
        }
    }

    /** 初始化状态栏 */
    private fun initStatusBar() {
        if (context != null) {
            setStatusBarTextColor(false)
            StatusBarHelper.setTransparentStatusBar(activity)
        }
    }

    private fun initSnipeHelper() {
        // Must run before the presenter delivers data, because showBullPointList, showError and
        // the visibility hooks do nothing while snipeHelper is null.
        snipeHelper = BullPointFragment()
        snipeHelper?.bindFragmentView(this, mViewBinding.llStockList)
    }

    override fun createPresenter() = BullPointPresenter(this)

    override fun createViewBinding() = FragmentBullPointSnipeBinding.inflate(layoutInflater)
    override fun showPreviousGrade(list: List<PreviousBean>) {
        // Copying leaves the caller's list untouched while the tail item is appended, so the
        // banner always holds one more entry than the list passed in.
        val bannerList = list.toMutableList()
        // 添加尾数据
        bannerList.add(BullPointNavigator.emptyItem())
        bannerAdapter?.setNewData(bannerList)
        mViewBinding.hScrollView.setVisible()
    }

    /** 展示牛点列表 */
    override fun showBullPointList(bullPointList: MutableList<BullPointData>) {
        snipeHelper?.showBullPoints(bullPointList)
    }

    override fun showTradingDate(timeString: String) {
        mViewBinding.run {
            tvBullPointTime.text = timeString
        }
    }

    override fun showError() {
        snipeHelper?.showProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: snipeHelper and bannerAdapter must exist before data can arrive, and the
        // title bar offset is measured only after layout, through post.
        initSnipeHelper()
        initRecyclerView(view)
        initStatusBar()
        initClickListeners()
        initTitleBarOffset()
        // EventBus throws when the same subscriber is registered twice, so this check lets
        // onViewCreated run again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Both loads are issued only on the first visibility; later visibility changes just resume
        // or pause snipeHelper.
        presenter.loadBullPoint()
        presenter.loadPreviousGrade()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        snipeHelper?.resumeUpdates()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        snipeHelper?.pauseUpdates()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Every item, including the appended tail item, is read as a PreviousBean and passed to
        // navigateToDetail with the banner source tag.
        val bean = adapter.getItem(position) as PreviousBean

        BullPointNavigator.navigateToDetail(bean, requireContext(), "vip_group_course_ndjj_banner")
    }

    /** 收到事件后重新加载牛点数据 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestData(event: StockHolderStub) {
        // Runs on the main thread and reloads only the bull point list, not the banner.
        presenter.loadBullPoint()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** 第一条左边距 15dp，每条右边距 12dp */
    internal class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(
                if (parent.getChildAdapterPosition(view) == 0) {
                    15.dp
                } else {
                    0
                }, 0, 12.dp, 0
            )
        }
    }

    internal class BannerScrollListener : RecyclerView.OnScrollListener() {
        /** 停止滚动时打点 */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Fires once each time a scroll settles, whether it ended from a drag or a fling.
                EventTracker.trackEvent("rool_Course_Ndjj_card")
            }
        }
    }

    companion object {

        /**
         * Takes no arguments, and the fragment reads no arguments bundle.
         */
        fun create(): BullPointSnipeFragment {
            return BullPointSnipeFragment()
        }
    }
}

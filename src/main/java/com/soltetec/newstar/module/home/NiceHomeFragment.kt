/*
 * Builds the home screen: a pull-to-refresh layout whose second-level pull opens the AI activity,
 * two ad banner carousels, several section delegates, a tabbed pager of feed fragments and a
 * scroll listener that restyles the top search bar. onViewCreated registers with EventBus, then
 * runs initRefreshLayout (which also builds the banners and tabs), initDelegates and
 * initScrollListeners. The lateinit delegates must be assigned before any listener, event or
 * visibility callback touches them. refreshHomeData is the single reload path: first visibility,
 * pull-to-refresh, login flags and network events all go through it. The scroll listener writes
 * atTop, and updateBarColor reads it.
 */
package com.soltetec.newstar.module.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.nortevio.appframework.BasePresenter
import com.flyco.tablayout.SlidingTabLayout
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.getTopOnScreen
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.app.model.flag.EmptyFlagModel
import com.soltetec.newstar.app.model.flag.FlagHolder
import com.soltetec.newstar.app.model.flag.FlagValue
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.support.widget.RoundRectPageIndicator
import com.soltetec.newstar.base.support.widget.SwipeLoopViewPager
import com.soltetec.newstar.module.AppInitializer
import com.soltetec.newstar.module.ai.AiMainActivity
import com.soltetec.newstar.module.headline.mainnews.MainNewsFragment
import com.soltetec.newstar.module.home.flow.HomeFlowPagerAdapter
import com.soltetec.newstar.module.home.hotlive.HomeHotLiveDelegate
import com.soltetec.newstar.module.home.menu.HomeMenuDelegate
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.main.MainModel
import com.soltetec.newstar.module.main.MainViewStateHelper
import com.soltetec.newstar.module.message.event.MessageEvent
import com.soltetec.newstar.module.message.event.MessageUtils
import com.soltetec.newstar.module.message.reddot.RedDotManager
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.banner.BannerTracker
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.widget.FixedNestedScrollView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.TwoLevelHeader
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class NiceHomeFragment : NBLazyFragment<BasePresenter<*, *>>() {
    /**
     * Bound to ll_home_bar_container. Only this bar is restyled by the scroll listener and by
     * updateBarAlpha. barDelegate2 is bound to ll_topbar, which onHeaderMoving shows in its place
     * while the header is pulled down.
     */
    private lateinit var barDelegate: HomeBarDelegate2
    private lateinit var headMenuDelegate: HomeMenuDelegate
    private lateinit var barDelegate2: HomeBarDelegate2
    private lateinit var toolsBoxDelegate: HomeToolsBoxDelegate
    private lateinit var hotLiveDelegate: HomeHotLiveDelegate
    private lateinit var todayMarketDelegate: TodayMarketDelegate
    private var adBanner2: BannerAdapter? = null
    private var adBanner3: BannerAdapter? = null
    private var tabAdapter: HomeFlowPagerAdapter? = null
    /**
     * Handler() takes the looper of the thread that constructs the fragment, so the delayed tasks
     * posted by onTwoLevel and onUserInvisible run on that thread.
     */
    private val handler = Handler()

    //是否处于顶部
    private var atTop: Boolean = true

    //更新状态栏
    private fun updateBarMode() {
        // Compares the tab pager's top, as returned by getTopOnScreen, with the bar container's
        // measured height. For example, tabTop 150 and h 145 give 5 < 10, so the tabs count as
        // pinned under the bar: image state, view state 1 and a sticky FlagHolder(true). Otherwise
        // it selects the lottie state, view state 0 and FlagHolder(false). The event is sticky, so
        // a subscriber that registers later still receives the latest value.
        if (activity is MainActivity) {
            val activity = activity as MainActivity
            val tabTop = requireView().findViewById<LinearLayout>(R.id.layout_tab_view_pager).getTopOnScreen()
            val h = requireView().findViewById<LinearLayout>(R.id.ll_home_bar_container).measuredHeight
            if (tabTop - h < 10) {
                MainViewStateHelper.showImageState(activity)
                MainViewStateHelper.setViewState(1)
                EventBus.getDefault().postSticky(FlagHolder(true))
            } else {
                MainViewStateHelper.showLottieState(activity)
                MainViewStateHelper.setViewState(0)
                EventBus.getDefault().postSticky(FlagHolder(false))
            }
        }
    }

    /**
     * Each delegate is built from the host activity and bound to its own container inside this
     * fragment's view. Every call uses requireView(), so this runs only after the view exists. The
     * refresh, visibility and event handlers below call into these fields.
     */
    private fun initDelegates() {
        barDelegate = HomeBarDelegate2(requireActivity(), source = "main")
        barDelegate2 = HomeBarDelegate2(requireActivity(), source = "main")
        barDelegate.bindFragmentView(this, requireView().findViewById(R.id.ll_home_bar_container))
        barDelegate2.bindFragmentView(this, requireView().findViewById(R.id.ll_topbar))
        headMenuDelegate = HomeMenuDelegate(requireActivity())
        headMenuDelegate.bindFragmentView(this, requireView().findViewById(R.id.head_container))
        // The menu delegate reports its visibility here. The bar goes transparent only when the
        // menu is visible and the page is at the top.
        headMenuDelegate.setOnViewVisibleListener {
            updateBarColor(it)
        }
        toolsBoxDelegate = HomeToolsBoxDelegate(requireActivity())
        toolsBoxDelegate.bindFragmentView(this, requireView().findViewById(R.id.ll_tools_box_container))
        hotLiveDelegate = HomeHotLiveDelegate(requireActivity())
        hotLiveDelegate.bindFragmentView(this, requireView().findViewById(R.id.ll_hot_live_container))
        todayMarketDelegate = TodayMarketDelegate(requireActivity())
        todayMarketDelegate.bindFragmentView(this, requireView().findViewById(R.id.cl_today_market_container))
    }

    private fun initRefreshLayout() {
        // The status bar is made transparent so the page content and the second-floor background
        // can draw behind it.
        StatusBarHelper.setTransparentStatusBar(requireActivity())
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).g(100f)
        // Pull-to-refresh passes false, which marks the refresh as not network-triggered, so
        // refreshHomeData also posts FlagValue(false).
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                refreshHomeData(false)
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).J(0.9f)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).d(1f)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnMultiPurposeListener(object : com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
                override fun onFooterMoving(
                    footer: com.scwang.smartrefresh.layout.api.RefreshFooter?,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    footerHeight: Int,
                    extendHeight: Int
                ) {
                    // Pulling up the footer hides the second-level header so it does not show at
                    // the bottom of the page.
                    requireView().findViewById<TwoLevelHeader>(R.id.second_level_header).setInvisible()
                }

                override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                    refreshHomeData(false)
                }

                override fun onStateChanged(
                    refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout,
                    oldState: com.scwang.smartrefresh.layout.constant.RefreshState,
                    newState: com.scwang.smartrefresh.layout.constant.RefreshState
                ) {
                    // When the pull passes the second-level threshold, the phone vibrates for 100
                    // ms and the activity's bottom tabs are hidden. The tabs return on a cancelled
                    // pull or a finished refresh.
                    if (newState == com.scwang.smartrefresh.layout.constant.RefreshState.ReleaseToTwoLevel) {
                        val vibrator: Vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(100)
                        (context as MainActivity).hideTabs()
                    }
                    if (newState == com.scwang.smartrefresh.layout.constant.RefreshState.PullDownCanceled || newState == com.scwang.smartrefresh.layout.constant.RefreshState.RefreshFinish) {
                        (context as MainActivity).showTabs()
                    }
                    // Leaving LoadFinish sets the bar to full colour: 255 * 1 * 3 = 765, capped at
                    // 255.
                    if (oldState == com.scwang.smartrefresh.layout.constant.RefreshState.LoadFinish){
                        updateBarAlpha(1f)
                    }
                }

                override fun onHeaderMoving(
                    header: com.scwang.smartrefresh.layout.api.RefreshHeader,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    headerHeight: Int,
                    extendHeight: Int
                ) {
                    requireView().findViewById<TwoLevelHeader>(R.id.second_level_header).setVisible()
                    // At percent <= 0 the header is fully retracted, so the normal bar shows and
                    // the top-bar copy is hidden. During any pull the two are swapped.
                    if (percent <= 0) {
                        requireView().findViewById<LinearLayout>(R.id.ll_home_bar_container).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_topbar).visibility = View.INVISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_home_bar_container).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_topbar).visibility = View.VISIBLE
                    }
                    // The background follows the pull. For example, with bg height 800 and offset
                    // 0 it sits at -744, leaving the bottom 56 px showing. At offset 300 it sits
                    // at -444. The cap (layout height minus bg height, e.g. 2000 - 800 = 1200)
                    // stops its bottom from passing the layout's bottom.
                    val targetFloorBgOffset = offset - requireView().findViewById<ConstraintLayout>(R.id.second_floor_bg).height + 56
                    requireView().findViewById<ConstraintLayout>(R.id.second_floor_bg).translationY =
                        targetFloorBgOffset.coerceAtMost(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).layout.height -
                                requireView().findViewById<ConstraintLayout>(R.id.second_floor_bg).height)*1f
                }

                override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                    // A load-more gesture produces no data. It only schedules the refresh layout
                    // to finish after 1000 ms.
                    refreshLayout.finishRefresh(1000)
                }
            })
        //打开AI股神
        requireView().findViewById<TwoLevelHeader>(R.id.second_level_header).setOnTwoLevelListener(object : com.scwang.smartrefresh.layout.api.OnTwoLevelListener {
            override fun onTwoLevel(it: com.scwang.smartrefresh.layout.api.RefreshLayout): Boolean {
                // The AI activity starts 650 ms after the second level opens, and only if the
                // fragment still has an activity. Returning true lets the header continue its
                // opening.
                handler.postDelayed({
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            AnkoInternals.internalStartActivity(requireContext(), AiMainActivity::class.java, emptyArray())
                        }
                    }
                },650)
                return true
            }
        })
        // The second banner gets a placeholder data list right away, so the carousel has an entry
        // before the request returns. Only this adapter passes true as the second constructor
        // argument. Clicks are tracked under banner_main_second.
        adBanner2 =
            BannerAdapter(
                requireView().findViewById(R.id.vp_ad_2),
                true
            )
        adBanner2?.setPageName("home")
        adBanner2?.setPlaceholder(R.mipmap.placeholder_home_ad_banner_2)
        //默认显示占位数据
        adBanner2?.setData(createPlaceholderBanners())
        requireView().findViewById<SwipeLoopViewPager>(R.id.vp_ad_2).setAdapter(adBanner2)
        requireView().findViewById<RoundRectPageIndicator>(R.id.line_ad_2)
            .setViewPager(requireView().findViewById(R.id.vp_ad_2))
        adBanner2?.setTracker(
            BannerTracker(
                requireContext()
            ).apply { beginTrack("click_banner", "banner_main_second") }
        )
        // The third banner gets only a placeholder image, not placeholder data, so it stays empty
        // until loadAdBanner3 binds real data. Its clicks are tracked under banner_main_third.
        adBanner3 =
            BannerAdapter(
                requireView().findViewById(R.id.vp_ad_3)
            )
        adBanner3?.setPageName("home")
        adBanner3?.setPlaceholder(R.mipmap.placeholder_home_ad_banner_3)
        requireView().findViewById<SwipeLoopViewPager>(R.id.vp_ad_3).setAdapter(adBanner3)
        requireView().findViewById<RoundRectPageIndicator>(R.id.line_ad_3)
            .setViewPager(requireView().findViewById(R.id.vp_ad_3))
        adBanner3?.setTracker(
            BannerTracker(
                requireContext()
            ).apply { beginTrack("click_banner", "banner_main_third") }
        )
        // The tab pager is built here, as part of refresh-layout setup, before initDelegates runs.
        initHomeTabs()
    }
    /**
     * Paired with resumeBanners: auto-scroll stops when the page is hidden and restarts when it
     * becomes visible again.
     */
    private fun pauseBanners() {
        adBanner2?.pauseAutoPlay()
        adBanner3?.pauseAutoPlay()
    }
    private fun resumeBanners() {
        adBanner2?.resumeAutoPlay()
        adBanner3?.resumeAutoPlay()
    }

    /**
     * Returns early when the fragment is detached. With the menu visible at the top, both bars get
     * a transparent colour with alpha 0. In any other case they get back the opaque search-bar
     * drawable.
     */
    private fun updateBarColor(isVisible: Boolean) {
        if (context == null) {
            return
        }
        if (isVisible && atTop){
            run {
                val color = ContextCompat.getColor(requireContext()!!,R.color.transparent)
                barDelegate.setContainerColor(color,0)
                barDelegate2.setContainerColor(color,0)
            }
        }else{
            resetBarBackground()
        }
    }

    /**
     * Applies the same drawable, at full alpha 255, to both bars.
     */
    private fun resetBarBackground() {
        val drawable = ContextCompat.getDrawable(requireContext()!!, R.drawable.shape_home_search_bar)
        drawable?.let {
            barDelegate.setContainerDrawable(it, 255)
            barDelegate2.setContainerDrawable(it, 255)
        }
    }

    /**
     * Returns a one-element list whose fields are all empty strings, zeros or empty lists. It only
     * gives the second banner something to hold before real data arrives.
     */
    private fun createPlaceholderBanners(): List<BannerData> {
        return listOf(
            BannerData(
                activityAlias = "",
                activityCode = "",
                activityId = 0L,
                ad = 0L,
                adArea = "",
                adFlag = "",
                adPosition = "",
                adScope = "",
                adTitle = "",
                adType = "",
                h5Addr = "",
                headImg = "",
                imgAddr = "",
                imgAddrEnd = "",
                custIds = emptyList(),
                conditionList = emptyList(),
                extraBusinessFlag = 0,
                position = "",
                openAppUrl = "",
                tagType = emptyList(),
                priority = emptyList(),
                enCryParam = 0,
                startDate = 0,
                appLogo = "",
                appMp3 = "",
                targetAppUrl = "",
                isOnclick = 0,
                groupSize = 0,
                num = 0,
                appLogoMin = "",
                appTagName = "",
                appTime = "",
                appTitle = ""
            )
        )
    }


    @SuppressLint("CheckResult")
    private fun loadAdBanner2() {
        // A cached banner list wins. When HomeTabCache holds one, it is bound and no request is
        // made, including on a pull-to-refresh.
        val cached = HomeTabCache.getBanner2()
        if (cached != null) {
            bindBanners2(cached)
            return
        }
        // The request is disposed at ON_DESTROY. A successful result with non-empty data is bound.
        // An empty result, a failed result or an error hides the whole ad card. The view?. lookups
        // tolerate a response that arrives after the view is gone.
        MainModel().getBanners(HomePresenter.topBannerParams(UserHelper.getInstance().token.orEmpty(), UserHelper.getInstance().userType))
            .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
            .subscribeWith(object : ResultSubscriber<Result<List<BannerData>>>() {
                override fun onNext(t: Result<List<BannerData>>) {
                    if (t.isNewSuccess() && !t.data.isNullOrEmpty()) {
                        bindBanners2(t)
                    } else {
                        view?.findViewById<CardView>(R.id.ad_container_2)?.setGone()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.findViewById<CardView>(R.id.ad_container_2)?.setGone()
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun loadAdBanner3() {
        val cached = HomeTabCache.getBanner3()
        if (cached != null) {
            bindBanners3(cached)
            return
        }
        // This mirrors loadAdBanner2 with the bottom-banner parameters. On failure or empty data,
        // the ConstraintLayout container is hidden.
        MainModel().getBanners(HomePresenter.bottomBannerParams(UserHelper.getInstance().token.orEmpty(), UserHelper.getInstance().userType))
            .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
            .subscribeWith(object : ResultSubscriber<Result<List<BannerData>>>() {
                override fun onNext(t: Result<List<BannerData>>) {
                    if (t.isNewSuccess() && !t.data.isNullOrEmpty()) {
                        bindBanners3(t)
                    } else {
                        view?.findViewById<ConstraintLayout>(R.id.ad_container_3)?.setGone()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.findViewById<ConstraintLayout>(R.id.ad_container_3)?.setGone()
                }
            })
    }


    /**
     * The first global-layout listener sizes the tab-and-pager block to the scroll area's height
     * minus the bar height. For example, 2000 - 180 = 1820, so the pinned tabs fill the screen
     * below the bar. While h is 0 before layout, the listener stays registered and retries. It
     * removes itself after the first non-zero size.
     */
    private fun initScrollListeners() {
        // 布局完成后，用滚动区域高度减去顶部栏高度，作为 tab 和 ViewPager 容器的高度
        requireView().findViewById<FrameLayout>(R.id.scroll_view)?.viewTreeObserver?.let { viewTreeObserver ->
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val param = requireView().findViewById<FrameLayout>(R.id.scroll_view)
                    val h = param.height - requireView().findViewById<LinearLayout>(R.id.ll_home_bar_container).measuredHeight
                    if (h != 0) {
                        val parm = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
                        requireView().findViewById<LinearLayout>(R.id.layout_tab_view_pager)?.layoutParams = parm
                        requireView().findViewById<FrameLayout>(R.id.scroll_view).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }

        // 滚动监听，根据滚动位置更新顶部栏背景
        requireView().findViewById<FixedNestedScrollView>(R.id.scroll_view)?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                //滚动时，控制标题背景透明渐变
                if (scrollY > 10.dp) {
                    atTop = false
                    ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_search_bar)
                        ?.let { barDelegate.setContainerDrawable(it, 255) }
                } else {
                    atTop = true
                    if (headMenuDelegate.isMenuVisible()) {
                        ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_search_bar)
                            ?.let { barDelegate.setContainerDrawable(it, 255) }
                    }else{
                        updateBarAlpha(0f)
                    }
                }
                // Every scroll hides the top-bar copy and rechecks whether the tabs are pinned.
                requireView().findViewById<LinearLayout>(R.id.ll_topbar).visibility = View.INVISIBLE
                updateBarMode()
            }
        })


        // 为 fixedNestedScrollView 设置滚动状态变化监听器。
        requireView().findViewById<FixedNestedScrollView>(R.id.scroll_view).setScrollState(object : FixedNestedScrollView.ScrollStateListener {
            override fun onScrollState(state: FixedNestedScrollView.ScrollState?) {
            }
        })


    }


    /**
     * tabAdapter stays null when there is no context. The pager would then get a null adapter and
     * the tab layout null titles.
     */
    private fun initHomeTabs() {
        tabAdapter = context?.let {
            val tabBeans = HomePresenter.createTabs()
            HomeFlowPagerAdapter(it, childFragmentManager, tabBeans)
        }
        requireView().findViewById<ViewPager>(R.id.home_view_page)?.let {
            it.adapter = tabAdapter
            // Keeps up to 6 pages on each side of the current one alive instead of recreating
            // their fragments.
            it.offscreenPageLimit = 6
            requireView().findViewById<SlidingTabLayout>(R.id.home_tab_layout)?.setViewPager(it, tabAdapter?.getTitles())
        }
        requireView().findViewById<ViewPager>(R.id.home_view_page)?.let {
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                // Each tab switch posts an EmptyFlagModel. Selecting the first tab also calls
                // hideTodayChoice when that page is a MainNewsFragment. An analytics event records
                // the tab name from typeToName.
                override fun onPageSelected(position: Int) {
                    EventBus.getDefault().post(EmptyFlagModel())
                    if (position == 0) {
                        val any = tabAdapter?.getItem(position)
                        if (any is MainNewsFragment) {
                            any.hideTodayChoice()
                        }
                    }
                    SensorsBaseEvent.onEvent(
                        "click_zixun_tab",
                        "title",
                        HomePresenter.typeToName(position),
                        "position",
                        "main_page"
                    )
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

    }


    //触发刷新数据
    private fun refreshHomeData(isFromNetworkConnect: Boolean) {
        // Runs on the UI thread, because onNetworkConnectEvent may call this off the main thread.
        // finishRefresh runs right after the requests are started, so the pull indicator does not
        // wait for their results. FlagValue(false) is posted only for refreshes that were not
        // triggered by a network reconnect.
        requireActivity().runOnUiThread {
            loadAdBanner2()
            loadAdBanner3()
            hotLiveDelegate.startRefreshTimer()
            toolsBoxDelegate.requestIcons(this)
            headMenuDelegate.onPageShown()
            todayMarketDelegate.refreshData()
            if (!isFromNetworkConnect) {
                EventBus.getDefault().post(FlagValue(false))
            }
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        }

    }

    /**
     * Called on every onUserVisible: the tools box is shown again and its icons are reloaded.
     */
    private fun showToolsBox() {
        requireView().findViewById<LinearLayout>(R.id.ll_tools_box_container).visibility = View.VISIBLE
        toolsBoxDelegate.loadIcons(this)
    }


    /**
     * Shows the ad card and sets the data. The page indicator shows only for more than one banner:
     * 1 banner hides it, 3 banners show it.
     */
    private fun bindBanners2(t: Result<List<BannerData>>) {
        view?.findViewById<CardView>(R.id.ad_container_2)?.setVisible()
        adBanner2?.setData(t.data)
        view?.findViewById<RoundRectPageIndicator>(R.id.line_ad_2)?.setVisibleIf(t.data.size > 1)
    }

    /**
     * Same as bindBanners2, for the third banner and its indicator.
     */
    private fun bindBanners3(t: Result<List<BannerData>>) {
        view?.findViewById<ConstraintLayout>(R.id.ad_container_3)?.setVisible()
        adBanner3?.setData(t.data)
        view?.findViewById<RoundRectPageIndicator>(R.id.line_ad_3)?.setVisibleIf(t.data.size > 1)
    }

    /**
     * Alpha rises three times faster than the input and is capped at 255. For example, 0 gives 0,
     * 0.2 gives 153, and any value of 1/3 or more gives 255.
     */
    private fun updateBarAlpha(scrollPercent: Float) {
        //顶部bar的渐变色
        val color = ContextCompat.getColor(requireContext(), R.color.common_brand_red)
        barDelegate.setContainerColor(color, (255 * scrollPercent * 3).toInt().coerceAtMost(255))
    }

    /**
     * The first time the page becomes visible, all home data is loaded once.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        refreshHomeData(false)
    }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_nice_home
    }
    /**
     * EventBus registration happens before setup. initRefreshLayout runs first because it also
     * builds the banners and tabs. initScrollListeners runs last because its scroll listener uses
     * barDelegate and headMenuDelegate.
     */
    override fun onViewCreated(view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        //初始化下拉刷新组件
        initRefreshLayout()
        initDelegates()
        initScrollListeners()
    }

    /**
     * Unregisters in onDestroy, matching the register call made in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A login change reloads the page data. Only an enabled flag also initializes the trade
     * account. Both bars then reload user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChanged(loginChangedEvent: Flag) {
        refreshHomeData(false)
        if (loginChangedEvent.enabled) {
            AppInitializer.getInstance().initTradeAccount()
        }
        barDelegate.refreshUserInfo()
        barDelegate2.refreshUserInfo()
    }

    /**
     * Message changes only affect the bars' user info, so only that is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIMMessageEvent(messageEvent: MessageEvent) {
        //消息变化刷新用户消息
        barDelegate.refreshUserInfo()
        barDelegate2.refreshUserInfo()
    }

    /**
     * Quotes are resubscribed only while the fragment is visible. Events received while hidden are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(showFlagEvent: ShowFlagEvent) {
        if (isVisible) {
            barDelegate.subscribeQuotation()
            barDelegate2.subscribeQuotation()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemMessageEvent(systemeEvent: MessageUtils) {
        barDelegate.refreshUserInfo()
        barDelegate2.refreshUserInfo()
    }


    /**
     * With no thread mode this runs on the posting thread. refreshHomeData moves its work onto the
     * UI thread. Passing true skips the FlagValue(false) post.
     */
    @Subscribe
    fun onNetworkConnectEvent(empty: EmptyModelThree) {
        refreshHomeData(true)
    }

    /**
     * Hiding the page stops the bar, live polling, tools box, menu and market delegates. One
     * second later, if the activity is still attached, it acts on the second-level header and
     * shows the main tabs again. The banners pause immediately.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        barDelegate.empty()
        hotLiveDelegate.stopRequests()
        toolsBoxDelegate.release()
        headMenuDelegate.onPageHidden()
        todayMarketDelegate.release()
        handler.postDelayed({
            if (activity != null) {
                requireActivity().runOnUiThread {
                    (view?.findViewById<TwoLevelHeader>(R.id.second_level_header))?.e()
                    (context as MainActivity).showTabs()
                }
            }
        },1000)
        pauseBanners()
    }


    /**
     * Showing the page restarts what onUserInvisible stopped, hides the robot on both bars,
     * reloads the tools box, refreshes the red dots and resumes the banners.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        barDelegate.refresh()
        barDelegate2.refresh()
        barDelegate.setRobotVisible(false)
        barDelegate2.setRobotVisible(false)
        showToolsBox()
        hotLiveDelegate.startPolling()
        headMenuDelegate.onPageVisible()
        todayMarketDelegate.startListening()

        RedDotManager.refreshRedDots()

        resumeBanners()
    }
}

/*
 * Shows one author's home page: a collapsing header with avatar, name, fan count and follow
 * buttons above a tabbed pager built from the author and their live room. onCreate resolves
 * authorId from saved state, the intent, or an audio SongInfo, and only loads once the user is
 * logged in. PublisherPresenter2 answers through the PublisherDetailView callbacks:
 * showAuthorDetail binds the header and asks for the teacher room, showTeacherRoom builds the
 * pager, and showRoomInfo sets up the live badge. Follow toggles go through the presenter; the
 * BadgeInfo and Flag EventBus events trigger a light reload of the follow state. A live-room
 * subscription keeps the avatar's live badge current until onDestroy cancels it and unregisters
 * from EventBus.
 */
package com.soltetec.newstar.module.headline.publisher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DecodeFormat
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.lzx.starrysky.model.SongInfo
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.common.constant.FollowStatus
import com.soltetec.newstar.event.BooleanHolder
import com.soltetec.newstar.app.event.LandscapeBackEvent
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.provider.data.CommonType
import com.soltetec.newstar.freeLoginSdk.login.DoActionOnLoginActivity
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.publisher.view.PublisherDetailView
import com.soltetec.newstar.module.headline.publisher.presenter.PublisherPresenter2
import com.soltetec.newstar.module.newlive.support.subscription.LiveSubscriptionHelper
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.dialog.NotificationPermissionDialog
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.support.utils.DensityUtil
import com.soltetec.newstar.support.utils.DensityUtils
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.TeacherLiveRoomInfo
import com.sina.ggt.mqttprovider.live.LiveMessageListener
import com.sina.ggt.mqttprovider.live.LiveSubscription
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.activity_publisher_home_new.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

/**
 * 作者主页
 */
class PublisherHomeActivity : NBBaseActivity<PublisherPresenter2>(), PublisherDetailView {

    /**
     * Comes from saved state first, then the intent, and as a last resort from the SongInfo
     * artistId in initPageData; every presenter call and tracking event keys on it.
     */
    private var authorId: String? = null
    /**
     * Tab title to open on; applied in setupContent before the source-type and live-room rules,
     * which can override it.
     */
    private var switchTab: String? = null
    /**
     * Never empty after initPageData: it falls back to "other", or becomes "audio" when the author
     * comes from a SongInfo.
     */
    private var sourceType: String? = null
    /**
     * Latest author from any presenter callback; updateFansCount, toggleFollow and trackExitEvent
     * read it.
     */
    private var author: RecommendAuthor? = null

    /**
     * Passed to CommonType.isFromLiveRoom; when that returns true, the interaction tab is forced
     * in setupContent.
     */
    private var newType: String? = ""

    private var collapseThreshold = 0
    /**
     * Becomes true once setupContent has bound the pager and tab layout; isAudioTabSelected reads
     * the tab layout only after that.
     */
    private var contentBound = false
    /**
     * Absolute app bar offset from the previous callback, used to tell a downward scroll (offset
     * shrinking) from an upward one.
     */
    private var appBarOffset = 0

    /**
     * 是否滚动到头部
     */
    private var scrollToHead = false

    /**
     * Set only in bindRoomInfo; used for the live subscription and for room fields in tracking.
     */
    private var roomInfo: TeacherLiveRoomInfo? = null
    /**
     * Optional room_id extra, forwarded to presenter.loadTeacherRoom.
     */
    private var roomId: String? = null
    /**
     * At most one live subscription is held; subscribeLiveRoom cancels the old one before
     * replacing it.
     */
    private var liveSubscription: LiveSubscription? = null

    /**
     * Null until setupContent runs, so every reader guards with ?. or the contentBound flag.
     */
    private var pagerAdapter: PublisherPagerAdapter? = null

    private var songInfo: SongInfo? = null

    private var hasFunctionFlag: Boolean = false

    /**
     * Start time for the stay_time value sent on exit, in milliseconds.
     */
    private var enterTimeMillis = 0L

    /**
     * A presenter load that ends this way shows the error view, whose retry button calls
     * initPageData.
     */
    override fun hideLoading2() {
        progressContent.showError()
    }

    @Subscribe
    fun onConcernChangedEvent(event: BadgeInfo) {
        // Only follow changes for the author shown here trigger a reload, and it only refreshes
        // the fan count and follow button.
        if (event.label == authorId) {
            loadAuthor(true)
        }
    }

    @Subscribe
    fun onLoginStatusChangedEvent(event: Flag) {
        //更新下关注状态
        loadAuthor(true)
    }

    /**
     * EventBus is registered before any load starts, so follow-change events posted by presenter
     * callbacks are not missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publisher_home_new)
        StatusBarHelper.setTransparentStatusBar(this)
        EventBus.getDefault().register(this)
        enterTimeMillis = System.currentTimeMillis()
        collapseThreshold = DensityUtil.dpToPx(50.0f).toInt()
        // After process death the saved author and tab win over the intent. Other extras such as
        // source_type and room_id are always re-read from the intent in initPageData.
        if (savedInstanceState != null) {
            authorId = savedInstanceState.getString("author_id")
            switchTab = savedInstanceState.getString("switch_tab_string")
        } else {
            switchTab = intent.getStringExtra("switch_tab_string")
            authorId = intent.getStringExtra("author_id")
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Both the empty view and the error view retry by reloading everything through initPageData.
        progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {
                progressContent.showLoadingOverlay()
                initPageData()
            }

            override fun onErrorClick() {
                progressContent.showLoadingOverlay()
                initPageData()
            }
        })
        newType = intent.getStringExtra("new_type")

        //获取用户是否登录
        if (UserHelper.getInstance().isLogin) {
            initPageData()
        } else {
            // Without a login, loading waits for the login flow; a failed or cancelled login shows
            // a toast and closes the page.
            DoActionOnLoginActivity.requireLogin(this) { success ->
                if (success) {
                    initPageData()
                } else {
                    ToastUtils2.showToast("请先登录")
                    finish()
                }
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Runs on first entry and on each empty/error retry; it re-reads the intent extras every time.
     */
    private fun initPageData() {
        progressContent.showLoadingOverlay()
        roomId = intent.getStringExtra("room_id")
        scrollToHead = intent.getBooleanExtra("isScrollHead", false)
        sourceType = intent.getStringExtra("source_type")
        if (TextUtils.isEmpty(sourceType)) {
            sourceType = "other"
        }
        // The order of fallbacks is: explicit author_id, then the artist of a passed SongInfo
        // (which also marks the source as audio), and otherwise the page finishes with a toast.
        if (!TextUtils.isEmpty(authorId)) {
            loadAuthor(false)
        } else {
            songInfo = intent.getParcelableExtra("songInfo")
            if (songInfo != null) {
                if (songInfo?.artistId.isNullOrEmpty()) {
                    ToastUtils2.showToast("未获取到老师信息")
                    finish()
                } else {
                    authorId = songInfo?.artistId
                    sourceType = "audio"
                    loadAuthor(false)
                }

            } else {
                ToastUtils2.showToast("未获取到老师信息")
                finish()
            }
        }

        // Audio and view-point entries are not reported. roomInfo is set only by bindRoomInfo, so
        // on a first entry it is normally still null here and only the enter-page event is sent.
        if ("audio" != sourceType && "view_point" != sourceType) {
            trackEnterPage(sourceType!!)
            if (roomInfo != null) {
                trackBroadcastEnter(sourceType!!)
            }
        }
    }

    /**
     * isJustConcern = true refreshes only the fan count and follow button in showAuthorDetail;
     * false also loads the teacher room and binds the whole header.
     */
    private fun loadAuthor(isJustConcern: Boolean) {
        presenter.loadPublisherDetail(authorId, isJustConcern)
    }

    override fun createPresenter(): PublisherPresenter2 {
        return PublisherPresenter2(this, this)
    }

    /**
     * Posts a BadgeInfo carrying this author id with 0; showRecommendAuthor posts the same id with
     * 1.
     */
    override fun showAuthor(authorId: String, author: RecommendAuthor) {
        this.author = author
        EventBus.getDefault().post(BadgeInfo(authorId, 0))
    }

    /**
     * The content view is shown even when the author is null, so a failed detail load leaves the
     * page on screen with its previous bindings.
     */
    override fun showAuthorDetail(isJustConcern: Boolean, recommendAuthor: RecommendAuthor?) {
        progressContent.showContent()
        if (recommendAuthor == null) {
            return
        }
        this.author = recommendAuthor
        if (isJustConcern) {
            updateFansCount()
        } else {
            presenter.loadTeacherRoom(recommendAuthor, roomId)
            bindAuthorInfo(recommendAuthor)
            // The source extra wins for the enter_publisherpage event; without it, the resolved
            // sourceType is reported.
            val enterSource = intent.getStringExtra("source")
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_publisherpage")
                .withParam("source", if (TextUtils.isEmpty(enterSource)) {
                    sourceType
                } else {
                    enterSource
                })
                .withParam("publisher_id", author?.id)
                .withParam("publisher_name", author?.name)
                .track()
        }
    }

    override fun showRecommendAuthor(authorId: String, author: RecommendAuthor) {
        this.author = author
        EventBus.getDefault().post(BadgeInfo(authorId, 1))
        // After the 1 badge is posted, the notification-permission dialog is shown.
        showFollowDialog()
    }

    private fun showFollowDialog() {
        NotificationPermissionDialog(this)
            .show()
    }

    override fun showRoomInfo(info: TeacherLiveRoomInfo) {
        bindRoomInfo(info)
    }

    override fun showTeacherRoom(author: RecommendAuthor, teacherLiveRoomInfo: TeacherLiveRoomInfo?) {
        setupContent(author, teacherLiveRoomInfo)
    }

    /**
     * False before the pager exists; otherwise it delegates to the adapter's hasNotice.
     */
    fun hasPagerData(): Boolean {
        return pagerAdapter?.hasNotice() ?: false
    }

    /**
     * 音频tab是否选中
     */
    fun isAudioTabSelected(): Boolean {
        // Before setupContent, the tab layout has no tabs bound, so this answers false instead of
        // reading currentTab.
        return if (!contentBound) {
            false
        } else {
            "音频" == pagerAdapter?.getPageTitle(tl_publisher.currentTab)
        }
    }

    /**
     * Builds the pager, tabs, header scroll effects and follow buttons from the author and
     * optional room info. It runs on every showTeacherRoom callback. Tab choice is applied in
     * order (switch tab, then sourceType, then live-room origin), so the last matching rule
     * decides the opening page.
     */
    private fun setupContent(author: RecommendAuthor, teacherLiveRoomInfo: TeacherLiveRoomInfo?) {
        contentBound = true
        iv_back.setOnClickListener {
            finish()
        }
        // Re-applies the app bar expand/collapse rule whenever the page changes by swipe.
        vp_publisher.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                refreshContainerLayout()
            }

        })
        PublisherPagerAdapter(supportFragmentManager, author, teacherLiveRoomInfo, sourceType).apply {
            pagerAdapter = this
            vp_publisher.adapter = this
            // Keeps every page alive offscreen, so switching tabs does not recreate fragments.
            vp_publisher.offscreenPageLimit = count
            tl_publisher.setTabSpaceEqual(false)
            // Each tab is screen width / 4.5, converted to dp. For example, a 1080 px wide screen
            // gives 240 px per tab, so about four and a half tabs are visible at once.
            tl_publisher.setTabWidth(DensityUtils.pxToDp(this@PublisherHomeActivity, DensityUtil.getScreenWidth() / 4.5f).toFloat())
            tl_publisher.setTabPadding(10f)
            // With no titles, the tab strip is left unbound to the pager.
            if (titles.isNotEmpty()) {
                tl_publisher?.setViewPager(vp_publisher, titles.toTypedArray())
            }
        }
        if (switchTab != null) {
            selectTab(switchTab!!)
        }

        // The disclaimer is shown only when the adapter reports audio or pick content.
        tvDisclaimer.visibility = if (pagerAdapter!!.hasAudioOrPick()) View.VISIBLE else View.GONE

        //设置状态为白色
        StatusBarHelper.setStatusBarDarkMode(false, this)
        tl_publisher.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                refreshContainerLayout()
                // Reports the sensor title of the pager's current item; a null adapter reports a
                // null title.
                trackPublisherTabClick(pagerAdapter?.let {
                    it.getSensorTitle(vp_publisher.currentItem)
                })
            }

            override fun onTabReselect(position: Int) {
            }

        })
        setAppBarDraggable(true)

        // The status bar was made transparent in onCreate, so the toolbar and back button are
        // pushed down by its height plus a few dp to stay below it.
        toolbar_content.layoutParams = (toolbar_content.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = StatusBarHelper.getStatusBarHeight(this@PublisherHomeActivity) + dp(5)
        }
        iv_back.layoutParams = (iv_back.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = StatusBarHelper.getStatusBarHeight(this@PublisherHomeActivity) + DensityUtils.dpToPx(this@PublisherHomeActivity, 8.0f)
        }

        // 透明渐变监听 利用verticalOffset 控制alpha
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val absOffset = Math.abs(verticalOffset)
            //转化透明度为百分比
            val percent = absOffset * 1.0f / appBarLayout.totalScrollRange
            ll_title_top?.alpha = percent//title渐现（0~1）
            rl_container?.alpha = (1 - percent)//渐隐（1~0）
            // With a 100 px toolbar, validRange is 150; at absOffset 300 and range 600,
            // validPercent = (300-150)/(600-150) ≈ 0.33. While scrolling up below validRange, the
            // toolbar content stays fully transparent; while scrolling down, it follows
            // validPercent directly.
            val validRange = toolbar.height * 1.5f
            val validPercent = (absOffset * 1.0f - validRange) / (appBarLayout.totalScrollRange - validRange)
            when {
                absOffset < appBarOffset -> { //向下滑动时
                    toolbar_content?.alpha = validPercent
                }
                absOffset > validRange -> toolbar_content?.alpha = validPercent
                else -> toolbar_content?.alpha = 0f
            }
            appBarOffset = Math.abs(verticalOffset)
        })

        // Source types pick a starting tab by title. indexOf gives -1 when that title is absent,
        // and ViewPager clamps a -1 item to the first page. "interactive" also collapses the app
        // bar at once, without animation.
        when (sourceType) {
            "interactive" -> {
                vp_publisher.currentItem = pagerAdapter?.titles?.indexOf("互动") ?: 0
                appbar.setExpanded(false, false)//直接跳到互动tab的时候，把appbar收起
            }
            "jingxuan" -> {
                vp_publisher.currentItem = pagerAdapter?.titles?.indexOf("精选") ?: 0
            }
            "audio" -> {
                vp_publisher.currentItem = pagerAdapter?.titles?.indexOf("音频") ?: 0
            }

            "view_point" -> {
                vp_publisher.currentItem = pagerAdapter?.titles?.indexOf("微观点") ?: 0
            }
            "main_cpbd_touxiang" -> {
                vp_publisher.currentItem = pagerAdapter?.titles?.indexOf("互动") ?: 0
            }

        }

        // Runs after the source-type rules, so a live-room origin always ends on the interaction
        // tab.
        if (isFromLiveRoom()) {//如果来自直播间，默认显示互动tab
            vp_publisher.currentItem = pagerAdapter?.titles?.indexOf("互动") ?: 0
        }

        // Broadcasts the selected tab's title to listeners on every page change.
        vp_publisher.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(pageNum: Int) {
                EventBus.getDefault().post(PublisherTitle(pagerAdapter!!.titles[pageNum]))
            }
        })
        // onPageSelected does not fire for the page chosen before the listener was added, so the
        // starting tab's title is posted here once, guarded against an index past the titles.
        pagerAdapter?.apply {
            if (titles.size > vp_publisher.currentItem) {
                EventBus.getDefault().post(PublisherTitle(titles[vp_publisher.currentItem]))
            }
        }
        // Both the large follow button and the collapsed-bar icon share the throttled toggle.
        btn_focus.clickThrottledDefault { toggleFollow() }
        iv_focus_top.clickThrottledDefault { toggleFollow() }
        refreshContainerLayout()
    }

    /**
     * 刷新容器布局
     */
    private fun refreshContainerLayout() {
        // The app bar collapses on the tab whose sensor title is "hudong" and expands on all
        // others; the container is kept visible with wrap-content height.
        val layoutParams = rl_container?.layoutParams
        layoutParams?.let {
            if (isHudongTabSelected()) {
                appbar?.setExpanded(false)
            } else {
                appbar?.setExpanded(true)
            }
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT//所有tab都用wrap
            rl_container?.visibility = View.VISIBLE
            rl_container?.layoutParams = it
        }
    }

    /**
     * 是否选中了互动
     */
    private fun isHudongTabSelected(): Boolean {
        val title = pagerAdapter?.getSensorTitle(vp_publisher.currentItem)
        return "hudong" == title
    }

    /**
     * A title not found among the pager titles leaves the current page unchanged; a missing
     * adapter selects page 0.
     */
    fun selectTab(tabStr: String) {
        val visibleIndex = pagerAdapter?.titles?.indexOf(tabStr)
        if (visibleIndex != -1) {
            vp_publisher?.currentItem = visibleIndex ?: 0
        }
    }

    /**
     * 横屏时点击返回
     */
    override fun handleBackPress() {
        // In landscape, back is turned into a LandscapeBackEvent for a subscriber to handle,
        // instead of leaving the page.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            EventBus.getDefault().post(LandscapeBackEvent())
        } else {
            super.handleBackPress()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 设置AppBarLayout是否可拖动
     */
    private fun setAppBarDraggable(isDraggable: Boolean) {
        // Assumes the app bar sits in a CoordinatorLayout with an AppBarLayout.Behavior; both
        // casts throw otherwise. The callback governs dragging the app bar itself, not scrolling
        // content.
        val behavior = (appbar?.layoutParams as CoordinatorLayout.LayoutParams).behavior
        (behavior as AppBarLayout.Behavior).setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return isDraggable
            }
        })
    }

    private fun bindAuthorInfo(author: RecommendAuthor) {
        tv_title.text = author.introduction
        tv_title.setTextColor(Color.WHITE)
        tv_name.text = author.name
        tv_name_top.text = author.name
        updateFansCount()
        // The same logo is loaded into the expanded header avatar and the collapsed top-bar
        // avatar, with the default circle avatar for loading and failure.
        ImageLoader2.with(this@PublisherHomeActivity)
            .load(author.logo)
            .placeholder(R.mipmap.ic_default_circle_avatar)
            .error(R.mipmap.ic_default_circle_avatar)
            .into(civ_avatar)

        ImageLoader2.with(this@PublisherHomeActivity)
            .load(author.logo)
            .placeholder(R.mipmap.ic_default_circle_avatar)
            .error(R.mipmap.ic_default_circle_avatar)
            .into(civ_avatar_top)

        // Set only when the functions list is present; a null list leaves the previous value.
        author.functions?.let {
            hasFunctionFlag = it.contains(3)
        }
    }

    private fun bindRoomInfo(roomInfo: TeacherLiveRoomInfo) {
        val roomVideoBean = roomInfo.roomVideoBean

        // The live badge shows only when the room video status and videoActive are both 1; every
        // other case hides the badge views and marks the avatar not clickable.
        if (roomVideoBean != null && roomVideoBean.status == 1) {
            if (roomVideoBean.videoActive == 1) {
                showLiveAvatar()
            } else {
                fl_avatar_layout.isClickable = false
                iv_video_live_border.visibility = View.GONE
                iv_live_status.visibility = View.GONE
            }

        } else {
            fl_avatar_layout.isClickable = false
            iv_video_live_border.visibility = View.GONE
            iv_live_status.visibility = View.GONE
        }

        this.roomInfo = roomInfo
        subscribeLiveRoom()
        // The click checks the room's status and videoActive at click time, and opens the video
        // room only when both are 1.
        fl_avatar_layout.setOnClickListener {
            val status = roomInfo.roomVideoBean?.status
            val videoActive = roomInfo.roomVideoBean?.videoActive
            if (status == 1 && videoActive == 1) {
                //直播中时点击头像进入直播间
                startActivity(
                    VideoRoomMainActivity.buildIntent(
                        this,
                        "publisher_touxiang",
                        roomInfo.roomNo, roomInfo.periodBean.periodNo
                    )
                )
            }
        }
    }

    /**
     * 更新粉丝数
     */
    private fun updateFansCount() {
        // Requires author to be set; both callers assign it first. The follow button update uses
        // the same author's isConcern value.
        tv_fans_count.text = "粉丝数: " + NumberFormatter.formatCount(author!!.concernCount.toLong())
        updateFocusButton(author?.isConcern)
    }

    private fun updateFocusButton(isConcern: Int?) {
        // Only the two FollowStatus values change the button; null or any other status leaves its
        // current look.
        if (isConcern == FollowStatus.PUSH_OR_FOCUS_ON.status) {
            btn_focus.isSelected = true
            btn_focus.text = "已关注"
            btn_focus.setBackgroundResource(R.drawable.bg_publisher_unfocus_btn)
            iv_focus_top.setImageResource(R.drawable.ic_publisher_unfocus)
        } else if (isConcern == FollowStatus.PUSH_OR_FOCUS_OFF.status) {
            btn_focus.isSelected = false
            btn_focus.text = "关注"
            btn_focus.setBackgroundResource(R.drawable.bg_publisher_focus_btn)
            iv_focus_top.setImageResource(R.drawable.ic_publisher_focus)
        }
    }

    /**
     * 点击关注或者取消关注
     */
    private fun toggleFollow() {
        // A logged-out user gets a toast and the login flow; no follow call is made.
        if (author == null) return
        if (!UserHelper.getInstance().isLogin) {
            ToastUtils2.showToast("请先登录")
            FreeLoginHelper.getInstance().startLoginFrom(this, "other")
            return
        }
        var eventName = "add_follow"
        val status = author?.isConcern
        // Off sends loadRecommendAuthor and on sends loadAuthorInfo. Any other status makes no
        // presenter call, but still reports "add_follow".
        if (status == FollowStatus.PUSH_OR_FOCUS_OFF.status) {
            presenter.loadRecommendAuthor(authorId)
        } else if (status == FollowStatus.PUSH_OR_FOCUS_ON.status) {
            presenter.loadAuthorInfo(authorId)
            eventName = "cancel_follow"
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent(eventName)
            .withParam("source", "publisherpage")
            .withParam("type", "publisher")
            .track()
    }

    private fun subscribeLiveRoom() {
        // Cancels any earlier subscription first, so re-binding room info never leaves two
        // listeners active.
        unsubscribeLiveRoom()
        liveSubscription = LiveSubscriptionHelper.subscribeRoomInfo(
            roomInfo?.roomNo,
            roomInfo?.periodBean?.periodNo,
            object : LiveMessageListener() {
                override fun onLiveRoomInfo(liveRoom: NewLiveRoom) {
                    super.onLiveRoomInfo(liveRoom)
                    //直播中且类型为1时显示直播头像
                    if (liveRoom.isLivingState && liveRoom.roomVideo?.type == 1) {
                        EventBus.getDefault().post(BooleanHolder(true))
                        showLiveAvatar()
                    } else {
                        resetLiveAvatar()
                    }
                }
            })
    }

    private fun showLiveAvatar() {
        fl_avatar_layout.isClickable = true
        iv_video_live_border.visibility = View.VISIBLE
        iv_live_status.visibility = View.VISIBLE
        // The live status image is loaded as ARGB_8888 into both the border and the status icon,
        // keeping full color and alpha.
        ImageLoader2.with(iv_video_live_border.context)
            .load(R.mipmap.icon_live_status)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .into(iv_video_live_border)

        ImageLoader2.with(iv_video_live_border.context)
            .load(R.mipmap.icon_live_status)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .into(iv_live_status)
    }

    /**
     * Posts false before hiding, then clears the view backgrounds along with visibility and
     * clickability.
     */
    private fun resetLiveAvatar() {
        EventBus.getDefault().post(BooleanHolder(false))
        fl_avatar_layout.isClickable = false
        iv_video_live_border.visibility = View.GONE
        iv_live_status.visibility = View.GONE
        iv_video_live_border.background = null
        iv_live_status.background = null
    }

    private fun unsubscribeLiveRoom() {
        liveSubscription?.unSubscribe()
    }

    /**
     * Only non-empty values are saved; onCreate reads these keys back before falling back to the
     * intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!authorId.isNullOrEmpty()) {
            outState.putString("author_id", authorId)
        }

        if (!switchTab.isNullOrEmpty()) {
            outState.putString("switch_tab_string", switchTab)
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    /**
     * The exit event is sent before unregistering and cancelling the live subscription. It needs
     * author, so a page that never loaded an author sends nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        trackExitEvent()
        EventBus.getDefault().unregister(this)
        unsubscribeLiveRoom()
    }

    /**
     * 是否是从直播间进来的
     */
    private fun isFromLiveRoom(): Boolean {
        return CommonType.isFromLiveRoom(newType)
    }

    /**
     * False whenever authorId is still null.
     */
    fun isCurrentPublisher(publisherId: String): Boolean {
        return publisherId == authorId
    }

    companion object {

        @JvmStatic
        fun launchInteractive(activity: Context, authorId: String, roomId: String? = null) {
            startOnTab(activity, authorId, "互动", roomId)
        }

        @JvmStatic
        fun launchFromSource(
            activity: Context,
            authorId: String,
            type: String,
            newsId: String?,
            source: String = ""
        ) {
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so that path
            // builds the intent by hand with the same four extras.
            if (activity is Activity) {
                activity.startActivity<PublisherHomeActivity>(
                    "author_id" to authorId,
                    "source_type" to type,
                    "news_id" to newsId,
                    "source" to source
                )
            } else {
                val intent = Intent(activity, PublisherHomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("author_id", authorId)
                intent.putExtra("source_type", type)
                intent.putExtra("news_id", newsId)
                intent.putExtra("source", source)
                activity.startActivity(intent)
            }
        }

        /**
         * isScrollHead is read into scrollToHead by initPageData.
         */
        fun startWithScrollHead(activity: Context, authorId: String, type: String, isScrollHead: Boolean) {
            activity.startActivity<PublisherHomeActivity>(
                "author_id" to authorId,
                "source_type" to type,
                "isScrollHead" to isScrollHead
            )
        }

        /**
         * source feeds the enter_publisherpage event, type becomes sourceType, and roomId is
         * passed to loadTeacherRoom.
         */
        fun startWithRoom(
            source: String = "other",
            activity: Context,
            authorId: String,
            type: String,
            roomId: String? = null
        ) {
            activity.startActivity<PublisherHomeActivity>(
                "author_id" to authorId,
                "source_type" to type,
                "isScrollHead" to false,
                "source" to source,
                "room_id" to roomId
            )
        }

        /**
         * No source_type is passed here, so initPageData sets it to "other" and the tab comes from
         * switch_tab_string.
         */
        fun startOnTab(activity: Context, authorId: String, tabString: String, roomId: String? = null) {
            activity.startActivity<PublisherHomeActivity>(
                "author_id" to authorId,
                "switch_tab_string" to tabString,
                "room_id" to roomId
            )
        }

        /**
         * Sets both source_type, which drives tab choice and tracking, and source, which wins for
         * the enter_publisherpage event.
         */
        fun startFromType(
            activity: Context,
            authorId: String,
            type: String,
            source: String
        ) {
            activity.startActivity<PublisherHomeActivity>(
                "author_id" to authorId,
                "source_type" to type,
                "source" to source
            )
        }

        @JvmStatic
        fun launchByType(activity: Context, authorId: String, type: String) {
            startWithScrollHead(activity, authorId, type, false)
        }

        /**
         * 直播间点击互动跳转-老师
         */
        @JvmStatic
        fun launchWithNewType(
            activity: Context,
            authorId: String,
            source: String,
            newType: String
        ) {
            activity.startActivity<PublisherHomeActivity>(
                "author_id" to authorId,
                "source_type" to source,
                "new_type" to newType
            )
        }
    }

    /**
     * stay_time is whole seconds from integer division; for example, 125,400 ms gives 125.
     */
    private fun trackExitEvent() {
        if (author != null) {
            val exitTimeMillis = System.currentTimeMillis()
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("exit_publisherpage")
                .withParam("publisher_id", author?.id)
                .withParam("publisher_name", author?.name)
                .withParam("stay_time", (exitTimeMillis - enterTimeMillis) / 1000)
                .track()
        }
    }

    private fun trackBroadcastEnter(sourceType: String) {

        // These checks repeat the caller's filter in initPageData, so the method is also guarded
        // when called alone.
        if ("audio" == sourceType) {
            return
        }

        if ("view_point" == sourceType) {
            return
        }
        /**
         * 神策埋点
         * 点击进入直播
         */
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_broadcast")
            .withParam("publisher_id", authorId)
            .withParam("room_id", roomInfo?.roomNo)
            .withParam("enter_source", sourceType)
            .track()

    }

    private fun trackEnterPage(sourceType: String) {
        // 音频和观点来源不上报
        if ("audio" == sourceType) {
            return
        }
        if ("view_point" == sourceType) {
            return
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_publisher_page")
            .withParam("publisher_id", authorId)
            .withParam("enter_source", sourceType)
            .track()
    }

    /**
     * A missing room reports empty strings for room_id and room_name rather than nulls.
     */
    private fun trackPublisherTabClick(title: String?) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_publisher_tab")
            .withParam("publisher_id", authorId)
            .withParam("room_id", roomInfo?.roomNo ?: "")
            .withParam("room_name", roomInfo?.roomName ?: "")
            .withParam("title", title)
            .track()
    }
}

/*
 * Hosts a vertically paged video room whose pages are earlier broadcasts of one room. onCreate
 * reads the room and period from the intent or the saved bundle. A course check dialog then
 * decides whether loadRoom runs. loadRoom either reuses the room handed over from the float window
 * or fetches it over the network. It then wires up the ViewModel observers and asks for the first
 * pages. Those observers build the pager adapter and extend it at either end. Pull-down and
 * pull-up trigger loadData, and refreshPagerState keeps both gestures enabled only at the matching
 * end of the list.
 */
package com.soltetec.newstar.liveroom.videoroom

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.nortevio.appframework.StatusBarConfig
import com.nortevio.appframework.widget.ProgressContent
import com.nortevio.mvp.framework.presenter.ActivityPresenter
import com.nortevio.support.core.utils.NetworkUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.isActivityFinishing
import com.soltetec.android.kotlin.ext.registerEventBus
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.unregisterEventBus
import com.soltetec.newstar.base.BaseApplication
import com.soltetec.newstar.base.format.FastClickGuard
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.provider.framework.CommonBaseActivity
import com.soltetec.newstar.base.theme.Theme
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.liveroom.LiveRoomDetailModel
import com.soltetec.newstar.liveroom.LiveRoomTheme
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.checkcourse.CheckCourseDialogFragment
import com.soltetec.newstar.liveroom.display.AdFlagStore
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.event.FloatValue
import com.soltetec.newstar.liveroom.event.SwitchTeacherHeaderDialogEvent
import com.soltetec.newstar.liveroom.event.VideoRoomBackEvent
import com.soltetec.newstar.liveroom.keyboard.LiveInputKeyboard
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow
import com.soltetec.newstar.liveroom.videoroom.callback.VideoRoomCallback
import com.soltetec.newstar.liveroom.videoroom.history.VideoHistoryDialog
import com.soltetec.newstar.liveroom.videoroom.manager.VideoRoomManager
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.NewPreviousVideoForm
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.lifecycle.NetworkStatus
import com.sina.ggt.httpprovider.live.ConfigRecorded
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.soltetec.newstar.liveroom.net.ApiException
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import kotlinx.android.synthetic.main.activity_video_room.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class VideoRoomMainActivity : CommonBaseActivity<ActivityPresenter<*, *>>() {
    /**
     * Outside the float window path, these identifiers come from the intent on a fresh start and
     * from the saved bundle after recreation; onCreate finishes the activity when roomId is null
     * or empty.
     */
    private var source: String? = null
    private var periodNo: String? = null
    private var roomId: String? = null
    /**
     * Only filled from the intent extra; it is handed to every adapter that setupPager builds, so
     * it stays null on the network path.
     */
    private var liveRoom: NewLiveRoom? = null
    /**
     * When true, onCreate skips the network check and loadRoom uses liveRoom and previousVideo
     * from the intent instead of requesting the room.
     */
    private var isFromFloatWindow = false
    private var previousVideo: NewPreviousVideo? = null
    private var listener: VideoRoomCallback? = null
    /**
     * Holds the room detail request from loadRoom; it is cancelled in onDestroy and whenever a
     * SwitchTeacherHeaderDialogEvent arrives.
     */
    private var subscription: rx.Subscription? = null
    /**
     * Stays null until the first non-empty previousVideos emission reaches setupPager; callers
     * read a null adapter as zero pages.
     */
    private var adapter: PreviousVideoAdapter? = null
    private val viewModel: PreviousVideoViewModel by lazy {
        ViewModelProvider(this)[PreviousVideoViewModel::class.java]
    }
    /**
     * Last selected page, compared with the next selection to tell scroll direction; -100 is only
     * a starting value, because the first selection is skipped before any comparison.
     */
    private var currentPosition = -100
    private var isFirstSelection = true  // 标记是否为首次选择，避免初始化时误触发埋点

    companion object {
        /**
         * Each call records a tracking event carrying source, so buildFloatWindowIntent records
         * one too.
         */
        fun buildIntent(context: Context, source: String, roomId: String, periodNo: String?): Intent {
            SensorsDataHelper.SensorsDataBuilder()
                .withParam("source", source)
                .track()
            val intent = Intent(context, VideoRoomMainActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("room_id", roomId)
            intent.putExtra("period_no", periodNo)
            return intent
        }

        fun buildFloatWindowIntent(
            context: Context,
            isFromFloatWindow: Boolean,
            source: String,
            roomId: String,
            periodNo: String?,
            liveRoom: NewLiveRoom?,
            previousVideo: NewPreviousVideo?,
            recordedInfo: ConfigRecorded?
        ): Intent {
            // Shares the three basic extras with buildIntent and adds the objects that let
            // loadRoom skip the network request.
            val intent = buildIntent(context, source, roomId, periodNo)
            intent.putExtra("live_room", liveRoom)
            intent.putExtra("recorded_info", recordedInfo)
            intent.putExtra("is_from_float_window", isFromFloatWindow)
            intent.putExtra("previousVideo", previousVideo)
            return intent
        }
    }

    /**
     * Title handed to the history dialog; setListTitle replaces it only with a non-empty value.
     */
    private var listTitle = "直播室列表"
    /**
     * Keyed by periodNo + roomId, e.g. "P1" + "R9" gives "P1R9"; a null periodNo becomes the text
     * "null" in the key, but findLiveRoom never looks such keys up.
     */
    private val liveRoomCache = HashMap<String, NewLiveRoom>()

    /**
     * Sort time of the page now shown, used as viewTime in the previous and load-more forms; it is
     * 0 when there is no pager or adapter.
     */
    private fun getCurrentItemId(): Long {
        val currentItem = viewPager?.currentItem ?: 0
        return adapter?.getSortTimeAt(currentItem) ?: 0
    }

    /**
     * Looks up the cached room for the current roomId and periodNo and falls back to 0 when there
     * is no period or no cache entry.
     */
    private fun getRoomCreateTime(): Long {
        val liveRoom = findLiveRoom(roomId, periodNo)
        val roomCreateTime: Long = liveRoom?.roomVideo?.createTime ?: 0
        return roomCreateTime
    }

    override fun onBindActivity() {
        LiveRouter.bindActivity(this)
    }

    fun getSource() = source

    fun getViewPager(): ViewPager2? = viewPager

    fun applyTheme(theme: Theme.Mode) {
        LiveRoomTheme.getInstanceHolder().applyTheme(theme)
        LiveInputKeyboard.getInstanceLazy().setTheme(theme)
    }

    /**
     * Every finger lift broadcasts its screen Y before normal dispatch, and the event is still
     * passed on unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                EventBus.getDefault().post(FloatValue(ev.rawY))
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 刷新 ViewPager 状态 - 方向、刷新和拦截触摸事件
     */
    fun refreshPagerState() {
        // With no pages nothing is changed, and a missing pager also ends the method before any
        // refresh flag is touched.
        if ((adapter?.itemCount ?: 0) <= 0) return
        val currentItem = viewPager?.currentItem ?: return

        // Example in portrait with 5 pages: page 0 allows only pull-down, page 4 only pull-up, and
        // pages 1 to 3 allow neither.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 横屏：下拉和上拉都不启用，并关闭滑动切换
            smartRefreshLayout?.setEnableRefresh(false)
            smartRefreshLayout?.setEnableLoadMore(false)
            if (viewPager?.isUserInputEnabled == true) {
                viewPager?.setUserInputEnabled(false)
            }
        } else {
            if (viewPager?.isUserInputEnabled == false) {
                viewPager?.setUserInputEnabled(true)
            }

            if (currentItem == 0 && adapter?.itemCount == 1) {
                // 只有一页，同时启用下拉和上拉
                smartRefreshLayout?.setEnableRefresh(true)
                smartRefreshLayout?.setEnableLoadMore(true)
            } else if (currentItem == 0) {
                // 不止一页且在第一页，只启用下拉
                smartRefreshLayout?.setEnableRefresh(true)
                smartRefreshLayout?.setEnableLoadMore(false)
            } else if (currentItem == (adapter?.itemCount ?: 0) - 1) {
                // 在最后一页，只启用上拉
                smartRefreshLayout?.setEnableRefresh(false)
                smartRefreshLayout?.setEnableLoadMore(true)
            } else {
                // 在中间页，都不启用
                smartRefreshLayout?.setEnableRefresh(false)
                smartRefreshLayout?.setEnableLoadMore(false)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted so the check runs after the pager has handled the rotation, not in the middle of
        // the configuration change.
        viewPager?.post { refreshPagerState() }
    }

    /**
     * When the current page already shows periodNo, the position is applied directly. Otherwise
     * any videos before the current one are first prepended through showTopList without
     * relocating, and then the position is applied.
     */
    fun scrollToPeriod(position: Int, periodNo: String) {
        val currentItem = viewPager?.currentItem ?: return
        val currentPeriodNo = adapter?.getPeriodNoAt(currentItem)

        // 检查当前页是否就是要滚动到的期
        if (currentPeriodNo == periodNo) {
            viewPager?.setCurrentItem(position, false)
            return
        }

        val videoList = viewModel.videoList
        val topList = adapter?.getVideosBeforeCurrent(videoList)
        if (topList.isNullOrEmpty()) {
            viewPager?.setCurrentItem(position, false)
        } else {
            showTopList(topList, false)
            viewPager?.setCurrentItem(position, false)
        }
    }

    /**
     * Tracing starts before super, and each early return closes the create trace itself, because
     * the closing call at the end is skipped on those paths.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(VideoRoomMainActivity::class.java.name)
        super.onCreate(savedInstanceState)
        registerEventBus()
        if (savedInstanceState != null) {
            periodNo = savedInstanceState.getString("period_no", "")
            roomId = savedInstanceState.getString("room_id", "")
            source = savedInstanceState.getString("source", "")
            // Drops the restored fragment list so fragments from the earlier instance are not kept
            // alongside the new pager.
            supportFragmentManager.fragments.clear()
        } else {
            val intent = intent
            periodNo = intent.getStringExtra("period_no")
            roomId = intent.getStringExtra("room_id")
            source = intent.getStringExtra("source")
            isFromFloatWindow = intent.getBooleanExtra("is_from_float_window", false)
            liveRoom = intent.getParcelableExtra("live_room")
            previousVideo = intent.getParcelableExtra("previousVideo")
        }
        // A launch from the float window may go ahead without a network; any other launch is
        // stopped with a toast.
        if (!isFromFloatWindow && !NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            ToastUtils2.showToast("请检查网络")
            finish()
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        setContentView(R.layout.activity_video_room)
        LiveRouter.initialize()
        StatusBarConfig(this, true)
        // The remaining setup calls roomId!!, so an empty or missing id has to end creation here.
        if (roomId.isNullOrEmpty()) {
            finish()
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        // The login views serve as pull header and footer, and each gets the same translucent
        // background on its inner container.
        smartRefreshLayout?.let {
            val loginHeader = FreeLoginManager.getInstance()
                .createLoginView(this, VideoRoomMainActivity::class.java.simpleName)
            loginHeader?.view?.findViewById<View>(R.id.rl)?.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_66000000
                )
            )
            it.setRefreshHeader(loginHeader)
            val loginFooter = FreeLoginManager.getInstance()
                .createLoginDialog(this, VideoRoomMainActivity::class.java.simpleName)
            loginFooter?.view?.findViewById<View>(R.id.ll_root_container)?.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_66000000
                )
            )
            it.setRefreshFooter(loginFooter)

            // Pull-down uses loadData code 2 (earlier videos) and pull-up uses code 3 (later
            // videos).
            it.setOnRefreshListener { refreshLayout ->
                loadData(2)
            }
            it.setOnLoadMoreListener { refreshLayout ->
                loadData(3)
            }
        }

        // Tapping the error state repeats the whole room load with the same ids.
        progressContent?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                loadRoom(roomId!!, periodNo)
            }

            override fun onEmptyClick() {
            }
        })
        // The room is loaded only after the course dialog reports success; a failure closes the
        // activity.
        CheckCourseDialogFragment.newInstance(roomId!!, true) { success ->
            if (success) {
                loadRoom(roomId!!, periodNo)
            } else {
                finish()
            }
        }.show(supportFragmentManager, "CourseDetailFragment")
        viewModel.loadLiveInfo()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Cancelling the subscription stops the room request callback from touching views after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        VideoRoomManager.getInstance().release()
        unregisterEventBus()
        subscription?.unsubscribe()
    }

    /**
     * Back is handled in three steps: landscape goes back to portrait, a non-empty list hands back
     * handling to VideoRoomBackEvent subscribers, and only an empty or missing list falls through
     * to the default.
     */
    override fun onHandleBack(): Boolean {
        // 首先检查是否为横屏模式
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 横屏模式下，退出横屏，返回竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return true
        }

        // 竖屏模式下，已有视频列表时发送返回事件交由页面处理
        if (adapter != null) {
            val itemCount = adapter?.itemCount ?: 0
            if (itemCount > 0) {
                EventBus.getDefault().post(VideoRoomBackEvent())
                return true
            }
        }

        // 没有视频列表时正常退出
        return super.onHandleBack()
    }

    /**
     * A null or empty periodNo always misses, even if an entry was stored under a "null" key.
     */
    private fun findLiveRoom(roomId: String?, periodNo: String?): NewLiveRoom? {
        if (periodNo.isNullOrEmpty()) {
            return null
        }
        return liveRoomCache[periodNo + roomId]
    }

    /**
     * Both branches cache the room and call observeViewModel before any list arrives. The float
     * window branch then feeds the single passed-in video straight into previousVideos, so it
     * needs a non-null previousVideo.
     */
    private fun loadRoom(roomId: String, periodNo: String?) {
        if (isFromFloatWindow && liveRoom != null) {
            viewModel.liveRoom = liveRoom
            liveRoomCache[periodNo + roomId] = liveRoom!!
            observeViewModel()
            // Setting previousVideos here triggers the observer registered just above, which
            // builds the pager with this one page.
            viewModel.previousVideos.value = mutableListOf(previousVideo!!)
            viewModel.videoList.add(previousVideo!!)
        } else {
            progressContent?.showProgress()
            // Shows the progress view first; an API error or a response without data switches it
            // to the error state.
            subscription = LiveRoomDetailModel()
                .getRoomByNo(roomId, periodNo)
                .subscribe(object : ResultSubscriber<Result<NewLiveRoom>>() {
                    override fun onApiError(error: ApiException?) {
                        super.onApiError(error)
                        progressContent?.showError()
                    }

                    override fun onNext(t: Result<NewLiveRoom>) {
                        val liveRoom = t.data
                        if (liveRoom != null) {
                            // 更新 periodNo
                            if (periodNo.isNullOrEmpty()) {
                                val newPeriodNo = liveRoom.periodNo
                                this@VideoRoomMainActivity.periodNo = newPeriodNo
                            }
                            viewModel.liveRoom = liveRoom
                            liveRoomCache[this@VideoRoomMainActivity.periodNo + roomId] = liveRoom
                            observeViewModel()
                            // loadData(1) requests both halves around the room's creation time.
                            loadData(1)

                            // View.post gives a non-null result only when fl_guide exists, and in
                            // that case the method returns before the error state.
                            val post = fl_guide?.post {
                                showGuideView()
                            }
                            if (post != null) {
                                return
                            }
                        }
                        progressContent?.showError()
                    }
                })
        }
    }

    /**
     * Code 1 is the initial load, 2 a pull-down and 3 a pull-up; 2 and 3 do nothing while the
     * pager has no pages, and other codes are ignored.
     */
    private fun loadData(refreshType: Int) {
        when (refreshType) {
            1 -> {
                val pageForm = buildPageForm(true)
                val loadMoreForm = buildPageForm(false)
                viewModel.loadPeriodVideos(pageForm, loadMoreForm, periodNo)
            }
            2 -> {
                if ((adapter?.itemCount ?: 0) <= 0) return
                val videoList = viewModel.videoList
                // Videos already held before the current one are shown without a request; the
                // server is asked only when none are left.
                val topList = adapter?.getVideosBeforeCurrent(videoList)
                if (topList.isNullOrEmpty()) {
                    val form = buildLoadPreviousForm()
                    viewModel.refreshPreviousVideos(form, true)
                } else {
                    showTopList(topList, true)
                }
            }
            3 -> {
                if ((adapter?.itemCount ?: 0) <= 0) return
                val form = buildLoadMoreForm()
                viewModel.loadMorePreviousVideos(form, true)
            }
        }
    }

    /**
     * Asks for up to 30 items in the direction marked 1, counting from the current page's sort
     * time and leaving that page out.
     */
    private fun buildLoadMoreForm(): NewPreviousVideoForm {
        return NewPreviousVideoForm(
            roomNo = roomId,
            scrollType = 1,
            viewTime = getCurrentItemId(),
            serverId = LiveRouter.getServiceId(),
            token = FreeLoginManager.getInstance().getToken(),
            containCurrent = 0,
            pageSize = 30
        )
    }

    /**
     * Same as the load-more form except for scrollType -1, which is the direction used for
     * pull-down.
     */
    private fun buildLoadPreviousForm(): NewPreviousVideoForm {
        return NewPreviousVideoForm(
            roomNo = roomId,
            scrollType = -1,
            viewTime = getCurrentItemId(),
            serverId = LiveRouter.getServiceId(),
            token = FreeLoginManager.getInstance().getToken(),
            containCurrent = 0,
            pageSize = 30
        )
    }

    /**
     * Anchored on the room period's creation time, 15 items per side. With isRefresh true it sends
     * scrollType -1 and containCurrent 0, and with false it sends 1 and 1, so only the forward
     * half includes the current item.
     */
    private fun buildPageForm(isRefresh: Boolean): NewPreviousVideoForm {
        return NewPreviousVideoForm(
            roomNo = roomId,
            scrollType = if (isRefresh) -1 else 1,
            viewTime = viewModel.liveRoom?.periodBean?.createdAt,
            serverId = LiveRouter.getServiceId(),
            token = FreeLoginManager.getInstance().getToken(),
            containCurrent = if (!isRefresh) 1 else 0,
            pageSize = 15
        )
    }

    /**
     * Ends the pull-down animation, puts the list in front of the existing pages and, when asked
     * to, relocates.
     */
    private fun showTopList(
        newTopList: List<NewPreviousVideo>?,
        isLocate: Boolean
    ) {
        if (newTopList.isNullOrEmpty()) return

        // 处理下拉刷新得到的顶部列表
        smartRefreshLayout?.finishRefresh()
        adapter?.prependFragments(newTopList)
        if (isLocate) {
            // Example: prepending 4 videos moves the pager to index 3, the last of the new items.
            viewPager?.setCurrentItem(newTopList.size - 1, false)
        }
        // Posted so the refresh flags are recalculated after the pager has taken in the new items
        // and position.
        viewPager?.post { refreshPagerState() }
    }

    /**
     * Each call replaces the adapter and registers one more page callback on the same pager.
     */
    private fun setupPager(videoList: List<NewPreviousVideo>) {
        viewPager?.let { pager ->
            adapter = PreviousVideoAdapter(
                this,
                source ?: "",
                videoList,
                liveRoom
            )
            pager.setAdapter(adapter)
            pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL)

            // 监听页面切换
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(newPage: Int) {
                    super.onPageSelected(newPage)
                    // The callback receives every selection, including the first one.
                    listener?.onIndexChanged(newPage)
                    // 首次选择时不触发埋点，避免初始化时误触发
                    if (isFirstSelection) {
                        isFirstSelection = false
                    } else {
                        // 滑动埋点 - 获取当前页面的视频数据
                        val videoList = viewModel.videoList
                        // Skips tracking when the page index is outside either the ViewModel list
                        // or the adapter, which can differ in size after prepends.
                        if (newPage in videoList.indices && newPage < (adapter?.itemCount ?: 0)) {
                            val periodNo = adapter?.getPeriodNoAt(newPage)
                            // The video is matched by period number, not by index; with no match
                            // an empty video is used, so both tracked ids can be null.
                            val currentVideo = videoList.find { it.periodNo == periodNo } ?: NewPreviousVideo()
                            // 通过 newPage > currentPosition 判断滑动方向
                            val isPageUp = newPage > currentPosition

                            // 埋点逻辑：根据滑动方向选择不同的事件名称
                            val eventName = if (isPageUp) "lapse" else "uproll"

                            // Example: moving from page 2 to 3 records "lapse", and from 3 to 2
                            // records "uproll".
                            SensorsDataHelper.SensorsDataBuilder(eventName)
                                .withParam("publisher_id", currentVideo.roomVideo?.createUser)
                                .withParam("room_id", currentVideo.roomVideo?.id)
                                .track()
                        }
                    }
                    // Runs for every selection, the first included, and currentPosition is updated
                    // afterwards so the next comparison uses this page.
                    refreshPagerState()
                    currentPosition = newPage
                }
            })
        }
    }

    /**
     * Registered each time loadRoom gets a room; previousVideos rebuilds the pager, and the other
     * streams extend it or only update the refresh and progress views.
     */
    private fun observeViewModel() {
        viewModel.previousVideos.observe(this, Observer { videoList ->
            if (videoList.isNullOrEmpty()) return@Observer
            setupPager(videoList)
            // Opens on the page whose period matches periodNo, and on page 0 when none does.
            val index = videoList.indexOfFirst { periodNo == it.periodNo }.coerceAtLeast(0)
            viewPager?.setCurrentItem(index, false)
            viewPager?.post { refreshPagerState() }
        })

        viewModel.loadMoreVideos.observe(this, Observer { loadMoreList ->
            if (loadMoreList.isNullOrEmpty()) return@Observer
            // The flag on the first item decides for the whole batch. Example: after inserting 3
            // items into 10 pages the adapter has 13, so the pager jumps to 10.
            val isLoadNow = loadMoreList[0].isPlayNowFromMore == true
            if (isLoadNow) {
                adapter?.insertFragments(loadMoreList)
                viewPager?.setCurrentItem((adapter?.itemCount ?: 0) - loadMoreList.size)
            } else {
                adapter?.appendFragments(loadMoreList)
            }
            viewPager?.post { refreshPagerState() }
        })

        viewModel.refreshVideos.observe(this, Observer { refreshList ->
            if (refreshList.isNullOrEmpty()) return@Observer
            // Refresh results are shown only when the first item carries the value 2; other
            // refresh lists are dropped here.
            val isRefreshNow = refreshList[0].isPlayNowFromRefresh == 2
            if (isRefreshNow) {
                showTopList(refreshList, true)
            }
        })

        // Page and refresh outcomes hide the progress view and stop the pull-down animation, and
        // load-more outcomes stop the pull-up animation; other states change nothing.
        viewModel.networkState.observe(this, Observer { state ->
            state?.let {
                when (it.status) {
                    NetworkStatus.PAGE_SUCCESS,
                    NetworkStatus.PAGE_FAILED,
                    NetworkStatus.PAGE_EMPTY,
                    NetworkStatus.REFRESH_SUCCESS,
                    NetworkStatus.REFRESH_FAILED -> {
                        progressContent?.showContent()
                        smartRefreshLayout?.finishRefresh()
                    }

                    NetworkStatus.LOAD_MORE_FAILED,
                    NetworkStatus.LOAD_MORE_COMPLETED,
                    NetworkStatus.LOAD_MORE_END -> {
                        smartRefreshLayout?.finishLoadMore()
                    }

                    else -> {}
                }
            }
        })

        viewModel.noMoreData.observe(this, Observer { noMore ->
            if (noMore == true) {
                ToastUtils2.showToast("没有更多啦")
                // Reset after the toast so the same value can fire again for the next empty load.
                viewModel.noMoreData.value = false
            }
        })
    }

    fun setListener(listener: VideoRoomCallback) {
        this.listener = listener
    }

    /**
     * The hint appears only while the ad flag store allows it, and tapping it hides it and records
     * that it was shown.
     */
    private fun showGuideView() {
        if (AdFlagStore.shouldShowAdUp()) {
            fl_guide?.setVisible()
            fl_guide?.setOnClickListener {
                fl_guide?.setGone()
                AdFlagStore.setAdUpShown(true)
            }
        }
    }

    /**
     * Ignores taps while finishing and rapid repeat taps, and needs a pager. The dialog receives
     * the current page's period, the list title and the cached room creation time, and the arrow
     * is turned to the selected position.
     */
    fun onHistoryClick(ivArrow: View? = null) {
        if (isActivityFinishing()) return
        if (FastClickGuard.isFastClick()) {
            return
        }
        val currentItem = viewPager?.currentItem ?: return
        val dialog = VideoHistoryDialog.newInstance(
            roomId,
            adapter?.getPeriodNoAt(currentItem),
            listTitle,
            getRoomCreateTime(),
            ivArrow
        )
        dialog.show(supportFragmentManager, "VideoHistoryDialog")
        setArrowRotation(ivArrow, true)
    }

    /**
     * 180 degrees marks the arrow as open and 0 as closed.
     */
    fun setArrowRotation(ivArrow: View?, isSelect: Boolean) {
        ivArrow?.rotation = if (isSelect) 180f else 0f
    }

    fun setListTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            listTitle = title
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VideoRoomMainActivity::class.java.name)
        super.onResume()
        // Returning to this screen calls the float window's close action, if a float window
        // instance exists.
        FloatVideoWindow.getInstance()?.onCloseClicked()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Only the three ids are saved; the float window data is not part of the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("room_id", roomId)
        outState.putString("period_no", periodNo)
        outState.putString("source", source ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchTeacherHeaderDialog(event: SwitchTeacherHeaderDialogEvent) {
        // Cancels the room request only; lists that have already loaded stay as they are.
        subscription?.unsubscribe()
    }

    /**
     * This and the lifecycle methods below wrap the default behaviour with timing hooks and add no
     * logic of their own.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(
            keyCode,
            VideoRoomMainActivity::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(VideoRoomMainActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance()
            .activityStarted(VideoRoomMainActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance()
            .activityStopped(VideoRoomMainActivity::class.java.name)
        super.onStop()
    }
}

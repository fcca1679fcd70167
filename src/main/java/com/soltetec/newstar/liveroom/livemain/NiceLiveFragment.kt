/*
 * Hosts one room's video player, either a live stream or a recorded period replay, built from the
 * room passed in through newInstance. onCreateView reads the arguments and picks the layout.
 * onViewCreated sizes the player from the room's config. The isLand flag holds the room's
 * configured layout, while isLandscape holds the device orientation last applied, and together
 * they drive container sizing and which controller buttons show. onUserVisible claims the shared
 * player and starts playback, taking a URL from the floating window or asking the presenter, which
 * replies through showPlayUrl. onUserInvisible pauses or stores the play rate, and both visibility
 * callbacks send throttled enter and exit tracking events.
 */
package com.soltetec.newstar.liveroom.livemain

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortevio.appframework.LazyFragment
import com.nortevio.logutil.LogUtil
import com.nortevio.support.core.utils.DisplayUtils as DeviceInfo
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.isActivityInvalid
import com.soltetec.android.kotlin.ext.isLandscapeMode
import com.soltetec.android.kotlin.ext.isPadMode
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setOrientationPortrait
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.format.StatusBarUtils
import com.soltetec.newstar.liveroom.LivePlayerHolder
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.display.MediaUrlCache
import com.soltetec.newstar.liveroom.support.SpeedVisibilityListener
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow
import com.soltetec.newstar.liveroom.support.widget.LivePlayerView
import com.soltetec.newstar.liveroom.support.widget.LiveRoomNetChangeView
import com.soltetec.newstar.liveroom.support.widget.LiveRoomReplayView
import com.soltetec.newstar.liveroom.support.widget.LiveRoomVideoTipsView
import com.soltetec.newstar.liveroom.support.widget.LivingControllerView
import com.soltetec.newstar.liveroom.support.widget.RecordedBroadcastCoverView
import com.soltetec.newstar.liveroom.support.widget.TCVisionControllerView
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.soltetec.newstar.liveroom.videoroom.callback.VideoRoomCallback
import com.soltetec.newstar.liveroom.videoroom.view.TeacherAvatarView
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.tencent.liteav.demo.play.PlayMode
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.liteav.demo.play.transition.PlayerContainer
import com.tencent.liteav.demo.play.utils.TCTimeUtils
import com.tencent.rtmp.TXLiveBase

/**
 * Page fragment for one live or replay room. Its player is registered with LivePlayerHolder
 * whenever it becomes visible, so rate changes go to the visible page.
 */
@NBSInstrumented
class NiceLiveFragment : LazyFragment<RoomVideoPresenter>(), RoomVideoView {

    companion object Factory {

        /**
         * The argument keys must match the ones onCreateView reads. previousVideo may be null; it
         * only supplies the period number for the floating window paths.
         */
        fun newInstance(newLiveRoom: NewLiveRoom, fromFloatWindow: Boolean, previousVideo: NewPreviousVideo?): NiceLiveFragment {
            return NiceLiveFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("live_room", newLiveRoom)
                    putBoolean("is_from_float_window", fromFloatWindow)
                    putParcelable("previous_video", previousVideo)
                }
            }
        }
    }

    /**
     * Set in onCreateView. Nearly every method reads it, so none of them may run before the view
     * is created.
     */
    private lateinit var liveRoom: NewLiveRoom
    /**
     * Held until the controller exists. It is bound both here in setAuthor and again in
     * startPlayback, so either call order works.
     */
    private var author: RecommendAuthor? = null
    /**
     * Container params captured in onViewCreated. They are mutated in place and then reassigned to
     * the container so the new size takes effect.
     */
    private lateinit var layoutParams: ConstraintLayout.LayoutParams
    private var screenWidth: Int = 0
    /**
     * The 16:9 height derived from screenWidth, used for land-config rooms in portrait.
     */
    private var playerHeight: Int = 0
    private var coverUrl: String? = null
    private var videoTapListener: SpeedVisibilityListener? = null
    /**
     * Device orientation as last applied by updateLayoutForOrientation. This is distinct from
     * isLand, the room's configured layout.
     */
    private var isLandscape: Boolean = false
    private var playerContainer: PlayerContainer? = null
    private var fromFloatWindow: Boolean = false
    private var previousVideo: NewPreviousVideo? = null

    /**
     * Time of the last enter report. onUserInvisible compares against it to suppress an exit
     * report within 1000 ms.
     */
    private var lastReportTime: Long = 0
    /**
     * Set when the page goes invisible. It cancels an enter report that is still waiting in its
     * 1000 ms delay.
     */
    private var reportPending: Boolean = false
    private var statusBarHeight: Int = 0
    /**
     * Portrait top offset for land-config rooms: statusBarHeight plus 86dp.
     */
    private var topMargin: Int = 0

    /**
     * 播放器
     */
    private var playerView: LivePlayerView? = null

    /**
     * 当前播放url
     */
    private var currentUrl: String = ""

    /**
     * When false, the first onPlayBegin pauses playback once. The floating window's restore
     * callback sets it from needPlay.
     */
    private var isAutoPlayObserver: Boolean = true
    /**
     * The room config's isLand. It stays true when the room has no video config.
     */
    private var isLand: Boolean = true

    /**
     * 应用播放速率到播放器
     */
    private fun applyPlayRate() {
        // Reads the stored rate, defaulting to 1.0. It applies the rate to the holder's player,
        // which onUserVisible has just set to this page's player.
        val speed = KvStore.getFloat("mmkv_live_file", "vod_times_speed_holder", 1.0f)
        LivePlayerHolder.getInstance().getPlayerView()?.setPlayRate(speed)
    }

    /**
     * 回放界面是否启用竖向手势
     */
    private fun setVerticalGestureEnabled(isEnable: Boolean) {
        // Only the video room activity uses vertical gestures. Elsewhere this call does nothing.
        if (activity is VideoRoomMainActivity) {
            (playerView?.controlView as? TCVisionControllerView)?.setEnableVerticalGesture(isEnable)
        }
    }

    /**
     * 注册 Activity 回调
     */
    private fun registerActivityCallback() {
        val act = activity
        if (act is VideoRoomMainActivity) {
            // When the host pages to another index, the stored rate resets to 1.0, except for
            // pages opened from the floating window.
            act.setListener(object : VideoRoomCallback {
                override fun onIndexChanged(index: Int) {
                    if (!isFromFloatWindow()) {
                        savePlayRate(1.0f)
                    }
                }
            })
        }
    }

    /**
     * 刷新全屏按钮状态
     */
    private fun refreshScreenModeButton() {
        (playerView?.controlView as? LivingControllerView)?.apply {
            // The full-screen button is set true only for a land-config room shown in portrait.
            // Every other combination passes false.
            initFullScreenButton()
            if (isLand) {
                if (isLandscape) {
                    setScreenModeBtn(false)
                } else {
                    setScreenModeBtn(true)
                }
            } else {
                setScreenModeBtn(false)
            }
        }
    }

    /**
     * Applies one of three layouts to the vision controls. A land-config room in landscape gets
     * the bottom speed control and the avatar. A land-config room in portrait gets the full-screen
     * button and the top speed control. A portrait-config room gets the bottom speed control only.
     */
    private fun configureVisionControls(controlView: TCVisionControllerView) {
        if (isLand) {
            if (isLandscape) {
                controlView.hideFullScreenBtn()
                controlView.hideTimesSpeedTop()
                controlView.showTimesSpeedBottom()
                controlView.showTeacherAvatar()
            } else {
                controlView.showFullScreenBtn()
                controlView.showTimesSpeedTop()
                controlView.hideTimesSpeedBottom()
                controlView.hideTeacherAvatar()
            }
        } else {
            controlView.hideFullScreenBtn()
            controlView.hideTeacherAvatar()
            controlView.showTimesSpeedBottom()
        }
        controlView.updateSpeedLabels()
    }

    /**
     * Called whenever the controls show or hide. The top speed control is visible only for a
     * land-config room in portrait while the controls are showing.
     */
    private fun updateVisionControls(controlView: TCVisionControllerView, isShowing: Boolean) {
        if (isLand) {
            if (isLandscape) {
                controlView.hideTimesSpeedTop()
            } else {
                if (isShowing) {
                    controlView.showTimesSpeedTop()
                } else {
                    controlView.hideTimesSpeedTop()
                }
            }
        } else {
            controlView.hideTimesSpeedTop()
        }
    }

    /**
     * Does nothing until setAuthor has stored an author and the controller is a
     * TCVisionControllerView.
     */
    private fun bindAuthorToController() {
        val currentAuthor = author
        if (currentAuthor != null) {
            val controller = playerView?.controlView
            if (controller is TCVisionControllerView) {
                controller.bindAuthor(currentAuthor, liveRoom)
            }
        }
    }

    /**
     * The two controller types are checked separately. A player only reacts to the branch matching
     * its controller class.
     */
    private fun refreshControllers() {
        val controller = playerView?.controlView
        if (controller is LivingControllerView) {
            refreshScreenModeButton()
        }
        (playerView?.controlView as? TCVisionControllerView)?.let {
            configureVisionControls(it)
        }
    }


    /**
     * Skipped when the player is already resumed, so returning to a page does not restart it. A
     * floating-window URL replaces currentUrl. If no URL is known, the presenter is asked through
     * loadPlayUrl; if the room has no roomVideo, nothing plays.
     */
    private fun loadPlayback() {
        val player = playerView ?: return
        if (player.isResumed) {
            return
        }
        if (fromFloatWindow) {
            currentUrl = FloatVideoWindow.peekInstance()?.getVideoUrl() ?: ""
        }
        if (currentUrl.isNotEmpty()) {
            startPlayback(currentUrl)
        } else {
            liveRoom.roomVideo?.let {
                presenter?.loadPlayUrl(it)
            }
        }
    }

    /**
     * Landscape makes the player fill the screen with vertical gestures on. Portrait restores the
     * 16:9 box below topMargin for land-config rooms, or fills the screen for portrait-config
     * rooms.
     */
    private fun updateLayoutForOrientation() {
        if (activity.isActivityInvalid()) {
            return
        }
        if (requireActivity().isLandscapeMode()) {
            isLandscape = true
            layoutParams.topMargin = 0
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            setVerticalGestureEnabled(true)
        } else {
            isLandscape = false
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.topMargin = (if (isLand) topMargin else 0)
            layoutParams.height =
                if (isLand) {
                    playerHeight
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
            setVerticalGestureEnabled(false)
        }
        playerContainer?.layoutParams = layoutParams
        // The controllers must be refreshed after isLandscape changes, because button visibility
        // reads it.
        refreshControllers()
    }

    private fun initPlayerListeners() {
        registerActivityCallback()
    }

    /**
     * 配置回放播放器
     */
    private fun setupRecordedPlayer(url: String) {
        // Only runs for period rooms, once the player has a controller.
        if (playerView?.controlView == null) {
            return
        }
        val controlView = playerView!!.controlView as TCVisionControllerView
        configureVisionControls(controlView)
        controlView.setIsLivingRoom(true)
        setVerticalGestureEnabled(false)
        // Controls start hidden when the room has no config or is not land-configured.
        if (liveRoom.roomVideo?.config == null
            || !liveRoom.roomVideo!!.config!!.isLand
        ) {
            controlView.hide()
        }
        controlView.hidePeriodName()
        controlView.periodName = liveRoom.periodBean?.title
        controlView.setOnPlateStateChangeListener(PlateStateListener(controlView, this))
        // 从上次记录的播放进度继续播放
        val duration = MediaUrlCache.getCachedValue(url)
        if (duration.toLong() != 0L) {
            playerView?.seekTo(duration.toLong().toInt())
        }
    }

    /**
     * 播放URL
     */
    private fun startPlayback(url: String) {
        // Every URL, whether from the presenter or from loadPlayback, comes through here.
        if (activity.isActivityInvalid() || playerView == null) {
            return
        }

        // Kept so loadPlayback, openPlayer and onDestroyView reuse it.
        currentUrl = url

        if (fromFloatWindow) {
            val periodNo = previousVideo?.periodNo
            val floatWindow = FloatVideoWindow.peekInstance()
            if (floatWindow != null) {
                // If the floating window is still playing, its player is kept and needPlay decides
                // whether the first onPlayBegin pauses. Otherwise the URL is played from scratch
                // here.
                floatWindow.restorePlayer(playerView, currentUrl, periodNo) { isPlaying, needPlay ->
                    if (isPlaying) {
                        isAutoPlayObserver = needPlay
                    } else {
                        playLiveUrl(url)
                    }
                }
            } else {
                playLiveUrl(url)
            }
        } else {
            playLiveUrl(url)
        }

        // Period rooms get replay setup, cover and author. A room that is live and has live video
        // only hides the cover's play button.
        if (isPeriodRoom()) {
            setupRecordedPlayer(url)
            if (playerView!!.coverView != null) {
                val recordedBroadcastCoverView = playerView!!.coverView as? RecordedBroadcastCoverView
                recordedBroadcastCoverView?.setBackGroundImage(coverUrl)
            }
            bindAuthorToController()
        } else if (liveRoom.isLiving && liveRoom.videoLiving()) {
            playerView!!.coverView?.setCanShowPlayBtn(false)
            refreshScreenModeButton()
        }
        if (playerView!!.tipsView != null) {
            val liveRoomVideoTipsView = playerView!!.tipsView as? LiveRoomVideoTipsView
            if (liveRoomVideoTipsView != null) {
                liveRoomVideoTipsView.setLiving(liveRoom.isLiving)
            }
        }
        // Replaces any earlier listener on each startPlayback call, so firstPlayPending starts
        // fresh for every URL.
        playerView?.setListener(object : PlayerEventAdapter() {
            private var firstPlayPending: Boolean = true

            // At the end of playback the speed resets and 1.0 is stored. Period rooms also leave
            // full screen and fill the replay view with the duration and cover.
            override fun onCompletion(player: SuperPlayerView, should: Boolean) {
                super.onCompletion(player, should)
                (playerView?.controlView as? TCVisionControllerView)?.resetSpeed()
                savePlayRate(1.0f)
                if (isPeriodRoom()) {
                    exitFullScreen()
                    val periodBean = liveRoom.periodBean
                    val replayView = playerView?.tipsView?.replayView
                    if (replayView != null && playerView?.controlView != null) {
                        val recordedBroadcastReplayView = playerView?.tipsView?.replayView as LiveRoomReplayView
                        val s = TCTimeUtils.formattedTime(
                            (playerView?.controlView as TCVisionControllerView).duration
                        )
                        recordedBroadcastReplayView.setProgressDuration(s)
                        val strCover = periodBean?.img ?: ""
                        recordedBroadcastReplayView.loadCover(strCover,
                            liveRoom.roomVideo?.config?.isLand ?: this@NiceLiveFragment.isLand)
                    }
                }
            }

            override fun onContinuePlay(player: SuperPlayerView) {
                refreshScreenModeButton()
                super.onContinuePlay(player)
            }

            // The error view is styled from the cover and config. Live rooms then request a URL
            // again through the presenter, which ends in a new startPlayback.
            override fun onError(player: SuperPlayerView, errCode: Int) {
                super.onError(player, errCode)
                if (playerView?.tipsView is LiveRoomVideoTipsView) {
                    val tipsView = playerView?.tipsView as? LiveRoomVideoTipsView
                    if (tipsView != null) {
                        coverUrl?.let {
                            tipsView.setErrorViewBg(it)
                        }
                        val config = liveRoom.roomVideo?.config
                        if (config != null) {
                            tipsView.setTipErrorParams(config.isLand)
                        }
                    }
                }

                if (liveRoom.isLiving) {
                    LogUtil.log("播放失败切换线路")
                    presenter?.loadPlayUrl(liveRoom.roomVideo ?: return)
                }
            }

            // Pauses only once per listener, and only when auto-play was turned off by the
            // floating window restore.
            override fun onPlayBegin(player: SuperPlayerView, should: Boolean) {
                super.onPlayBegin(player, should)
                if (!isAutoPlayObserver) {
                    if (firstPlayPending) {
                        firstPlayPending = false
                        playerView?.pause()
                    }
                }
            }

            // Positions and backgrounds the network-change tip. Nothing happens without a room
            // config.
            override fun onShowNetChangeTipView(player: SuperPlayerView) {
                super.onShowNetChangeTipView(player)
                val config = liveRoom.roomVideo?.config ?: return
                if (playerView?.tipsView?.netChangeView != null) {
                    val liveRoomNetChangeView = playerView?.tipsView?.netChangeView as LiveRoomNetChangeView
                    liveRoomNetChangeView.setPostionParams(config.isLand)
                    if (!coverUrl.isNullOrEmpty()) {
                        liveRoomNetChangeView.setNetChangeBg(coverUrl!!)
                    }
                }
            }
        })
    }

    /**
     * 判断是否为回放房间
     */
    private fun isPeriodRoom(): Boolean {
        // True if the room is flagged as a period room or has period video. This choice also picks
        // the layout in onCreateView.
        return liveRoom.isPeriod || liveRoom.videoPeriod()
    }

    /**
     * Creates the player model if it is missing, then plays the URL. Every fresh play resets both
     * the stored rate and the holder player's rate to 1.0.
     */
    private fun playLiveUrl(url: String) {
        val player = playerView ?: return
        if (player.superPlayerModel == null) {
            player.superPlayerModel = SuperPlayerModel()
        }
        player.superPlayerModel.videoURL = url
        player.playWithMode()
        savePlayRate(1.0f)
        LivePlayerHolder.getInstance().getPlayerView()?.setPlayRate(1.0f)
    }

    /**
     * 记录播放倍速
     */
    private fun savePlayRate(playRate: Float?) {
        // A null rate, as from a missing player in onUserInvisible, is stored as 1.0.
        if (playRate != null) {
            KvStore.putFloat("mmkv_live_file", "vod_times_speed_holder", playRate)
        } else {
            KvStore.putFloat("mmkv_live_file", "vod_times_speed_holder", 1.0f)
        }
    }

    /**
     * 设置封面
     */
    fun setCoverUrl(url: String) {
        this.coverUrl = url
    }

    /**
     * 设置视频区域点击监听
     */
    fun setVideoTapListener(onVideoTapListener: SpeedVisibilityListener) {
        // Only period rooms notify this listener, from PlateStateListener.onStateRefresh.
        this.videoTapListener = onVideoTapListener
    }

    /**
     * 设置作者信息
     */
    fun setAuthor(author: RecommendAuthor) {
        this.author = author
        // Outside period rooms the author is only stored.
        if (isPeriodRoom() == true) {
            bindAuthorToController()
        }
    }

    /**
     * 显示直播间作者头像
     */
    fun showAuthorAvatar(authorAvatar: RecommendAuthor?) {
        // Updates the follow state on the controller's avatar view, if the player has one.
        if (authorAvatar != null) {
            playerView?.findViewById<TeacherAvatarView>(R.id.controller_avatar)?.updateFollowed(
                authorAvatar
            )
        }
    }

    /**
     * 打开浮窗播放器
     * 从正常播放器切换到浮窗播放
     */
    fun openPlayer() {
        // Without a floating window instance the activity is finished instead. Otherwise the
        // player moves into the window, and the callback plays currentUrl there with this room's
        // data.
        val floatWindow = FloatVideoWindow.peekInstance()
        if (floatWindow != null) {
            floatWindow.showInFloat(
                activity,
                playerView,
                previousVideo?.periodNo ?: "",
                isLand
            ) {
                FloatVideoWindow.peekInstance()?.playLiveRoom(currentUrl, coverUrl, liveRoom, previousVideo)
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * 接收播放地址
     */
    override fun showPlayUrl(url: String) {
        // Entry point from RoomVideoPresenter. It forwards the URL into startPlayback.
        startPlayback(url)
    }

    override fun showPlayError() {}

    /**
     * Orientation changes re-run the layout, which also refreshes the controllers.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (activity.isActivityInvalid()) {
            return
        }
        updateLayoutForOrientation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin("com.soltetec.newstar.liveroom.livemain.NiceLiveFragment",
            "com.soltetec.newstar.liveroom.livemain.NiceLiveFragment", container)
        // A missing "live_room" argument throws here, so every caller must pass a room.
        liveRoom = requireArguments().getParcelable<NewLiveRoom>("live_room")!!
        fromFloatWindow = requireArguments().getBoolean("is_from_float_window")
        previousVideo = requireArguments().getParcelable<NewPreviousVideo>("previous_video")
        // The recorded layout is used for period rooms and the live layout for all others.
        val view: View? = if (isPeriodRoom()) {
            inflater.inflate(R.layout.fragment_nice_recorded_broadcast, null, false)
        } else {
            inflater.inflate(R.layout.fragment_nice_live, null, false)
        }
        NBSFragmentSession.fragmentOnCreateViewEnd("com.soltetec.newstar.liveroom.livemain.NiceLiveFragment",
            "com.soltetec.newstar.liveroom.livemain.NiceLiveFragment")
        return view
    }

    override fun onDestroyView() {
        // For period rooms, saves position and duration under currentUrl before release, so
        // setupRecordedPlayer can resume there next time.
        if (isPeriodRoom()) {
            val v = playerView
            if (v != null) {
                MediaUrlCache.putCache(currentUrl, v.currentTime, v.duration)
            }
        }
        super.onDestroyView()
        // True only on API levels 19 through 22. The player receives this flag when it is
        // released.
        val mCanReleaseHardInstanceCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        playerView?.release(mCanReleaseHardInstanceCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerContainer = view.findViewById(R.id.ytx_full_screen_player_container)
        playerView = view.findViewById(R.id.spv_player)
        (playerContainer?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            layoutParams = it
        } ?: return
        if (activity.isActivityInvalid()) {
            return
        }
        // On tablets the screen height is the basis, so the 16:9 box is computed from the longer
        // side.
        screenWidth = if (requireActivity().isPadMode()) {
            DeviceInfo.getScreenHeight(context)
        } else {
            DeviceInfo.getScreenWidth(context)
        }
        // Adding 0.1f before truncation guards rounding. For example, width 1080 gives 1080.1 / 16
        // * 9 = 607.56, which truncates to 607.
        playerHeight = ((screenWidth + 0.1f) / 16 * 9).toInt()
        statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        topMargin = statusBarHeight + 86.dp

        TXLiveBase.setLogLevel(6)
        liveRoom.roomVideo?.let {
            // Config fields are read only when the room has a roomVideo config; otherwise isLand
            // keeps its default of true.
            it.config?.let { config ->
                isLand = config.isLand
                playerView?.screenAngle = config.screenAngle
                val superPlayerConfig = SuperPlayerGlobalConfig.getInstance()
                playerView?.topOverView?.setGone()
                // Land-config rooms get the 16:9 box under topMargin. Portrait-config rooms fill
                // the container.
                if (config.isLand) {
                    playerContainer?.let { container ->
                        layoutParams.height = playerHeight
                        layoutParams.topMargin = topMargin
                        container.layoutParams = layoutParams
                    }
                    superPlayerConfig.renderMode = 1
                } else {
                    superPlayerConfig.renderMode = 0
                    playerContainer?.let { container ->
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        if (liveRoom.attribute != null) {
                            playerView?.pushType = liveRoom.attribute?.pushType ?: 0
                            // pushType 1 uses the same render mode as land rooms and passes the
                            // device size to the player. A missing size becomes 0f.
                            if (liveRoom.attribute?.pushType == 1) {
                                superPlayerConfig.renderMode = 1
                                playerView?.deviceHeight = (liveRoom.attribute?.deviceHeight ?: 0).toFloat()
                                playerView?.deviceWidth = (liveRoom.attribute?.deviceWidth ?: 0).toFloat()
                            }
                        }
                        container.layoutParams = layoutParams
                    }
                }
            }
            // Period rooms always get screenAngle 0, overriding the config's angle set above.
            if (liveRoom.isPeriod) {
                playerView?.screenAngle = 0
            }
        }
        initPlayerListeners()
    }

    override fun createPresenter(): RoomVideoPresenter {
        return RoomVideoPresenter(this)
    }

    /**
     * Unsubscribes the presenter first. If the floating window exists but is not attached, the
     * player pauses; otherwise the current rate is stored for the next page.
     */
    override fun onUserInvisible() {
        presenter?.unsubscribe()
        super.onUserInvisible()
        //根据浮窗状态判断暂停播放还是保存播放倍速
        val floatWindow = FloatVideoWindow.peekInstance()
        if (floatWindow != null && !floatWindow.isAttached()) {
            playerView?.onPause()
        } else {
            val playRate = playerView?.getPlayRate()
            savePlayRate(playRate)
        }
        //上报直播间退出事件
        val rptName = LiveRoomTracker.resolveEventName(activity, false)
        if (rptName != null) {
            val now = System.currentTimeMillis()
            // The exit report is sent only if more than 1000 ms have passed since the enter report
            // was scheduled. For example, visible at t=0 and invisible at t=600 sends no exit, and
            // reportPending cancels the pending enter.
            if (now - lastReportTime > 1000) {
                LiveRoomTracker.trackExit(liveRoom, rptName)
            }
            reportPending = true
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        //更新播放器单例
        LivePlayerHolder.getInstance().setPlayerView(playerView)
        applyPlayRate()
        if (activity.isActivityInvalid()) {
            return
        }
        var handled = false
        // A portrait-config room seen in landscape is forced back to portrait and leaves full
        // screen. This case skips the layout update below.
        if (!isLand) {
            if (requireActivity().isLandscapeMode()) {
                requireActivity().setOrientationPortrait()
                exitFullScreen()
                handled = true
            }
        }
        // Re-lays out only when the stored orientation differs from the activity's current one.
        if (!handled && isLandscape != requireActivity().isLandscapeMode()) {
            updateLayoutForOrientation()
        }
        refreshControllers()
        playerView?.onResume()
        loadPlayback()
        val rptName = LiveRoomTracker.resolveEventName(activity, true)
        if (rptName != null) {
            lastReportTime = System.currentTimeMillis()
            reportPending = false
            // The enter report fires after 1000 ms unless onUserInvisible set reportPending in
            // between, or the activity or player is gone.
            playerView?.postDelayed({
                if (activity.isActivityInvalid() || playerView == null ||
                    reportPending || liveRoom == null
                ) {
                    return@postDelayed
                }
                LiveRoomTracker.trackEnter(liveRoom, rptName)
            }, 1000L)
        }
    }


    /**
     * Forwards the controller's show and hide state to the fragment through the fragment reference
     * it is given.
     */
    private inner class PlateStateListener(
        private val controlView: TCVisionControllerView,
        private val niceLiveFragment: NiceLiveFragment
    ) : TCVisionControllerView.PlateStateListener {

        /**
         * Updates the top speed control. Period rooms also pass the visibility to
         * videoTapListener.
         */
        override fun onStateRefresh(shown: Boolean) {
            niceLiveFragment.updateVisionControls(controlView, shown)
            if (niceLiveFragment.liveRoom.isPeriod) {
                niceLiveFragment.videoTapListener?.onSpeedVisibilityChanged(shown)
            }
        }

        override fun onPlayingChanged(isPlaying: Boolean) {}
        override fun onControlsVisibilityChanged(visible: Boolean) {}
    }

    /**
     * This and the following lifecycle overrides wrap the super call with NBSFragmentSession and
     * NBSTraceEngine calls that pass the class name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)

        NBSFragmentSession.fragmentOnCreateEnd("com.soltetec.newstar.liveroom.livemain.NiceLiveFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, "com.soltetec.newstar.liveroom.livemain.NiceLiveFragment")
        super.setUserVisibleHint(isVisibleToUser)

    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted("com.soltetec.newstar.liveroom.livemain.NiceLiveFragment","com.soltetec.newstar.liveroom.livemain.NiceLiveFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd("com.soltetec.newstar.liveroom.livemain.NiceLiveFragment","com.soltetec.newstar.liveroom.livemain.NiceLiveFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause("com.soltetec.newstar.liveroom.livemain.NiceLiveFragment", isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin("com.soltetec.newstar.liveroom.livemain.NiceLiveFragment","com.soltetec.newstar.liveroom.livemain.NiceLiveFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd("com.soltetec.newstar.liveroom.livemain.NiceLiveFragment","com.soltetec.newstar.liveroom.livemain.NiceLiveFragment")

    }

    /**
     * 退出全屏
     */
    fun exitFullScreen() {
        // Does nothing unless the controller is in FULLSCREEN mode.
        playerView?.controlView?.let {
            if (it.playMode == PlayMode.FULLSCREEN) {
                it.playInWindow()
            }
        }
    }

    /**
     * 是否来自浮窗
     */
    fun isFromFloatWindow(): Boolean {
        // Read by the activity callback to skip resetting the play rate.
        return fromFloatWindow
    }

}

/*
 * Plays a live-room or course video in a draggable overlay window that sits above other screens,
 * through one shared instance. A caller sets the context, then calls playLiveRoom or
 * playCourseDetail. Both go through startFloat, createLayoutParams, setupFloatView and
 * addFloatView, which adds the view to the WindowManager and, after a post, registers it with
 * FloatingViewManager. If LivePlayerHolder holds a player for the same URL and id, setupFloatView
 * reuses it; showInFloat puts a page's player there and restorePlayer takes it back. Player events
 * and room-info messages switch the error, reload and complete states. dismiss writes the window
 * rectangle back into SuperPlayerGlobalConfig.floatViewRect, so the next window opens where this
 * one was.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.RectF
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.FloatingView
import com.soltetec.newstar.base.format.FloatingViewManager
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.format.StatusBarUtils
import com.soltetec.newstar.base.format.ValueChangeListener
import com.soltetec.newstar.base.router.RouterServices
import com.soltetec.newstar.base.router.UserManager
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.utils.NavigationBarUtils
import com.soltetec.newstar.liveroom.LivePlayerHolder
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.livemain.PlayerEventAdapter
import com.soltetec.newstar.liveroom.net.ApiException
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import com.soltetec.newstar.liveroom.subscription.LiveSubscriptionHelper
import com.soltetec.newstar.liveroom.support.DragableCardView
import com.soltetec.newstar.liveroom.support.widget.float_.FloatLiveRoomErrorView
import com.soltetec.newstar.liveroom.support.widget.float_.FloatLiveRoomNetChangeView
import com.soltetec.newstar.liveroom.support.widget.float_.FloatTCVisionControllerView
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.course.CourseBean
import com.sina.ggt.httpprovider.data.course.CourseDetailData
import com.sina.ggt.httpprovider.data.course.CourseSubBean
import com.sina.ggt.httpprovider.data.course.CourseVideoData
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.mqttprovider.live.LiveMessageListener
import com.sina.ggt.mqttprovider.live.LiveSubscription
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlin.math.sqrt

/**
 * The constructor is private, so every window comes from getInstance. Implementing FloatingView
 * lets FloatingViewManager read its bounds and shift it vertically.
 */
class FloatVideoWindow private constructor() : FloatingView {

    /**
     * Needed before any play call: playLiveRoom, playCourseDetail and startFloat return early
     * while it is null. destroy sets it back to null.
     */
    private var context: Context? = null
    private var videoUrl: String? = null  //视频播放地址
    private var coverImage: String? = null  //封面图
    /**
     * Together with videoUrl, this is the key passed to LivePlayerHolder.isCurrentUrl and
     * clearIfMatch.
     */
    private var videoId: String? = null //videoId
    /**
     * Room-info message subscription for the live-room path. subscribeLiveRoom replaces it and
     * dismiss ends it.
     */
    private var liveSubscription: LiveSubscription? = null
    /**
     * Run after the recover button dismisses the window; it is an OpenVideoRoomAction or a
     * StartCourseAction that opens the full page.
     */
    private var mOnFinish: (() -> Unit)? = null
    /**
     * Called from onCompletion with the player's full-mode flag. Its meaning depends on which play
     * method set it.
     */
    private var mOnSubCourseChange: ((Boolean) -> Unit)? = null

    /*
     * 悬浮窗参数
     * */
    private var mLayoutParams: WindowManager.LayoutParams? = null
    /**
     * Taken from the application context, so it is not tied to the activity that started the
     * window.
     */
    private var mWindowManager: WindowManager? = null
    private var floatView: DragableCardView? = null
    private var floatPlayerView: SuperPlayerView? = null
    private var floatVisionController: FloatTCVisionControllerView? = null
    private var completeLayout: RelativeLayout? = null
    private var completeImage: ImageView? = null
    private var completeHint: TextView? = null
    private var mCloseBtn: AppCompatImageView? = null

    /**
     * True from addView until removeView; it stops a second add and guards removal and the close
     * button.
     */
    private var hasAdd: Boolean = false
    /**
     * Set by showInFloat and restorePlayer from the page player's state, so the window can start
     * paused when the page was paused.
     */
    private var orgPlaying: Boolean = true  //进入浮窗前是否正在播放
    /**
     * Reset to true by startFloat and cleared by the first onPlayBegin, so that pause is applied
     * only once per window.
     */
    private var orgPausedResume: Boolean = true  //首次开始播放时是否还需按进入浮窗前的状态暂停

    /**
     * Only playLiveRoom sets this to true; the course path sets it to false. With isLiving, it
     * picks the reload handling and the completion text.
     */
    private var isVod = false
    private var isLiving = false
    /**
     * Lets resumePlayback act only once until showCompleteState clears it again.
     */
    private var playerResumed: Boolean = false
    /**
     * Stops showCompleteState from reloading the blurred cover on repeated completion events,
     * until resumePlayback clears it.
     */
    private var hadCompleted: Boolean = false
    private var errorShowed: Boolean = false
    /**
     * Set by the reconnect listener and cleared by whichever of onStartLoading or
     * onProgressChanged handles the reload first.
     */
    private var autoPlayAfterReloading: Boolean = false

    /**
     * Playback time captured on reconnect and seeked back to after reloading; 0 means there is
     * nothing to restore.
     */
    private var lastPausedPosition: Long = 0

    /**
     * Internal so StartCourseAction can read it. It moves forward as loadCourseVideo advances
     * through sub courses.
     */
    internal var mCurrentCourse: CourseSubBean? = null
    /**
     * The pending request for a course video URL; a new request cancels the old one, and dismiss
     * cancels it too.
     */
    private var subscription: Subscription? = null

    private val playerListener = object : PlayerEventAdapter() {

        override fun onStartLoading() {
            super.onStartLoading()

            // True in every case except a live room that is currently live, which is reloaded in
            // onProgressChanged instead. Example: course playback has isVod false, so it reloads
            // here.
            if ((!isVod || !isLiving) && autoPlayAfterReloading) {
                autoPlayAfterReloading = false
                floatPlayerView?.playWithMode(floatPlayerView?.vodPlayer, floatPlayerView?.livePlayer)
                // Seeks back to the time captured on reconnect, then zeroes it so the seek happens
                // only once.
                if (lastPausedPosition > 0) {
                    floatPlayerView?.seekTo(lastPausedPosition.toInt())
                    lastPausedPosition = 0L
                }
            }

        }

        override fun onError(playerView: SuperPlayerView, errorCode: Int) {
            super.onError(playerView, errorCode)
            showErrorState()
        }

        override fun onProgressChanged(playerView: SuperPlayerView, playable: Int, duration: Int) {
            super.onProgressChanged(playerView, playable, duration)
            // For a live room that is currently live, the reload waits for the first progress
            // report with playable 0.
            if (isVod && isLiving && autoPlayAfterReloading && playable == 0) {
                autoPlayAfterReloading = false
                floatPlayerView?.playWithMode(floatPlayerView?.vodPlayer, floatPlayerView?.livePlayer)
            }
        }

        override fun onShowNetChangeTipView(playerView: SuperPlayerView) {
            super.onShowNetChangeTipView(playerView)
            // The cast assumes the inflated layout provides a FloatLiveRoomNetChangeView as the
            // tip view.
            val netChangeView = floatPlayerView?.tipsView?.netChangeView
            if (netChangeView != null) {
                val netChangeFlt = netChangeView as FloatLiveRoomNetChangeView
                if (!coverImage.isNullOrEmpty()) {
                    netChangeFlt.setNetChangeBg(coverImage)
                }
            }
        }

        override fun onPlayBegin(playerView: SuperPlayerView, isClickPlay: Boolean) {
            super.onPlayBegin(playerView, isClickPlay)
            // When the page was paused on entry, the first play start in the window is paused
            // again to match.
            if (!orgPlaying && orgPausedResume) {
                orgPausedResume = false
                floatPlayerView?.pause()
            }
        }

        override fun onCompletion(playerView: SuperPlayerView, isFullMode: Boolean) {
            super.onCompletion(playerView, isFullMode)
            // In live-room mode the callback shows the complete state only when this flag is true;
            // in course mode it ignores the flag and moves to the next sub course.
            mOnSubCourseChange?.invoke(isFullMode)
        }
    }

    private val dragListener = DragTouchListener()

    /**
     * Hands the view's current player to LivePlayerHolder, keyed by url and videoId, so another
     * view can attach it with resetVideoViewAndResume. With callback false the listeners stay,
     * which playVideo uses because this window keeps listening.
     */
    private fun releasePlayer(view: SuperPlayerView, videoId: String, url: String, callback: Boolean = true) {
        // On API 19 to 22, nothing is handed over.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.KITKAT..Build.VERSION_CODES.LOLLIPOP_MR1) {
            return
        }

        if (callback) {
            view.setListener(null)
        }

        val vp = view.vodPlayer
        val lp = view.livePlayer

        // The VOD player wins when both are present, and only one player is stored.
        if (vp != null) {
            if (callback)
                vp.setVodListener(null)
            LivePlayerHolder.getInstance().setVodPlayer(url, videoId, vp)
        } else if (lp != null) {
            if (callback)
                lp.setPlayListener(null)
            LivePlayerHolder.getInstance().setLivePlayer(url, videoId, lp)
        }
    }

    /**
     * Looks the controller up lazily, because it stays null whenever the control view is not a
     * FloatTCVisionControllerView.
     */
    private fun getVisionController(): FloatTCVisionControllerView? {
        if (floatVisionController == null) {
            initVisionController()
        }
        return floatVisionController

    }

    private fun initVisionController() {
        val controlView = floatPlayerView?.controlView
        if (controlView != null && controlView is FloatTCVisionControllerView) {
            floatVisionController = controlView
        }
    }

    /**
     * The recover button clears the audio-focus flag and calls dismiss(false), so playback is not
     * paused, then runs mOnFinish to open the full page. The reconnect listener hides the
     * controls, shows the loading tip, and records the current time for onStartLoading to restore.
     */
    private fun setListeners() {
        floatView?.setOnTouchListener(dragListener)
        mCloseBtn?.setOnClickListener { onCloseClicked() }
        val recoverButton = floatView?.findViewById<View>(R.id.layer_recover)
        recoverButton?.setOnClickListener {
            floatPlayerView?.setAudioFocusFlag(false)
            dismiss(false)
            mOnFinish?.invoke()
        }
        floatPlayerView?.setListener(playerListener)
        floatPlayerView?.setReconnectListener(object : SuperPlayerView.ReconnectionListener {
            override fun onReconnect() {
                getVisionController()?.hide()
                floatPlayerView?.tipsView?.showNetLoadingTipView()
                autoPlayAfterReloading = true
                lastPausedPosition = floatPlayerView?.currentTime?.toLong() ?: 0L
            }
        })
    }

    /**
     * Needs createLayoutParams to have run first, since addFloatView uses mLayoutParams. Listeners
     * are attached before playback starts, so onPlayBegin sees the first start.
     */
    private fun setupFloatView(ctx: Context, url: String?) {

        val inflater = LayoutInflater.from(ctx)
        // Inflated with no parent because the view becomes the root of its own overlay window.
        floatView = inflater.inflate(R.layout.live_room_floating_video_live_view, null) as DragableCardView

        floatPlayerView = floatView?.findViewById(R.id.spv_player)
        completeLayout = floatView?.findViewById(R.id.rl_complete_layout)
        completeImage = floatView?.findViewById(R.id.iv_complete_img)
        mCloseBtn = floatView?.findViewById(R.id.iv_close)
        completeHint = floatView?.findViewById(R.id.tv_complete_hint)

        val model = SuperPlayerModel()
        model.videoURL = url

        floatPlayerView?.setAudioFocusFlag(true)
        setListeners()
        floatPlayerView?.let {
            it.setSuperPlayerModel(model)
            // If the holder owns a player for this URL and id, that player is attached and
            // resumed, and paused again if the page was paused; otherwise a new player starts from
            // the URL.
            if (LivePlayerHolder.getInstance().isCurrentUrl(videoUrl, videoId)) {
                it.resetVideoViewAndResume(LivePlayerHolder.getInstance().vodPlayer, LivePlayerHolder.getInstance().livePlayer)
                if (!orgPlaying) {
                    it.pause()
                }
            } else {
                it.playWithMode()
            }
        }

        initVisionController()
        addFloatView()
    }

    /**
     * Uses the overlay window type on Android O and later and TYPE_PHONE below that. The window is
     * not focusable and not touch-modal, so key input and touches outside its bounds go to the
     * screen below. Position and size come from the shared floatViewRect.
     */
    private fun createLayoutParams(context: Context) {
        val application = context.applicationContext

        mWindowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val rect = SuperPlayerGlobalConfig.getInstance().floatViewRect

        mLayoutParams = WindowManager.LayoutParams()
        mLayoutParams?.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        mLayoutParams?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager
                .LayoutParams.FLAG_NOT_TOUCH_MODAL
        mLayoutParams?.format = PixelFormat.TRANSLUCENT
        mLayoutParams?.gravity = Gravity.START or Gravity.TOP
        mLayoutParams?.x = rect.x
        mLayoutParams?.y = rect.y
        mLayoutParams?.width = rect.width
        mLayoutParams?.height = rect.height
    }

    /**
     * 拖拽松手后，悬浮窗贴向左右边缘
     */
    private fun snapToEdge() {
        // 屏幕
        val screenWidth = context?.let { NavigationBarUtils.getScreenWidth(it) } ?: 0
        // Example: screenWidth 1080 gives centerV 540; a window at x 300 with width 300 has its
        // centre at 450, which is less than 540, so it snaps to the left margin.
        val centerV = screenWidth / 2
        mLayoutParams?.let { lp ->
            if (lp.x + lp.width / 2.0F < centerV) {
                lp.x = 15.dp
            } else {
                // The right edge uses the stored rect width rather than lp.width. dismiss keeps
                // the two equal by writing lp back into the rect.
                lp.x = screenWidth - SuperPlayerGlobalConfig.getInstance().floatViewRect.width - 15.dp
            }
            mWindowManager?.updateViewLayout(floatView, lp)
        }
        // Reports the position after snapping, in screen coordinates read from the view.
        mPositionChangeListener?.onValuesChanged(getBounds().left.toInt(), getBounds().top.toInt())
    }

    /**
     * Runs once per completion until resumePlayback. It needs a non-null context and
     * completeImage. The text shows live ended for a live room that is live, the VOD-complete
     * string for a past live-room video, and all courses finished in course mode.
     */
    private fun showCompleteState() {
        if (!hadCompleted) {
            completeLayout?.setVisible()
            // Resumes Glide requests before loading the blurred cover into the overlay.
            Glide.with(context?.applicationContext!!)
                    .resumeRequests()
            Glide.with(context?.applicationContext!!)
                    .load(coverImage)
                    .placeholder(R.mipmap.ic_live_room_bg_loading)
                    .transform(ImageBlurTransformation(blurRadius = 25, downSampling = 2))
                    .into(completeImage!!)
            hadCompleted = true
            playerResumed = false

            if (isVod) {
                if (isLiving) {
                    completeHint?.text = "直播已结束"
                } else {
                    completeHint?.setText(R.string.live_room_vod_complete)
                }
            } else{
                completeHint?.text = "所有课程已完结"
            }

        }
    }

    /**
     * Stops every player held in LivePlayerHolder, hides the play icon, and puts the cover behind
     * the error view.
     */
    private fun showErrorState() {
        errorShowed = true
        LivePlayerHolder.stopAllPlayers()
        getVisionController()?.hidePlayStateIcon()
        val errorView = floatPlayerView?.tipsView?.errorView
        errorView?.let {
            it as FloatLiveRoomErrorView
            if (!coverImage.isNullOrEmpty()) {
                it.setErrorBg(coverImage)
            }
        }
    }

    /**
     * Resumes the player and hides the completion overlay. playerResumed makes repeated live
     * messages do this only once.
     */
    private fun resumePlayback() {
        if (!playerResumed) {
            floatPlayerView?.resume()
            completeLayout?.setGone()
            playerResumed = true
            hadCompleted = false
        }
    }

    /**
     * Does nothing unless the window is attached. It stops all held players, then dismisses with
     * processComplete true.
     */
    fun onCloseClicked() {
        if (hasAdd) {
            LivePlayerHolder.stopAllPlayers()
            dismiss()
        }
    }

    /**
     * A URL already on the bean is played at once. Otherwise the URL is requested by the course
     * number and the sub-course number. An API error shows the error state, a non-success result
     * plays an empty URL, and a success with an empty URL leaves the current video.
     */
    private fun loadCourseVideo(nextBean: CourseSubBean?, courseNo: String?) {
        mCurrentCourse = nextBean
        val url = nextBean?.videoUrl
        if (!url.isNullOrEmpty()) {
            playVideo(url)
            return
        }
        //获取播放地址
        subscription?.unsubscribe()
        // An exception thrown while building the request, for example a null nextBean at the
        // non-null assertion, is caught and ignored.
        try {
            subscription = LiveApiFactory.getLiveOtherApi().getCourseVideoData(FreeLoginManager.getInstance().getToken(),
                    UserManager.getUser().uid, courseNo, nextBean!!.courseNo ?: "")
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultSubscriber<Result<CourseVideoData>>() {

                        override fun onApiError(apiException: ApiException?) {
                            showErrorState()
                        }

                        override fun onNext(result: Result<CourseVideoData>?) {
                            if (result != null && !result.isNewSuccess) {
                                playVideo("")
                                return
                            }
                            val newUrl = result?.data?.url
                            if (!newUrl.isNullOrEmpty()) {
                                playVideo(newUrl)
                            }
                        }
                    })
        } catch (e: Exception) {

        }
    }

    /**
     * Stores the URL back on mCurrentCourse, so StartCourseAction passes it on and later loads
     * skip the request. It then registers the new players in the holder without removing this
     * window's listeners.
     */
    private fun playVideo(url: String) {
        mCurrentCourse?.videoUrl = url
        floatPlayerView?.let { view ->
            if (view.superPlayerModel == null) {
                view.setSuperPlayerModel(SuperPlayerModel())
            }
            view.superPlayerModel.videoURL = url
            view.playWithMode(view.vodPlayer, view.livePlayer)
            releasePlayer(view, mCurrentCourse?.videoId ?: "", url, false)
        }
    }

    /**
     * Writes into the shared rect. An x or y of 0 counts as unset and gets a default at the right
     * edge or near the bottom. Example at density 3, with screen height 2000, height 300, no
     * navigation bar and status bar 75: y = 2000 - 300 - 90 - 0 - 204 + 75 = 1481.
     */
    private fun setFloatSize(width: Int, height: Int) {
        val config = SuperPlayerGlobalConfig.getInstance()
        val rect = config.floatViewRect
        rect.width = width
        rect.height = height

        context?.let {ctx ->
                if (rect.x == 0) {
                    rect.x = NavigationBarUtils.getScreenWidth(ctx) - width - 15.dp
                }
                if (config.floatViewRect.y == 0) {
                    val navBarHeight = if (NavigationBarUtils.hasNavigationBar(ctx)) { NavigationBarUtils.getNavigationBarHeight(ctx) } else 0
                    val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
                    config.floatViewRect.y = NavigationBarUtils.getScreenHeight(ctx) - height - 30.dp - navBarHeight - 68.dp + statusBarHeight
                }
        }
    }

    /**
     * Any window already shown is dismissed first. The per-window flags are reset, and if setting
     * up the view throws, the stack trace is printed and initSdk is not called.
     */
    private fun startFloat(videoUrl: String?, coverImage: String?, videoId: String?
                           , onFinish: () -> Unit, onSubCourseChange: (complete: Boolean) -> Unit) {
        val ctx = context ?: return

        if (hasAdd) {
            dismiss()
        }

        this.videoUrl = videoUrl
        this.coverImage = coverImage
        this.videoId = videoId
        this.mOnFinish = onFinish
        this.mOnSubCourseChange = onSubCourseChange
        this.hadCompleted = false
        this.errorShowed = false
        orgPausedResume = true

        createLayoutParams(ctx)
        try {
            setupFloatView(ctx, videoUrl)

        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        RouterServices.getAppRouterService().initSdk()
    }


    /**
     * The post runs after the view is attached, so getBounds reports a real location and size when
     * the window is registered.
     */
    private fun addFloatView() {
        if (hasAdd) return
        hasAdd = true
        mWindowManager?.addView(floatView, mLayoutParams)
        floatView?.post {
            onAddFloatViewSuccess()
        }
    }

    fun onAddFloatViewSuccess() {
        FloatingViewManager.addView(this)
        mPositionChangeListener?.onValuesChanged(getBounds().left.toInt(), getBounds().top.toInt())
    }

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Course mode: isVod and isLiving are both false. On completion, the next sub course comes
     * from pageData; if there is none, the complete state is shown.
     */
    fun playCourseDetail(courseData: CourseBean, curCourseBean: CourseSubBean, pageData: CourseDetailData, actionIntent: Intent) {
        val ctx = context ?: return
        mCurrentCourse = curCourseBean
        isVod = false
        isLiving = false
        startFloat(curCourseBean.videoUrl, courseData.coverImage, curCourseBean.videoId,
            StartCourseAction(ctx, this, curCourseBean, courseData, actionIntent, pageData)
        ) {
            val curCourse = mCurrentCourse ?: return@startFloat
            val nextBean = pageData.getNextSubCourseBean(curCourse)
            if (nextBean == null) {
                showCompleteState()
            } else {
                loadCourseVideo(nextBean, courseData.courseNo)
            }

        }
    }


    /**
     * Always reports true to FloatingViewManager.
     */
    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Screen coordinates from getLocationOnScreen. Before the view is inflated, every edge is 0.
     */
    override fun getBounds(): RectF {
        val viewPosition = IntArray(2)
        floatView?.getLocationOnScreen(viewPosition)

        val retRectF = RectF()
        retRectF.left = viewPosition[0].toFloat()
        retRectF.top = viewPosition[1].toFloat()
        retRectF.right = retRectF.left + (floatView?.width ?: 0)
        retRectF.bottom = retRectF.top + (floatView?.height ?: 0)
        return retRectF
    }

    override fun moveTo(x: Float, y: Float) {
        mLayoutParams?.let {
            // Only the vertical offset is applied to the window; x leaves the drag start as it
            // is.
            it.y = it.y.plus(y.toInt())
        }
        mWindowManager?.updateViewLayout(floatView, mLayoutParams)
        // A drag start is shifted by the same amount so the move stays in step. A startY of 0, as
        // unbind sets, is left alone.
        if (dragListener.getStartY() != 0) {
            dragListener.setStartY(dragListener.getStartY() + y.toInt())
        }
    }

    /**
     * Called by a full page to take the held player back. If the holder matches the URL and id, it
     * reports (true, playing) before attaching, pauses when the page should stay paused, and
     * clears the holder entry; otherwise it reports (false, false). It also updates orgPlaying.
     */
    fun restorePlayer(view: SuperPlayerView?, videoUrl: String?, videoId: String?, onAction: (Boolean, Boolean) -> Unit) {
        var playing = true
        if (!videoUrl.isNullOrEmpty() && view != null) {
            view.setSuperPlayerModel(SuperPlayerModel())
            if (LivePlayerHolder.getInstance().isCurrentUrl(videoUrl, videoId)) {
                view.superPlayerModel.videoURL = videoUrl
                val vodPlayer = LivePlayerHolder.getInstance().vodPlayer
                val livePlayer = LivePlayerHolder.getInstance().livePlayer
                // Counts as playing only when one of the held players reports isPlaying true.
                if (vodPlayer?.isPlaying != true && livePlayer?.isPlaying != true) {
                    playing = false
                }
                orgPlaying = playing
                onAction.invoke(true, playing)
                view.resetVideoViewAndResume(vodPlayer, livePlayer)
                initVisionController()
                if (!orgPlaying) {
                    view.pause()
                }
                LivePlayerHolder.getInstance().clearIfMatch(videoUrl, videoId)
                return
            }
        }
        onAction.invoke(false, false)
    }

    /**
     * Notified after attaching and after snapping; unbind clears it.
     */
    private var mPositionChangeListener: ValueChangeListener? = null
    override fun setOnPositionChangeListener(listener: ValueChangeListener) {
        this.mPositionChangeListener = listener
    }

    /**
     * Live-room mode keys the window by the previous video's periodNo. Completion clears a
     * matching holder entry, and the complete state is shown only when the flag is true.
     * Afterwards, room-info messages for the room are subscribed.
     */
    fun playLiveRoom(videoUrl: String?, coverImage: String?, nlr: NewLiveRoom, videoData: NewPreviousVideo?) {
        val ctx = context ?: return
        isLiving = nlr.isLiving
        isVod = true
        startFloat(videoUrl, coverImage, videoData?.periodNo,
             OpenVideoRoomAction(ctx, this, nlr, videoUrl, coverImage, videoData)
        ) { complete ->
            LivePlayerHolder.getInstance().clearIfMatch(this@FloatVideoWindow.videoUrl, this@FloatVideoWindow.videoId)
            if (complete) {
                showCompleteState()
            }
        }
        val roomId = nlr.roomId ?: ""
        val periodNo = nlr.periodNo ?: ""
        subscribeLiveRoom(roomId, periodNo)
    }

    /**
     * Ends the previous subscription first. A live-ended or text-live room completes playback, and
     * a live video room resumes it. The block runs on the main thread when subscribed, emits
     * nothing, and LiveRoomSubscriber ignores the result.
     */
    private fun subscribeLiveRoom(roomId: String, periodNo: String) {
        liveSubscription?.unSubscribe()
        liveSubscription = LiveSubscriptionHelper.subscribeRoomInfo(roomId, periodNo, object : LiveMessageListener() {

            override fun onLiveRoomInfo(liveRoom: NewLiveRoom) {
                super.onLiveRoomInfo(liveRoom)
                Observable.create<Boolean> {
                    if (liveRoom.isLivingEnd) {
                        floatPlayerView?.completePlay()
                        showCompleteState()
                    } else if (liveRoom.isLiving && liveRoom.isVideo) {
                        resumePlayback()
                    } else if (liveRoom.isLiving && liveRoom.isText) {
                        floatPlayerView?.completePlay()
                        showCompleteState()
                    }
                }.subscribeOn(AndroidSchedulers.mainThread()).subscribe(LiveRoomSubscriber())
            }
        })

    }


    /**
     * Later play calls return early until setContext is called again.
     */
    fun destroy() {
        onCloseClicked()
        context = null
    }

    override fun getCtx(): Context? {
        return context
    }

    /**
     * Saves the window rectangle before anything else, so it is kept even when the view was never
     * added. A completed player goes through stopPlayersIfNeeded(false). Otherwise the player is
     * paused only when processComplete is true; the recover button passes false so the page can
     * continue playback.
     */
    fun dismiss(processComplete : Boolean = true) {

        mLayoutParams?.let { lp ->
            val prm = SuperPlayerGlobalConfig.getInstance().floatViewRect
            prm.x = lp.x
            prm.y = lp.y
            prm.width = lp.width
            prm.height = lp.height
        }
        lastPausedPosition = 0
        unbind()
        if (floatPlayerView == null) {
            hasAdd = false
            return
        }

        if (floatPlayerView?.isComplete == true) {
            LivePlayerHolder.stopPlayersIfNeeded(false)
        } else if (processComplete) {
            floatPlayerView?.pause()
        }
        if (hasAdd) {
            mWindowManager?.removeView(floatView)
            hasAdd = false
        }
        floatPlayerView?.release(false)
        liveSubscription?.unSubscribe()
        subscription?.unsubscribe()
    }

    /**
     * Resets the drag start to 0; moveTo skips shifting startY while it is 0.
     */
    fun unbind() {
        FloatingViewManager.removeView(this)
        dragListener.setStartX(0)
        dragListener.setStartY(0)
        mPositionChangeListener = null
    }

    fun isAttached(): Boolean {
        return hasAdd
    }

    fun getVideoUrl(): String? {
        return videoUrl
    }

    /**
     * If the page player has a URL and is playing or paused, and the router's
     * isNotificationEnabled check passes, the player goes to the holder, the window is sized and
     * onAction runs. The activity is then finished. If that check fails and the stored flag shows
     * no earlier request, a dialog opens and PermissionGrantedAction finishes the activity later.
     * Any other case stops all players and finishes the activity.
     */
    fun showInFloat(activity: Activity?, superPlayerView: SuperPlayerView?, videoId: String, landscape: Boolean, onAction : (context: Context) -> Unit) {
        if (activity != null && superPlayerView != null) {
            val playingOrPaused = superPlayerView.isPlaying || superPlayerView.isPaused
            val url = superPlayerView.superPlayerModel?.videoURL
            if (!url.isNullOrEmpty() && playingOrPaused) {
                if (RouterServices.getAppRouterService().isNotificationEnabled(context)) {
                    releasePlayer(superPlayerView, videoId, url)
                    orgPlaying = superPlayerView.isPlaying
                    applyOrientationSize(landscape)

                    superPlayerView.setAudioFocusFlag(false)
                    // Uses the singleton's context, not the activity, so onAction runs only when
                    // setContext has been called.
                    getInstance()?.getCtx()?.let { onAction.invoke(it) }
                } else if (!KvStore.getBoolean("com.nortevio.silve", "had_request_float_permission", false)) {
                    //申请权限
                    RouterServices.getAppRouterService().openShareDialog(activity, false, PermissionGrantedAction(activity))
                    return
                }
                activity.finish()
                return
            }
            LivePlayerHolder.stopAllPlayers()
            activity.finish()
            return
        }
        LivePlayerHolder.stopAllPlayers()
        activity?.finish()
    }

    /**
     * The short side is 103dp and the long side is that times 16/9. Example at density 3: 309 and
     * 309 / 9 * 16 = 549.33, truncated to 549, so landscape gives 549 by 309.
     */
    private fun applyOrientationSize(landscape: Boolean) {
        val siz = 103.dp
        val len = (siz / 9.0f * 16.0f).toInt()

        if (landscape) {
            setFloatSize(len, siz)
        } else {
            setFloatSize(siz, len)
        }
    }

    /**
     * startX and startY of -1 mean no gesture is in progress. A move with no down event starts the
     * gesture and places the finger at the window centre. Moves under 2 px are not a drag, and the
     * up event snaps the window to an edge.
     */
    inner class DragTouchListener : View.OnTouchListener {

        private var offsetX : Int = 0
        private var offsetY : Int = 0
        private var isMoving : Boolean = false
        private var startX : Int = -1
        private var startY : Int = -1

        fun getStartY() :Int {
            return startY
        }

        fun setStartX(startX: Int) {
            this.startX = startX
        }

        fun setStartY(startY: Int) {
            this.startY = startY
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isMoving = false
                    startX = event.rawX.toInt()
                    startY = event.rawY.toInt()
                    offsetX = startX - (mLayoutParams?.x  ?: 0)
                    // The half navigation-bar height subtracted here is subtracted again on move,
                    // so the two cancel and the window follows the finger's delta exactly.
                    offsetY = startY - (mLayoutParams?.y   ?: 0) - (context?.let { NavigationBarUtils.getNavigationBarHeight(it) / 2 } ?: 0)
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()
                    if (startX < 0 && startY < 0) {
                        if (startX < 0) {
                            startX = x
                            // Without a down event, the offset is half the window size, with 200
                            // as the fallback size; 200 gives 100.
                            offsetX = (mLayoutParams?.width ?: 200) / 2
                        }
                        if (startY < 0) {
                            startY = y
                            offsetY = (mLayoutParams?.height ?: 200) / 2
                        }
                    } else {
                        // 移动距离达到阈值后才视为拖拽
                        if (!isMoving) {
                            val my = y - startY
                            val mx = (x - startX).toFloat()
                            // Example: a 1 px by 1 px move gives about 1.41, which is not a drag;
                            // a 2 px move along one axis gives 2, which is.
                            isMoving = sqrt((mx * mx).toDouble() + my.toDouble() * my) >= 2
                        }

                        if (isMoving) {
                            var navigationBarHeight = 0
                            context?.let {ctx ->
                                navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(ctx) / 2
                            }
                            mLayoutParams?.x = x - offsetX
                            mLayoutParams?.y = y - offsetY - navigationBarHeight
                            mWindowManager?.updateViewLayout(v, mLayoutParams)
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    snapToEdge()
                    startX = -1
                    startY = -1
                }
            }
            // A tap below the threshold is not consumed, so the view can still handle it as a
            // click.
            return isMoving
        }
    }

    companion object {

        @Volatile
        private var instance: FloatVideoWindow? = null

        @JvmStatic
        fun getInstance(): FloatVideoWindow? {
            if (instance == null) {
                synchronized(FloatVideoWindow::class.java) {
                    if (instance == null) {
                        instance = FloatVideoWindow()
                    }
                }
            }
            return instance
        }

        /**
         * The window made by getInstance, or null when none has been made; never creates one.
         */
        @JvmStatic
        fun peekInstance(): FloatVideoWindow? = instance
    }
}

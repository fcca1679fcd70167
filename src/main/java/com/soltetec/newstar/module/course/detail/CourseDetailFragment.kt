/*
 * Shows a course detail screen and plays its sub-course videos in an embedded player, handing
 * playback to a floating window when the user leaves. onViewCreated reads the arguments and
 * registers on EventBus. Setup then runs at once or after an access-check dialog: initView wires
 * the views, player listener and controller, course details come from the arguments or the
 * presenter, and playFromHistoryOrDefault picks the first video. Playback always runs playSubBean,
 * then fetchCourseVideo, then playUrl. Player callbacks publish CatalogSelectEvent and state
 * values into an activity-scoped view model and show a hint overlay on errors or completion.
 * Hiding the screen saves history and speed, which are restored later.
 */
package com.soltetec.newstar.module.course.detail

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.nortevio.logutil.Logger
import com.nortevio.support.core.utils.NetworkUtils
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.isLandscape
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.utils.screen.ScreenUtils2
import com.soltetec.newstar.liveroom.LivePlayerHolder
import com.soltetec.newstar.liveroom.checkcourse.CheckCourseDialogFragment
import com.soltetec.newstar.liveroom.display.LiveRoomLayoutHelper
import com.soltetec.newstar.liveroom.livemain.PlayerEventAdapter
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow
import com.soltetec.newstar.liveroom.support.widget.LivePlayerView
import com.soltetec.newstar.liveroom.support.widget.RecordedBroadcastCoverView
import com.soltetec.newstar.liveroom.support.widget.TCVisionControllerView
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.soltetec.newstar.module.course.detail.catalog.CourseCatalogFragment
import com.soltetec.newstar.module.course.detail.event.CatalogSelectEvent
import com.soltetec.newstar.module.course.detail.event.CourseCatalogEvent
import com.soltetec.newstar.module.course.detail.event.CourseDetailEvent
import com.soltetec.newstar.module.course.detail.event.CourseRetryEvent
import com.soltetec.newstar.module.course.detail.event.PlayCourseEvent
import com.soltetec.newstar.module.course.detail.history.CourseHistoryStore
import com.soltetec.newstar.module.course.detail.introduce.CourseIntroDialog
import com.soltetec.newstar.module.course.detail.introduce.CourseIntroUtils
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AnimationHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.course.CourseBean
import com.sina.ggt.httpprovider.data.course.CourseDetailData
import com.sina.ggt.httpprovider.data.course.CourseStudyHistoryRecord
import com.sina.ggt.httpprovider.data.course.CourseSubBean
import com.sina.ggt.httpprovider.data.course.CourseVideoData
import com.sina.ggt.httpprovider.data.course.FavoriteReportData
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.liteav.demo.play.tips.error.BaseErrorView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CourseDetailFragment : NBLazyFragment<CourseDetailPresenter>(), CourseDetailView, View.OnClickListener {

    /**
     * Holds the catalog fragment; updateVideoHeight sets its height to match the scroll view's
     * height.
     */
    private var catalogContainer: FrameLayout? = null
    /**
     * Set in onViewCreated from the activity's ViewModelProvider, so other fragments of the same
     * activity share it. Every write uses ?. because it is null before that point.
     */
    private var viewModel: CourseDetailViewModel? = null

    private var courseBean: CourseBean? = null
    private var courseDetailData: CourseDetailData? = null
    /**
     * Sub-course passed in the arguments. When it is non-null, playback starts from it through the
     * float-window restore path, and showCourseDetail skips playCurrent.
     */
    private var initialSubBean: CourseSubBean? = null
    /**
     * Filled by playFromHistoryOrDefault and cleared by playUrl after one seek, so a saved
     * position is applied at most once.
     */
    private var studyHistoryRecord: com.sina.ggt.httpprovider.data.course.CourseStudyHistoryRecord? = null
    private var hasPermission: Boolean = false

    /**
     * Last URL given to playUrl or taken over from the float window. showCourseDetail only plays
     * the first sub-course while this is null or empty.
     */
    private var videoUrl: String? = null
    /**
     * Sub-course now in the player. playSubBean compares its courseNo to decide between toggling
     * and loading a new video.
     */
    private var currentSubBean: CourseSubBean? = null

    private var titleView: TextView? = null
    private var backView: ImageView? = null
    private var titleBar: ViewGroup? = null
    private var introView: TextView? = null
    private var courseNameView: TextView? = null
    private var suitableForView: TextView? = null

    private var nestedScrollView: NestedScrollView? = null
    private var controllerView: TCVisionControllerView? = null
    /**
     * Set by resumeOrExit(true) and consumed in onUserVisible, which then calls resumeOrExit()
     * once.
     */
    private var needRestart = false
    private var playerView: LivePlayerView? = null
    private var landscapeTitleLayout: ConstraintLayout? = null
    private var landscapeTitleView: TextView? = null
    private var catalogView: TextView? = null
    private var exitFullScreenView: ImageView? = null

    /**
     * When false, the first onPlayBegin pauses the player. Only a float-window restore sets it.
     */
    private var autoPlayEnabled: Boolean = true
    private var coverUrl: String = ""
    /**
     * Reused buffers for getLocationOnScreen in scrollToPlayer.
     */
    private val screenLocation = IntArray(2)
    private val nestedLocation = IntArray(2)

    /**
     * Created on first use and shown again on every catalog click.
     */
    private val catalogDialog by lazy { CourseCatalogDialog.newInstance() }

    /**
     * Returns null when subBean is null. Otherwise it pairs the parent course number and name with
     * the sub-course number and name; the leading flag is false and the two middle fields are
     * null.
     */
    private fun buildFavoriteReportData(subBean: CourseSubBean?): FavoriteReportData? {
        return subBean?.let {
            FavoriteReportData(
                false,
                courseBean?.courseNo,
                courseBean?.name,
                null,
                null,
                it.courseNo,
                it.contentSubName
            )
        }
    }

    /**
     * 更新目录容器高度
     */
    private fun updateVideoHeight() {
        // If the scroll view is already laid out with no pending layout, the height is applied
        // now. Otherwise it waits for the next layout pass. The 400dp fallback is used only when
        // nestedScrollView is null. The same height is also posted to indexLiveData.
        nestedScrollView?.let { nsv ->
            if (ViewCompat.isLaidOut(nsv) && !nsv.isLayoutRequested) {
                catalogContainer?.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.height = nestedScrollView?.height ?: 400.dpToPx()
                    viewModel?.indexLiveData?.value = nestedScrollView?.height ?: 400.dpToPx()
                    setLayoutParams(params)
                }
            } else {
                nsv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Removing the listener first makes it fire once, so later layout passes
                        // do not resize the container again.
                        v.removeOnLayoutChangeListener(this)
                        catalogContainer?.apply {
                            val params = layoutParams as ConstraintLayout.LayoutParams
                            params.height = nestedScrollView?.height ?: 400.dpToPx()
                            viewModel?.indexLiveData?.value = nestedScrollView?.height ?: 400.dpToPx()
                            setLayoutParams(params)
                        }
                    }
                })
            }
        }
    }

    /**
     * Must run after initView has assigned playerView, because the controller is that player's
     * control view.
     */
    private fun setupController() {
        controllerView = playerView?.controlView as TCVisionControllerView?
        controllerView?.setCourseFlag(true)
        controllerView?.setCenterPlayBtnEnable(true)
        // Has an effect only when the host is VideoRoomMainActivity.
        setVerticalGestureEnabled(false)
        controllerView?.apply {
            showPeriodName()
            hide()
            setOnPlateStateChangeListener(object : TCVisionControllerView.PlateStateListener {
                // In landscape the speed control sits at the top and shows only while the controls
                // are shown. In portrait the landscape title slides with the controls and the
                // speed control sits at the bottom.
                override fun onStateRefresh(isShow: Boolean) {
                    val activityReference = activity ?: return
                    if (activityReference.isLandscape) {
                        hideTimesSpeedBottom()
                        if (isShow) {
                            showTimesSpeedTop()
                        } else {
                            hideTimesSpeedTop()
                        }
                    } else {
                        showLandscapeTitle( isShow)
                        hideTimesSpeedTop()
                        if (isShow) {
                            showTimesSpeedBottom()
                        } else {
                            hideTimesSpeedBottom()
                        }
                    }
                }

                override fun onPlayingChanged(isPlaying: Boolean) {

                }

                override fun onControlsVisibilityChanged(isShow: Boolean) {

                }
            })
        }
    }

    /**
     * Keys match those written by newInstance. Any exception is swallowed, leaving the fields at
     * null or false, so a bad bundle leads to the access-check path.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            try {
                courseBean = bundle.getParcelable<Parcelable>("course_data") as? CourseBean
                initialSubBean = bundle.getParcelable<Parcelable>("cur_course_bean") as? CourseSubBean
                hasPermission = bundle.getBoolean("has_permission", false)
                courseDetailData = bundle.getParcelable<Parcelable>("page_data") as? CourseDetailData
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 初始化播放器事件以及监听
     */
    private fun setupPlayerListener() {
        playerView?.setListener(object : PlayerEventAdapter() {
            // Belongs to this listener instance, so the pause in onPlayBegin happens only on the
            // first begin after setupPlayerListener.
            private var isFirstPlayBegin = true
            // Resets the speed to 1 both on screen and in storage. It then advances to the
            // presenter's next sub-course. With no next one it shows the completion hint (3) and
            // toggles play/pause. With no current sub-course or empty content it does nothing
            // more.
            override fun onCompletion(player: SuperPlayerView, isLastVideo: Boolean) {
                super.onCompletion(player, isLastVideo)
                controllerView?.resetSpeed()
                saveSpeed(1f)
                val lastCourse = currentSubBean ?: return
                if (!presenter.isContentEmpty()) {
                    val nextCourse = presenter.getNextSubCourse(lastCourse) ?: run {
                        showHint(3)
                        togglePlayPause()
                        return
                    }
                    playSubBean(nextCourse)
                }
            }

            override fun onError(player: SuperPlayerView, errorCode: Int) {
                super.onError(player, errorCode)
                // A playback failure while connected counts as a load failure (2); with no
                // connection it shows the network hint (1).
                if (NetworkUtils.isConnected(context)) {
                    // 有网络但播放失败按加载失败处理
                    showHint(2)
                } else {
                    showHint(1)
                }
            }

            // Publishes the current sub-course to playLiveData with false; onResume publishes the
            // same event with true.
            override fun onPause(player: SuperPlayerView, requestAudioFocus: Boolean, isShowGoneBtn: Boolean) {
                super.onPause(player, requestAudioFocus, isShowGoneBtn)
                val lastSelect = CatalogSelectEvent(
                    currentSubBean,
                    buildFavoriteReportData(currentSubBean),
                    false
                )
                viewModel?.playLiveData?.value = lastSelect
            }

            // Each new play start also resets the speed to 1.
            override fun onPlay(player: SuperPlayerView) {
                super.onPlay(player)
                controllerView?.resetSpeed()
                saveSpeed(1f)
            }

            override fun onPlayBegin(player: SuperPlayerView, isPrepared: Boolean) {
                super.onPlayBegin(player, isPrepared)
                // Happens only when a float-window restore reported that playback should not
                // continue, so the restored video waits paused.
                if (!autoPlayEnabled && isFirstPlayBegin) {
                    isFirstPlayBegin = false
                    playerView?.pause()
                }
            }

            // Besides publishing the playing state, it hides any hint overlay left by an earlier
            // error or completion.
            override fun onResume(player: SuperPlayerView, duration: Boolean, progress: Boolean) {
                super.onResume(player, duration, progress)
                val lastSelect = CatalogSelectEvent(
                    currentSubBean,
                    buildFavoriteReportData(currentSubBean),
                    true
                )
                viewModel?.playLiveData?.value = lastSelect
                requireView().findViewById<LinearLayout>(R.id.ll_hint_container).setGone()
            }
        })
        SuperPlayerGlobalConfig.getInstance().renderMode = 1
    }

    /**
     * Does nothing for an empty URL, a missing cover view, or a cover view that is not a
     * RecordedBroadcastCoverView.
     */
    private fun setCoverBackground(bg: String) {
        if (!StringUtils.isEmpty(bg) && playerView?.coverView != null) {
            val coverView = playerView?.coverView
            (coverView as? RecordedBroadcastCoverView)?.setBackGroundImage(bg)
        }
    }

    /**
     * 加载课程详情
     */
    private fun loadCourseDetail() {
        // Does nothing without a courseBean; results come back through showCourseDetail,
        // showError, showEmpty or showLoading4.
        courseBean?.let {
            presenter.loadCourseDetail(it.courseNo)
        }
    }

    /**
     * 屏幕亮着且已有详情数据时转为悬浮窗播放，否则关闭页面
     */
    fun resumeOrExit(isRestart: Boolean = false) {
        // A restart only raises the flag. The decision is made later in onUserVisible, when this
        // method is called again without the flag.
        if (isRestart) {
            // 记录重启标识，待页面可见时处理
            needRestart = true
            return
        }
        val context = context
        if (context != null) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // With the screen on and details loaded, the video moves to the floating window. In
            // every other case, including a null context, the activity finishes.
            if (powerManager.isScreenOn && courseDetailData != null) {
                showFloatWindow()
                return
            }
        }
        activity?.finish()
    }

    private fun initAfterCheck(view: View) {
        initView(view)
        val pageData = courseDetailData
        // Page data from the arguments is handed to the presenter and shown in a block posted to
        // titleBar, so it runs after this setup pass. History playback follows inside the same
        // block.
        if (pageData != null) {
            titleBar?.post {
                presenter.setCourseDetail(pageData)
                showCourseDetail(pageData)
                // 在详情加载后再尝试恢复历史进度
                playFromHistoryOrDefault()
            }
        } else {
            // Without page data the details are requested and playback selection starts right
            // away, without waiting for the response.
            loadCourseDetail()
            playFromHistoryOrDefault()
        }
    }

    private fun loadCover(imgUrl: String) {
        // Skips the cover when the fragment is detached.
        if (activity == null) return
        setCoverBackground(imgUrl)
    }

    /**
     * 播放第一个视频
     */
    private fun playCurrent() {
        // Does nothing when the presenter has no first sub-course.
        presenter.getFirstSubCourse()?.let {
            playSubBean(it)
        }
    }

    private fun playSubBean(bean: CourseSubBean?, isFormFloat: Boolean = false) {
        // Titles update even when the same sub-course only toggles play/pause.
        landscapeTitleView?.text = bean?.contentSubName ?: ""
        titleView?.text = bean?.contentSubName ?: ""
        // Uses the nullable String equals, which is true when both are null. Example:
        // currentSubBean is null and bean.courseNo is "A", so null equals "A" is false and the new
        // video loads.
        if (currentSubBean?.courseNo.equals(bean?.courseNo)) {
            togglePlayPause()
            return
        }
        currentSubBean = bean
        val videoUrl = bean?.videoUrl
        val videoId = initialSubBean?.videoId ?: ""
        val contentNo = bean?.courseNo ?: ""
        // From the float window, the player is taken back with its video. If restore succeeds, the
        // URL and auto-play flag are adopted with no network call. Otherwise, or with no float
        // window, the URL is fetched again.
        if (isFormFloat) {
            //用户从浮窗回来了
            val floatVideoWindow = FloatVideoWindow.getInstance()
            if (floatVideoWindow != null) {
                floatVideoWindow.restorePlayer(playerView, videoUrl, videoId) { restored, shouldAutoPlay ->
                    if (restored) {
                        this.autoPlayEnabled = shouldAutoPlay
                        this@CourseDetailFragment.videoUrl = videoUrl
                    } else {
                        fetchCourseVideo(contentNo)
                    }
                }
            } else {
                fetchCourseVideo(contentNo)
            }
        } else {
            fetchCourseVideo(contentNo)
        }
    }

    /**
     * 播放视频
     */
    private fun playUrl(videoUrl: String) {
        // Stores the URL both in the fragment and on the sub-course, so the sub-course carries it
        // into saved history.
        this.videoUrl = videoUrl
        currentSubBean?.videoUrl = videoUrl
        playerView?.let { player ->
            if (player.superPlayerModel == null) {
                player.setSuperPlayerModel(SuperPlayerModel())
            }
            player.superPlayerModel.videoURL = videoUrl
            player.playWithMode()
            // 复用已保存进度，命中后清空，避免下次重复 seek
            studyHistoryRecord?.let { record ->
                if (currentSubBean?.courseNo.equals(record.historyContent)) {
                    player.seekTo(record.duration.toInt())
                    // 消费一次即清空，防止后续再次命中旧记录
                    studyHistoryRecord = null
                }
            }
        }
    }

    /**
     * 保存当前速度
     */
    private fun saveSpeed(playRate: Float?) {
        // A null rate is stored as 1. restorePlayRate reads the same namespace and key.
        KvStore.putFloat2("vip_diagnosis_course",  "course_times_speed_holder", playRate ?: 1f)
    }

    /**
     * 恢复上次速度
     */
    private fun restorePlayRate() {
        // Registers this player in the shared holder before applying the stored rate through it.
        LivePlayerHolder.getInstance().setPlayerView(playerView)
        val restorePlayRate = KvStore.getFloat2("vip_diagnosis_course","course_times_speed_holder", 1f)
        // A stored -1 is treated as unset and replaced by 1.
        LivePlayerHolder.getInstance().playerView?.setPlayRate(if (restorePlayRate != -1f) restorePlayRate else 1f)
    }

    /**
     * 保存播放历史
     */
    private fun saveStudyHistory() {
        // Needs an attached activity and a current sub-course. The record holds the course, the
        // sub-course's title, number and object, and the current position (0 without a player).
        // playFromHistoryOrDefault loads it back by course number.
        if (activity != null && currentSubBean != null) {
            val tmpSubBean = currentSubBean
            CourseStudyHistoryRecord().apply {
                this.courseBean = this@CourseDetailFragment.courseBean
                historyTitle = tmpSubBean?.contentSubName
                historyContent = tmpSubBean?.courseNo
                duration = playerView?.currentTime ?: 0L
                aliply = currentSubBean
                CourseHistoryStore.saveRecord(requireActivity().applicationContext, this)
            }
        }
    }

    /**
     * 设置控制view的垂直手势滑动状态
     */
    private fun setVerticalGestureEnabled(isEnable: Boolean) {
        val activity = activity
        if (activity is VideoRoomMainActivity) {
            controllerView?.setEnableVerticalGesture(isEnable)
        }
    }

    private fun showLandscapeTitle(isShow: Boolean) {
        if (isShow) {
            AnimationHelper.slideIn(landscapeTitleLayout)
        } else {
            AnimationHelper.slideOut(landscapeTitleLayout)
        }
    }

    /**
     * 设置播放器控制view布局相关
     */
    private fun updateControllerLayout() {
        // Landscape shows the full-screen button and the top speed control; portrait hides the
        // button and uses the bottom speed control. A detached fragment returns early.
        val activityReference = activity ?: return
        if (activityReference.isLandscape) {
            // 横屏
            controllerView?.let { controller ->
                controller.showFullScreenBtn()
                controller.showTimesSpeedTop()
                controller.hideTimesSpeedBottom()
            }
        } else {
            // 竖屏
            controllerView?.let { controller ->
                controller.hideFullScreenBtn()
                controller.hideTimesSpeedTop()
                controller.showTimesSpeedBottom()
            }
        }
    }

    /**
     * 显示提示
     */
    private fun showHint(hintType: Int) {
        // 1 means network error, 2 load failure and 3 completion, each with its own button text.
        // Any other value falls back to the completion text.
        val (hintText, btnText) = when (hintType) {
            1 -> Pair(getString(R.string.video_hint_network_error), getString(R.string.video_hint_btn_refresh))
            2 -> Pair(getString(R.string.video_hint_loading), getString(R.string.video_hint_btn_refresh))
            3 -> Pair(getString(R.string.video_hint_complete), getString(R.string.video_hint_btn_re_study))
            else -> Pair(getString(R.string.video_hint_complete), getString(R.string.video_hint_btn_re_study))
        }
        // The player becomes invisible rather than gone, so its space stays while the hint overlay
        // is shown.
        playerView?.setInvisible()
        playerView?.tipsView?.hideAll()
        requireView().findViewById<AppCompatTextView>(R.id.tv_hint_text).text = hintText
        requireView().findViewById<AppCompatTextView>(R.id.v_hint_btn).apply {
            this.text = btnText
            // The tag keeps the hint type so onClick can choose between replaying and retrying.
            tag = hintType
        }
        requireView().findViewById<LinearLayout>(R.id.ll_hint_container).setVisible()
    }

    /**
     * 显示悬浮窗
     */
    private fun showFloatWindow() {
        // A video counts as horizontal when width is at least height. Without a player it defaults
        // to horizontal.
        val isHorVideo = playerView?.vodPlayer?.let { vodPlayer ->
            vodPlayer.width >= vodPlayer.height
        } ?: true
        val floatVideoWindow = FloatVideoWindow.getInstance()
        if (floatVideoWindow != null) {
            floatVideoWindow.showInFloat(
                activity,
                playerView, currentSubBean?.videoId ?: "",
                isHorVideo
            ) { ctx ->
                val course = courseBean
                val subCourse = currentSubBean
                val course_detail = courseDetailData
                if (course != null && subCourse != null && course_detail != null) {
                    val intent = CourseDetailActivity.createIntentWithData(ctx, course, subCourse, course_detail)
                    FloatVideoWindow.getInstance()?.playCourseDetail(course, subCourse, course_detail, intent)
                }
            }
        } else {
            // Without a float window there is nothing to hand playback to, so the screen closes.
            activity?.finish()
        }
    }

    private fun togglePlayPause() {
        if (playerView?.isPaused == true)
            playerView?.resume()
        else playerView?.pause()
    }

    /**
     * 播放最近一次观看的视频
     */
    private fun playFromHistoryOrDefault() {
        val init = initialSubBean
        if (init != null) {
            // 直接播放外部提供的子课程
            playSubBean(init, true)
            return
        }
        // Closes any existing float window before playing from another source; the passed-in case
        // returned above so it can restore from that window.
        FloatVideoWindow.getInstance()?.onCloseClicked()
        val course = courseBean
        // Comparing with true handles a null autoPlay, so the !! below only runs when the value is
        // non-null.
        if (course != null && course.autoPlay == true) {
            // Uses the course's own video when present, stamped with the parent course number.
            // Otherwise it builds a sub-course from the course's subNo.
            val subBean = course.aliVideo?.apply {
                this.parentCourseNo = course.courseNo
            } ?: CourseSubBean().apply {
                autoPlay = course.autoPlay!!
                parentNo = course.courseNo
                courseNo = course.subNo
                parentCourseNo = course.courseNo
            }
            playSubBean(subBean)
            return
        }
        // loadRecord needs an attached activity for its context.
        if (activity == null) return
        CourseHistoryStore.loadRecord(requireActivity().applicationContext, courseBean?.courseNo)?.let { record ->
            val subBean = record.aliply?.apply {
                if (record.courseBean != null) {
                    this.parentCourseNo = record.courseBean?.courseNo
                }
            }
            // 保存进度记录用于进入后复用
            studyHistoryRecord = record
            playSubBean(subBean)
            // Tells observers which sub-course the history points to, or "" when the record has
            // none.
            viewModel?.tipLiveData?.value = PlayCourseEvent(record.historyContent ?: "")
        }
    }

    private fun adjustSystemUi(activity: Activity) {
        // setVisibleIf shows the title bar only when the activity is landscape.
        titleBar?.setVisibleIf(activity.isLandscape)
        if (activity.isLandscape) {
            landscapeTitleLayout?.setGone()
            // The full-screen flag is cleared in landscape and set in portrait.
            LiveRoomLayoutHelper.setFullscreenFlag(activity, false)
            StatusBarHelper.clearStatusBarDarkMode(activity)
            StatusBarHelper.setStatusBarDarkModeAuto(true, false, activity)
            StatusBarHelper.setStatusBarColor2(activity, R.color.white)
        } else {
            LiveRoomLayoutHelper.setFullscreenFlag(activity, true)
        }
    }

    private fun updateVideoSize(isPortrait: Boolean) {
        val videoContainer = requireView().findViewById<ConstraintLayout>(R.id.cl_video_container)
        val layoutParams = videoContainer.layoutParams
        val screenWidth = DisplayUtils2.getScreenWidth(activity)
        // Portrait keeps a 16:9 box from the current width. Example: width 1080 gives 1080 * 9 /
        // 16 = 607.5, truncated to 607.
        layoutParams.height = if (isPortrait) {
            (screenWidth * 9f / 16f).toInt()
        } else {
            // Landscape height comes from the companion's width, read once when the companion is
            // first used, not from the width read above.
            Companion.screenWidth
        }
        layoutParams.width = screenWidth
        videoContainer.layoutParams = layoutParams
    }

    /**
     * Order matters: views are found first, the catalog fragment and listeners are installed next,
     * then sizes and system UI. Player listener and controller setup come last because they use
     * playerView and controllerView.
     */
    private fun initView(view: View) {
        titleView = view.findViewById(R.id.tvVideoTitle)
        backView = view.findViewById(R.id.ivVideoBack)
        titleBar = view.findViewById(R.id.clVideoTitleBar)
        val spv = view.findViewById<LivePlayerView>(R.id.spv_player)
        playerView = spv
        spv?.topOverView?.setGone()
        landscapeTitleLayout = view.findViewById(R.id.clFloatTitleLand)
        landscapeTitleView = view.findViewById(R.id.tvFloatTitleLand)
        catalogView = view.findViewById(R.id.tvCourseCatalog)
        exitFullScreenView = view.findViewById(R.id.ivExitFullScreen)
        catalogContainer = view.findViewById(R.id.flCatalogContainer)
        nestedScrollView = view.findViewById(R.id.nestedScrollView)

        val catalogFragment = CourseCatalogFragment.newInstance(false, false)
        // replace swaps any catalog fragment already in the container instead of adding a second
        // one.
        childFragmentManager.beginTransaction().replace(R.id.flCatalogContainer, catalogFragment)
            .commit()
        (playerView?.controlView as TCVisionControllerView?)?.setIsLivingRoom(false)

        backView?.setOnClickListener(this)
        exitFullScreenView?.setOnClickListener(this)
        catalogView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getCatalogDialogInstance().show(childFragmentManager, "CourseCatalogDialog")
            }
        })
        updateVideoSize(true)
        activity?.let { adjustSystemUi(it) }
        requireView().findViewById<AppCompatTextView>(R.id.v_hint_btn)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_hint_container)
            .setOnClickListener(this)

        updateVideoHeight()
        setupPlayerListener()
        setupController()
    }

    private fun scrollToPlayer() {
        // Posted so screen positions are read after layout. Example: catalog top at 900 and scroll
        // view top at 300 give dy 600, used for both the fling and the scrollTo.
        nestedScrollView?.post {
            catalogContainer?.getLocationOnScreen(screenLocation)
            nestedScrollView?.getLocationOnScreen(nestedLocation)
            val dy = screenLocation[1] - nestedLocation[1]
            nestedScrollView?.fling(dy)
            nestedScrollView?.scrollTo(0, dy)
        }
    }

    private fun fetchCourseVideo(courseNo: String) {
        try {
            LiveApiFactory.getLiveOtherApi().getCourseVideoData(
                CourseDetailHelper.getUserId(),
                AppInfoUtils.getAppPackageName(),
                courseBean!!.courseNo,
                courseNo
            ).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<CourseVideoData>>() {
                    override fun onNext(result: Result<CourseVideoData>?) {
                        if (activity == null) return
                        // A non-null, unsuccessful result clears the URL and shows the
                        // load-failure hint. A success with an empty URL, or a null result,
                        // changes nothing.
                        if (result != null && !result.isNewSuccess()) {
                            playUrl("")
                            showHint(2)
                        } else {
                            val url = result?.data?.url
                            if (!url.isNullOrEmpty()) playUrl(url)
                        }
                    }

                    override fun onApiError(e: NBApiException?) {
                        if (activity == null) return
                        // Uses the same hint choice as the player's onError.
                        showHint(if (NetworkUtils.isConnected(context)) 2 else 1)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores and publishes the details, binds text views, loads the cover, scrolls to the player
     * and posts state 3.
     */
    override fun showCourseDetail(data: CourseDetailData) {
        this.courseDetailData = data
        viewModel?.detailLiveData?.value = data
        courseNameView?.text = data.name
        introView?.let { CourseIntroUtils.bindIntroVisibility(it, data) }
        suitableForView?.let { CourseIntroUtils.bindSuitableCrowd(it, data) }
        CourseStatusHelper.getCourseStatus(data)
        coverUrl = data.coverImage ?: ""
        loadCover(coverUrl)
        scrollToPlayer()
        // State codes sent to observers: 0 loading, 1 list or empty, 2 error, 3 content with data.
        viewModel?.stateLiveData?.value =
            CourseDetailEvent(3, data)
        // Plays the first sub-course only if there is no history record, no URL yet and no
        // passed-in sub-course. This keeps it from overriding playFromHistoryOrDefault.
        if (CourseHistoryStore.loadRecord(
                requireActivity().applicationContext,
                courseBean?.courseNo
            ) == null && (videoUrl == null || videoUrl.toString().isEmpty()) && initialSubBean == null) playCurrent()
    }

    override fun showError() {
        viewModel?.stateLiveData?.value =
            CourseDetailEvent(2)
    }

    override fun showEmpty() {
        viewModel?.stateLiveData?.value =
            CourseDetailEvent(1)
    }

    override fun showLoading4() {
        viewModel?.stateLiveData?.value =
            CourseDetailEvent(0)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivExitFullScreen, R.id.ivVideoBack -> {
                activity?.let { activity ->
                    if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        resumeOrExit()
                    } else {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        landscapeTitleLayout?.setGone()
                    }
                }
            }
            R.id.v_hint_btn -> {
                try {
                    requireView().findViewById<LinearLayout>(R.id.ll_hint_container).setGone()
                    val btn = requireView().findViewById<AppCompatTextView>(R.id.v_hint_btn)
                    // Completion (3) replays the first sub-course. Other types trigger the player
                    // error view's retry listener. The player is made visible again in every case.
                    if (btn.tag != null) {
                        // 播放或者重试
                        val hintType = btn.tag as Int
                        if (hintType == 3) {
                            playCurrent()
                        } else {
                            (playerView?.tipsView?.errorView as? BaseErrorView)?.getOnRetryClickListener()?.onRetryClick()
                        }
                    }
                    playerView?.setVisible()
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
            else -> {}
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (activity == null) return
        // Re-reads activity after the null check so the block below runs only while attached.
        val activity = activity

        // 更新播放器控制view显示
        activity?.let {
            updateControllerLayout()
            // 更新视频大小
            updateVideoSize(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            // 更新系统UI
            adjustSystemUi(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_course_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // True only on API 19 through 22, and passed to release.
        val isNeedBlackList =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        playerView?.release(isNeedBlackList)
        // Balances the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    /**
     * A login-state change reloads the details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChangedEvent(event: Flag?) {
        loadCourseDetail()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReLoadCourseDetailDataEvent(event: CourseRetryEvent) {
        loadCourseDetail()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // History is saved only while the player is playing or paused. The speed is always saved.
        val shouldSaveHistory = playerView?.let {
            it.isPlaying || it.isPaused
        } ?: false
        if (shouldSaveHistory) saveStudyHistory()
        saveSpeed(playerView?.playRate)
        val floatVideoWindow = FloatVideoWindow.getInstance()
        // The player is paused unless an attached float window now holds it.
        if (floatVideoWindow == null || !floatVideoWindow.isAttached())
            playerView?.onPause()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // The speed is restored before resuming, then any restart flagged by resumeOrExit(true) is
        // handled once.
        restorePlayRate()
        playerView?.onResume()
        if (needRestart) {
            needRestart = false
            resumeOrExit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because hasPermission and courseBean decide the path below.
        readArguments()
        EventBus.getDefault().register(this)

        introView = view.findViewById(R.id.tvIntro)
        courseNameView = view.findViewById(R.id.tvCourseName)
        suitableForView = view.findViewById(R.id.tvSuitableFor)
        introView?.setOnClickListener { CourseIntroDialog.newInstance().show(childFragmentManager, "CourseIntroDialog") }

        viewModel = ViewModelProvider(requireActivity())[CourseDetailViewModel::class.java]
        // With permission, setup runs at once. Otherwise a check dialog runs setup on success or
        // finishes the activity on failure. In this path courseBean must be non-null, or !!
        // throws.
        if (hasPermission) {
            initAfterCheck(view)
        } else {
            CheckCourseDialogFragment.newInstance(
                courseBean!!.courseNo
            ) { isValid ->
                if (isValid) {
                    initAfterCheck(view)
                } else {
                    activity?.finish()
                }
            }.show(childFragmentManager, "CourseDetailFragment")
            // Tracked only on the path that shows the check dialog.
            EventTracker.trackEvent(
                "enter_course",
                "course_id" to (courseBean?.courseNo ?: ""),
                "course_name" to (courseBean?.name ?: "")
            )
            updateControllerLayout()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playVideoEvent(event: CourseCatalogEvent) {
        // Ignored until a course is loaded and the event carries a sub-course. The player is made
        // visible in case a hint had hidden it.
        if (courseBean != null && event.catalog != null) {
            playerView?.setVisible()
            playSubBean(event.catalog)
        }
    }

    override fun createPresenter(): CourseDetailPresenter = CourseDetailPresenter(CourseDetailModel(), this)

    /**
     * Returns the single lazy dialog instance.
     */
    private fun getCatalogDialogInstance() = catalogDialog

    companion object Companion {
        /**
         * Read once when the companion is first used; updateVideoSize uses it for the landscape
         * height.
         */
        private val screenWidth = ScreenUtils2.getScreenWidth()

        /**
         * The sub-course and page data are stored only when non-null, so readArguments sees null
         * for them otherwise.
         */
        fun newInstance(
            courseData: CourseBean,
            hasPermission: Boolean,
            curCourseBean: CourseSubBean?,
            pageData: CourseDetailData?
        ): CourseDetailFragment {
            val fragment = CourseDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("course_data", courseData)
            curCourseBean?.let { bundle.putParcelable("cur_course_bean", it) }
            pageData?.let { bundle.putParcelable("page_data", it) }
            bundle.putBoolean("has_permission", hasPermission)
            fragment.arguments = bundle
            return fragment
        }
    }
}

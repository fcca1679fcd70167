/*
 * A playback control overlay built on TCVodControllerBase: it inflates its own layout, hands the
 * shared text and seek-bar views to the base class, and reacts to the base class's show, hide,
 * play-state, play-type and seek callbacks by toggling the bottom bar, play icons and back-to-live
 * label. Each visibility or play-state change is also forwarded to an optional PlateStateListener.
 * Playback speed is stored in KvStore under one of two key pairs, chosen by isCourse, applied to
 * the player held by LivePlayerHolder, and shown in two speed labels. setCourseFlag should be
 * called before the speed dialog or labels are used, since it decides which stored speed they
 * read.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltetec.android.kotlin.ext.isLandscape
import com.soltetec.android.kotlin.ext.isVisible
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.liveroom.LivePlayerHolder
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.event.LiveEvents
import com.soltetec.newstar.liveroom.support.AvatarClickListener
import com.soltetec.newstar.liveroom.support.widget.speed.SpeedSelectDialog
import com.soltetec.newstar.liveroom.videoroom.view.TeacherAvatarView
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.sensorsdata.track
import com.brisazo.vision.iconfont.IconFontView
import com.tencent.liteav.demo.play.PlayMode
import com.tencent.liteav.demo.play.bean.TCPlayKeyFrameDescInfo
import com.tencent.liteav.demo.play.controller.TCVodControllerBase
import com.tencent.liteav.demo.play.utils.TCTimeUtils
import com.tencent.liteav.demo.play.view.CustomSeekBar
import com.tencent.liteav.demo.play.view.TCPointSeekBar
import com.tencent.rtmp.TXImageSprite
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

class TCVisionControllerView(context: Context, attrs: AttributeSet) :
    TCVodControllerBase(context, attrs), View.OnClickListener {
    private var context: Context? = null
    private var isPlaying: Boolean = false
    private var centerPlayBtnEnabled: Boolean = false
    /**
     * While true, updateProgress skips the base update so player progress ticks don't overwrite
     * the time shown during a drag.
     */
    private var isSeekingGesture: Boolean = false
    private var layoutBottom: ConstraintLayout? = null
    private var ivFullScreen: IconFontView? = null
    private var ivLock: ImageView? = null
    private var ivPlayerState: ImageView? = null
    private var tvBackToLive: TextView? = null
    private var tvPeriodName: TextView? = null
    private var tvTimesSpeedTop: TextView? = null
    private var tvTimesSpeedBottom: TextView? = null
    /**
     * Created once in initViews; onShow cancels it, and onSingleClick reposts it only while the
     * screen is locked.
     */
    private var hideRunnable: HideControllerRunnable? = null
    private var mTXImageSprite: TXImageSprite? = null
    /**
     * Read by show(); when null, no seek-bar points are built.
     */
    private var mImageKeyFrameList: List<TCPlayKeyFrameDescInfo>? = null
    private var plateStateListener: PlateStateListener? = null
    private var ivCenterPlayBtn: ImageView? = null
    //是否是直播间
    private var isLivingRoom: Boolean = false
    //是否是课程回看。用于判断是否切换速度显示
    private var isCourse: Boolean? = null
    //倍速选择弹窗
    private var speedDialog: SpeedSelectDialog? = null
    //老师头像区域
    private var teacherAvatarView: TeacherAvatarView? = null
    //老师信息
    private var recommendAuthor: RecommendAuthor? = null

    init {
        // Runs after the base constructor, so the base fields assigned in initViews are filled
        // before any later callback uses them.
        initViews(context)
    }

    private fun backToLive() {
        playController.resumeLive()
    }

    /**
     * The dialog opens with the speed stored under the current isCourse keys. Picking a speed
     * saves it, applies it to the shared player and refreshes both labels. A new dialog is built
     * on each call.
     */
    private fun showSpeedDialog() {
        getContext()?.let { ctx ->
            val speed = if (isCourse == true) getCourseTimesSpeed() else getVodTimesSpeed()
            speedDialog = SpeedSelectDialog(ctx, R.style.LoadingDialog, isLivingRoom)
            speedDialog?.setOnSpeedSelectListener { speedType ->
                if (isCourse == true) {
                    //保存速度设置
                    KvStore.putFloat2("vip_diagnosis_course", "course_times_speed_holder", speedType.value)
                } else {
                    //保存速度设置
                    KvStore.putFloat2("mmkv_live_file", "vod_times_speed_holder", speedType.value)
                }
                // The rate goes to the player in the LivePlayerHolder singleton, not to anything
                // this view owns; if playerView is null, only the stored value changes.
                LivePlayerHolder.getInstance().playerView?.setPlayRate(speedType.value)
                //切换每个界面倍速显示
                updateSpeedLabels()
            }
            // Orientation is passed only when the context is an Activity; otherwise the dialog
            // keeps its default layout.
            if (ctx is Activity) {
                speedDialog?.setLandscape(ctx.isLandscape)
            }
            speedDialog?.updateSpeeds(speed)
            // Stretches auto-hide to 120000 ms while the dialog is open so the controls stay up
            // behind it; dismissal puts it back to 3000 ms and drops the dialog reference.
            setDelayHideTimeAndApply(2 * 60 * 1000L)
            speedDialog?.setOnDismissListener {
                track("click_broadcast_video_close")
                setDelayHideTimeAndApply(3000)
                speedDialog = null
            }
            speedDialog?.show()
        }
    }

    private fun getCourseTimesSpeed(): Float {
        // Falls back to 1.0f when nothing is stored, which updateSpeedLabels shows as "倍速".
        return KvStore.getFloat2("vip_diagnosis_course", "course_times_speed_holder", 1.0f)
    }

    private fun getVodTimesSpeed(): Float {
        return KvStore.getFloat2("mmkv_live_file", "vod_times_speed_holder", 1.0f)
    }

    private fun hideBottomLayout() {
        layoutBottom?.setGone()
        hidePlayerState()
    }

    private fun initViews(context: Context) {
        toggle()
        hideRunnable = HideControllerRunnable(this)
        this.context = context
        // Several views below are assigned to base-class fields (mTvCurrent, mTvDuration,
        // mSeekBarProgress, the gesture layouts), so the base controller's own progress and
        // gesture code draws into this layout.
        mLayoutInflater.inflate(R.layout.vod_vision_controller_view, this)
        layoutBottom = findViewById<View>(R.id.layout_bottom) as ConstraintLayout
        ivLock = findViewById<View>(R.id.iv_lock) as ImageView
        ivPlayerState = findViewById<View>(R.id.player_state) as ImageView
        mTvCurrent = findViewById<View>(R.id.tv_current) as TextView
        mTvDuration = findViewById<View>(R.id.tv_duration) as TextView
        tvPeriodName = findViewById<View>(R.id.tv_bottom_period_name) as TextView
        tvBackToLive = findViewById<View>(R.id.tv_backToLive) as TextView
        ivFullScreen = findViewById<View>(R.id.fullScreenBtn) as IconFontView
        mGestureVideoProgressLayout = findViewById(R.id.video_progress_layout)
        mGestureVolumeBrightnessProgressLayout = findViewById(R.id.gesture_progress)
        ivCenterPlayBtn = findViewById(R.id.ivCenterPlayBtn)
        tvTimesSpeedTop = findViewById(R.id.tv_times_speed_top)
        tvTimesSpeedBottom = findViewById(R.id.tv_times_speed_bottom)
        mSeekBarProgress = findViewById<CustomSeekBar>(R.id.seekbar_progress)
        teacherAvatarView = findViewById(R.id.controller_avatar)
        teacherAvatarView?.setOnAvatarClickListener(TeacherAvatarClickListener())
        mSeekBarProgress.progress = 0
        // Seek-bar events come back to this class's onProgressChanged and tracking overrides,
        // which then call the base versions.
        mSeekBarProgress.setOnSeekBarChangeListener(this)
        ivFullScreen?.setOnClickListener {
            // The same button toggles between window and fullscreen, depending on the current
            // playMode.
            if (playMode == PlayMode.FULLSCREEN) {
                playInWindow()
            } else {
                playInFullScreen()
            }
        }
        ivLock?.setOnClickListener(this)
        tvBackToLive?.setOnClickListener(this)
        ivPlayerState?.setOnClickListener(this)
        ivCenterPlayBtn?.setOnClickListener(this)
        //定时隐藏
        delayHideTime = 3000
        //水平滑动快进快退事件
        isEnableHorizontalGesture = true
        //垂直滑动手势
        isEnableVerticalGesture = true
        // Uses mPlayType as it is during construction; later play-type changes don't rerun this.
        initSpeedViews()
        bindTimesSpeedClicks()
    }

    private fun hidePlayerState() {
        ivPlayerState?.setGone()
    }

    /**
     * 绑定倍速按钮点击，弹出倍速选择
     */
    private fun bindTimesSpeedClicks() {
        tvTimesSpeedTop?.setOnClickListener {
            showSpeedDialog()
        }
        tvTimesSpeedBottom?.setOnClickListener {
            showSpeedDialog()
        }
    }

    /**
     * 按播放类型初始化倍速显示
     */
    private fun initSpeedViews() {
        // For example, with mPlayType 1 only the bottom label is hidden and the top one stays;
        // with 2 or 3 both labels are hidden.
        if (mPlayType != 2 && mPlayType != 3) {
            hideTimesSpeedBottom()
        } else {
            hideTimesSpeedTop()
            hideTimesSpeedBottom()
        }
    }

    private fun showBottomLayout() {
        layoutBottom?.setVisible()
        showPlayerState()
    }

    /**
     * 展示播放按钮
     */
    private fun showPlayerState() {
        ivPlayerState?.setVisible()
    }

    /**
     * Releases the sprite and clears the reference, so a second call does nothing.
     */
    private fun releaseTXImageSprite() {
        if (mTXImageSprite != null) {
            mTXImageSprite!!.release()
            mTXImageSprite = null
        }
    }

    /**
     * 隐藏教师头像
     */
    fun hideTeacherAvatar() {
        teacherAvatarView?.setGone()
    }

    /**
     * 隐藏下方的倍速展示
     */
    fun hideTimesSpeedBottom() {
        tvTimesSpeedBottom?.setGone()
    }

    /**
     * With horizontal gestures disabled, returns a strip along the bottom 49dp of the view. At
     * density 2 with a 600px-high view, that is top 502 and bottom 600, across the full width.
     * Otherwise the base rectangle is used.
     */
    override fun getHorizontalGestureRect(): Rect {
        return if (!isEnableHorizontalGesture) {
            Rect().apply {
                left = 0
                right = width
                top = height - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 49f,
                    resources.displayMetrics).toInt()
                bottom = height
            }
        } else {
            super.getHorizontalGestureRect()
        }
    }

    private fun showViewByPlayMode() {
        if (playMode != PlayMode.FULLSCREEN) {
            showFullScreenBtn()
        } else {
            hideFullScreenBtn()
        }
    }

    /**
     * 隐藏横竖屏显示
     */
    fun hideFullScreenBtn() {
        ivFullScreen?.setGone()
    }

    /**
     * 隐藏周期名
     */
    fun hidePeriodName() {
        tvPeriodName?.setGone()
    }

    /** Title of the period shown in the bottom bar. */
    var periodName: String? = null
        @JvmName("updatePeriodName")
        set(value) {
            field = value
            tvPeriodName?.text = value
        }

    /**
     * 隐藏上方的倍速展示
     */
    fun hideTimesSpeedTop() {
        tvTimesSpeedTop?.setGone()
    }

    /**
     * 初始化课程flag
     */
    fun setCourseFlag(flag: Boolean?) {
        isCourse = flag
    }

    override fun onClick(v: View) {
        val viewId = v.id
        // Click dispatch by view id. initViews registers this listener on the lock, back-to-live,
        // player-state and center play views.
        if (viewId == R.id.iv_back || viewId == R.id.tv_title) {
            playInWindow()
        } else if (viewId == R.id.player_state) {
            changePlayState()
        } else if (viewId == R.id.ivCenterPlayBtn) {
            // The center button hides itself on tap; onPlayStateChanged shows it again on pause
            // only if centerPlayBtnEnabled.
            ivCenterPlayBtn?.setGone()
            changePlayState()
        } else if (viewId == R.id.iv_snapshot) {
            playController.createSnapshot()
        } else if (viewId == R.id.iv_lock) {

        } else if (viewId == R.id.tv_backToLive) {
            backToLive()
        }
    }

    override fun onGestureSeekComplete(start: Long, end: Long) {
        super.onGestureSeekComplete(start, end)
        // Clearing the flag lets updateProgress feed player progress to the base class again.
        isSeekingGesture = false
    }

    override fun onGestureSeekDrag(start: Long, end: Long) {
        super.onGestureSeekDrag(start, end)
        // The gesture position is a ratio applied to the controller's duration. For example, start
        // 30, end 120 and duration 600 give 0.25 and 150. If playController is null, the time
        // label is left unchanged.
        val progress = start.toFloat() / end
        val current = playController?.let { it.duration.times(progress) }
        current?.toLong()?.let { mTvCurrent?.text = TCTimeUtils.formattedTime(it) }
    }

    override fun onGestureSeekStart(start: Long, end: Long) {
        // Set before super so progress ticks during the start are ignored; the drag call right
        // after shows the starting position at once.
        isSeekingGesture = true
        super.onGestureSeekStart(start, end)
        onGestureSeekDrag(start, end)
    }

    override fun onHide() {
        super.onHide()
        hideBottomLayout()
        ivLock?.setGone()
        // The back-to-live label is hidden here only in play type 3, the only type in which onShow
        // or onPlayTypeChanged can make it visible.
        if (mPlayType == 3) {
            tvBackToLive?.setGone()
        }
        plateStateListener?.run {
            onControlsVisibilityChanged(false)
            onStateRefresh(false)
        }
    }

    override fun onPlayStateChanged(state: Boolean) {
        super.onPlayStateChanged(state)
        isPlaying = state
        // While playing, the control shows the pause icon and auto-hides. While paused, auto-hide
        // is off and the bottom bar is forced visible, so the resume control stays on screen.
        if (state) {
            if (centerPlayBtnEnabled) {
                ivCenterPlayBtn?.setGone()
            }
            ivPlayerState?.setImageResource(R.mipmap.live_room_pause)
            isAutoHidden = true
        } else {
            if (centerPlayBtnEnabled) {
                ivCenterPlayBtn?.setVisible()
            }
            ivPlayerState?.setImageResource(R.mipmap.live_room_play)
            isAutoHidden = false
            ivPlayerState?.setVisible()
            showBottomLayout()
        }
        plateStateListener?.run {
            onPlayingChanged(state)
            onStateRefresh(true)
        }
    }

    override fun onPlayTypeChanged(type: Int) {
        super.onPlayTypeChanged(type)
        // 1 shows the duration; 2 hides the duration and fills the bar (progress 100); 3 shows
        // back-to-live only if the bottom bar is already visible, and otherwise leaves it to
        // onShow.
        when (type) {
            1 -> {
                //隐藏回到直播
                tvBackToLive?.setGone()
                //显示时长textView
                mTvDuration?.setVisible()
            }
            2 -> {
                tvBackToLive?.setGone()
                mTvDuration?.setGone()
                mSeekBarProgress?.progress = 100
            }

            3 -> {
                //是否显示
                if (layoutBottom?.isVisible() == true) {
                    tvBackToLive?.setVisible()
                }
                mTvDuration?.setGone()

            }

            else -> {
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        // Only user drags update the time text here; progress set by code is left to the base
        // class.
        if (fromUser) {
            if (playController == null) {
                return
            }
            // For example, max 100, progress 40 and durationMS 300000 give p 0.4 and 120 seconds
            // passed to formattedTime.
            val p = progress.toFloat() / seekBar.max.toFloat()
            val duration =
                playController.durationMS * p / 1000
            mTvCurrent?.text = duration.toLong().let { TCTimeUtils.formattedTime(it) }
        }
    }

    override fun onRelease() {
        super.onRelease()
        releaseTXImageSprite()
    }

    override fun onSeekComplete(start: Long, end: Long) {
        super.onSeekComplete(start, end)
        // The controls hide as soon as any seek finishes.
        hide()
    }

    override fun onShow() {
        super.onShow()
        showBottomLayout()
        // Cancels a pending lock-icon hide so an earlier post doesn't fire while the controls are
        // being shown.
        hideRunnable?.run {
            if (handler != null) {
                handler.removeCallbacks(this)
            }
        }

        if (mPlayType == 3) {
            if (layoutBottom?.isVisible() == true) {
                tvBackToLive?.setVisible()
            }
        }
        plateStateListener?.run {
            onControlsVisibilityChanged(true)
            onStateRefresh(true)
        }
        //重置一下速度显示
        updateSpeedLabels()
    }

    override fun onSingleClick() {
        super.onSingleClick()
        hideRunnable?.run {
            // Only while locked does a tap restart the 3000 ms timer that hides the lock icon;
            // handler is null when the view is not attached.
            if (isLockScreen) {//仅锁定才隐藏状态
                if (handler != null) {
                    handler.removeCallbacks(this)
                    handler.postDelayed(this, 3000)
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        super.onStartTrackingTouch(seekBar)
        // Seek-bar drags share the gesture flag, so player progress doesn't move the thumb
        // mid-drag.
        isSeekingGesture = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // A null seekBar returns before the base call and before clearing the flag.
        if (seekBar == null) return
        super.onStopTrackingTouch(seekBar)
        isSeekingGesture = false
    }

    override fun setPlayMode(mPlayMode: PlayMode) {
        super.setPlayMode(mPlayMode)
        // Runs after super so playMode is already updated; the fullscreen button shows only
        // outside FULLSCREEN.
        showViewByPlayMode()
    }

    override fun setSeekbarTouching(touching: Boolean) {
        super.setSeekbarTouching(touching)
    }

    override fun show() {
        super.show()
        val pointList = ArrayList<TCPointSeekBar.PointParams>()
        if (mImageKeyFrameList != null) {
            for (info in mImageKeyFrameList!!) {

                val point = TCPointSeekBar.PointParams(
                    (info.time / playController.getDuration() * mSeekBarProgress.max).toInt(), -1
                )
                pointList.add(point)
            }
        }
    }

    /**
     * 显示横竖屏显示
     */
    fun showFullScreenBtn() {
        ivFullScreen?.setVisible()
    }

    override fun updateProgress(progress: Long, duration: Long, playable: Long) {
        // Player progress reaches the base bar only when no seek-bar drag or gesture is in
        // progress.
        if (!isSeekingGesture) {
            super.updateProgress(progress, duration, playable)
        }

    }

    /**
     * 老师头像 设置
     * @param recommendAuthor RecommendAuthor
     * @param liveInfo NewLiveRoom
     */
    fun bindAuthor(recommendAuthor: RecommendAuthor, liveInfo: NewLiveRoom) {
        // The author is kept on this view; the avatar view also receives the live-room info for
        // display.
        this.recommendAuthor = recommendAuthor
        teacherAvatarView?.bind(recommendAuthor, liveInfo)
    }

    /**
     * 重置倍速
     */
    fun resetSpeed() {
        // Resets the player and labels but not the stored value, so the next updateSpeedLabels
        // call, such as from onShow, shows the saved speed again.
        LivePlayerHolder.getInstance().playerView?.setPlayRate(1.0f)
        //切换每个界面倍速显示
        tvTimesSpeedTop?.text = "倍速"
        tvTimesSpeedBottom?.text = "倍速"
    }

    /**
     * 展示教师头像
     */
    fun showTeacherAvatar() {
        teacherAvatarView?.setVisible()
    }

    /**
     * 展示下方的倍速切换显示
     */
    fun showTimesSpeedBottom() {
        tvTimesSpeedBottom?.setVisible()
    }

    /**
     * 展示周期名
     */
    fun showPeriodName() {
        tvPeriodName?.setVisible()
    }

    /**
     * 展示上方的倍速切换显示
     */
    fun showTimesSpeedTop() {
        tvTimesSpeedTop?.setVisible()
    }

    /**
     * 设置中间视图是否展示
     * @param enable Boolean
     */
    fun setCenterPlayBtnEnable(enable: Boolean) {
        // Read only in onPlayStateChanged, so it takes effect on the next play or pause.
        centerPlayBtnEnabled = enable
    }

    //设置是否是直播间
    fun setIsLivingRoom(isVisionLivingRoom: Boolean) {
        this.isLivingRoom = isVisionLivingRoom
    }

    /**
     *  播放器状态回调
     * @param stateListener PlateStateListener
     */
    fun setOnPlateStateChangeListener(stateListener: PlateStateListener) {
        plateStateListener = stateListener
    }

    /**
     * 设置周期名
     * @param periodName String?
     */
    fun setPeriodName(periodName: String?) {
        tvPeriodName?.text = periodName
    }

    /**
     * 更新倍速切换显示
     */
    fun updateSpeedLabels() {
        val speed = if (isCourse == true) getCourseTimesSpeed() else getVodTimesSpeed()
        // The match is exact; any other stored value, for example 0.75f, shows the same "倍速" text
        // as 1.0f.
        val label = when (speed) {
            0.5f -> "0.5"
            1.0f -> "倍速"
            1.25f -> "1.25"
            1.5f -> "1.5"
            2.0f -> "2.0"
            else -> "倍速"
        }
        tvTimesSpeedTop?.text = label
        tvTimesSpeedBottom?.text = label
    }

    /**
     * onStateRefresh receives true from onShow and onPlayStateChanged and false from onHide;
     * onControlsVisibilityChanged follows show and hide, and onPlayingChanged follows play state.
     */
    interface PlateStateListener {
        /**
         * 状态刷新触发
         * @param isPlaying Boolean
         */
        fun onStateRefresh(isPlaying: Boolean)

        /**
         * 播放/暂停触发
         * @param isPlaying Boolean
         */
        fun onPlayingChanged(isPlaying: Boolean)

        /**
         * 进度条显示状态变化触发
         * @param isVisible Boolean
         */
        fun onControlsVisibilityChanged(isVisible: Boolean)
    }


    /**
     * Holds the controller weakly so a posted runnable doesn't keep the view alive; when run, it
     * hides only the lock icon, and only if the view still exists.
     */
    private class HideControllerRunnable(controller: TCVisionControllerView) : Runnable {
        private val controllerRef: WeakReference<TCVisionControllerView> = WeakReference(controller)
        override fun run() {
            controllerRef.get()?.run {
                ivLock?.setGone()
            }
        }

    }

    /**
     * 老师头像 点击监听事件
     */
    class TeacherAvatarClickListener internal constructor() : AvatarClickListener {
        override fun onAvatarClick() {
            // Each tap posts a new LiveEvents to the default EventBus; the bound author is not
            // passed along.
            EventBus.getDefault().post(LiveEvents())
        }

    }

    companion object
}

/*
 * Provides a video player control overlay built on TCVodControllerBase, with a bottom bar,
 * play/pause button, lock icon, back-to-live label and full-screen toggle. initView, called by
 * every constructor, inflates the layout and binds the views into both local fields and the base
 * class's progress fields. Base callbacks for show/hide, play state, play type and seeking are
 * overridden to set visibility and keep the current-time label in sync. An isSeeking flag shared
 * by the seek-bar and gesture paths stops playback progress from overwriting the label mid-drag.
 * Visibility and playing changes are forwarded to an optional OnPlayStateChangeListener.
 */
package com.soltetec.player.example.support

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.soltetec.newstar.liveroom.R
import com.soltetec.player.example.hideView
import com.soltetec.player.example.showView
import com.brisazo.vision.iconfont.IconFontView
import com.tencent.liteav.demo.play.PlayMode
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.bean.TCPlayKeyFrameDescInfo
import com.tencent.liteav.demo.play.controller.TCVodControllerBase
import com.tencent.liteav.demo.play.utils.TCTimeUtils
import com.tencent.liteav.demo.play.view.TCPointSeekBar
import com.tencent.rtmp.TXImageSprite
import java.lang.ref.WeakReference

/**
 * Implements View.OnClickListener so the back-to-live, lock and play-state views can share a
 * single onClick dispatch.
 */
class TCVisionControllerView : TCVodControllerBase, View.OnClickListener {
    private var context: Context? = null
    private var playStateChangeListener: OnPlayStateChangeListener? = null
    private var layoutBottom: LinearLayout? = null
    private var lockImage: ImageView? = null
    private var backToLiveView: TextView? = null
    private var periodNameView: TextView? = null
    private var playStateImage: ImageView? = null

    /**
     * Released and cleared in onRelease via releaseImageSprite.
     */
    private var imageSprite: TXImageSprite? = null


    private var keyFrameDescList: List<TCPlayKeyFrameDescInfo>? = null

    /**
     * Records the last value passed to onPlayStateChanged.
     */
    private var playing: Boolean = false

    /**
     * 解锁按钮消失task
     */
    private var lockHideTask: LockHideTask? = null
    /**
     * True from the start of a seek-bar touch or gesture seek until it stops. While true,
     * updateProgress skips the base update.
     */
    private var isSeeking: Boolean = false
    private var screenModeView: IconFontView? = null

    /**
     * Reads and writes the same field as setOnPlateStateChnageListener.
     */
    var onPlayStateChangeListener: OnPlayStateChangeListener?
        get() = playStateChangeListener
        set(listener) {
            playStateChangeListener = listener
        }

    /**
     * Hides the controls once a seek finishes.
     */
    override fun onSeekComplete(position: Long, duration: Long) {
        super.onSeekComplete(position, duration)
        hide()
    }


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    /**
     * Cancels any pending lock-icon hide task. For play type 3 it shows the back-to-live label
     * only if the bottom bar ended up visible, then notifies the listener.
     */
    override fun onShow() {
        super.onShow()
        layoutBottom?.let { showView(it) }
        showPlayStateImage()
        lockHideTask?.let {
            handler?.removeCallbacks(it)
        }
        if (mPlayType == 3) {
            if (layoutBottom!!.visibility == View.VISIBLE) {
                backToLiveView!!.visibility = View.VISIBLE
            }
        }
        playStateChangeListener?.onVisibilityChanged(true)
    }

    /**
     * Hides the lock icon along with the rest. For play type 3 it also hides the back-to-live
     * label, then reports false to the listener.
     */
    override fun onHide() {
        super.onHide()
        layoutBottom?.let { hideView(it) }
        hidePlayStateImage()
        lockImage!!.visibility = View.GONE
        if (mPlayType == 3) {
            backToLiveView!!.visibility = View.GONE
        }

        playStateChangeListener?.onVisibilityChanged(false)
    }


    /**
     * Holds the controller through a WeakReference, so a runnable still queued on the handler does
     * not keep the view reachable. If the view is gone, run does nothing.
     */
    private class LockHideTask(controller: TCVisionControllerView) : Runnable {
        private val controllerRef: WeakReference<TCVisionControllerView> = WeakReference(controller)

        override fun run() {
            controllerRef?.get()?.lockImage?.let {
                it.visibility = View.GONE
            }
        }
    }


    /**
     * The layout must be inflated before any findViewById call. The seek bar and time labels go
     * into the base class's mSeekBarProgress, mTvCurrent and mTvDuration fields.
     */
    private fun initView(context: Context) {
        lockHideTask = LockHideTask(this)
        this.context = context
        mLayoutInflater.inflate(R.layout.vod_vision_controller_view, this)
        layoutBottom = findViewById<View>(R.id.layout_bottom) as LinearLayout
        lockImage = findViewById<View>(R.id.iv_lock) as ImageView
        playStateImage = findViewById<View>(R.id.player_state) as ImageView
        mTvCurrent = findViewById<View>(R.id.tv_current) as TextView
        mTvDuration = findViewById<View>(R.id.tv_duration) as TextView
        periodNameView = findViewById<View>(R.id.tv_bottom_period_name) as TextView
        mSeekBarProgress = findViewById(R.id.seekbar_progress)
        mSeekBarProgress.progress = 0
        mSeekBarProgress.setOnSeekBarChangeListener(this)
        backToLiveView = findViewById<View>(R.id.tv_backToLive) as TextView
        screenModeView = findViewById<View>(R.id.screen_mode) as IconFontView
        // Toggles between window and full screen according to the current playMode.
        screenModeView?.setOnClickListener {
            if (playMode == PlayMode.FULLSCREEN) {
                playInWindow()
            } else {
                playInFullScreen()
            }
        }
        backToLiveView!!.setOnClickListener(this)
        lockImage!!.setOnClickListener(this)
        playStateImage!!.setOnClickListener(this)
        delayHideTime = 2000

        // Assigns the base class's gesture progress layouts and enables both gesture directions.
        mGestureVideoProgressLayout = findViewById(R.id.video_progress_layout)
        mGestureVolumeBrightnessProgressLayout = findViewById(R.id.gesture_progress)
        isEnableHorizontalGesture = true
        isEnableVerticalGesture = true
    }

    fun showScreenMode() {
        screenModeView?.visibility = View.VISIBLE
    }

    fun hideScreenMode() {
        screenModeView?.visibility = View.GONE
    }


    /**
     * Hides the play-state button as soon as the seek bar is being touched.
     */
    override fun setSeekbarTouching(seekbarTouching: Boolean) {
        super.setSeekbarTouching(seekbarTouching)
        if (seekbarTouching) {
            hidePlayStateImage()
        }

    }

    fun setPeriodName(periodName: String?) {
        periodNameView?.text = periodName
    }

    fun hidePeriodName() {
        periodNameView?.visibility = View.GONE
    }

    fun showPeriodName() {
        periodNameView?.visibility = View.VISIBLE
    }

    fun hidePlayStateImage() {
        playStateImage?.let { hideView(it) }
    }


    private fun showPlayStateImage() {
        playStateImage?.let { showView(it) }
    }

    /**
     * When horizontal gestures are disabled, only a strip along the bottom 49dp reacts. For
     * example, with a height of 600px at density 2, the rect is top 502 to bottom 600 across the
     * full width. Otherwise the base rect is used.
     */
    override fun getHorizontalGestureRect(): Rect {
        val rect: Rect
        if (!isEnableHorizontalGesture) {
            rect = Rect()
            rect.left = 0
            rect.right = width
            rect.top = height - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                49f,
                resources.displayMetrics
            ).toInt()
            rect.bottom = height
        } else {
            rect = super.getHorizontalGestureRect()
        }
        return rect
    }


    /**
     * Keeps the full-screen icon in step with the mode: it is shown outside full screen and hidden
     * in it.
     */
    override fun setPlayMode(mPlayMode: PlayMode) {
        super.setPlayMode(mPlayMode)
        updateScreenModeVisibility()
    }

    private fun updateScreenModeVisibility() {
        if (playMode != PlayMode.FULLSCREEN) {
            showScreenModeIcon()
        } else {
            hideScreenModeIcon()
        }
    }

    private fun hideScreenModeIcon() {
        screenModeView?.visibility = View.GONE
    }

    private fun showScreenModeIcon() {
        screenModeView?.visibility = View.VISIBLE
    }

    /**
     * A single handler dispatches on view id. Ids not bound in initView, such as iv_back or
     * iv_snapshot, fire only if a listener is attached to them elsewhere.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back, R.id.tv_title -> playInWindow()
            R.id.player_state -> changePlayState()
            R.id.iv_snapshot -> playController.createSnapshot()
            R.id.iv_lock -> {
            }
            R.id.tv_backToLive -> resumeLive()
        }
    }

    private fun resumeLive() {
        playController.resumeLive()
    }

    /**
     * While playing, the pause icon is set, auto-hide is enabled, and the button and bottom bar
     * are hidden. When paused, the play icon is set, auto-hide is disabled, and both are shown.
     * The listener is notified last.
     */
    override fun onPlayStateChanged(playing: Boolean) {
        super.onPlayStateChanged(playing)
        this.playing = playing
        if (playing) {
            playStateImage?.setImageResource(R.mipmap.live_room_pause)
            isAutoHidden = true
            playStateImage?.visibility = View.GONE
            layoutBottom?.visibility = View.GONE
        } else {
            playStateImage?.setImageResource(R.mipmap.live_room_play)
            isAutoHidden = false
            playStateImage?.visibility = View.VISIBLE
            layoutBottom?.visibility = View.VISIBLE
        }
        playStateChangeListener?.onPlayingChanged(playing)
    }

    override fun onSuperPlayerModel(superPlayerModel: SuperPlayerModel) {
        super.onSuperPlayerModel(superPlayerModel)
    }

    override fun onRelease() {
        super.onRelease()
        releaseImageSprite()
    }

    /**
     * Releases the sprite at most once, since the field is nulled after release.
     */
    private fun releaseImageSprite() {
        if (imageSprite != null) {
            Log.i(TAG, "releaseTXImageSprite: release")
            imageSprite!!.release()
            imageSprite = null
        }
    }

    /**
     * Skips the base progress update during a seek so the dragged time shown in tv_current is not
     * overwritten.
     */
    override fun updateProgress(current: Long, duration: Long, playable: Long) {
        if (!isSeeking) {
            super.updateProgress(current, duration, playable)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        super.onStartTrackingTouch(seekBar)
        isSeeking = true
    }

    /**
     * Only user drags update the label, with seconds computed as progress divided by max, times
     * durationMS, divided by 1000. For example, progress 50 of max 100 with durationMS 120000
     * gives 60 seconds.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        if (fromUser) {
            val playDuration = progress / seekBar.max.toFloat() * playController.durationMS / 1000
            val tvCurrent = findCachedView(R.id.tv_current) as TextView?
            if (null != tvCurrent) {
                tvCurrent.text = TCTimeUtils.formattedTime(playDuration.toLong())
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        super.onStopTrackingTouch(seekBar)
        isSeeking = false
    }

    /**
     * isSeeking is set before the base call. The immediate onGestureSeekDrag call fills in the
     * time label at the starting position.
     */
    override fun onGestureSeekStart(position: Long, duration: Long) {
        isSeeking = true
        playStateImage?.visibility = View.GONE
        super.onGestureSeekStart(position, duration)
        onGestureSeekDrag(position, duration)
    }

    /**
     * Scales the player duration by the gesture fraction. For example, position 30 of duration 100
     * with a player duration of 200 gives 60, which is then formatted into tv_current.
     */
    override fun onGestureSeekDrag(position: Long, duration: Long) {
        super.onGestureSeekDrag(position, duration)
        val playDuration = playController.duration * (position.toFloat() / duration)
        val tvCurrent = findCachedView(R.id.tv_current) as TextView?
        if (null != tvCurrent) {
            tvCurrent.text = TCTimeUtils.formattedTime(playDuration.toLong())
        }
    }

    override fun onGestureSeekComplete(position: Long, duration: Long) {
        super.onGestureSeekComplete(position, duration)
        isSeeking = false
    }

    /**
     * Type 1 shows the duration. Type 2 hides it and the back-to-live label and sets the seek bar
     * to 100. Type 3 hides the duration and shows back-to-live only when the bottom bar is
     * visible. Other types change nothing.
     */
    override fun onPlayTypeChanged(type: Int) {
        super.onPlayTypeChanged(type)
        when (type) {
            1 -> {
                backToLiveView!!.visibility = View.GONE
                mTvDuration.visibility = View.VISIBLE
            }
            2 -> {
                backToLiveView!!.visibility = View.GONE
                mTvDuration.visibility = View.GONE
                mSeekBarProgress.progress = 100
            }
            3 -> {
                if (layoutBottom!!.visibility == View.VISIBLE) {
                    backToLiveView!!.visibility = View.VISIBLE
                }
                mTvDuration.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * For each key frame, a seek-bar point position is computed as time over player duration,
     * times the seek bar's max.
     */
    override fun show() {
        super.show()

        val pointList = ArrayList<TCPointSeekBar.PointParams>()
        if (keyFrameDescList != null) {
            for (info in keyFrameDescList!!) {
                val time = info.time
                val duration = playController.duration
                val width = mSeekBarProgress.max
                val position = (time / duration * width).toInt()
                val point = TCPointSeekBar.PointParams(position, -1)
                pointList.add(point)
            }
        }
    }

    override fun onDoubleClick() {
        super.onDoubleClick()
    }

    /**
     * While the screen is locked, each tap cancels and re-posts the lock-hide task, so the lock
     * icon disappears 2000 ms after the latest tap.
     */
    override fun onSingleClick() {
        super.onSingleClick()
        //每次点击更新隐藏时间
        if (isLockScreen && lockHideTask != null) {
            handler?.let {
                it.removeCallbacks(lockHideTask)
                it.postDelayed(lockHideTask, 2000)
            }
        }
    }


    /**
     * Callbacks sent from onShow/onHide, with true or false for visibility, and from
     * onPlayStateChanged.
     */
    interface OnPlayStateChangeListener {
        fun onVisibilityChanged(visibility: Boolean)
        fun onPlayingChanged(playing: Boolean)
    }

    fun setOnPlateStateChnageListener(listener: OnPlayStateChangeListener){
        playStateChangeListener = listener
    }

    /**
     * Created lazily on the first findCachedView call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the cached view for an id, looking it up once. A lookup that finds nothing stores
     * null, so the next call searches again.
     */
    fun findCachedView(resId:Int): View? {
        if(viewCache == null) viewCache = HashMap()
        var cacheView = viewCache!![resId]
        if (cacheView == null){
            cacheView = findViewById(resId)
            viewCache!![resId] = cacheView
        }
        return cacheView
    }

    companion object {
        private val TAG = "TCVisionControllerView"
    }
}

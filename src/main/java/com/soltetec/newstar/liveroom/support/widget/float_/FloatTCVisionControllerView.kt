/*
 * Provides the control layer for the floating player, which shows a single play-state icon over
 * the video. Playback drives it: while playing, the icon is hidden and auto-hide is turned on;
 * while paused, the play image is shown and auto-hide is turned off. The base class's onShow and
 * onHide calls show or hide the icon, and tapping the icon calls changePlayState.
 */
package com.soltetec.newstar.liveroom.support.widget.float_

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.liveroom.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.liteav.demo.play.controller.TCVodControllerBase

/**
 * 视频控制组件
 */
@NBSInstrumented
class FloatTCVisionControllerView(context: Context, attrs: AttributeSet) : TCVodControllerBase(context, attrs), View.OnClickListener {
    /**
     * Inside this class, the name context refers to this field rather than the View's own context.
     * initViews fills it in from the constructor argument.
     */
    private var context: Context? = null

    /**播放状态图标*/
    private var mPlayStateImg: ImageView? = null

    private fun showPlayStateIcon() {
        mPlayStateImg?.apply { setVisible() }
    }

    private fun initViews(context: Context) {
        this.context = context
        //1.加载布局文件
        mLayoutInflater.inflate(R.layout.float_vod_vision_controller_view, this)

        //2.获取UI
        mPlayStateImg = findViewById<View>(R.id.player_state) as ImageView
        // Clicks go to onClick, which dispatches on the view id.
        mPlayStateImg?.setOnClickListener(this)
    }

    /**
     * Consumes the touch only while auto-hide is off, which means while paused. While playing, it
     * returns false so the touch reaches the views beneath. The base handler is never called.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val hidden = isAutoHidden
        return !hidden
    }

    fun hidePlayStateIcon() {
        mPlayStateImg?.apply { setGone() }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The enter/exit calls wrap the id dispatch, and click tracking runs after it, so every
        // click is recorded whatever its id.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.player_state -> {
                changePlayState()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onHide() {
        super.onHide()
        hidePlayStateIcon()
    }

    /** 播放状态改变   */
    override fun onPlayStateChanged(isPlaying: Boolean) {
        super.onPlayStateChanged(isPlaying)
        // When playback pauses, the play image is set before the icon is made visible, and
        // clearing auto-hide keeps the icon on screen.
        if (isPlaying) {
            isAutoHidden = true
            mPlayStateImg?.visibility = View.GONE
        } else {
            mPlayStateImg?.setImageResource(R.mipmap.ic_live_room_living_play)
            isAutoHidden = false
            mPlayStateImg?.visibility = View.VISIBLE
        }
    }

    override fun onShow() {
        super.onShow()
        showPlayStateIcon()
    }

    /**
     * This block must stay below the field declarations. Kotlin runs initializers in source order,
     * so placing it earlier would let the null initializers overwrite what initViews assigns.
     */
    init {
        initViews(context)
    }
}

/*
 * Replay panel that inflates its layout into itself and wires the replay button to the base
 * class's mOnReplayClickListener. It loads a cover image whose scaling depends on orientation, and
 * shows a reset current time next to a caller-supplied duration. A PlayCompleteListener can be
 * stored through either the property or the setter, which share one field; no code in this class
 * calls it.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.soltetec.newstar.liveroom.R
import com.tencent.liteav.demo.play.tips.replay.BaseReplayView
import com.tencent.liteav.demo.play.view.CustomSeekBar

/**
 * 点播回放
 */
class LiveRoomReplayView : BaseReplayView {

    private var playCompleteListener: PlayCompleteListener? = null

    var onPlayCompleteListener: PlayCompleteListener?
        get() = playCompleteListener
        set(value) {
            playCompleteListener = value
        }

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * Assigned in init from the constructor, so they are set before any public method can run.
     */
    private lateinit var mReplayBtn: View
    private  lateinit var coverImage: ImageView
    private  lateinit var tvCurrent: TextView
    private  lateinit var seekBar: CustomSeekBar
    private  lateinit var tvDuration: TextView

    private fun init() {
        val root = LayoutInflater.from(context).inflate(
                R.layout.live_room_vod_replay, this)
        mReplayBtn = root.findViewById(R.id.replay)
        coverImage = root.findViewById(R.id.iv_cover_image)
        tvCurrent = root.findViewById(R.id.tv_current)
        seekBar = root.findViewById(R.id.seekbar_progress)
        tvDuration = root.findViewById(R.id.tv_duration)
        seekBar.progress = 0
        mReplayBtn.setOnClickListener {
            mOnReplayClickListener?.onReplay()
        }
    }

    fun loadCover(url: String, isVertical: Boolean) {
        if (isVertical) {
            // Vertical covers are cropped to fill the view; others are scaled down to fit whole
            // inside it.
            coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            coverImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        Glide.with(context!!)
                .load(url)
                .into(coverImage)
    }

    fun setPlayCompleteListener(listener: PlayCompleteListener) {
        this.playCompleteListener = listener
    }

    /**
     * 设置进度时长
     */
    fun setProgressDuration(duration: String) {
        // The current time is always reset to zero, and the duration string is shown unformatted.
        tvCurrent.text = "00:00"
        tvDuration.text = duration
    }

    /**
     * 播放完成回调
     */
    interface PlayCompleteListener {

    }

}

/*
 * Provides a gesture progress overlay for the video player that shows the current time, the total
 * duration and a progress bar inside a layout inflated from vision_video_progress_layout. The
 * player drives it through the BaseGestureProgress overrides.
 */
package com.soltetec.player.example.support

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.soltetec.newstar.liveroom.R
import com.tencent.liteav.demo.play.gestureProgress.BaseGestureProgress
import com.tencent.liteav.demo.play.utils.TCTimeUtils

class TCVisionProgressLayout(context: Context, attrs: AttributeSet) : BaseGestureProgress(context, attrs) {
    private var progressBar: ProgressBar? = null
    private var currentTimeText: TextView? = null
    private var durationText: TextView? = null
    /**
     * This init block comes after the three nullable properties, so they are set to null before
     * init() assigns the found views; if the properties were declared below the block, their null
     * initializers would overwrite those views.
     */
    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.vision_video_progress_layout, this)
        // The cast to a nullable type lets a missing id yield null, but a view of another type
        // throws ClassCastException.
        progressBar = findViewById<View>(R.id.progress_pb_bar) as ProgressBar?
        currentTimeText = findViewById<View>(R.id.progress_tv_current) as TextView?
        durationText = findViewById<View>(R.id.progress_tv_duration) as TextView?
        visibility = View.GONE
        // Starts hidden and assigns the base class field mHideRunnable.
        mHideRunnable = HideRunnable()
    }

    /**
     * Both values are formatted by TCTimeUtils.formattedTime before display. The text views are
     * null-safe, so a layout missing either id skips that text.
     */
    override fun setDisplayTime(current: Long, duration: Long) {
        val currentTime = TCTimeUtils.formattedTime(current)
        val durationTime = TCTimeUtils.formattedTime(duration)
        currentTimeText?.text = currentTime
        durationText?.text = durationTime
    }

    /**
     * The value goes straight to the ProgressBar, which clamps it to the bar's configured range.
     */
    override fun setProgress(progress: Int) {
        progressBar?.progress = progress
    }

    override fun setProgressVisibility(enable: Boolean) {
        progressBar?.visibility = if (enable) VISIBLE else GONE
    }
}

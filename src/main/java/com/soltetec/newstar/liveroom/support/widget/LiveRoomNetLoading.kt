/*
 * Loading indicator that plays a frame animation in iv_loading only while the view is shown:
 * setVisibility starts the animation on VISIBLE and stops it on INVISIBLE or GONE. Percent updates
 * and the loading-only mode are accepted but do nothing.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.soltetec.newstar.liveroom.R
import com.tencent.liteav.demo.play.tips.loading.BaseNetLoading

/**
 * live直播加载提示
 */
class LiveRoomNetLoading : BaseNetLoading {

    private var loadingImage: ImageView? = null

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * 开启加载动画
     */
    private fun startAnimation() {
        loadingImage?.apply {
            // The animation drawable is set lazily on first start. An existing non-animation
            // drawable is kept, and the cast below then skips starting.
            if (drawable == null) {
                setImageResource(R.drawable.anim_loading)
            }
            val animationDrawable = drawable as? AnimationDrawable
            animationDrawable?.let {
                if (!it.isRunning) {
                    (drawable as? AnimationDrawable)?.start()
                }
            }
        }
    }

    /**
     * 停止加载动画
     */
    private fun stopAnimation() {
        loadingImage?.apply {
            if (drawable == null) {
                return@apply
            }
            (drawable as? AnimationDrawable)?.stop()
        }
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.live_room_widget_loading_view, this, true)
        loadingImage = findViewById(R.id.iv_loading)
    }

    override fun updateLoadingPercent(percent: Int) {
    }

    override fun setOnlyLoading() {
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // super runs first, so the view's state is already updated when the animation is toggled.
        // loadingImage is null before init, and in that case both helpers do nothing.
        if (visibility == View.VISIBLE) {
            startAnimation()
        }
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            stopAnimation()
        }
    }
}

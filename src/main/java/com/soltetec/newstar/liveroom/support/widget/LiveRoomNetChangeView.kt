/*
 * Network-change tip overlay that inflates its own layout into itself, shows a message text and a
 * continue-play button, and forwards that button's click to the base class's
 * onNetChangeClickListener. It can also paint a blurred, colour-filtered cover image behind the
 * tip. The continue button's bottom margin switches between zero in full screen and a
 * density-scaled margin otherwise.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.soltetec.newstar.liveroom.R
import com.tencent.liteav.demo.play.tips.netchange.BaseNetChangeView
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import kotlinx.android.synthetic.main.live_room_widget_netchange_view.view.*

/**
 * 网络变化提示
 */
class LiveRoomNetChangeView : BaseNetChangeView {

    private var messageView: TextView? = null

    constructor(context: Context) : super(context) {
        init()
    }

    // Computed once, on first read, when resources are available: 30 dp in pixels, truncated. For
    // example, density 2.75 gives 82.5, which is stored as 82.
    private val bottomMarginLazy = lazy {
        (30 * resources.displayMetrics.density).toInt()
    }

    private val bottomMargin by bottomMarginLazy

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.live_room_widget_netchange_view, this, true).apply {
            continue_play.setOnClickListener {
                onNetChangeClickListener?.onContinuePlay()
            }

            messageView = msg
        }
        // Clickable so that touches on the overlay are consumed here instead of reaching views
        // beneath it.
        isClickable = true
    }

    override fun setMessage(sequence: CharSequence?) {
        messageView?.text = sequence
    }


    fun setNetChangeBg(coverUrl: String) {
        Glide.with(iv_net_change_bg)
            .load(coverUrl)
            .error(R.mipmap.ic_live_room_bg_loading)
            .format(DecodeFormat.PREFER_RGB_565)
            .transform(ImageBlurTransformation(1f, 50, 12), ColorFilterTransformation(0x88000000.toInt()))
            .into(iv_net_change_bg)
    }

    /**
     * 设置提示文字位置
     */
    fun setPostionParams(isFull: Boolean) {
        val tipTv = continue_play
        val params = tipTv?.layoutParams as? ConstraintLayout.LayoutParams
        params?.let {
            if (isFull) {
                it.bottomMargin = 0
            } else {
                it.bottomMargin = bottomMargin
            }
            continue_play?.layoutParams = it
        }
    }
}

/*
 * Error overlay for the player that inflates its own layout, shows an error message and forwards
 * taps on the retry view to the retry listener held by BaseErrorView. setErrorBg fills the
 * background with a blurred, darkened cover image. setPostionParams drops the retry view's bottom
 * margin to 0 while the keyboard is shown and restores it afterwards.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.soltetec.newstar.liveroom.R
import com.tencent.liteav.demo.play.tips.error.BaseErrorView

import jp.wasabeef.glide.transformations.ColorFilterTransformation

class LiveRoomErrorView(context: Context) : BaseErrorView(context) {


    private var messageView: TextView? = null
    private var retryView: View? = null
    // bottom margin of the retry button, read on first use
    private val bottomMarginDelegate by lazy {
        (retryView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    }

    init {
        init()
    }

    private fun init() {
        val layoutInflater = context.applicationContext.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Passing this as the root attaches the inflated layout directly to this view.
        val view = layoutInflater.inflate(R.layout.live_room_video_error_view, this)
        messageView = view.findViewById<View>(R.id.msg) as TextView
        retryView = view.findViewById(R.id.retry)
        retryView!!.setOnClickListener { getOnRetryClickListener()?.onRetryClick() }
        // Being clickable lets this overlay take touches instead of passing them through to the
        // views beneath it.
        isClickable = true
    }

    fun setErrorBg(coverUrl: String) {
        val ivBg = findViewById<ImageView>(R.id.iv_bg)
        val iv_bg1 = findViewById<ImageView>(R.id.iv_bg)
        // Glide applies the blur first and then the color filter. If the load fails, the mipmap
        // given to error() is shown instead.
        com.bumptech.glide.Glide.with(ivBg)
            .load(coverUrl)
            .error(R.mipmap.ic_live_room_bg_loading)
            .format(DecodeFormat.PREFER_RGB_565)
            .transform(
                ImageBlurTransformation(1f, 50, 12),
                ColorFilterTransformation(0xD1000000.toInt())
            ).into(iv_bg1)
    }

    fun setPostionParams(isKeyBoardShow: Boolean) {
        val retryView = findViewById<RelativeLayout>(R.id.retry)
        // The cast requires the retry view to sit in a ConstraintLayout.
        val params = retryView.layoutParams as ConstraintLayout.LayoutParams
        // The lazy margin is read here, before any change below, so the first call stores the
        // layout's original value. For example, 40 px stays the restore value even after a later
        // call sets 0.
        val originalBottomMargin = bottomMarginDelegate
        if (isKeyBoardShow) {
            params.bottomMargin = 0
        } else {
            params.bottomMargin = originalBottomMargin
        }
        // Assigning layoutParams again makes the changed margin apply on the next layout pass.
        findViewById<RelativeLayout>(R.id.retry).layoutParams = params
    }

    override fun updateTips(code: Int, message: String?) {
        // Code -2301 always shows a fixed message. Other codes show the given message, or a
        // fallback text when it is null.
        if (code == -2301) {
            messageView?.text = "播放遇到点小问题，请稍后重试..."
        } else {
            messageView?.text = message ?: "网络不给力"
        }
    }


}

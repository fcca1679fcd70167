/*
 * Supplies the error overlay for the floating live-room player. It inflates its own layout into
 * itself, can show a blurred background image loaded from a URL, and picks a message for
 * network-disconnect errors based on whether the device still has a network.
 */
package com.soltetec.newstar.liveroom.support.widget.float_

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nortevio.support.core.utils.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.support.widget.ImageBlurTransformation
import com.tencent.liteav.demo.play.tips.error.BaseErrorView
import com.tencent.rtmp.TXLiveConstants

class FloatLiveRoomErrorView(context: Context) : BaseErrorView(context) {

    /**
     * Set once in init from the layout's msg view, so updateTips can write to it for the rest of
     * the view's life.
     */
    private var messageView: TextView?

    init {
        val inflater = context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the layout to this view, which is why setErrorBg can
        // later find iv_error_bg with a plain findViewById.
        val view = inflater.inflate(R.layout.live_room_float_video_error_view, this)
        messageView = view.findViewById<View>(R.id.msg) as TextView
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    fun setErrorBg(url: String?) {
        // Resumes any paused requests on the application-context Glide manager first, so the load
        // below is not left waiting.
        Glide.with(findViewById<ImageView>(R.id.iv_error_bg).context.applicationContext)
                .resumeRequests()

        // Shows the loading placeholder until the image arrives, decodes it as RGB_565, and blurs
        // it with radius 25 after downsampling by 2.
        Glide.with(findViewById<ImageView>(R.id.iv_error_bg).context.applicationContext)
                .load(url)
                .placeholder(R.mipmap.ic_live_room_bg_loading)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(ImageBlurTransformation(blurRadius = 25, downSampling = 2))
                .into(findViewById<ImageView>(R.id.iv_error_bg))
    }

    override fun updateTips(errorCode: Int, message: String?) {
        // Only PLAY_ERR_NET_DISCONNECT changes the text. Any other code keeps the previous
        // message, and the message argument is never used.
        when (errorCode) {
            TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> {
                // If a network is still available, the disconnect is reported as a playback
                // problem with a request to retry later. Otherwise the user is asked to check the
                // network.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    messageView?.text = "播放遇到点小问题，请稍后重试~"
                } else {
                    messageView?.text = "网络异常，请检查网络"
                }
            }
        }
    }
}

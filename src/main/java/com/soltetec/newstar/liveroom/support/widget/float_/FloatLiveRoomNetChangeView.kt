/*
 * Supplies the network-change overlay for the floating player. It consists of its own inflated
 * layout plus a blurred background loaded from a URL, and it ignores any message text the base
 * class passes in.
 */
package com.soltetec.newstar.liveroom.support.widget.float_

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.support.widget.ImageBlurTransformation
import com.tencent.liteav.demo.play.tips.netchange.BaseNetChangeView

class FloatLiveRoomNetChangeView(context: Context): BaseNetChangeView(context) {

    /**
     * inflate with a non-null root returns that root, so this holds the view itself, not the inner
     * layout.
     */
    private val contentView: View

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.live_room_floating_widget_netchange_view, this)
    }

    /**
     * The body is left empty, so only the layout's own content is shown.
     */
    override fun setMessage(sequence: CharSequence?) {

    }

    fun setNetChangeBg(url: String?) {
        Glide.with(findViewById<ImageView>(R.id.iv_net_change_bg).context.applicationContext)
                .resumeRequests()

        // Uses the same chain as the error view: resume requests, show the placeholder, decode as
        // RGB_565, blur with radius 25 after 2x downsampling, and load into iv_net_change_bg.
        Glide.with(findViewById<ImageView>(R.id.iv_net_change_bg).context.applicationContext)
                .load(url)
                .placeholder(R.mipmap.ic_live_room_bg_loading)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(ImageBlurTransformation(blurRadius = 25, downSampling = 2))
                .into(findViewById<ImageView>(R.id.iv_net_change_bg))
    }
}

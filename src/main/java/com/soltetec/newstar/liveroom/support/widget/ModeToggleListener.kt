/*
 * Click handler for the mode button that switches the LivingController between full screen and
 * window based on its current playMode. It then reports the click to the Sensors Data auto-track
 * helper.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.view.View
import android.widget.ImageView
import com.soltetec.newstar.liveroom.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.liteav.demo.play.PlayMode

internal class ModeToggleListener(private val imageView: ImageView, private val controller: LivingController, private val isVod: Boolean) : View.OnClickListener {

    override fun onClick(view: View) {
        if (controller.playMode === PlayMode.FULLSCREEN) {
            imageView.visibility = View.VISIBLE
            // playInWindow then sets the button's visibility again from the controller's
            // showModeButton flag.
            controller.playInWindow()
            imageView.setImageResource(R.mipmap.live_room_model)
        } else {
            controller.playInFullScreen()
            imageView.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

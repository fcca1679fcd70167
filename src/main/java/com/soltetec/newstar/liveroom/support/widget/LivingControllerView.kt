/*
 * Playback controller that reports zero push duration and zero time-shift range, never intercepts
 * touches, and manages a full-screen toggle button. initFullScreenButton must run after the layout
 * holding ivFullScreenBtn exists; before that the button is null and the visibility calls do
 * nothing. Entering full screen hides the button, and returning to a window shows it again.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.liveroom.R
import com.tencent.liteav.demo.play.PlayMode
import com.tencent.liteav.demo.play.controller.BaseController

class LivingControllerView(context: Context?, attrs: AttributeSet?) : BaseController(context, attrs) {

    /*直播开始到现在的时长 s*/
    override fun getLivePushDuration(): Long = 0

    //直播回看能追溯到的最远时长 s
    override fun getMaxShiftTime(): Int = 0

    //点击终端,是否拦截
    override fun isInterceptTouchEvent() = false

    private var fullScreenBtn: ImageView?=null

    //点击全屏
    private fun bindFullScreenClick(fullScreenBtn:ImageView) {
        fullScreenBtn.setOnClickListener {
            // In full screen the click returns to window mode and resets the icon; otherwise it
            // switches to full screen.
            if (playMode == PlayMode.FULLSCREEN) {
                playInWindow()
                fullScreenBtn.setImageResource(R.mipmap.live_room_model)
            } else {
                playInFullScreen()
            }
        }
    }

    override fun playInFullScreen() {
        super.playInFullScreen()
        setScreenModeBtn(false)
    }

    override fun playInWindow() {
        super.playInWindow()
        setScreenModeBtn(true)
    }

    /**
     * 是否显示全屏按钮
     */
    fun  setScreenModeBtn( isVisible:Boolean){
       if (isVisible){
           fullScreenBtn?.setVisible()
       }else{
           fullScreenBtn?.setGone()
       }
    }

    fun initFullScreenButton() {
        fullScreenBtn = findViewById(R.id.ivFullScreenBtn)
        fullScreenBtn?.let { bindFullScreenClick(it) }
    }

}

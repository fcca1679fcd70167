/*
 * Player controller for live viewing that never intercepts touch events, reports zero push
 * duration and zero max shift time, and manages the mode-switch ImageView. setListener records
 * whether that button may appear and attaches a ModeToggleListener. playInFullScreen always hides
 * the button, and playInWindow brings it back only when the recorded flag allows.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.soltetec.newstar.liveroom.R
import com.tencent.liteav.demo.play.controller.BaseController

/**
 * 现场直播Controller
 */
class LivingController : BaseController {

    constructor(context: Context) : super(context)

    override fun isInterceptTouchEvent(): Boolean {
        return false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLivePushDuration(): Long {
        return 0L

    }

    override fun getMaxShiftTime(): Int {
        return 0
    }

    /**
     * Set by setListener and read by playInWindow, so a window switch never re-shows a button that
     * setListener hid; true until setListener runs.
     */
    private var showModeButton = true

    /**
     * 设置模式切换按钮
     *
     * @param isVod 为true时显示模式切换按钮并设置点击监听
     */
    fun setListener(isVod: Boolean) {
        showModeButton = isVod
        val controller = findViewById<ImageView>(R.id.iv_change_mode)
        if (isVod) {
            controller.visibility = View.VISIBLE
            controller.setOnClickListener(ModeToggleListener(controller, this, isVod))
        } else {
            controller.visibility = View.GONE
        }
    }

    override fun playInFullScreen() {
        super.playInFullScreen()
        val controller = findViewById<ImageView>(R.id.iv_change_mode)
        controller.visibility = View.GONE
    }

    override fun playInWindow() {
        super.playInWindow()
        val controller = findViewById<ImageView>(R.id.iv_change_mode)
        // If isVod was false, the button stays GONE here even after full screen is left.
        controller.visibility = if (showModeButton) View.VISIBLE else View.GONE
    }

}

package com.soltetec.newstar.liveroom.support

/**
 * @description: 显示/隐藏状态变化时候的回调接口
 */
interface SpeedVisibilityListener {

    /**
     * 当显示/隐藏状态变化的时候回调显示状态
     */
    fun onSpeedVisibilityChanged(visible: Boolean)
}

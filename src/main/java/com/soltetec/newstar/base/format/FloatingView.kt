package com.soltetec.newstar.base.format

import android.content.Context
import android.graphics.RectF

/**
 * @Description FloatingView的接口Interface
 */
interface FloatingView {

    /**
     * May return null; the manager then uses 0 for the status bar and the screen height.
     */
    fun getCtx(): Context?

    fun isFullScreen(): Boolean

    /**
     * @return 获取当前悬浮窗的区域
     */
    fun getBounds():RectF

    /**
     * @param x 列坐标位置
     * @param y 行坐标位置
     * 移动窗口到指定位置
     */
    fun moveTo(x: Float, y: Float)

    /**
     * @param listener 位置变化监听器
     */
    fun setOnPositionChangeListener(listener: ValueChangeListener)
}

/*
 * Keeps registered floating windows from overlapping. Registering a view hooks its position
 * listener, so each move of that view runs repositionOthers against every other registered view.
 * When the moved view's bounds intersect another view's bounds, the moved view itself is shifted
 * to sit one spacing above or below the other view. It switches sides if the chosen side would run
 * into the status bar or past the screen bottom. The registry is one list shared by all callers,
 * and removeView takes a view out of it.
 */
package com.soltetec.newstar.base.format

import android.content.Context
import android.graphics.RectF
import com.soltetec.android.kotlin.ext.dp

/**
 * @Description FloatingView 管理器，负责统筹多个 view 的协调排布，支持 FloatingView 新增和删除
 *
 */
object FloatingViewManager {

    private val views = mutableListOf<FloatingView>()

    // 悬浮窗间距间距
    private val spacing = dp(10)

    // 非全屏的悬浮窗底部需要让出的空间
    private val bottomGap = dp(50)

    /**
     * @param view FloatingView
     * 这里可以看到 addView 会判断已添加的集合，如果已经添加过，则直接返回
     * 这里会给view绑定一个ValueChangeListener监听器，当位置移动的时候就会触发位置变化的回调
     * 就可以计算出具体哪个FloatingView需要移动了
     */
    @JvmStatic
    fun addView(view: FloatingView) {
        // Duplicate adds are ignored, so a view gets only one listener from here.
        if (views.contains(view)) return
        views.add(view)
        view.setOnPositionChangeListener(object : ValueChangeListener {
            override fun onValuesChanged(x: Int, y: Int) { repositionOthers(view, x, y) }
        })
    }

    /**
     * 1、获取到已历史出栈所在悬浮窗区域（上下左右的坐标）
     * 2、循环遍历已出栈的悬浮窗集合，获取到其余的悬浮窗的区域左边，当两个悬浮窗的区域有重合的时候，即可能会进行调整
     * 3、如果重合的悬浮窗靠上，则在其下方重新布局，如果重合的悬浮窗靠下，则在其上方重新布局
     * @param view 需要移动的 ViewContainer
     * @param oldSpace  列坐标位置(x)
     */
    private fun repositionOthers(view: FloatingView, oldSpace: Int, bottom: Int ) {
        // With a single view there is nothing to collide with; a view no longer registered is
        // ignored.
        if (views.size == 1 || view !in views) return
        val rect1 = view.getBounds()//获取到当前需要移动的外层 ViewContainer区域范围
        for (item in views) {//遍历当前需要移动的容器集合
            if (item == view) continue//跳过自己
            val rect2 = item.getBounds()//获取到其他悬浮窗的区域位置信息
            if (RectF.intersects(rect2, rect1)) {//两个矩阵存在交集
                // Compares vertical centres: a view whose centre is higher goes above the other
                // view first, otherwise below it.
                val space: Float = if (rect1.centerY() < rect2.centerY()) {
                    //当移动的ViewContainer在锁数组中对应的ViewContainer之上，则对应的悬浮窗在运动之后对应的剩余距离为向上一个spacing的距离
                    var newX = rect2.top - spacing - rect1.height()

                    //非全屏时需要考虑状态栏的高度（取负值）
                    val statusBarHeight = if (!view.isFullScreen()) view.getCtx()?.run { -getStatusBarHeight(this) }?: 0 else 0

                    // Example with spacing 30 px: other top 200, height 120 gives newX 50; a
                    // status bar of 60 makes the sum -10, so the view goes below instead.
                    if (statusBarHeight + newX <= 0) {
                        rect2.bottom + spacing - rect1.top
                    } else {
                        newX - rect1.top
                    }
                } else {
                    //当移动的ViewContainer在锁数组中对应的ViewContainer之下，则对应的悬浮窗在运动之后对应的剩余距离为向下一个spacing的距离
                    var bottomPadding = rect2.bottom + spacing + rect1.height()
                    if (!view.isFullScreen()) {
                        bottomPadding += bottomGap.toFloat()
                    }

                    // Screen height, or 0 without a context, in which case any overlap sends the
                    // view above.
                    val toPoint = view.getCtx()?.run { ScreenUtils2.getScreenSize(this)[1] }?: 0
                    if (bottomPadding > toPoint) {
                        rect2.top - spacing - rect1.height() - rect1.top
                    } else {
                        rect2.bottom + spacing - rect1.top
                    }
                }
                // The y given is the target top minus the current top; x is the listener's x
                // unchanged.
                view.moveTo(oldSpace.toFloat(), space)
            }
        }
    }

    fun getStatusBarHeight(context: Context): Int {
        var statusBarHeight: Int
        // Looks up the platform's status_bar_height dimension by name.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        return statusBarHeight
    }

    @JvmStatic
    fun removeView(view: FloatingView) {
        views.remove(view)
    }
}

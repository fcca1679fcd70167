/*
 * Supplies a fixed error-view width of 120 dp, converted to pixels with the view's context.
 */
package com.soltetec.newstar.liveroom.support.widget

import com.soltetec.newstar.base.format.ScreenUtils2

/**
 *Desc:    错误view 宽度回调
 *
 */

class ErrorViewWidthProvider(private val view: LiveRoomErrorView) : () -> Int {
    override fun invoke() = ScreenUtils2.dipToPx(view.context, 120f)

}
